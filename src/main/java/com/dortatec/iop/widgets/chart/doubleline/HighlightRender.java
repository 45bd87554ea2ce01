/*
 * Draws each time as the chart's highlight render. It reads the selected point and index from the
 * MarkerRender base, draws a vertical line at that x across the content rectangle, then a dot on
 * each line at that index in the line's colour. One Paint is reused and its colour is reset before
 * each shape.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.marker.MarkerRender;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.support.AndroidExtensionsKt;

/**
 * Marks the highlighted hour: a vertical line through the data area and a dot on every line at
 * that index. Empty placeholder points get no dot.
 */
public class HighlightRender extends MarkerRender {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas) {
        DataPoint selected = getSelectedPoint();
        // A cleared highlight, such as after setHighlightPosition(-1, -1), or a padding point
        // draws nothing.
        if (selected == null || selected.empty) {
            return;
        }
        LineChartView host = getHost();
        RectF content = getContentRect();
        float x = host.valueToPixelX(selected.x);
        paint.setColor(ChartTheme.INSTANCE.getLabelColor());
        paint.setStrokeWidth(AndroidExtensionsKt.dpToPx(1f));
        canvas.drawLine(x, content.top, x, content.bottom, paint);
        int index = getSelectedIndex();
        for (Line line : getLines()) {
            // A line shorter than the index, or holding a padding point there, gets no dot; a
            // 10-point line gets none at hour 15.
            if (index >= line.getPointCount() || line.getPoint(index).empty) {
                continue;
            }
            DataPoint point = line.getPoint(index);
            paint.setColor(line.getStyle().getColor());
            // Each y is converted through the axis of its line's side, so left and right lines
            // land on their own scales.
            canvas.drawCircle(x, host.valueToPixelY(host.getAxisFor(line.getAxisSide()), point.y),
                    AndroidExtensionsKt.dpToPx(4f), paint);
        }
    }
}
