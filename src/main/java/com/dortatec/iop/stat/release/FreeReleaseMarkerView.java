/*
 * Draws the chart marker for the selected point: a vertical guide line, a dot at the point and a
 * rounded tooltip pinned to the top of the content area. The paints and the tooltip rectangle are
 * created once and reused on every draw call, which avoids allocating during drawing. The tooltip
 * text combines the selected data point's value with its y value truncated to an int.
 */
package com.dortatec.iop.stat.release;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.marker.MarkerRender;
import com.dortatec.iop.R;
import com.dortatec.iop.support.AndroidExtensionsKt;

public final class FreeReleaseMarkerView extends MarkerRender {

    /**
     * The sizes are in dp and converted to pixels once, when the class loads.
     */
    private static final float maxTooltipWidth = AndroidExtensionsKt.dpToPx(200f);
    private static final float tooltipHeight = AndroidExtensionsKt.dpToPx(30f);
    private static final float cornerRadius = AndroidExtensionsKt.dpToPx(3f);
    private static final float dotRadius = AndroidExtensionsKt.dpToPx(4f);
    private static final float strokeWidth = AndroidExtensionsKt.dpToPx(1f);
    private static final float tooltipPadding = AndroidExtensionsKt.dpToPx(10f);

    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF tooltipRect = new RectF();

    public FreeReleaseMarkerView() {
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(AndroidExtensionsKt.spToPx(14f));
        // The guide line reuses the fill colour, so the line, dot and tooltip share the theme
        // colour.
        fillPaint.setColor(solid.ren.skinlibrary.utils.SkinResourcesUtils.getColor(R.color.theme));
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(strokeWidth / 2);
        linePaint.setColor(fillPaint.getColor());
    }

    @Override
    public void draw(Canvas canvas) {
        DataPoint point = getSelectedPoint();
        if (isEnabled() && getSelectedPoint() != null) {
            // Without lines there is no series to read the tooltip data from, so nothing is drawn.
            if (getLines().isEmpty()) {
                return;
            }
            float x = point.x;
            float y = point.y;

            float top = getContentRect().top;
            // The guide line starts below the tooltip band, so it does not cross the tooltip.
            canvas.drawLine(x, top + tooltipHeight, x, getContentRect().bottom, linePaint);
            canvas.drawCircle(x, y, dotRadius, fillPaint);

            final Line series = (Line) getLines().get(getLineIndex());
            // The tooltip text comes from the series point at the selected index, not from the
            // selected point used for the dot position.
            final DataPoint data = series.getPoint(getSelectedIndex());
            final String text = data.value + " 免费开闸 " + (int) data.y;
            float labelWidth = labelPaint.measureText(text);
            // ascent is negative, so this sum is the text's vertical offset that the baseline
            // calculation below subtracts half of to centre the text in the tooltip.
            float fontHeight = labelPaint.ascent() + labelPaint.descent();

            // The tooltip sits to the left of x but never starts before the content's left edge;
            // with a content left of 0 and x smaller than the maximum width, left is 0.
            float left = Math.max(getContentRect().left, x - maxTooltipWidth);
            // The width is at least the maximum tooltip width and grows when the text plus padding
            // on both sides is wider.
            float right = Math.max(labelWidth + tooltipPadding * 2, maxTooltipWidth) + left;
            tooltipRect.set(left, top, right, top + tooltipHeight);
            canvas.drawRoundRect(tooltipRect, cornerRadius, cornerRadius, fillPaint);
            canvas.drawText(text, left + tooltipPadding, top + tooltipHeight / 2 - fontHeight / 2, labelPaint);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @SuppressWarnings("unused")
    public static final Companion companion = new Companion();
}
