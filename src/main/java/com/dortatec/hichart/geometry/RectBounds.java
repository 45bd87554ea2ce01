package com.dortatec.hichart.geometry;

import android.graphics.Canvas;

/**
 * A part of the chart that is given a rectangle by the chart view and draws itself inside it.
 */
public interface RectBounds {

    void setRect(float left, float top, float right, float bottom);

    void draw(Canvas canvas);
}
