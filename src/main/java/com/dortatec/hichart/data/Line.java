package com.dortatec.hichart.data;

import com.dortatec.hichart.axis.AxisSide;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A series of data points plotted against the value axis on its side. Iterating, getPoint and
 * getPointCount give the data points; getPoints gives the same points placed in view pixels,
 * which the chart view refills each time it lays out (empty before the first layout).
 */
public class Line implements Iterable<DataPoint> {
    private final List<DataPoint> data = new ArrayList<>();
    private final List<DataPoint> points = new ArrayList<>();
    private LineStyle style = new LineStyle();
    private AxisSide axisSide = AxisSide.LEFT;
    private Object tag;
    private String name;

    public void addPoint(DataPoint point) {
        data.add(point);
    }

    public DataPoint getPoint(int index) {
        return data.get(index);
    }

    public int getPointCount() {
        return data.size();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public Iterator<DataPoint> iterator() {
        return data.iterator();
    }

    /**
     * The points in view pixels, index-aligned with the data points.
     */
    public List<DataPoint> getPoints() {
        return points;
    }

    public LineStyle getStyle() {
        return style;
    }

    public void setStyle(LineStyle style) {
        this.style = style;
    }

    public AxisSide getAxisSide() {
        return axisSide;
    }

    public void setAxisSide(AxisSide axisSide) {
        this.axisSide = axisSide;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
