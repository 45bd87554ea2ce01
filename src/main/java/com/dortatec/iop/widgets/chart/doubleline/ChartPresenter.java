/*
 * Sets up, once and in the constructor, the axes, renders, highlight marker and unit overlay of an
 * hourly chart with two value axes. Subclasses then fill the inherited line list through
 * createDataSet, switch axes on or off and set the units. ChartColors.apply reaches attachChart
 * through bindChart, which replaces whatever axes the chart had, copies the lines in, recomputes
 * the enabled axes' ranges, refreshes and highlights the latest hour. The axis flags and the lines
 * are read only at attach time, so changing them needs another apply.
 */
package com.dortatec.iop.widgets.chart.doubleline;

import android.graphics.Color;

import com.dortatec.hichart.axis.AxisRender;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.axis.label.LabelXAxis;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.widgets.chart.ChartLegendRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The hourly two-axis chart of the home summary: subclasses fill getDataSets() with lines of up to
 * 24 hourly points, and attachChart puts them on the chart with the enabled value axes, the hour
 * axis, the units above the axes and a highlight on the latest hour.
 */
public abstract class ChartPresenter extends ChartColors {

    /**
     * Kept for the highlightLatest call that ends attachChart; getChartWrapper hands back the same
     * object.
     */
    private final HomeDoubleYAxisLineChart chartWrapper;
    private final ValueAxis leftAxis = new ValueAxis();
    private final AxisRender leftRender = new AxisRender();
    private final ValueAxis rightAxis = new ValueAxis();
    private final AxisRender rightRender = new AxisRender();
    private final LabelXAxis xAxis = new LabelXAxis();
    private final HourAxisRender xAxisRender = new HourAxisRender();
    private final HighlightRender highlightRender = new HighlightRender();
    private final ChartLegendRenderer overlay = new ChartLegendRenderer();
    /**
     * Both default to true and are read only in attachChart, so toggling them after apply shows
     * nothing until the next apply.
     */
    private boolean leftAxisEnabled = true;
    private boolean rightAxisEnabled = true;

    public ChartPresenter(HomeDoubleYAxisLineChart chartWrapper) {
        this.chartWrapper = chartWrapper;
        setUpAxis(leftAxis, leftRender, AxisSide.LEFT);
        // Only the left render draws grid lines; alignTicks gives both axes five labels, so the
        // right axis labels fall on the left axis grid lines.
        leftRender.setDrawGrid(true);
        setUpAxis(rightAxis, rightRender, AxisSide.RIGHT);
        ChartTheme.LineStyles.alignTicks(5, leftAxis, rightAxis);
        List<String> labels = new ArrayList<>();
        // Gives 24 labels, " 0:00" to "23:00" (%2d pads single digits with a space), one per x
        // index 0 to 23, the positions createDataSet gives its points.
        for (int hour = 0; hour <= 23; hour++) {
            labels.add(String.format("%2d:00", hour));
        }
        // AxisRangeTest shows interval 6 labelling x = 0, 6, 12 and 18, so 5 labels 0, 5, 10, 15
        // and 20.
        xAxis.setInterval(5);
        xAxis.setLabels(labels);
        xAxisRender.setLineColor(Color.parseColor("#CCCCCC"));
        xAxisRender.setLineWidth(ChartTheme.LineStyles.dpToPx(0.7f));
        xAxisRender.setLabelFormatter(HourLabelFormatter.INSTANCE);
        xAxisRender.setTextSize(ChartTheme.LineStyles.getLabelTextSize());
        xAxisRender.setTextColor(ChartTheme.LineStyles.getLabelColor());
        xAxisRender.setAxisHeight(ChartTheme.LineStyles.dpToPx(22f));
    }

    private static void setUpAxis(ValueAxis axis, AxisRender render, AxisSide side) {
        // A fixed minimum of 0 keeps the axis from starting at the data's lowest value; without
        // it, AxisRangeTest's flat line of 7s gets an axis from 7.
        axis.setMinValue(0f);
        axis.setSide(side);
        render.setSide(side);
        render.setLineColor(ChartColors.Companion.getAxisColor());
        render.setLineWidth(1f);
        // Only the labels are drawn on the value axes, not the axis line itself.
        render.setDrawLine(false);
        render.setLabelFormatter(new AxisLabelFormatter());
        ChartTheme.LineStyles.applyStyle(render);
    }

