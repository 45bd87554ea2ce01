/*
 * Shared click listener that ignores every click; it is used for picture cells that must not
 * react.
 */
package com.dortatec.iop.feedback.upload;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    static final NoOpClickListener instance = new NoOpClickListener();
    public static final NoOpClickListener INSTANCE = instance;

    @Override
    public final void onClick(View it) {
    }

    NoOpClickListener() {
    }
}
