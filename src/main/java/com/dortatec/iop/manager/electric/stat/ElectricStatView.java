/*
 * Drives a statistics screen for electric charging at one park. It pairs a contract of screen
 * actions with an abstract pull-to-refresh base that finds the views, fills the park status text
 * and summary figures, and draws a bar chart and a line chart for a chosen time range. Data
 * arrives through showPark and showChart, and showChart keeps its data so the radio group can
 * redraw today, yesterday or the week without a new load. initView must run first, since every
 * view field is looked up there. A one-shot 60-second timer, armed in onResume and cancelled by
 * onPause or stopUpdates, triggers the next refresh.
 */
package com.dortatec.iop.manager.electric.stat;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricStatChart;
import com.dortatec.iop.api.services.electric.objects.ElectricStatPark;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.PullRefreshBase;
import com.dortatec.iop.support.DateFormatter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.file.ResourceUtils;
import com.dortatec.iop.widgets.TextHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Actions the screen exposes; the abstract base below implements the display and lifecycle methods
 * and leaves openManager, openPrice, openRecord and checkParkList to a concrete screen.
 */
public interface ElectricStatView extends BaseView {
    Companion COMPANION = Companion.INSTANCE;

    void openManager();

    void onResume();

    void onPause();

    void openPrice();

    void openRecord();

    void stopUpdates();

    void showPark(ElectricStatPark statPark);

    void showChart(ElectricStatChart statPark);

    void clearData();

    /**
     * Reloads the statistics when the selected park is among the electric parks.
     */
    void checkParkList();

