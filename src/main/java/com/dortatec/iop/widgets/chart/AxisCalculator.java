/*
 * Picks a rounded top for a chart axis with count gridlines from axisMin. The top is at least
 * axisMin + (count − 1). Otherwise the integer part of maxValue gets a percent margin, is split
 * into count − 1 steps, and each step is rounded up to 1, 10 or 100. Example: max 237.4, percent
 * 0.1, count 5, min 0 gives ceil(260.7/4) = 66, rounded to 70, so the top is 280.
 */
package com.dortatec.iop.widgets.chart;

/**
 * Axis helper
 */
public final class AxisCalculator {

    public static final AxisCalculator INSTANCE = new AxisCalculator();

    private AxisCalculator() {
    }

    /**
     * Same result as calcAxisMax, with the arguments in a different order.
     */
    public final float calculateMaxValue(float percent, float maxValue, float axisMin, int count) {
        return calcAxisMax(axisMin, maxValue, count, percent);
    }

    public final float calcAxisMax(float axisMin, float maxValue, int count, float percent) {
        int maxInt = (int) maxValue;
        float minOfLimit = axisMin + (count - 1);
        if (maxInt < minOfLimit) {
            return minOfLimit;
        }
        int calced = (int) Math.ceil((maxInt * (1 + percent)) / (count - 1f));
        double div;
        if (calced > 100) {
            div = 100.0;
        } else if (calced > 10) {
            div = 10.0;
        } else {
            div = 1.0;
        }
        return (int) ((int) Math.ceil(calced / div) * div * (count - 1));
    }
}
