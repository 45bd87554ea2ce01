/*
 * Keeps one drawing rectangle that setRect overwrites in place, and getRect returns that same
 * RectF object, so callers see later updates.
 */
package com.dortatec.hichart.geometry;

import android.graphics.RectF;

/**
 * 定义具有绘制范围的基类
 */
public abstract class RectBoundsBase implements RectBounds {
    protected RectF rect = new RectF();

    @Override
    public void setRect(float left, float top, float right, float bottom) {
        rect.set(left, top, right, bottom);
    }

    public RectF getRect() {
        return rect;
    }
}
