/*
 * Drives the chart part of the flow screens. It finds a double-Y-axis line chart, wraps it in a
 * TrafficFlowChart and re-attaches that provider after every change of period or traffic data.
 * setupViews must run first, because showDateRange and showTraffic read both fields and throw an
 * uninitialized-property exception if they are still null. buildDateLabels makes one label per day
 * counted back from eDate, with month-day labels at both ends and bare day numbers in between.
 */
package com.dortatec.iop.stat.flow;

import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 流量视图
 *
 */
public interface FlowChartView extends BaseView {

    abstract class FlowChartViewBase implements FlowChartView {
        private static final DateFormatter monthDayFormat = new DateFormatter("M-d"); //月日
        private static final DateFormatter dayFormat = new DateFormatter("d");  // 天

        public static final FlowChartCompanion companion = new FlowChartCompanion(null);

        private DoubleYAxisLineChart lineChart;

        private TrafficFlowChart flowLinesDataProvider;

        /**
         * Labels run oldest first, with offsets from daysBetween-1 down to 0 before eDate. For
         * example, daysBetween 4 gives offsets 3, 2, 1, 0 with formats M-d, d, d, M-d. Zero gives
         * an empty list, and a negative count makes the ArrayList constructor throw.
         */
        private final List<String> buildDateLabels(String bDate, String eDate) {
            int daysBetween = DateUtils.INSTANCE.getDaysBetween(bDate, eDate);
            List<String> list = new ArrayList<>(daysBetween);
            for (int i = daysBetween; i >= 1; i--) {
                DateFormatter dateFormatter;
                if (i == daysBetween || i == 1) {
                    dateFormatter = monthDayFormat;
                } else {
                    dateFormatter = dayFormat;
                }
                list.add(DateUtils.INSTANCE.formatDaysBefore(i - 1, eDate, dateFormatter));
            }
            return list;
        }

        @Override
        public void setupViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // The checked cast means the layout must contain double_line_chart as a
            // DoubleYAxisLineChart, or setup fails here.
            View findViewById = view.findViewById(R.id.double_line_chart);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.double_line_chart)");
            lineChart = (DoubleYAxisLineChart) findViewById;
            DoubleYAxisLineChart doubleYAxisLineChart = lineChart;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            // The provider is built around the same chart it is then attached to, so it must exist
            // before the first attach.
            flowLinesDataProvider = new TrafficFlowChart(doubleYAxisLineChart);
            DoubleYAxisLineChart doubleYAxisLineChart2 = lineChart;
            if (doubleYAxisLineChart2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            TrafficFlowChart trafficFlowChart = flowLinesDataProvider;
            if (trafficFlowChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart2.attachChart(trafficFlowChart);
        }

        public void showDateRange(String bDate, String eDate) {
            Intrinsics.checkParameterIsNotNull(bDate, "bDate");
            Intrinsics.checkParameterIsNotNull(eDate, "eDate");
            TrafficFlowChart trafficFlowChart = flowLinesDataProvider;
            if (trafficFlowChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            // The labels are rebuilt from the two dates on every call, and the provider is
            // attached again afterwards, as every update in this class does.
            trafficFlowChart.setPeriod(6, buildDateLabels(bDate, eDate), eDate);
            DoubleYAxisLineChart doubleYAxisLineChart = lineChart;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            TrafficFlowChart trafficFlowChart2 = flowLinesDataProvider;
            if (trafficFlowChart2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart.attachChart(trafficFlowChart2);
        }


        /**
         * Holds no state; the public constructor taking a DefaultConstructorMarker only delegates
         * to the private one, and the static field above holds the one instance built here.
         */
        public static final class FlowChartCompanion {
            private FlowChartCompanion() {
            }

            public FlowChartCompanion(DefaultConstructorMarker marker) {
                this();
            }
        }

        /**
         * traffic is passed to setTraffic without a null check, so handling of null rests with
         * TrafficFlowChart.
         */
        public void showTraffic(Traffic traffic) {
            TrafficFlowChart trafficFlowChart = flowLinesDataProvider;
            if (trafficFlowChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            trafficFlowChart.setTraffic(traffic);
            DoubleYAxisLineChart doubleYAxisLineChart = lineChart;
            if (doubleYAxisLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lineChart");
            }
            TrafficFlowChart trafficFlowChart2 = flowLinesDataProvider;
            if (trafficFlowChart2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleYAxisLineChart.attachChart(trafficFlowChart2);
        }
    }

}
