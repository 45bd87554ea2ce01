package com.dortatec.iop.feedback.upload;

import android.view.View;

/**
 * Stateless shared listener that consumes clicks and does nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
