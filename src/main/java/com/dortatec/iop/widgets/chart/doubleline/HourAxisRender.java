/*
 * Draws the x-axis labels shifted down inside the axis band, then one horizontal line along the
 * top of that band, spanning the data area's width. The line's paint is set only through
 * setLineColor and setLineWidth.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Canvas;
import android.graphics.Paint;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.hichart.axis.label.LabelXAxisRender;
import com.dortatec.hichart.data.DataRender;

public final class HourAxisRender extends LabelXAxisRender {

    private final Paint paint = new Paint(5);

    public HourAxisRender() {
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // The save/restore pair limits the label shift to super.draw, so the line below is drawn
        // in unshifted coordinates.
        canvas.save();
        // center the labels vertically inside the axis area
        canvas.translate(0.0f, (getAxisHeight() + getTextPaint().ascent() - getTextPaint().descent()) / ((float) 2));
        super.draw(canvas);

        canvas.restore();
        // baseline along the top of the axis area
        float y = this.rect.bottom - getAxisHeight();
        DataRender dataRender = getDataRender();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender, "dataRender");
        float left = dataRender.getRect().left;
        DataRender dataRender2 = getDataRender();
        Intrinsics.checkExpressionValueIsNotNull((Object) dataRender2, "dataRender");
        canvas.drawLine(left, y, dataRender2.getRect().right, y, this.paint);
    }

    public final void setLineColor(int color) {
        this.paint.setColor(color);
    }

    public final void setLineWidth(float width) {
        this.paint.setStrokeWidth(width);
    }
}
