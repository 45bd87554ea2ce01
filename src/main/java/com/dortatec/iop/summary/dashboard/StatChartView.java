/*
 * Chart section with three tabs, income, flow and saturation, that share one double-Y-axis line
 * chart and one percentage view set. onViewCreated finds the tab layout and chart and builds a
 * line presenter and a table presenter for each tab. Only then does it add the tabs, because
 * adding the first tab as selected already draws it. Choosing a tab attaches that tab's line
 * presenter to the chart and renders its table presenter. The show callbacks store new data in the
 * matching presenters and redraw only when their tab is selected, so data for a hidden tab is
 * drawn when that tab is chosen.
 */
package com.dortatec.iop.summary.dashboard;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.HourlySaturation;
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType;
import com.dortatec.iop.api.services.stat.objects.IncomeByTime;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.chart.HourlySaturationPresenter;
import com.dortatec.iop.summary.chart.IncomeChartPresenter;
import com.dortatec.iop.summary.chart.TrafficChartPresenter;
import com.dortatec.iop.summary.incomebypaytype.BaseSummaryPresenter;
import com.dortatec.iop.summary.incomebypaytype.PayTypeSummaryPresenter;
import com.dortatec.iop.summary.incomebypaytype.SummaryViewSet;
import com.dortatec.iop.summary.incomebypaytype.TrafficPieChartPresenter;
import com.dortatec.iop.widgets.TabSelectedAdapter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

public interface StatChartView extends BaseView {
    /**
     * Exposes the single InstanceHolder, which has no members besides its private constructor.
     */
    InstanceHolder COMPANION = InstanceHolder.INSTANCE;

    /**
     * Abstract because getLayoutInflater is left to subclasses; every other method of the
     * interface is implemented here.
     */
    abstract class StatChartViewImpl implements StatChartView {

        private TabLayout tabLayout;
        /**
         * Single chart reused by all tabs; whichever line presenter was attached last is what it
         * shows.
         */
        private DoubleYAxisLineChart doubleLineChart;
        private BaseSummaryPresenter<Traffic.Item> flowPieTableProvider;
        private IncomeChartPresenter incomeLinesProvider;
        private TrafficChartPresenter flowLinesProvider;
        private HourlySaturationPresenter saturationLinesProvider;
        /**
         * The three table presenters are all built on this one view set.
         */
        private SummaryViewSet percentageViewSet;
        private BaseSummaryPresenter<HourlySaturation.Item> saturationTableProvider;
        private BaseSummaryPresenter<IncomeByPayType.Item> incomePieTableProvider;

        /**
         * Maps tab position to content: 0 is income, 1 is flow, and every other value, 2 included,
         * falls to saturation.
         */
        private void showTab(int index) {
            switch (index) {
                case 0:
                    showIncomeChart();
                    break;
                case 1:
                    showFlowChart();
                    break;
                default:
                    showSaturationChart();
                    break;
            }
        }

