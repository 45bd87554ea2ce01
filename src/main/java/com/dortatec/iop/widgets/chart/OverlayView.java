/*
 * Paints decorations over a line chart: a highlight circle at a chosen point with a vertical line
 * through it, and an optional filled rectangle. Every setter only stores a value or a paint colour
 * without invalidating, so the owner has to request a redraw afterwards. onDraw paints the
 * highlight first and the fill second, so the rectangle covers the highlight wherever they
 * overlap.
 */
package com.dortatec.iop.widgets.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * overlay for line chart
 */
public class OverlayView extends View {

    /**
     * Radius in pixels, converted from dp by setHighlightCircleRadius.
     */
    private float highlightRadius;
    private PointF highlightPoint;
    private Paint highlightCirclePaint;
    private Paint highlightLinePaint;
    private Paint bottomFillPaint;
    private RectF bottomFillRect;
    private boolean drawBottomFill;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        highlightCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        highlightLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        bottomFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        bottomFillPaint.setStyle(Paint.Style.FILL);
    }

    private void drawHighlight(Canvas canvas) {
        if (highlightPoint != null) {
            canvas.drawCircle(highlightPoint.x, highlightPoint.y, highlightRadius, highlightCirclePaint);
            // The vertical line starts at y 0 and ends at getBottom(), which is the view's bottom
            // edge in its parent's coordinates.
            canvas.drawLine(highlightPoint.x, 0, highlightPoint.x, getBottom(), highlightLinePaint);
        }
    }

    private void drawBottomFill(Canvas canvas) {
        // Both the flag and a rectangle are required before anything is filled.
        if (drawBottomFill && bottomFillRect != null) {
            canvas.drawRect(bottomFillRect, bottomFillPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawHighlight(canvas);
        drawBottomFill(canvas);
    }

    public void setBottomFillColor(int color) {
        bottomFillPaint.setColor(color);
    }

    public void setBottomFillRect(RectF rect) {
        // The rectangle is kept by reference rather than copied, so later changes to it show up on
        // the next draw.
        bottomFillRect = rect;
    }

    public void setDrawBottomFillRect(boolean draw) {
        drawBottomFill = draw;
    }

    public void setHighlightCircleColor(int color) {
        highlightCirclePaint.setColor(color);
    }

    public void setHighlightCircleRadius(int radius) {
        Resources resource = getResources();
        // Converts dp to pixels with the current display density.
        highlightRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, radius, resource.getDisplayMetrics());
    }

    public void setHighlightLineColor(int color) {
        highlightLinePaint.setColor(color);
    }

    /**
     * Passing null removes the circle and the line on the next draw.
     */
    public void setHighlightPoint(PointF point) {
        highlightPoint = point;
    }
}
