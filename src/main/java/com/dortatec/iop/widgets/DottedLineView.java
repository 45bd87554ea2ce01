/*
 * Draws a single dashed line through the middle of the view, horizontally or vertically.
 * initAttributes reads the dash length, gap, stroke width, colour and orientation from styled
 * attributes and builds the one Paint. onDraw only picks the line's end points, and setBgColor
 * recolours that Paint and redraws.
 */
package com.dortatec.iop.widgets;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;


/**
 * 虚线分割线
 * 默认: 每段虚线长 5px, 间隔 5px, 线宽 3px, 颜色黑色
 */

public class DottedLineView extends View {
    /**
     * Matched against the orientation attribute; any value other than ORIENTATION_HORIZONTAL draws
     * vertically.
     */
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;
    private Paint paint;
    private int orientation;

    public DottedLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.DottedLine, 0, 0);
        int dottedLineWidth;
        int dottedLineSpace;
        int dottedLineHeight;
        int dottedLineColor;

        try {
            dottedLineWidth = a.getDimensionPixelSize(0, 5);
            dottedLineSpace = a.getDimensionPixelSize(1, 5);
            dottedLineHeight = a.getDimensionPixelSize(2, 3);
            dottedLineColor = a.getColor(3, Color.BLACK);

            // Index 4 holds the orientation and defaults to horizontal; the finally block recycles
            // the array even if a read throws.
            orientation =
                    a.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dottedLineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dottedLineHeight);
        paint.setPathEffect(
                new DashPathEffect(new float[]{dottedLineWidth, dottedLineSpace}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float startX;
        float stopX;
        float startY;
        float stopY;
        Paint paint;
        if (orientation == ORIENTATION_HORIZONTAL) {
            startX = 0;
            stopX = getWidth();
            // A horizontal line runs the full width at half height, for example from (0,20) to
            // (300,20) in a 300 by 40 view.
            startY = stopY = getHeight() * 0.5f;
            paint = this.paint;
        } else {
            startX = stopX = getWidth() * 0.5f;
            startY = 0;
            stopY = getHeight();
            paint = this.paint;
        }
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    public void setBgColor(int color) {
        paint.setColor(color);
        invalidate();
    }
}
