/*
 * Function object that labels a line with the total of its points' x values as a decimal integer
 * string; the renderer uses it as its default label.
 */
package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SumLabelFormatter extends Lambda<String> implements Function1<Line, String> {
    public final static SumLabelFormatter INSTANCE = new SumLabelFormatter();

    SumLabelFormatter() {
        super(1);
    }

    @Override
    public final String invoke(Line lineChartData) {
        int sum = 0;
        for (DataPoint entry : lineChartData) {
            // Each x is truncated before adding, so 1.6 and 2.7 give 3, not 4.
            sum += (int) entry.x;
        }
        return String.valueOf(sum);
    }
}
