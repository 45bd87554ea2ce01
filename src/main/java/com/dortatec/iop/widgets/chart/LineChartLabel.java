/*
 * Draws a row of centred text labels across the view, spaced to line up with evenly spaced chart
 * points between a left and a right inset. When there are more labels than maxCount, onDraw thins
 * them to an evenly strided subset that always includes the first and last. The setters only store
 * state that onDraw reads. setLabels and the offset setters do not invalidate, so callers must
 * trigger a redraw themselves; setMaxCount does invalidate.
 */
package com.dortatec.iop.widgets.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * Line chart label view
 */
public class LineChartLabel extends View {

    /**
     * Upper bound on how many labels are drawn. setMaxCount never stores less than 2.
     */
    private int maxCount = 7;
    private int offsetLeft;
    private int offsetRight;
    private List<String> labels;
    private Paint textPaint;

    public LineChartLabel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Centre alignment makes every computed x the middle of its label, which is why half the
        // measured width is used as the clamping offset below.
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Gives the layout preview seven sample labels to draw.
        if (isInEditMode()) {
            setLabels(Arrays.asList("1", "2", "3", "4", "5", "6", "7"));
        }
    }

    public int getOffsetLeft() {
        return offsetLeft;
    }

    public int getOffsetRight() {
        return offsetRight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int totalCount = labels == null ? 0 : labels.size();
        // At least two labels are required, because both the stride and the x position divide by a
        // count minus one.
        if (maxCount < 2 || totalCount < 2) {
            return;
        }

        // Each inset is the larger of the caller-supplied offset and the view's own padding.
        final float startX = Math.max(offsetLeft, getPaddingLeft());
        final float endX = getWidth() - Math.max(offsetRight, getPaddingRight());
        // ascent() is negative and descent() positive, so subtracting their mean from the half
        // height centres the glyphs vertically.
        final float y = getHeight() / 2 - (textPaint.descent() + textPaint.ascent()) / 2;

        // Fractional stride across the label indices. For example, 30 labels with maxCount 7 give
        // 29 / 6 ≈ 4.83, so i runs 0, 4.83, 9.67, 14.5, 19.33, 24.17, 29 and rounds to indices 0,
        // 5, 10, 15, 19, 24, 29. With 5 labels the stride is 4 / 4 = 1, and every label is drawn.
        final float step = (totalCount - 1f) / (Math.min(maxCount, totalCount) - 1);
        final float width = endX - startX;
        for (float i = 0; i < totalCount; i += step) {
            int index = (int) (i + 0.5f);
            final String label = labels.get(index);
            final float offset = textPaint.measureText(label) / 2;
            // Position comes from the rounded index rather than from i, so each label sits exactly
            // over its own point.
            float x = startX + width * index / (totalCount - 1);
            // Only the end labels are clamped, pulling them inward so their text stays inside the
            // padding.
            if (index == 0) {
                if ((x - offset) < getPaddingLeft()) {
                    x = getPaddingLeft() + offset;
                }
            } else if (index == totalCount - 1) {
                if (x + offset > getWidth() - getPaddingRight()) {
                    x = getWidth() - getPaddingRight() - offset;
                }
            }
            canvas.drawText(label, x, y, textPaint);
        }
    }

    public final void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = Math.max(maxCount, 2);
        invalidate();
    }

    public void setOffsetLeft(int offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(int offsetRight) {
        this.offsetRight = offsetRight;
    }

    /**
     * Setup the color for the label text
     *
     * @param color color value
     */
    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    /**
     * Setup the size for label text
     *
     * @param sizeSp text size represent by sp.
     */
    public void setTextSize(int sizeSp) {
        final Resources resource = getResources();
        // SP 单位
        final int type = TypedValue.COMPLEX_UNIT_SP;
        // Converts scaled pixels to raw pixels using the current display metrics.
        final float size = TypedValue.applyDimension(type, sizeSp, resource.getDisplayMetrics());
        textPaint.setTextSize(size);
    }
}
