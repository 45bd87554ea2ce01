package com.dortatec.iop.summary.saturation.chart;

import com.dortatec.hichart.data.DataPoint;

/**
 * A bar segment of the saturation chart: its value on x, and the colour its segment and its legend
 * entry are drawn in.
 */
public final class SaturationDataPoint extends DataPoint {
    private final int color;

    public SaturationDataPoint(int color, float x, float y, Object value) {
        super(x, y, value);
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
