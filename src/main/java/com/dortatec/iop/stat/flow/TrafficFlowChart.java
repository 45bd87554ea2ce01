/*
 * Shows the inbound and outbound flow as two lines on a chart whose right side is disabled.
 * setTraffic picks one LineChartData by plate type and turns its in and out counts into points. It
 * pads each line with placeholder points up to the label count and tags them so the highlight
 * listener can tell them apart. setPeriod stores the end date and labels. The highlight listener
 * uses the end date to show the date of the highlighted point and writes each line's value to the
 * wrapper.
 */
package com.dortatec.iop.stat.flow;

import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.listener.OnHighlightListener;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.ChartTheme;
import com.dortatec.iop.widgets.chart.doubleline.DoubleLineChartBase;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * 流量对比
 */
public final class TrafficFlowChart extends DoubleLineChartBase {

    public static final Companion companion = new Companion(null);

    /**
     * Stays null until setPeriod runs; until then a highlight shows an empty time.
     */
    private String endDate;

    private final OnHighlightListener highlightListener;

    /**
     * Labels come only from this method, because initXAxisLabels does nothing.
     */
    public final void setPeriod(int dayCount, List<String> labels, String eDate) {
        Intrinsics.checkParameterIsNotNull(labels, "labels");
        Intrinsics.checkParameterIsNotNull(eDate, "eDate");
        endDate = eDate;
        setXAxisLabels(dayCount, labels);
    }

    @Override
    protected void initXAxisLabels() {

    }

    public TrafficFlowChart(final DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
        Intrinsics.checkParameterIsNotNull(chartWrapper, "chartWrapper");
        highlightListener = new OnHighlightListener() {
            @Override
            public void onHighlight(LineChartView lineChartView, int line, int pos, DataPoint point) {
                if (lineChartView != null) {
                    final List<Line> lineData = lineChartView.getLineData();
                    if (lineData != null) {
                        Iterator iterator = lineData.iterator();
                        while (iterator.hasNext()) {
                            Line line2 = (Line) iterator.next();
                            Intrinsics.checkExpressionValueIsNotNull(line2, "line");
                            // Tag 1 marks the outbound line, so its value goes to the left slot
                            // and the other line's value to the right.
                            if (Intrinsics.areEqual(line2.getTag(), 1))
                                chartWrapper.setLeftValue(line2.getPoint(pos).value.toString());
                            else {
                                chartWrapper.setRightValue(line2.getPoint(pos).value.toString());
                            }
                        }
                    }
                }
                // Point positions count back from endDate. Example: with 7 labels, position 6 is 0
                // days before endDate and position 0 is 6 days before.
                chartWrapper.setTime(endDate != null ? DateUtils.INSTANCE.formatDaysBefore(getLabelCount() - 1 - pos, endDate, DateUtils.INSTANCE.getDateFormatter()) : "");
            }

            @Override
            public void onHighlightCleared() {
                // Clearing the highlight resets the time and shows 0 for both values.
                chartWrapper.setTime(null);
                chartWrapper.setLeftValue(String.valueOf(0));
                chartWrapper.setRightValue(String.valueOf(0));
            }
        };
        setLeftLineEnabled(true);
        setRightEnabled(false);
        setOverlayText("", null);
    }

    @Override
    public void bindChart(LineChartView chart) {
        Intrinsics.checkParameterIsNotNull(chart, "chart");
        getChart().setLeftUnit(R.string.exit_park);
        getChart().setRightUnit(R.string.enter_park);

        getChart().setLeftLegend(R.string.exit_flow);
        getChart().setRightLegend(R.string.enter_flow);

        // The listener is attached before super.bindChart runs.
        getChart().setHighlightListener(highlightListener);
        super.bindChart(chart);
    }

    public final void setTraffic(Traffic data) {
        getLines().clear();
        getLines().clear();
        // Null data or null chart arrays leave the chart with no lines.
        if (data != null) {
            final Traffic.LineChartData[] lineCharts = data.getLineCharts();
            if (lineCharts != null) {
                // The chart data without plate type; there must be one
                Traffic.LineChartData lineChartData = null;
                for (Traffic.LineChartData item : lineCharts) {
                    if (Intrinsics.areEqual("", item.getPlateType())) {
                        lineChartData = item;
                        break;
                    }
                }
                if (lineChartData == null) {
                    // Thrown when no entry matches the plate-type check.
                    throw new NoSuchElementException("Array contains no element matching the predicate.");
                }
                Line inLine = new Line();
                Line outLine = new Line();
                if (lineChartData.getInFlow() != null) {
                    final int length = lineChartData.getInFlow().length;
                    for (int i = 0; i < length; i++) {
                        int value = lineChartData.getInFlow()[i];
                        inLine.addPoint(new DataPoint(i, value, value, false));
                    }
                }
                if (lineChartData.getOutFlow() != null) {
                    final int length = lineChartData.getOutFlow().length;
                    for (int i = 0; i < length; i++) {
                        int value = lineChartData.getOutFlow()[i];
                        outLine.addPoint(new DataPoint(i, value, value, false));
                    }
                }

                // Padding starts after the last real point and stops at the label count. Example:
                // 5 in-flow values and 7 labels add points 5 and 6; data longer than the label
                // count gets no padding.
                int i = lineChartData.getInFlow() != null ? lineChartData.getInFlow().length : 0;
                final int labelCount = getLabelCount();
                for (; i < labelCount; i++) {
                    inLine.addPoint(new DataPoint(i, 0.0f, null, true));
                }

                int j = lineChartData.getOutFlow() != null ? lineChartData.getOutFlow().length : 0;
                final int labelCount2 = getLabelCount();
                for (; j < labelCount2; j++) {
                    outLine.addPoint(new DataPoint(j, (float) 0, null, true));
                }

                // The ChartTheme styles are shared objects, so setting their colors here also
                // affects every other user of those styles. The fill color is set equal to the
                // line color.
                ChartTheme.INSTANCE.getPrimaryStyle().setColor(SkinResourcesUtils.getColor(R.color.theme));
                ChartTheme.INSTANCE.getPrimaryStyle().setFillColor(ChartTheme.INSTANCE.getPrimaryStyle().getColor());
                outLine.setAxisSide(AxisSide.LEFT);
                outLine.setStyle(ChartTheme.INSTANCE.getPrimaryStyle());
                // The tag is what the highlight listener checks to route this line's value to the
                // left slot.
                outLine.setTag(1);
                getLines().add(outLine);

                ChartTheme.INSTANCE.getSecondaryStyle().setColor(SkinResourcesUtils.getColor(R.color.theme_secondary));
                ChartTheme.INSTANCE.getSecondaryStyle().setFillColor(ChartTheme.INSTANCE.getSecondaryStyle().getColor());
                inLine.setAxisSide(AxisSide.LEFT);
                inLine.setStyle(ChartTheme.INSTANCE.getSecondaryStyle());
                inLine.setTag(0);
                getLines().add(inLine);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
