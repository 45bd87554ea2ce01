/*
 * Chart renderer that draws two optional legend captions in the chart's top margin. Both use
 * centred text with the shared ChartTheme size and colour.
 */
package com.dortatec.iop.widgets.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dortatec.hichart.render.ChartRenderBase;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;

public final class ChartLegendRenderer extends ChartRenderBase {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private String leftLegend;
    private String rightLegend;

    public ChartLegendRenderer() {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ChartTheme.INSTANCE.getTextSize());
        textPaint.setColor(ChartTheme.INSTANCE.getTextColor());
    }

    public final void setLeftLegend(@Nullable String leftLegend) {
        this.leftLegend = leftLegend;
    }

    public final void setRightLegend(@Nullable String rightLegend) {
        this.rightLegend = rightLegend;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The baseline is half of the base class's baseline offset, raised by 4 dp.
        float offset = getBaselineOffset() / 2f;
        float baseline = offset - AndroidExtensionsKt.dpToPx(4f);
        // TextUtils.isEmpty covers both null and "", so an unset legend is simply skipped.
        if (!TextUtils.isEmpty(leftLegend)) {
            // The left legend is centred in the gap between the view's left edge and the data
            // area.
            canvas.drawText(leftLegend, getDataRect().left / 2f, baseline, textPaint);
        }
        if (!TextUtils.isEmpty(rightLegend)) {
            // The right legend is centred between the data area's right edge and the renderer's
            // right edge.
            canvas.drawText(rightLegend, (getDataRect().right + getRect().right) / 2f, baseline, textPaint);
        }
    }
}
