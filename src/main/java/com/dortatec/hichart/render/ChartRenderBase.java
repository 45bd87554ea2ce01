/*
 * Base for chart renderers that take shared geometry from their owning LineChartView; setChartView
 * must run before getBaselineOffset or getDataRect, because both read through it.
 */
package com.dortatec.hichart.render;

import android.graphics.Paint;
import android.graphics.RectF;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.geometry.RectBoundsBase;
import com.dortatec.hichart.view.LineChartView;

abstract public class ChartRenderBase extends RectBoundsBase {
    private LineChartView chartView;

    /**
     * @return 计算文本的Baseline相对当前画板上半部分应该偏移的量
     */
    protected float getBaselineOffset() {
        final AxisRender yAxisRender = chartView.getYAxisRender();
        final Paint textPaint = yAxisRender.getTextPaint();
        final RectF textBounds = yAxisRender.getRect();
        // Ascent is negative, so with ascent -20 and descent 5 this returns top + 7.5, which puts
        // the text's vertical centre on the axis rect's top edge.
        return textBounds.top - (textPaint.ascent() + textPaint.descent()) / 2;
    }

    public void setChartView(LineChartView chartView) {
        this.chartView = chartView;
    }

    protected RectF getDataRect() {
        return chartView.getDataRender().getRect();
    }

}
