/*
 * Compact variant of the double-axis line chart. It has only the chart, two legend texts and an
 * image that marks an empty state, which showEmpty and hideEmpty toggle. The constructor applies
 * the same padding and animation settings as the full view, with the interpolator taken from
 * SmoothStopInterpolator.INSTANCE. highlightLatest is meant to run after data is set and does
 * nothing on a chart without series.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;

public final class HomeDoubleYAxisLineChart extends LinearLayout {

    public static final Companion Companion = new Companion();
    private TextView leftLegendView;
    private TextView rightLegendView;
    private ImageView emptyImage;

    private LineChartView lineChart;

    public HomeDoubleYAxisLineChart(@NonNull Context context) {
        this(context, null);
    }

    public HomeDoubleYAxisLineChart(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public HomeDoubleYAxisLineChart(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.view_home_double_yaxis_line_chart, this);

        View findViewById = findViewById(R.id.line_chart);
        this.lineChart = (LineChartView) findViewById;

        findViewById = findViewById(R.id.left_legend);
        this.leftLegendView = (TextView) findViewById;

        findViewById = findViewById(R.id.right_legend);
        this.rightLegendView = (TextView) findViewById;

        findViewById = findViewById(R.id.iv_empty);
        this.emptyImage = (ImageView) findViewById;

        // 24 dp converted to pixels, used for three sides of the padding.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f,
                context.getResources().getDisplayMetrics());
        this.lineChart.setChartPadding(sp, sp, sp, 0f);
        this.lineChart.setAnimated(true);
        this.lineChart.setAnimatorTime(1000);
        this.lineChart.setAnimatorStartDelay(300);
        this.lineChart.setInterceptEventWhenHorizontalScroll(true);
        // The shared decelerating instance, which maps 0.5 to about 0.667.
        this.lineChart.setInterpolator(SmoothStopInterpolator.INSTANCE);
    }

    // Highlights the last non-empty point of the first series and scales the animation time to reach it.
    public final void highlightLatest() {
        if (lineChart.getLineData().isEmpty()) {
            return;
        }
        Line series = lineChart.getLineData().get(0);
        // The scan goes backward to find the newest non-empty point. A series with no such point
        // leaves the highlight and the animation time unchanged.
        for (int i = series.getPointCount() - 1; i >= 0; i--) {
            if (series.getPoint(i).empty) {
                continue;
            }
            lineChart.highlight(0, i);
            // Integer division, so 3 points with index 1 as the newest give 2 * 1000 / 3 = 666 ms.
            lineChart.setAnimatorTime((i + 1) * 1000 / series.getPointCount());
            return;
        }
    }

    public final void attachChart(@NonNull ChartColors provider) {
        provider.apply(lineChart);
    }

    /**
     * Only the image's visibility changes; the chart keeps its data and stays visible.
     */
    public final void showEmpty() {
        emptyImage.setVisibility(VISIBLE);
    }

    public final void hideEmpty() {
        emptyImage.setVisibility(GONE);
    }

    @NonNull
    public final LineChartView getLineChart() {
        return lineChart;
    }

    public final void setHighlightListener(@NonNull OnHighlightListener listener) {
        lineChart.setOnChartValueSelectedListener(listener);
    }

    public final void setLeftLegend(@StringRes int resId) {
        leftLegendView.setText(resId);
    }

    /**
     * Later calls act on the given chart, but it gets none of the constructor's settings and is
     * not placed in this layout.
     */
    public final void setLineChart(@NonNull LineChartView lineChartView) {
        lineChart = lineChartView;
    }

    public final void setRightLegend(@StringRes int resId) {
        rightLegendView.setText(resId);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
