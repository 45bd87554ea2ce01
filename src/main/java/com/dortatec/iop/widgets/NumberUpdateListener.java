/*
 * Each frame shows value times the animator's fraction, cut to int and formatted as animateNumber
 * formats its target, so the text climbs from 0 to value; value 101 at fraction 0.5 shows the
 * format of 50.
 */
package com.dortatec.iop.widgets;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.dortatec.iop.support.date.MoneyFormatter;

final class NumberUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    NumberUpdateListener(final TextView textView, final int value) {
        this.textView = textView;
        this.value = value;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final TextView textView = this.textView;
        textView.setText(MoneyFormatter.formatYuanWithSign$default(MoneyFormatter.INSTANCE, (int) (this.value * animation.getAnimatedFraction()), "", null, 4, null));
    }

    final TextView textView;
    final int value;
}
