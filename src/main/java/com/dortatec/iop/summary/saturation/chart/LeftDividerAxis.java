/*
 * Left-side axis that draws no labels or ticks, only a vertical strip in the divider colour down
 * the height of its draw rect.
 */
package com.dortatec.iop.summary.saturation.chart;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;
import static com.dortatec.iop.support.AndroidExtensionsKt.getColor;

import android.graphics.Canvas;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.iop.R;

public final class LeftDividerAxis extends AxisRender {

    public LeftDividerAxis() {
        mBackgroundPaint.setColor(getColor(R.color.divider));
        setSide(AxisSide.LEFT);
    }

    @Override
    public void draw(Canvas canvas) {
        // The right edge is the absolute x returned by getLineWidth(), so the strip spans from the
        // rect's left edge to x = 1dp.
        canvas.drawRect(getDrawRect().left, getDrawRect().top, getLineWidth(), getDrawRect().bottom, mBackgroundPaint);
    }

    @Override
    public float getLineWidth() {
        return dpToPx(1);
    }
}
