package com.dortatec.hichart.data;

import com.dortatec.hichart.geometry.RectBoundsBase;
import com.dortatec.hichart.view.LineChartView;

/**
 * Draws the lines inside the data area (its rect).
 */
public abstract class DataRender extends RectBoundsBase {
    private LineChartView host;

    public void attachView(LineChartView view) {
        this.host = view;
    }

    public LineChartView getHost() {
        return host;
    }
}
