/*
 * Formats an x position as an hour label, ignoring y and truncating x, so 7.9 becomes " 7:00".
 */
package com.dortatec.iop.widgets.chart.doubleline;

import com.dortatec.hichart.axis.LabelFormatter;

final class HourLabelFormatter implements LabelFormatter {
    public static final HourLabelFormatter INSTANCE = new HourLabelFormatter();

    @Override
    public final String format(float x, float y) {
        return String.format("%2d:00", (int) x);
    }
}
