package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.hichart.b.c_2;
import com.dortatec.hichart.b.e_2;
import com.dortatec.hichart.f.a_2;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TrafficHighlightListener implements a_2 {
    final DoubleYAxisLineChart chart;

    TrafficHighlightListener(DoubleYAxisLineChart chart) {
        this.chart = chart;
    }

    @Override
    public void a() {
        this.chart.setTime((String)null);
        this.chart.setLeftValue((String)null);
        this.chart.setRightValue((String)null);
    }

    @Override
    public void a(LineChartView chartView, int lineIndex, int pointIndex, e_2 point) {
        List lineData;
        if (chartView != null && (lineData = chartView.getLineData()) != null) {
            Iterator iterator = lineData.iterator();

            while(iterator.hasNext()) {
                c_2 line = (c_2)iterator.next();
                Intrinsics.checkExpressionValueIsNotNull(line, "line");
                if (Intrinsics.areEqual(line.f(), Integer.valueOf(1))) {
                    this.chart.setLeftValue(line.a(pointIndex).c.toString());
                } else {
                    this.chart.setRightValue(line.a(pointIndex).c.toString());
                }
            }
        }

        DoubleYAxisLineChart target = this.chart;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[]{pointIndex, pointIndex + 1};
        String time = String.format("", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(time, "java.lang.String.format(format, *args)");
        target.setTime(time);
    }
}