        /**
         * The selection listener is registered before any tab exists. As a result, addTab with
         * selected set to true on the income tab fires onTabSelected at once and draws the income
         * chart. In the other order the first tab would be selected with nothing drawn. The
         * presenters must already exist, which onViewCreated ensures by calling this after
         * building them.
         */
        private void initTabs() {
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            tabLayout.addOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) new TabSelectedAdapter() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (null != tab) {
                        showTab(tab.getPosition());
                    }
                }
            });

            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            tabLayout.addTab(tabLayout.newTab().setText(R.string.income), true);
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            // Added unselected; the order of the three addTab calls sets the positions 0, 1 and 2
            // that showTab expects.
            tabLayout.addTab(tabLayout.newTab().setText(R.string.flow));
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            tabLayout.addTab(tabLayout.newTab().setText(R.string.saturation));
        }

        /**
         * Points the shared chart at the income lines and renders the income table; the exception
         * messages use longer names than the fields.
         */
        private void showIncomeChart() {
            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            if (incomeLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomeLinesDataProvider");
            }
            doubleLineChart.attachChart(incomeLinesProvider);
            if (incomePieTableProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomePieTableDataProvider");
            }
            incomePieTableProvider.render();
        }

        /**
         * Same steps as showIncomeChart, with the flow presenters.
         */
        private void showFlowChart() {
            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            if (flowLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            doubleLineChart.attachChart(flowLinesProvider);
            if (flowPieTableProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowPieTableDataProvider");
            }
            flowPieTableProvider.render();
        }

        /**
         * Same steps, with the saturation presenters.
         */
        private void showSaturationChart() {
            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            if (saturationLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("saturationLinesDataProvider");
            }
            doubleLineChart.attachChart(saturationLinesProvider);
            if (saturationTableProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("saturationTableDataProvider");
            }
            saturationTableProvider.render();
        }

        /**
         * Selects a tab by position; an index with no tab gives null from getTabAt and is ignored.
         * Selection reaches showTab through the listener from initTabs. Since only onTabSelected
         * is overridden there, picking the tab that is already selected redraws nothing.
         */
        public void selectTab(int index) {
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }

        /**
         * Order matters: the line presenters need the chart, and the table presenters need the
         * view set and the inflater. initTabs needs all of them, since it draws the income tab as
         * soon as that tab is added.
         */
        @Override
        public void onViewCreated(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.tab_layout);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.tab_layout)");
            tabLayout = (TabLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.double_line_chart);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.double_line_chart)");
            doubleLineChart = (DoubleYAxisLineChart) findViewById2;

            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            incomeLinesProvider = new IncomeChartPresenter(doubleLineChart);
            // reads the companion object; the value itself is not used
            Object trafficCompanion = TrafficChartPresenter.Companion;
            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            flowLinesProvider = new TrafficChartPresenter(doubleLineChart);
            if (doubleLineChart == null) {
                Intrinsics.throwUninitializedPropertyAccessException("doubleLineChart");
            }
            saturationLinesProvider = new HourlySaturationPresenter(doubleLineChart);
            percentageViewSet = new SummaryViewSet(view);
            // Supplied by the subclass, so it must already be available when this runs; the same
            // inflater goes to all three table presenters.
            LayoutInflater layoutInflater = getLayoutInflater();
            SummaryViewSet summaryViewSet = percentageViewSet;
            if (summaryViewSet == null) {
                Intrinsics.throwUninitializedPropertyAccessException("percentageViewSet");
            }
            incomePieTableProvider = new PayTypeSummaryPresenter(summaryViewSet, layoutInflater);
            SummaryViewSet summaryViewSet2 = percentageViewSet;
            if (summaryViewSet2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("percentageViewSet");
            }
            flowPieTableProvider = new TrafficPieChartPresenter(summaryViewSet2, layoutInflater);
            SummaryViewSet summaryViewSet3 = percentageViewSet;
            if (summaryViewSet3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("percentageViewSet");
            }
            saturationTableProvider = new com.dortatec.iop.summary.incomebypaytype.HourlySaturationPresenter(summaryViewSet3, layoutInflater);

            initTabs();
            SummaryViewSet summaryViewSet4 = percentageViewSet;
            if (summaryViewSet4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("percentageViewSet");
            }
            // Called with two nulls after initTabs has already triggered the income render, so it
            // is the last change to the pie before any data arrives.
            summaryViewSet4.setPieData(null, null);
        }

        @Override
        public void refresh() {
            // ignore
        }

        /**
         * Data may be null: it goes to the line presenter as is, and the table gets null items.
         * Both presenters are updated whichever tab is showing, but the chart is redrawn only when
         * position 2 is selected.
         */
        @Override
        public void showSaturation(HourlySaturation data) {
            if (saturationLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("saturationLinesDataProvider");
            }
            saturationLinesProvider.showSaturation(data);
            BaseSummaryPresenter<HourlySaturation.Item> baseSummaryPresenter = saturationTableProvider;
            if (baseSummaryPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("saturationTableDataProvider");
            }
            baseSummaryPresenter.setItems(data != null ? data.getItem() : null);

            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            if (tabLayout.getSelectedTabPosition() == 2) {
                showSaturationChart();
            }
        }

        /**
         * initRatio is called on the data before its items reach the table presenter. Only the
         * table is updated here, and it is rendered only while the income tab at position 0 is
         * selected; the income lines come from showIncomeByTime.
         */
        @Override
        public void showIncomeByPayType(IncomeByPayType data) {
            if(data !=null)
                data.initRatio();
            BaseSummaryPresenter<IncomeByPayType.Item> baseSummaryPresenter = incomePieTableProvider;
            if (baseSummaryPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomePieTableDataProvider");
            }
            baseSummaryPresenter.setItems(data!=null?data.getItems():null);
            if (incomePieTableProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomePieTableDataProvider");
            }
            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            if (tabLayout.getSelectedTabPosition() == 0) {
                incomePieTableProvider.render();
            }
        }

        /**
         * Updates only the income lines; with the income tab selected, showIncomeChart reattaches
         * them and also re-renders the income table with whatever items it already holds.
         */
        @Override
        public void showIncomeByTime(IncomeByTime data) {
            if (incomeLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomeLinesDataProvider");
            }
            incomeLinesProvider.showIncome(data);

            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            if (tabLayout.getSelectedTabPosition() == 0) {
                showIncomeChart();
            }
        }

        /**
         * Updates both flow presenters, with null data giving null table items, and redraws only
         * when the flow tab at position 1 is selected.
         */
        @Override
        public void showTraffic(Traffic data) {
            if (flowLinesProvider == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowLinesDataProvider");
            }
            flowLinesProvider.showTraffic(data);
            BaseSummaryPresenter<Traffic.Item> baseSummaryPresenter = flowPieTableProvider;
            if (baseSummaryPresenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("flowPieTableDataProvider");
            }
            baseSummaryPresenter.setItems(data!=null?data.getItems():null);

            if (tabLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tabLayout");
            }
            if (tabLayout.getSelectedTabPosition() == 1) {
                showFlowChart();
            }
        }

    }

    /**
     * Called once in onViewCreated to build the three table presenters.
     */
    LayoutInflater getLayoutInflater();

    void showSaturation(HourlySaturation hourlySaturation);

    void showIncomeByPayType(IncomeByPayType paymentWithCategory);

    void showIncomeByTime(IncomeByTime paymentStatisticsByTime);

    void showTraffic(Traffic trafficStatistics);

    /**
     * StatChartViewImpl leaves this empty.
     */
    void refresh();

    /**
     * Holds one instance, reached through COMPANION; the private constructor prevents any other.
     */
    final class InstanceHolder {
        static final InstanceHolder INSTANCE = new InstanceHolder();

        private InstanceHolder() {}
    }

}
