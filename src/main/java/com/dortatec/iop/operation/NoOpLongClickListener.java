/*
 * Shared listener that ignores long presses, returning false so the event stays unconsumed.
 */
package com.dortatec.iop.operation;

import android.view.View;

final class NoOpLongClickListener implements View.OnLongClickListener {
    public static final NoOpLongClickListener instance = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(View it) {
        return false;
    }
}
