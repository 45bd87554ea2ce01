/*
 * Vertical compound view that inflates a LineChartView together with text views for time, left and
 * right units, values and legends. The constructor sets chart padding to 24 dp on three sides and
 * 0 on the fourth, and animation to 1000 ms after a 300 ms delay with a decelerating curve.
 * Callers fill the texts through the setters and style the chart through ChartColors.apply. Once
 * data is on the chart, highlightLatest marks the newest point and shortens the animation to
 * match.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;

/**
 * Double Y-Axis Line Chart view.
 */
public final class DoubleYAxisLineChart extends LinearLayout {

    public static final Companion Companion = new Companion();

    private TextView timeView;

    private TextView leftUnitView;
    private TextView leftValueView;

    private TextView rightUnitView;
    private TextView rightValueView;

    private LineChartView lineChart;

    private TextView leftLegendView;
    private TextView rightLegendView;

    public DoubleYAxisLineChart(@NonNull Context context) {
        this(context, null);
    }

    public DoubleYAxisLineChart(@NonNull Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public DoubleYAxisLineChart(@NonNull Context context, @Nullable AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        setOrientation(LinearLayout.VERTICAL);

        inflate(context, R.layout.view_double_yaxis_line_chart, this);

        View findViewById = findViewById(R.id.time);
        timeView = (TextView) findViewById;

        findViewById = findViewById(R.id.left_unit);
        leftUnitView = (TextView) findViewById;

        findViewById = findViewById(R.id.left_value);
        leftValueView = (TextView) findViewById;

        findViewById = findViewById(R.id.right_unit);
        rightUnitView = (TextView) findViewById;

        findViewById = findViewById(R.id.right_value);
        rightValueView = (TextView) findViewById;

        findViewById = findViewById(R.id.line_chart);
        this.lineChart = (LineChartView) findViewById;

        findViewById = findViewById(R.id.left_legend);
        this.leftLegendView = (TextView) findViewById;

        findViewById = findViewById(R.id.right_legend);
        this.rightLegendView = (TextView) findViewById;

        // Despite the name, this holds 24 dp converted to pixels for the current display density.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.getResources().getDisplayMetrics());
        this.lineChart.setChartPadding(sp, sp, sp, 0f);
        this.lineChart.setAnimated(true);
        this.lineChart.setAnimatorTime(1000);
        this.lineChart.setAnimatorStartDelay(300);
        this.lineChart.setInterceptEventWhenHorizontalScroll(true);
        // The same curve as SmoothStopInterpolator. It maps 0 to 0 and 1 to 1 and slows down as it
        // goes, so 0.5 maps to about 0.667.
        this.lineChart.setInterpolator(input -> -2 / (input + 1) + 2);
    }

    // Highlights the last non-empty point of the first series and scales the animation time to reach it.
    public final void highlightLatest() {
        // With no series there is nothing to highlight, and the animation time stays as it is.
        if (lineChart.getLineData().isEmpty()) {
            return;
        }
        Line series = lineChart.getLineData().get(0);
        // The scan runs backward from the last point. If a series has no points, or only empty
        // ones, neither the highlight nor the animation time changes.
        for (int i = series.getPointCount() - 1; i >= 0; i--) {
            if (series.getPoint(i).empty) {
                continue;
            }
            lineChart.highlight(0, i);
            // Integer arithmetic. With 10 points and the last non-empty one at index 6, the time
            // is 7 * 1000 / 10 = 700 ms, so the line animates only as far as the highlighted
            // point.
            lineChart.setAnimatorTime((i + 1) * 1000 / series.getPointCount());
            return;
        }
    }

    /**
     * The provider applies its colours and styling to the inner chart.
     */
    public final void attachChart(@NonNull ChartColors provider) {
        provider.apply(lineChart);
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

    public final void setLeftUnit(@StringRes int resId) {
        leftUnitView.setText(resId);
    }

    public final void setLeftValue(String str) {
        leftValueView.setText(str);
    }

    /**
     * Only the field changes, so later calls act on the given chart. That chart does not receive
     * the constructor's padding and animation settings and is not added to this layout.
     */
    public final void setLineChart(@NonNull LineChartView chart) {
        lineChart = chart;
    }

    public final void setRightLegend(@StringRes int resId) {
        rightLegendView.setText(resId);
    }

    public final void setRightUnit(@StringRes int resId) {
        rightUnitView.setText(resId);
    }

    public final void setRightValue(String str) {
        rightValueView.setText(str);
    }

    public final void setTime(String str) {
        timeView.setText(str);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
