/*
 * Y-axis whose range runs from 0 to a maximum that AxisCalculator computes from the largest total
 * of x values in any one line, so the longest stacked bar fits; line totals of 40 and 75 give a
 * data max of 75.
 */
package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.iop.widgets.chart.AxisCalculator;

import java.util.List;

public final class SaturationYAxis extends Axis {

    @Override
    public void calcRange() {
        final List<Line> lines = getLines();
        min = 0;
        float dataMax = 0;
        for (Line line : lines) {
            float sum = 0;
            for (DataPoint entry : line) {
                sum += entry.x;
            }
            dataMax = Math.max(dataMax, sum);
        }

        max = AxisCalculator.INSTANCE.calcAxisMax(min, dataMax, getLabelCount(), 0);
    }
}
