/*
 * Draws each line as one horizontal row: a grey title, a bold value label beside it, and below
 * them a bar of coloured segments laid end to end. Rows split the draw rect's height evenly.
 * Segment widths scale each x value by the draw width divided by the host x-axis range. draw reads
 * the host view stored by attachView, so the renderer must be attached before it draws.
 */
package com.dortatec.iop.summary.saturation.chart;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;
import static com.dortatec.iop.support.AndroidExtensionsKt.getColor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.dortatec.hichart.axis.Axis;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.LineRender;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 饱和度图表数据渲染.
 */
public final class SaturationChartRenderer extends LineRender {

    private static final float barTopOffset = dpToPx(24);
    private static final float barHeight = dpToPx(30);
    private static final float titleX = dpToPx(14);
    private static final float titleSize = dpToPx(14);
    private static final int titleColor = getColor(R.color.text_light_grey);
    private static final float valueSize = dpToPx(15);
    private static final int valueColor = getColor(R.color.text_default_black);
    private static final float valueMargin = dpToPx(10);
    /**
     * One paint serves both title and value; each helper resets size, colour and boldness before
     * drawing, so neither depends on the other's settings.
     */
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private Function1<? super Line, String> labelProvider = SumLabelFormatter.INSTANCE;
    private LineChartView hostView;

    public SaturationChartRenderer() {
        textPaint.setTextAlign(Paint.Align.LEFT);
        barPaint.setStyle(Paint.Style.FILL);
    }

    private void drawTitle(float x, float y, Canvas canvas, String title) {
        textPaint.setTextSize(titleSize);
        textPaint.setColor(titleColor);
        textPaint.setFakeBoldText(false);
        // The paint's ascent plus its density field is subtracted from y; because the ascent is
        // negative, the baseline moves down and the text hangs below the row top.
        canvas.drawText(title, x, y - (textPaint.ascent() + textPaint.density), textPaint);
    }

    private void drawValue(float x, float y, Canvas canvas, String text) {
        textPaint.setTextSize(valueSize);
        textPaint.setColor(valueColor);
        textPaint.setFakeBoldText(true);
        canvas.drawText(text, x, y - (textPaint.ascent() + textPaint.density), textPaint);
    }

    /**
     * Stacks the entries end to end from x = 0, each value * factor wide. Drawing stops at the
     * first entry that is not a SaturationDataPoint, so later entries are not drawn.
     */
    private void drawBars(float top, Line line, float factor, Canvas canvas) {
        top = top + barTopOffset;
        final float bottom = top + barHeight;
        float left = 0;
        float right;
        for (DataPoint entry : line) {
            if (!(entry instanceof SaturationDataPoint)) {
                return;
            }
            // With factor 2 and values 10 then 20, the segments cover 0 to 20 and then 20 to 60.
            right = left + entry.x * factor;
            barPaint.setColor(((SaturationDataPoint) entry).getColor());
            canvas.drawRect(left, top, right, bottom, barPaint);
            left = right;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final List<Line> lines = getData();
        // Returning early also keeps the per-row height from dividing by zero lines.
        if (lines.isEmpty()) {
            return;
        }
        final float contentWidth = getDrawRect().width();
        final Axis xAxis = hostView.getXAxis();
        // Pixels per x unit: a 300px wide rect over a range of 100 gives 3.
        final float factor = contentWidth / xAxis.getRange();
        // 每条数据平分绘制区域的高度
        final float unitHeight = getDrawRect().height() / lines.size();

        // Rows start at the rect's top and advance by the row height; a 300px tall rect with three
        // lines puts them at 0, 100 and 200 below it.
        float top = getDrawRect().top;

        for (final Line line : lines) {
            final float left = titleX;

            // Y标题
            drawTitle(left, top, canvas, line.getName());

            // Y数据
            final float labelX = left + textPaint.measureText(line.getName());

            drawValue(labelX + valueMargin, top, canvas, labelProvider.invoke(line));

            drawBars(top, line, factor, canvas);

            top += unitHeight;
        }
    }

    /**
     * Replaces the default sum label; the function receives the whole line, and its result is
     * drawn as the row's value.
     */
    public final void setLabelProvider(Function1<? super Line, String> extractor) {
        this.labelProvider = extractor;
    }

    @Override
    public void attachView(LineChartView view) {
        super.attachView(view);
        // Kept so draw can read the host's x-axis range.
        this.hostView = view;
    }

    public static final Companion COMPANION = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
