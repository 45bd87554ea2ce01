package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.axis.Axis;

/**
 * The saturation chart's left axis: the bars lie across it, one row a line, so its range counts
 * the lines (at least one, so an empty chart still has a range).
 */
public final class SaturationAxisFormatter extends Axis {

    @Override
    public void calcRange() {
        min = 0;
        max = Math.max(1, getLines().size());
    }
}
