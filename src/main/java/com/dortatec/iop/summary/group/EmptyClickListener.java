/*
 * A single shared click listener whose click handler does nothing, so a view can accept taps
 * without reacting to them.
 */
package com.dortatec.iop.summary.group;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View view) {
    }
}
