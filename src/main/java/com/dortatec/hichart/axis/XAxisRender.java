package com.dortatec.hichart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws the x axis labels in a band of axisHeight below the data area, each centred on its x
 * position (kept inside the band), with the top of the text on the band's top edge. Without a
 * label formatter the value itself is written.
 */
public class XAxisRender extends AxisRender {
    protected final RectF mContentRect = new RectF();
    private float axisHeight;

    public XAxisRender() {
        axisHeight = mLabelPaint.getTextSize() * 2;
    }

    public float getAxisHeight() {
        return axisHeight;
    }

    public void setAxisHeight(float axisHeight) {
        this.axisHeight = axisHeight;
    }

    /**
     * Also takes a copy of the data area, which the chart view lays out first.
     */
    @Override
    public void setRect(float left, float top, float right, float bottom) {
        super.setRect(left, top, right, bottom);
        if (getHost() != null) {
            mContentRect.set(getDataRender().getRect());
        }
    }

    @Override
    protected String formatLabel(Axis axis, float value) {
        if (getLabelFormatter() != null) {
            return super.formatLabel(axis, value);
        }
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }

    @Override
    public void draw(Canvas canvas) {
        final Axis axis = getHost() == null ? null : getHost().getXAxis();
        if (axis == null) {
            return;
        }
        mLabelPaint.setTextAlign(Paint.Align.CENTER);
        final float baseline = rect.top - mLabelPaint.ascent();
        for (float value : axis.getLabelValues()) {
            final String label = formatLabel(axis, value);
            if (label == null || label.isEmpty()) {
                continue;
            }
            final float half = mLabelPaint.measureText(label) / 2;
            float x = getHost().valueToPixelX(value);
            x = Math.max(x, rect.left + half);
            x = Math.min(x, rect.right - half);
            canvas.drawText(label, x, baseline, mLabelPaint);
        }
    }
}
