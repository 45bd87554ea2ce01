/*
 * Holds the settings one line is drawn with; LineRender reads them each time it draws that line,
 * so a change shows on the next draw. By default a line is black, smooth, one density-independent
 * pixel wide, unfilled and without points.
 */
package com.dortatec.hichart.data;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * How a line is drawn. A point colour of 0 means "the line colour".
 */
public class LineStyle {
    private int color = Color.BLACK;
    /**
     * 0 is fully transparent, so turning filling on without setting a fill colour draws nothing
     * visible.
     */
    private int fillColor;
    private boolean fillEnabled;
    private float lineWidth = Resources.getSystem().getDisplayMetrics().density;
    private float pointRadius;
    private float pointInnerRadius;
    private int pointColor;
    private boolean smooth = true;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public boolean isFillEnabled() {
        return fillEnabled;
    }

    public void setFillEnabled(boolean fillEnabled) {
        this.fillEnabled = fillEnabled;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public float getPointRadius() {
        return pointRadius;
    }

    /**
     * 0 draws no points.
     */
    public void setPointRadius(float pointRadius) {
        this.pointRadius = pointRadius;
    }

    public float getPointInnerRadius() {
        return pointInnerRadius;
    }

    /**
     * Radius of the white hole in each point; 0 makes the points solid.
     */
    public void setPointInnerRadius(float pointInnerRadius) {
        this.pointInnerRadius = pointInnerRadius;
    }

    public int getPointColor() {
        // Because 0 falls back to the line colour, a fully transparent point colour can't be
        // chosen.
        return pointColor != 0 ? pointColor : color;
    }

    public void setPointColor(int pointColor) {
        this.pointColor = pointColor;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }
}
