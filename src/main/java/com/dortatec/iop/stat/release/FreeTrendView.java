/*
 * Defines a view contract for showing a daily trend of free counts, together with an abstract
 * fragment panel that implements it. bindView looks up the total label and the line chart, then
 * calls setupChart once to configure axes, renderers, the touch marker, the line style, padding,
 * animation and the legend. Each later renderTrend call shows the series sum, builds one line from
 * the series, formats the x labels, replaces the chart's data and highlights the whole range. The
 * xAxis and lineStyle fields are created with the panel and reused by every render, and bindView
 * must run before renderTrend because lineChart and totalFreeTimes stay null until then.
 */
package com.dortatec.iop.stat.release;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import kotlin.collections.ArraysKt;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.LineStyle;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.DailyFreeTrend;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.stat.TimeRangeFragment;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.ChartLegendRenderer;
import com.dortatec.iop.widgets.chart.doubleline.AxisLabelFormatter;
import com.dortatec.iop.widgets.chart.doubleline.ChartColors;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;
import com.dortatec.iop.widgets.chart.doubleline.HourAxisRender;
import com.dortatec.iop.widgets.chart.doubleline.ValueAxis;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import static com.dortatec.iop.support.AndroidExtensionsKt.dpToPx;

public interface FreeTrendView extends BaseView {

    /**
     * 显示免费趋势数据
     *
     * @param index 选中的天
     */
    void renderTrend(final DailyFreeTrend trend, int index);

    /**
     * 免费趋势面板
     */
    abstract class FreeTrendPanel extends TimeRangeFragment implements FreeTrendView {

        /**
         * Shows the sum of all series values. It is set in bindView.
         */
        private TextView totalFreeTimes;
        private LineChartView lineChart;
        /**
         * Created once and shared: setupChart attaches it to the chart, and each renderTrend
         * replaces its labels and interval.
         */
        private final LabelXAxis xAxis = new LabelXAxis();
        /**
         * Configured in setupChart and assigned to every Line built in renderTrend, so all
         * rendered lines share this one style object.
         */
        private final LineStyle lineStyle = new LineStyle();

        /**
         * Runs only from bindView, after lineChart is found. It swaps the chart's RIGHT axis and
         * RIGHT axis render for LEFT-side ones, with a y axis that starts at 0 and shows 5 labels.
         */
        private void setupChart() {
            ValueAxis yAxis = new ValueAxis();
            yAxis.setMinValue(0f);
            yAxis.setSide(AxisSide.LEFT);
            yAxis.setLabelCount(5);
            lineChart.removeAxis(AxisSide.RIGHT);
            lineChart.addAxis(yAxis);

            AxisRender rightAxisRender = new AxisRender();
            rightAxisRender.setSide(AxisSide.LEFT);
            rightAxisRender.setLineColor(ChartColors.DEFAULT.getColor());
            rightAxisRender.setLineWidth(1f);
            rightAxisRender.setDrawGrid(true);
            rightAxisRender.setDrawLine(true);

            rightAxisRender.setLabelFormatter(new AxisLabelFormatter());
            ChartTheme.LineStyles.apply(rightAxisRender);

            lineChart.removeAxisRender(AxisSide.RIGHT);
            lineChart.addAxisRender(rightAxisRender);
            lineChart.setXAxis(xAxis);

            final HourAxisRender renderer = new HourAxisRender();
            renderer.setLineColor(Color.parseColor("#CCCCCC"));
            renderer.setLineWidth(ChartTheme.LineStyles.scale(0.7f));
            renderer.setTextColor(ChartTheme.LineStyles.gridColor());
            renderer.setTextSize(ChartTheme.LineStyles.axisColor());
            renderer.setAxisHeight(ChartTheme.LineStyles.scale(22f));
            lineChart.setXAxisRender(renderer);

            // 手指点击时的悬浮框
            final FreeReleaseMarkerView markerView = new FreeReleaseMarkerView();
            markerView.setEnabled(true);
            lineChart.setHighlightRender(markerView);

            lineStyle.setColor(SkinResourcesUtils.getColor(R.color.theme));
            lineStyle.setLineWidth(dpToPx(2F));
            lineStyle.setPointInnerRadius(0f);
            lineStyle.setPointColor(lineStyle.getPointColor());
            // The point radius is half the line width, so a 2dp line gives 1dp points; with the
            // inner radius at 0 the points are drawn solid.
            lineStyle.setPointRadius(lineStyle.getLineWidth() / 2);
            lineStyle.setFillColor(SkinResourcesUtils.getColor(R.color.fill_color));
            lineStyle.setFillEnabled(true);

            lineChart.setChartPadding(dpToPx(20F), dpToPx(24F), dpToPx(20F), 0F);
            lineChart.setAnimated(true);
            lineChart.setAnimatorStartDelay(300);
            lineChart.setAnimatorTime(1000);

            ChartLegendRenderer legend = new ChartLegendRenderer();
            // The left legend labels the y axis unit, a count of times.
            legend.setLeftLegend("(次)");
            lineChart.setOverlayRender(legend);
        }

        @Override
        public void bindView(View view) {
            super.bindView(view);
            totalFreeTimes = view.findViewById(R.id.total_free_times);
            lineChart = view.findViewById(R.id.line_chart);
            setupChart();
        }

        @Override
        public void renderTrend(DailyFreeTrend trend, int index) {
            // The total is the sum of the whole series, so an empty series shows "0".
            totalFreeTimes.setText(String.valueOf(ArraysKt.sumOfInt(trend.getSeries())));
            Line lineData = new Line();
            lineData.setAxisSide(AxisSide.LEFT);
            lineData.setStyle(lineStyle);
            // Each point's x is its index in the series, and its label is the xAxes entry at the
            // same index, so xAxes needs at least as many entries as the series or get throws.
            int cursor = 0;
            for (int amount: trend.getSeries()) {
                int k = cursor++;
                lineData.addPoint(new DataPoint(k, amount, trend.getXAxes().get(k)));
            }
            // Used only to recognise the last label position.
            final int count = trend.getXAxes().size();
            List<String> xAxes = trend.getXAxes();
            List<String> labels = new ArrayList<>(xAxes.size());
            int position = 0;
            for (String day : xAxes) {
                // 首尾两个标签与其余标签使用不同的日期格式
                if (position != 0 && position != count - 1) {
                    labels.add(DateUtils.INSTANCE.convertFormat(day, DateUtils.INSTANCE.getDateFormatter(),
                            DateUtils.INSTANCE.getFormatM()));
                } else {
                    labels.add(DateUtils.INSTANCE.convertFormat(day, DateUtils.INSTANCE.getDateFormatter(),
                            DateUtils.INSTANCE.getFormatN()));
                }
                position++;
            }
            xAxis.setLabels(labels);
            xAxis.setInterval(index);
            // Clearing first keeps only this trend's line, so repeated renders replace the old
            // line instead of stacking on it.
            lineChart.getLineData().clear();;
            lineChart.getLineData().add(lineData);
            lineChart.refresh();
            // Highlights from the first to the last point index. It is skipped for an empty line,
            // where the end index would be -1.
            if (!lineData.isEmpty()) {
                // 选中范围
                lineChart.highlight(0, lineData.getPointCount() - 1);
            }
        }

        /**
         * A fixed count of 6, independent of how many days the trend holds.
         */
        public int getColumnCount() {
            return 6;
        }
    }
}
