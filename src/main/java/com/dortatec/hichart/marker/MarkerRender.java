/*
 * Base for highlight drawing: a subclass implements draw and reads the chart view's highlighted
 * line and point through these helpers. The helpers other than getHost need a chart view attached
 * first, through attachView, which LineChartView.setHighlightRender calls. The chart view draws
 * this render last, over everything else.
 */
package com.dortatec.hichart.marker;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;

import java.util.List;

/**
 * Draws the chart's highlight (the highlighted line and point index are the chart view's).
 */
public abstract class MarkerRender {
    private LineChartView host;
    private boolean enabled = true;

    public void attachView(LineChartView view) {
        this.host = view;
    }

    public LineChartView getHost() {
        return host;
    }

    public abstract void draw(Canvas canvas);

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<Line> getLines() {
        return host.getLineData();
    }

    public int getLineIndex() {
        return host.getHighlightLineIndex();
    }

    public int getSelectedIndex() {
        return host.getHighlightPointIndex();
    }

    /**
     * The highlighted point in view pixels, or null when nothing (valid) is highlighted.
     */
    public DataPoint getSelectedPoint() {
        final List<Line> lines = getLines();
        final int lineIndex = getLineIndex();
        final int index = getSelectedIndex();
        if (lineIndex < 0 || lineIndex >= lines.size() || index < 0) {
            return null;
        }
        // Takes the pixel list, which stays empty until the chart view's first layout, so nothing
        // counts as highlighted before then.
        final List<DataPoint> points = lines.get(lineIndex).getPoints();
        return index < points.size() ? points.get(index) : null;
    }

    /**
     * The data area.
     */
    public RectF getContentRect() {
        return host.getDataRender().getRect();
    }
}
