package com.dortatec.hichart.axis;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;

import com.dortatec.hichart.data.DataRender;
import com.dortatec.hichart.geometry.RectBoundsBase;
import com.dortatec.hichart.view.LineChartView;

/**
 * Draws the value axis on its side: grid lines across the data area at the label values, the
 * axis line along the data area's edge, and the labels (only when a label formatter is set)
 * beside the data area. Line and grid share one colour and width.
 */
public class AxisRender extends RectBoundsBase {
    protected final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private AxisSide side = AxisSide.LEFT;
    private LabelFormatter labelFormatter;
    private boolean drawGrid;
    private boolean drawLine = true;
    private float lineStart = 1f;
    private float lineEnd = 0f;
    private boolean enabled = true;
    private LineChartView host;

    public AxisRender() {
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(1f);
        mLabelPaint.setColor(Color.GRAY);
        mLabelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                Resources.getSystem().getDisplayMetrics()));
    }

    public void attachView(LineChartView view) {
        this.host = view;
    }

    public LineChartView getHost() {
        return host;
    }

    public DataRender getDataRender() {
        return host.getDataRender();
    }

    public RectF getDrawRect() {
        return rect;
    }

    public Paint getTextPaint() {
        return mLabelPaint;
    }

    public AxisSide getSide() {
        return side;
    }

    public void setSide(AxisSide side) {
        this.side = side;
    }

    public void setLineColor(int color) {
        mLinePaint.setColor(color);
    }

    public void setLineWidth(float width) {
        mLinePaint.setStrokeWidth(width);
    }

    public float getLineWidth() {
        return mLinePaint.getStrokeWidth();
    }

    /**
     * Draws the axis line from fraction start to fraction end of the data area's height
     * (1 = top, 0 = bottom), and turns the axis line on.
     */
    public void setLineRange(float start, float end) {
        this.lineStart = start;
        this.lineEnd = end;
        this.drawLine = true;
    }

    public void setDrawGrid(boolean drawGrid) {
        this.drawGrid = drawGrid;
    }

    public void setDrawLine(boolean drawLine) {
        this.drawLine = drawLine;
    }

    public void setLabelFormatter(LabelFormatter labelFormatter) {
        this.labelFormatter = labelFormatter;
    }

    public LabelFormatter getLabelFormatter() {
        return labelFormatter;
    }

    public void setTextSize(float size) {
        mLabelPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        mLabelPaint.setColor(color);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The label text at value, or null for no label.
     */
    protected String formatLabel(Axis axis, float value) {
        return labelFormatter == null ? null : labelFormatter.format(value, axis.getMax());
    }

    protected float getLabelGap() {
        return mLabelPaint.getTextSize() / 2;
    }

    /**
     * Width the chart view gives this render beside the data area: the widest label plus a gap,
     * or the line width when there are no labels.
     */
    public float getRequiredWidth(Axis axis) {
        float width = 0;
        boolean hasLabel = false;
        for (float value : axis.getLabelValues()) {
            final String label = formatLabel(axis, value);
            if (label != null) {
                hasLabel = true;
                width = Math.max(width, mLabelPaint.measureText(label));
            }
        }
        return hasLabel ? width + getLabelGap() : getLineWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        final Axis axis = host == null ? null : host.getAxisFor(side);
        if (axis == null) {
            return;
        }
        final RectF data = getDataRender().getRect();
        final float[] values = axis.getLabelValues();
        if (drawGrid) {
            for (float value : values) {
                final float y = host.valueToPixelY(axis, value);
                canvas.drawLine(data.left, y, data.right, y, mLinePaint);
            }
        }
        if (drawLine) {
            final float x = side == AxisSide.LEFT ? data.left : data.right;
            canvas.drawLine(x, data.bottom - lineStart * data.height(), x, data.bottom - lineEnd * data.height(), mLinePaint);
        }
        final boolean left = side == AxisSide.LEFT;
        mLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        final float x = left ? rect.right - getLabelGap() : rect.left + getLabelGap();
        final float centre = -(mLabelPaint.ascent() + mLabelPaint.descent()) / 2;
        for (float value : values) {
            final String label = formatLabel(axis, value);
            if (label != null) {
                canvas.drawText(label, x, host.valueToPixelY(axis, value) + centre, mLabelPaint);
            }
        }
    }
}
