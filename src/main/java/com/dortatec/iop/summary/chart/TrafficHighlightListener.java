/*
 * Fills the readouts of a DoubleYAxisLineChart as the user highlights points on the traffic chart.
 * Clearing a highlight sets the time and both values to null. Highlighting a point copies that
 * point's value from each line into the left or right readout according to the line's tag, then
 * sets a time label from the point index. The tags come from TrafficChartPresenter, which marks
 * outflow 1 and inflow 0.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class TrafficHighlightListener implements OnHighlightListener {
    final DoubleYAxisLineChart chart;

    TrafficHighlightListener(DoubleYAxisLineChart chart) {
        this.chart = chart;
    }

    @Override
    public void onHighlightCleared() {
        this.chart.setTime((String)null);
        this.chart.setLeftValue((String)null);
        this.chart.setRightValue((String)null);
    }

    @Override
    public void onHighlight(LineChartView chartView, int lineIndex, int pointIndex, DataPoint point) {
        List lineData;
        // A null view or null line data skips the value readouts, but the time label below is
        // still set.
        if (chartView != null && (lineData = chartView.getLineData()) != null) {
            Iterator iterator = lineData.iterator();

            while(iterator.hasNext()) {
                Line line = (Line)iterator.next();
                Intrinsics.checkExpressionValueIsNotNull(line, "line");
                // Tag 1 goes left; every other line writes the right value, so with more than two
                // lines the last non-1 line decides it.
                if (Intrinsics.areEqual(line.getTag(), Integer.valueOf(1))) {
                    this.chart.setLeftValue(line.getPoint(pointIndex).value.toString());
                } else {
                    this.chart.setRightValue(line.getPoint(pointIndex).value.toString());
                }
            }
        }

        DoubleYAxisLineChart target = this.chart;
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The point index and the index plus one are both format arguments; for point 0 they are 0
        // and 1.
        Object[] args = new Object[]{pointIndex, pointIndex + 1};
        String time = String.format("", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(time, "java.lang.String.format(format, *args)");
        target.setTime(time);
    }
}
