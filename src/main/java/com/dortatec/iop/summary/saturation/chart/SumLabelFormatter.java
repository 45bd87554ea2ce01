package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.line.Line;
import com.dortatec.hichart.line.LineEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class SumLabelFormatter extends Lambda implements Function1<Line, String> {
    public final static SumLabelFormatter INSTANCE = new SumLabelFormatter();

    SumLabelFormatter() {
        super(1);
    }

    @Override
    public final String invoke(Line lineChartData) {
        // Each value is truncated to int before adding, so entries 1.6 and 1.6 give "2", not "3".
        int sum = 0;
        for (LineEntry entry : lineChartData) {
            sum += (int) entry.value;
        }
        return String.valueOf(sum);
    }
}
