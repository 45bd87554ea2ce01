/*
 * Centers a TextView's text while it fits on one line and applies a fixed other gravity once it
 * wraps, rechecked on each pre-draw pass; returning true lets every draw go ahead.
 */
package com.dortatec.iop.widgets;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.TextView;

final class LineGravityListener implements ViewTreeObserver.OnPreDrawListener {

    LineGravityListener(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public final boolean onPreDraw() {
        TextView textView;
        if (this.textView.getLineCount() == 1) {
            textView = this.textView;
            textView.setGravity(Gravity.CENTER);
        } else {
            textView = this.textView;
            textView.setGravity(8388627);
        }

        return true;
    }

    final TextView textView;
}
