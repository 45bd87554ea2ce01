package com.dortatec.hichart.axis;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A value axis: a range [min, max] and labelCount evenly spaced labels from min to max.
 * Used as a y axis (added on a side) or as the x axis of a chart.
 */
public class Axis {
    protected float min;
    protected float max;
    private float minValue = Float.NaN;
    private float maxValue = Float.NaN;
    private int labelCount = 5;
    private AxisSide side = AxisSide.LEFT;
    private LineChartView host;

    public void attachView(LineChartView view) {
        this.host = view;
    }

    public LineChartView getHost() {
        return host;
    }

    /**
     * The x axis owns every line; a y axis owns the lines the chart plots against it.
     */
    public List<Line> getLines() {
        if (host == null) {
            return Collections.emptyList();
        }
        if (isXAxis()) {
            return host.getLineData();
        }
        final List<Line> lines = new ArrayList<>();
        for (Line line : host.getLineData()) {
            if (host.getAxisFor(line.getAxisSide()) == this) {
                lines.add(line);
            }
        }
        return lines;
    }

    protected boolean isXAxis() {
        return host != null && host.getXAxis() == this;
    }

    /**
     * min is the set minimum value or else the smallest value of the axis's points (x for the
     * x axis, y otherwise, empty placeholder points included), max likewise with the largest;
     * with no points both data values are 0. If max is then not above min, max becomes
     * min + max(1, labelCount - 1).
     */
    public void calcRange() {
        float dataMin = Float.POSITIVE_INFINITY;
        float dataMax = Float.NEGATIVE_INFINITY;
        final boolean x = isXAxis();
        for (Line line : getLines()) {
            for (DataPoint point : line) {
                final float v = x ? point.x : point.y;
                dataMin = Math.min(dataMin, v);
                dataMax = Math.max(dataMax, v);
            }
        }
        if (dataMin > dataMax) {
            dataMin = 0;
            dataMax = 0;
        }
        min = Float.isNaN(minValue) ? dataMin : minValue;
        max = Float.isNaN(maxValue) ? dataMax : maxValue;
        if (max <= min) {
            max = min + Math.max(1, labelCount - 1);
        }
    }

    public void updateRange() {
        calcRange();
    }

    /**
     * labelCount values evenly spaced from min to max, both included (one label: min only).
     */
    public float[] getLabelValues() {
        if (labelCount <= 0) {
            return new float[0];
        }
        final float[] values = new float[labelCount];
        for (int i = 0; i < labelCount; i++) {
            values[i] = labelCount == 1 ? min : min + (max - min) * i / (labelCount - 1);
        }
        return values;
    }

    public float getMin() {
        return min;
    }

    public float getMax() {
        return max;
    }

    public float getRange() {
        return max - min;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    /**
     * Fixes the axis minimum; getMinValue gives it back (or the computed min while unset).
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMinValue() {
        return Float.isNaN(minValue) ? min : minValue;
    }

    protected boolean hasMinValue() {
        return !Float.isNaN(minValue);
    }

    protected boolean hasMaxValue() {
        return !Float.isNaN(maxValue);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return Float.isNaN(maxValue) ? max : maxValue;
    }

    public AxisSide getSide() {
        return side;
    }

    public void setSide(AxisSide side) {
        this.side = side;
    }
}
