/*
 * Declares a loading-capable view that renders income-by-time data on a dual Y-axis line chart.
 * initView finds the chart and creates the binder that feeds it, so it must run before showIncome
 * or setDateRange. Both of those update the shared binder and then re-attach it so the chart picks
 * up the change.
 */
package com.dortatec.iop.stat.income;

import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.IncomeByTime;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.ArrayList;
import java.util.List;

public interface IncomeView extends LoadingView {
    void showIncome(IncomeByTime incomeByTime);

    abstract class AbstractIncomeView extends LoadingView.PresenterLoadingView implements IncomeView {

        private static final DateFormatter dayFormat = new DateFormatter("d");
        private static final DateFormatter monthDayFormat = new DateFormatter("M-d");

        private DoubleYAxisLineChart lineChart;
        private IncomeChartBinder incomeLinesDataProvider;

        @Override
        public void initView(View view) {
            lineChart = (DoubleYAxisLineChart) view.findViewById(R.id.double_line_chart);
            incomeLinesDataProvider = new IncomeChartBinder(lineChart);
            // Attaching here gives the chart its binder before any data or date range has been
            // bound.
            lineChart.attachChart(incomeLinesDataProvider);
        }

        @Override
        public void showIncome(IncomeByTime incomeByTime) {
            incomeLinesDataProvider.bindData(incomeByTime);
            // Re-attaching after binding is how the chart receives the new income data.
            lineChart.attachChart(incomeLinesDataProvider);
        }

        public void setDateRange(String bDate, String eDate) {
            // The axis labels come from the date range, and eDate is passed on as the range end.
            incomeLinesDataProvider.bindChart(6, buildLabels(bDate, eDate), eDate);
            lineChart.attachChart(incomeLinesDataProvider);
        }

        /**
         * Builds one label per day, oldest first, ending at eDate; with totalDays of 3 it yields
         * the days two before, one before and eDate itself.
         */
        private List<String> buildLabels(String bDate, String eDate) {
            final int totalDays = DateUtils.INSTANCE.getDaysBetween(bDate, eDate);
            final List<String> dates = new ArrayList<>(totalDays);
            for (int i = totalDays; i >= 1; i--) {
                final DateFormatter format;
                // Only the first and last labels carry the month, so the axis ends read as
                // month-day and the inner labels show only the day.
                if (i == totalDays || i == 1) {
                    format = monthDayFormat;
                } else {
                    format = dayFormat;
                }
                // i - 1 days before eDate, so the final iteration (i = 1) is eDate itself.
                dates.add(DateUtils.INSTANCE.formatDaysBefore(i - 1, eDate, format));
            }
            return dates;
        }

        public static final class Companion {
            private Companion() {
            }
        }

        @SuppressWarnings("unused")
        public static final Companion companion = new Companion();
    }
}