    /**
     * Holds no state; the private constructor limits it to the single INSTANCE that COMPANION
     * points to.
     */
    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }

    /**
     * Every view field stays null until initView has run, so showPark, showChart, clearData and
     * the update methods must only be called after it.
     */
    abstract class ElectricStatViewBase extends PullRefreshBase implements ElectricStatView {
        public ElectricStatViewBase() {
        }

        private BarChart barChart;
        private TextView tvManager;
        private TextView tvRecord;
        private TextView tvPrice;
        private TextView tvParkLocation;
        private TextView tvLastTime;
        private TextView tvElectricPileNum;
        private TextView tvNowPrice;
        private RadioGroup rgTime;
        private TextView tvNetIncome;
        private TextView tvIncomeNum;
        private TextView tvElectricNumTip;
        private TextView tvElectricNum;
        private TextView tvElectricTime;
        private ConstraintLayout clElectricStatus;
        private TextView tvFree;
        private TextView tvCharging;
        private TextView tvHitch;
        private TextView tvCompletedNoLeave;
        private TextView tvUncharged;
        private TextView tvNoConnected;
        private ElectricStatLineChart lineChart;

        /**
         * 0	now
         * 1	yesterday
         * 2	week
         */
        private int timeRange;
        /**
         * Last data given to showChart, kept so a time-range change can redraw without reloading;
         * it is null until the first showChart.
         */
        private ElectricStatChart statChart;
        /**
         * The pending one-shot timer, or null before the first startRefresh.
         */
        private rx.Subscription refreshSubscription;
        /**
         * Starts true; once onPause sets it false, startRefresh returns at once without
         * scheduling.
         */
        private boolean refreshEnabled = true;

        /**
         * Schedules a single reload 60 seconds out; cancelling first keeps at most one timer
         * pending, so repeated onResume calls do not stack reloads.
         */
        private void startRefresh() {
            if (!refreshEnabled) {
                return;
            }
            cancelRefresh();
            // The delay waits on the io scheduler and the result is observed on the main thread,
            // so refresh and the view work it leads to run on the UI thread.
            refreshSubscription = rx.Observable.just(0).delay(60, TimeUnit.SECONDS)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Integer>() {
                        @Override
                        public void onResult(Integer number) {
                            // The timer fires once; it is armed again only when onResume runs.
                            refresh();
                        }
                    });

        }

        // A pull, or the 60-second timer, reloads through checkParkList.
        @Override
        public void loadData() {
            checkParkList();
        }

        // The timer's reload is a pull started by code.
        private void refresh() {
            autoRefresh();
        }

        // The park check on opening loads the statistics this way; the load's end (onResume)
        // completes the pull.
        private void stopRefreshing() {
            autoRefresh();
        }

        /**
         * Skips a subscription that is null or already unsubscribed, so it can be called before
         * any timer exists or after one has fired.
         */
        private void cancelRefresh() {
            if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
                refreshSubscription.unsubscribe();
            }
        }

        @Override
        protected boolean isAutoRefreshEnabled() {
            return false;
        }

        @Override
        public void initView(View view) {
            // Base setup runs before this class looks up its own views.
            super.initView(view);
            barChart = view.findViewById(R.id.barchart);
            lineChart = view.findViewById(R.id.chart_cost);

            tvManager = view.findViewById(R.id.tv_manager);
            tvRecord = view.findViewById(R.id.tv_record);
            tvPrice = view.findViewById(R.id.tv_price);
            tvParkLocation = view.findViewById(R.id.tv_park_location);
            tvLastTime = view.findViewById(R.id.tv_last_time);
            tvElectricPileNum = view.findViewById(R.id.tv_electric_pile_num);
            tvNowPrice = view.findViewById(R.id.tv_now_price);

            rgTime = view.findViewById(R.id.rg_time);
            tvNetIncome = view.findViewById(R.id.tv_net_income);
            tvIncomeNum = view.findViewById(R.id.tv_income_num);
            tvElectricNumTip = view.findViewById(R.id.tv_electric_num_tip);
            tvElectricNum = view.findViewById(R.id.tv_electric_num);
            tvElectricTime = view.findViewById(R.id.tv_electric_time);

            clElectricStatus = view.findViewById(R.id.cl_electric_status);
            tvFree = view.findViewById(R.id.tv_free);
            tvCharging = view.findViewById(R.id.tv_charging);
            tvHitch = view.findViewById(R.id.tv_hitch);
            tvCompletedNoLeave = view.findViewById(R.id.tv_completed_no_leave);
            tvUncharged = view.findViewById(R.id.tv_uncharged);
            tvNoConnected = view.findViewById(R.id.tv_no_connected);

            // These three links, and the status block wired in showPark, call the navigation
            // methods a subclass supplies.
            tvManager.setOnClickListener(v -> openManager());
            tvPrice.setOnClickListener(v -> openPrice());
            tvRecord.setOnClickListener(v -> openRecord());

            // Any checked id other than today or yesterday, including the week button, maps to
            // timeRange 2.
            rgTime.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.rb_today) {
                    timeRange = 0;
                } else if (checkedId == R.id.rb_yesterday) {
                    timeRange = 1;
                } else {
                    timeRange = 2;
                }

                // Before any showChart there is nothing to redraw, so only timeRange changes; the
                // next showChart then draws for the chosen range.
                if (statChart != null) {
                    updateSummary(statChart);
                    updateBarChart(statChart);
                }
            });


            // Styling is set once here; updateBarChart later replaces only the data, label count
            // and label formatter.
            initChartStyle();

        }

        @Override
        public void showChart(ElectricStatChart statPark) {
            // Stored before drawing so the radio listener can redraw the same data for another
            // range.
            this.statChart = statPark;
            updateSummary(statPark);
            updateBarChart(statPark);
        }

        @Override
        public void showPark(ElectricStatPark statPark) {
            tvParkLocation.setText(statPark.getAddress());
            tvLastTime.setText(statPark.getCharging_near_info());

            // The text is the two strings joined with nothing between them; the length of each
            // part, in the same order, goes to buildSpannable with a matching size and colour
            // resource.
            String electricNum = statPark.getSlowFree() + statPark.getSlowTotal();

            List<Integer> starts = kotlin.collections.CollectionsKt.arrayListOf(statPark.getSlowFree().length(), statPark.getSlowTotal().length());
            List<Integer> sizes = kotlin.collections.CollectionsKt.arrayListOf(13, 13);
            List<Integer> colors = kotlin.collections.CollectionsKt.arrayListOf(R.color.theme_2e, R.color.text_black_1A);
            tvElectricPileNum.setText(TextHelper.INSTANCE.buildSpannable(electricNum, starts, sizes, colors));

            // The price is scaled by 1/100 before formatting, e.g. a value of 1250 becomes 12.5,
            // which the four-decimal formatter then prints.
            double nowPrice = statPark.getNow_charging_price() / 100.0;
            String priceStr = MoneyFormatter.INSTANCE.getYuanFixedFormat4dp().format(nowPrice);
            String priceTag = "元/度";
            List<Integer> priceStarts = kotlin.collections.CollectionsKt.arrayListOf(priceStr.length(), priceTag.length());
            List<Integer> priceSizes = kotlin.collections.CollectionsKt.arrayListOf(14, 11);
            List<Integer> priceColors = kotlin.collections.CollectionsKt.arrayListOf(R.color.not_solve, R.color.text_black_07);

            tvNowPrice.setText(TextHelper.INSTANCE.buildSpannable(priceStr + priceTag, priceStarts, priceSizes, priceColors));

            // Tapping the status block opens the manager, as the manager link does.
            clElectricStatus.setOnClickListener(v -> openManager());
            tvFree.setText(String.valueOf(statPark.getFree()));
            tvCharging.setText(String.valueOf(statPark.getCharging()));
            tvHitch.setText(String.valueOf(statPark.getFail()));
            tvCompletedNoLeave.setText(String.valueOf(statPark.getChargedNoDraw()));
            tvUncharged.setText(String.valueOf(statPark.getNoChargeDraw()));
            tvNoConnected.setText(String.valueOf(statPark.getNoConnect()));
        }

        /**
         * Cancels the timer subscription and pulls again at once.
         */
        @Override
        public void stopUpdates() {
            // Cancelling first keeps a pending timer from firing a second reload on top of the one
            // started next.
            cancelRefresh();
            stopRefreshing();
        }

        public void updateSummary(ElectricStatChart statPark) {
            // timeRange picks the dataset: 1 uses getYesterday, 2 uses getWeek, and 0 or any other
            // value keeps getNow; updateBarChart repeats the same choice.
            ElectricStatChart.ElectricChartData data = statPark.getNow();
            if (timeRange == 1) {
                data = statPark.getYesterday();
            }
            if (timeRange == 2) {
                data = statPark.getWeek();
            }

            tvNetIncome.setText(MoneyFormatter.INSTANCE.formatYuanFen(data.getCharging_fee()));
            tvIncomeNum.setText(String.valueOf(data.getCharging_times()));
            String electricTip = "充电电量(度)";
            float electricNum = data.getCharging_power();
            // Values of 10000 or more are shown in units of ten thousand under the matching label,
            // e.g. 30000 shows as 3; smaller values keep the plain label.
            if (data.getCharging_power() >= 10000) {
                electricNum = data.getCharging_power() / 10000;
                electricTip = "充电电量(万度)";
            }
            tvElectricNumTip.setText(electricTip);
            tvElectricNum.setText(MoneyFormatter.INSTANCE.getShortFloatFormat().format(electricNum));
            // Duration is divided by 3600.0 before formatting, e.g. 5400 gives 1.5.
            tvElectricTime.setText(MoneyFormatter.INSTANCE.getShortFloatFormat().format(data.getCharging_duration() / 3600.0));

            // The line chart gets the whole chart object and the range and picks its own data from
            // them.
            lineChart.showChart(statPark, timeRange);
        }

        public void updateBarChart(ElectricStatChart statPark) {
            // A chart that already holds values is cleared before the new set is built.
            if (!barChart.isEmpty()) {
                barChart.clearValues();
            }

            ElectricStatChart.ElectricChartData data = statPark.getNow();
            if (timeRange == 1) {
                data = statPark.getYesterday();
            }
            if (timeRange == 2) {
                data = statPark.getWeek();
            }

            List<ElectricStatChart.ChargingPilePower.Item> items = data.getCharging_pile_power().getItems();
            ArrayList<BarEntry> entries = new ArrayList<>();
            List<String> xLabelName = kotlin.collections.CollectionsKt.arrayListOf("0:00-3:00", "3:00-6:00", "6:00-9:00", "9:00-12:00",
                    "12:00-15:00", "15:00-18:00", "18:00-21:00", "21:00-24:00");

            // itemTimeRange is the x position of the next grouped bar, and weekNumByHour counts
            // the items added to sumPower since the last bar.
            float itemTimeRange = 0;
            float sumPower = 0;
            int weekNumByHour = 0;

            int index = 0;
            for (ElectricStatChart.ChargingPilePower.Item item : items) {
                // For the week each item is its own bar at its list index, so the label formatter
                // can look the item up by x.
                if (timeRange == 2) {
                    entries.add(new BarEntry(index, item.getCharging_power() / 1000));
                } else {
                    // every three items are summed into one bar, matching xLabelName
                    weekNumByHour++;
                    sumPower += item.getCharging_power();
                    // Each third item closes a bar, e.g. 24 items give 8 bars at x 0 to 7, one per
                    // label; one or two items left after the last full group are not drawn.
                    if (weekNumByHour >= 3) {
                        entries.add(new BarEntry(itemTimeRange, sumPower / 1000));
                        itemTimeRange++;
                        weekNumByHour = 0;
                        sumPower = 0;
                    }
                }

                index++;
            }

            XAxis xAxis = barChart.getXAxis();
            // One label per bar; with granularity 1 from initChartStyle, labels fall on whole x
            // values.
            xAxis.setLabelCount(entries.size());
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // x values at or past the bar count get an empty label; week labels parse the
                    // item's key with the shared date formatter and reprint it as month-day, while
                    // other ranges take the fixed three-hour name at index x.
                    if (value < entries.size()) {
                        if (timeRange == 2) {
                            return DateUtils.INSTANCE.formatTime(DateUtils.INSTANCE.parseTime(items.get((int) value).getKey(), DateUtils.INSTANCE.getDateFormatter()), new DateFormatter("M-d"));
                        } else {
                            return xLabelName.get((int) value);
                        }
                    }
                    return "";
                }
            });

            YAxis left = barChart.getAxisLeft();
            // Bars start from zero on the left axis.
            left.setAxisMinimum(0f);

            BarDataSet dataSet = new BarDataSet(entries, "");
            dataSet.setVisible(true);
            dataSet.setColor(ResourceUtils.INSTANCE.getColor(R.color.theme));
            // Values above the bars are hidden, and a width of 0.6 leaves gaps because bars sit
            // one x unit apart.
            dataSet.setDrawValues(false);

            BarData barData = new BarData(dataSet);
            barData.setBarWidth(0.6f);

            barChart.setData(barData);
            // The Y animation replays on every redraw, including range switches.
            barChart.animateY(1500);
            barChart.invalidate();
        }

        @Override
        public void onResume() {
            // Ends the pull indicator for the load that just finished, then arms the next
            // 60-second reload.
            refreshComplete();
            startRefresh();
        }

        @Override
        public void onPause() {
            // With the flag cleared startRefresh schedules nothing more, and the pending timer is
            // cancelled as well.
            refreshEnabled = false;
            cancelRefresh();
        }

        @Override
        public void clearData() {
            // Placeholders keep the same shape as showPark's text, so the spannable parts, sizes
            // and colours line up the same way.
            tvParkLocation.setText("- -");
            tvLastTime.setText("最近充电- -天前");

            String empty = "空0";
            String total = " / " + "总0";
            String electricNum = empty + total;
            List<Integer> starts = kotlin.collections.CollectionsKt.arrayListOf(empty.length(), total.length());
            List<Integer> sizes = kotlin.collections.CollectionsKt.arrayListOf(13, 13);
            List<Integer> colors = kotlin.collections.CollectionsKt.arrayListOf(R.color.theme_2e, R.color.text_black_1A);
            tvElectricPileNum.setText(TextHelper.INSTANCE.buildSpannable(electricNum, starts, sizes, colors));

            String priceStr = "- -";
            String priceTag = "元/度";
            List<Integer> priceStarts = kotlin.collections.CollectionsKt.arrayListOf(priceStr.length(), priceTag.length());
            List<Integer> priceSizes = kotlin.collections.CollectionsKt.arrayListOf(14, 11);
            List<Integer> priceColors = kotlin.collections.CollectionsKt.arrayListOf(R.color.not_solve, R.color.text_black_07);

            tvNowPrice.setText(TextHelper.INSTANCE.buildSpannable(priceStr + priceTag, priceStarts, priceSizes, priceColors));

            tvFree.setText("0");
            tvCharging.setText("0");
            tvHitch.setText("0");
            tvCompletedNoLeave.setText("0");
            tvUncharged.setText("0");
            tvNoConnected.setText("0");

            // clear drops the chart data entirely, so the bar chart falls back to the no-data text
            // set in initChartStyle.
            barChart.clear();
            lineChart.clearChart();
        }

        public void initChartStyle() {
            barChart.setNoDataText("没有数据哦");
            barChart.setScaleEnabled(false);
            barChart.setDoubleTapToZoomEnabled(false);
            // Extra offsets leave space around the plot, with the most at the bottom below the X
            // labels.
            barChart.setExtraOffsets(12f, 10f, 12f, 20f);
            barChart.getDescription().setEnabled(false);
            barChart.getLegend().setEnabled(false);
            barChart.animateXY(2500, 2500);
            barChart.setScaleEnabled(false);


            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setAxisLineColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_ea));
            xAxis.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_85));
            xAxis.setDrawGridLines(false);
            xAxis.setGridColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_e8));
            // Granularity 1 keeps labels on whole x steps, which the formatter in updateBarChart
            // casts to list indexes.
            xAxis.setGranularity(1f);
            xAxis.setTextSize(6f);
            xAxis.setYOffset(5f);

            YAxis right = barChart.getAxisRight();
            // Only the left axis shows values; its minimum is set on each draw in updateBarChart.
            right.setEnabled(false);

            YAxis left = barChart.getAxisLeft();
            left.setDrawGridLines(true);
            left.setGridColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_e8));
            left.setTextSize(6f);
            left.setAxisLineColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_ea));
            left.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_85));

            barChart.invalidate();
        }
    }
}