    public final HomeDoubleYAxisLineChart getChartWrapper() {
        return chartWrapper;
    }

    /**
     * This is the same mutable list as getLines, so lines added here are what attachChart copies
     * onto the chart.
     */
    public final List<Line> getDataSets() {
        return getLines();
    }

    public final void setLeftAxisEnabled(boolean enabled) {
        leftAxisEnabled = enabled;
    }

    public final void setRightAxisEnabled(boolean enabled) {
        rightAxisEnabled = enabled;
    }

    /**
     * Units drawn above the left and right axes; null draws none.
     */
    public final void setUnits(String leftUnit, String rightUnit) {
        // The overlay object is the one attachChart installs, so new units reach a chart that is
        // already attached.
        overlay.setLeftLegend(leftUnit);
        overlay.setRightLegend(rightUnit);
    }

    /**
     * Point i plots values[i] / scale at x = i and keeps the raw value as its data; the line is
     * padded with empty points up to xCount.
     */
    public final Line createDataSet(int[] values, float scale, int xCount) {
        Line line = new Line();
        for (int i = 0; i < values.length; i++) {
            // The float scale makes this a float division, and the raw int is kept as the point's
            // data. For example, values {300, 1200} with scale 100 and xCount 24 give points (0,
            // 3.0) and (1, 12.0), then empty points at x = 2 to 23.
            line.addPoint(new DataPoint(i, values[i] / scale, values[i], false));
        }
        for (int i = values.length; i < xCount; i++) {
            // The last argument marks the point empty, and HighlightRender draws no dot for it.
            // When values already has xCount or more entries, no padding is added.
            line.addPoint(new DataPoint(i, 0f, null, true));
        }
        return line;
    }

    /**
     * Bit 4 of the mask marks xCount as omitted: 24 hours.
     */
    public static Line createDataSet$default(ChartPresenter presenter, int[] values, float scale, int xCount, int mask, Object marker) {
        // A mask of 4 gives 24 points whatever xCount is passed; a mask of 0 keeps the given
        // xCount.
        if ((mask & 4) != 0) {
            xCount = 24;
        }
        return presenter.createDataSet(values, scale, xCount);
    }

    @Override
    public final void bindChart(LineChartView chart) {
        // bindChart is final, so subclasses customise attachChart instead.
        attachChart(chart);
    }

    public void attachChart(LineChartView chart) {
        chart.setOverlayRender(overlay);
        chart.setHighlightRender(highlightRender);
        // Clears the old highlight before the lines are swapped, so a stale index never refers
        // into the new data; highlightLatest sets a fresh one at the end.
        chart.setHighlightPosition(-1, -1);
        // Both sides are removed before re-adding, so repeated attaches don't stack axes and an
        // axis disabled since the last attach disappears.
        chart.removeAxis(AxisSide.LEFT);
        chart.removeAxisRender(AxisSide.LEFT);
        chart.removeAxis(AxisSide.RIGHT);
        chart.removeAxisRender(AxisSide.RIGHT);
        if (leftAxisEnabled) {
            chart.addAxis(leftAxis);
            chart.addAxisRender(leftRender);
        }
        if (rightAxisEnabled) {
            chart.addAxis(rightAxis);
            chart.addAxisRender(rightRender);
        }
        chart.setXAxis(xAxis);
        chart.setXAxisRender(xAxisRender);
        // Clear-then-addAll copies the current references; lines added to getLines later only show
        // after another attach.
        chart.getLineData().clear();
        chart.getLineData().addAll(getLines());
        if (leftAxisEnabled) {
            // Ranges are recomputed after the new lines are in and before refresh draws; ValueAxis
            // then rounds the maximum up.
            leftAxis.updateRange();
        }
        if (rightAxisEnabled) {
            rightAxis.updateRange();
        }
        chart.refresh();
        // Runs after refresh so the highlight is placed against the new ranges.
        chartWrapper.highlightLatest();
    }
}
