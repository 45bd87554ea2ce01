/*
 * Decelerating easing curve −2/(f+1)+2. It maps 0 to 0 and 1 to 1, with 0.5 mapping to about
 * 0.667.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.animation.TimeInterpolator;

final class SmoothStopInterpolator implements TimeInterpolator {
    public static final SmoothStopInterpolator INSTANCE = new SmoothStopInterpolator();

    @Override
    public final float getInterpolation(float f) {
        return -2 / (f + 1) + 2;
    }
}
