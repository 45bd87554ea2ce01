/*
 * Defines the merchant coupon stat screen and a base implementation that shows one data set three
 * ways: a bar chart, a table sorted by issue total, and a table sorted by use total. A radio group
 * swaps which of the three fragments fills the container, and the date range control calls refresh
 * whenever its range changes. showStats is the single data entry point. It gives the chart the
 * list without the entries whose name equals a fixed marker string, and it gives both tables the
 * full list. Subclasses supply refresh and the host activity.
 */
package com.dortatec.iop.coupon.merchantstat;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.MerchantStat;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.stat.summary.SummaryListFragment;
import com.dortatec.iop.summary.stat.DateRangeSwitchView;
import com.dortatec.iop.support.date.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券统计 - 商户优惠券统计信息
 */
public interface MerchantStatView extends BaseView {

    /**
     * A null argument is passed on as null to the chart and to both tables.
     */
    void showStats(List<MerchantStat> stats);

    /**
     * The date range listener calls this whenever the range changes.
     */
    void refresh();

    /**
     * Supplies the fragment manager used to swap the container's contents.
     */
    AppCompatActivity getHostActivity();

    abstract class BaseMerchantStatView implements MerchantStatView {
        /**
         * Despite its name, this is the bar chart fragment, and one instance is reused for every
         * swap.
         */
        private final MerchantStatFragment adapter = new MerchantStatFragment();
        private DateRangeSwitchView dateRangeView;
        private final SummaryListFragment issueTable;
        private RadioGroup radioGroup;
        private final SummaryListFragment useTable;

        /**
         * Both tables show the merchant name, a count and a ratio; only the count and ratio
         * headers differ.
         */
        public BaseMerchantStatView() {
            SummaryListFragment summaryListFragment = new SummaryListFragment();
            summaryListFragment.setCounts(R.string.merchant_name, R.string.issue_count, R.string.issue_ratio);
            this.issueTable = summaryListFragment;
            summaryListFragment = new SummaryListFragment();
            summaryListFragment.setCounts(R.string.merchant_name, R.string.use_count, R.string.use_ratio);
            this.useTable = summaryListFragment;
        }

        private final void replaceFragment(Fragment fragment) {
            // commitAllowingStateLoss lets a radio change made after the activity saved its state
            // go through instead of throwing, but that swap may not be restored.
            getHostActivity().getSupportFragmentManager().beginTransaction().replace(R.id.radio_fragment_container, fragment).commitAllowingStateLoss();
        }

        private final void updateIssueTable(List<MerchantStat> stats) {
            List<SummaryListFragment.SummaryRow> rows = null;
            if (stats != null) {
                // sortedWith returns a new list and leaves the caller's order as it is. For
                // example, totals 40, 90 and 15 give rows for 90, 40 and 15.
                List<MerchantStat> sorted = CollectionsKt.sortedWith(stats, new IssueTotalComparator<MerchantStat>());
                rows = new ArrayList<>(sorted.size());
                for (MerchantStat stat : sorted) {
                    String ratio;
                    // The summary row has no ratio of its own
                    if ("\u6c47\u603b".equals(stat.getName())) {
                        ratio = "--";
                    } else {
                        // The stored ratio is divided by 100 before the shared percent format
                        // renders it.
                        ratio = MoneyFormatter.INSTANCE.getPercentFormat().format(Float.valueOf(stat.getIssueRatio() / 100));
                    }
                    // The count column shows the raw total as plain digits, unlike the shortened
                    // form used in the chart.
                    rows.add(new SummaryListFragment.SummaryRow(stat.getName(), String.valueOf(stat.getIssueTotal()), ratio));
                }
            }
            // Null input reaches the table as null rows rather than as an empty list.
            this.issueTable.setRows(rows);
        }

        private final void updateUseTable(List<MerchantStat> stats) {
            List<SummaryListFragment.SummaryRow> rows = null;
            if (stats != null) {
                // Uses the same steps as the issue table, but orders and fills the rows by use
                // total and use ratio.
                List<MerchantStat> sorted = CollectionsKt.sortedWith(stats, new UseTotalComparator<MerchantStat>());
                rows = new ArrayList<>(sorted.size());
                for (MerchantStat stat : sorted) {
                    String ratio;
                    // The summary row has no ratio of its own
                    if ("\u6c47\u603b".equals(stat.getName())) {
                        ratio = "--";
                    } else {
                        ratio = MoneyFormatter.INSTANCE.getPercentFormat().format(Float.valueOf(stat.getUseRatio() / 100));
                    }
                    rows.add(new SummaryListFragment.SummaryRow(stat.getName(), String.valueOf(stat.getUseTotal()), ratio));
                }
            }
            this.useTable.setRows(rows);
        }

        @Override
        public void bindViews(View view) {
            View findViewById = view.findViewById(R.id.date_range_layout);
            this.dateRangeView = (DateRangeSwitchView) findViewById;
            // Any change to the range reaches refresh through this listener.
            dateRangeView.setOnDateRangeUpdated(new DateRangeChangeListener());
            findViewById = view.findViewById(R.id.radio_group);
            this.radioGroup = (RadioGroup) findViewById;
            View findViewById2 = view.findViewById(R.id.radio_left);
            RadioButton leftRadio = (RadioButton) findViewById2;
            findViewById2 = view.findViewById(R.id.radio_middle);
            RadioButton midRadio = (RadioButton) findViewById2;
            findViewById2 = view.findViewById(R.id.radio_right);
            RadioButton rightRadio = (RadioButton) findViewById2;

            leftRadio.setText(R.string.issue_use);
            midRadio.setText(R.string.issue_ratio);
            rightRadio.setText(R.string.use_ratio);

            // Each button puts one of the three fixed fragment instances into the container, and
            // unknown ids are ignored.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                    switch (i) {
                        case R.id.radio_left:
                            MerchantStatView.BaseMerchantStatView.this.replaceFragment(adapter);
                            return;
                        case R.id.radio_middle:
                            MerchantStatView.BaseMerchantStatView.this.replaceFragment(issueTable);
                            return;
                        case R.id.radio_right:
                            MerchantStatView.BaseMerchantStatView.this.replaceFragment(useTable);
                            return;
                        default:
                            return;
                    }
                }
            });

            // The listener is attached first so that this check can place the chart in the
            // container.
            radioGroup.check(R.id.radio_left);
        }

        /**
         * dateRangeView is assigned in bindViews, so both date getters throw if called before it.
         */
        public String getEndDate() {
            return dateRangeView.getEndDate();
        }

        public String getStartDate() {
            return dateRangeView.getStartDate();
        }

        @Override
        public void showStats(List<MerchantStat> stats) {
            List<MerchantStat> merchantStats = null;
            if (stats != null) {
                // A fresh list is built so that the caller's list, which the tables still need in
                // full, is not altered.
                merchantStats = new ArrayList<>();
                for (MerchantStat stat : stats) {
                    // The summary row is left out of the chart
                    if (!"\u6c47\u603b".equals(stat.getName())) {
                        merchantStats.add(stat);
                    }
                }
            }
            // The chart drops the marker-named entries, while both tables below keep them.
            adapter.setData(merchantStats);
            updateIssueTable(stats);
            updateUseTable(stats);
        }

        /**
         * Reloads the stats when the date range changes.
         */
        final class DateRangeChangeListener extends Lambda implements Function1 {

            /**
             * Arity 1 tells the Kotlin Lambda base that this function takes one argument.
             */
            DateRangeChangeListener() {
                super(1);
            }

            /**
             * The flag is ignored, so every change triggers the same refresh.
             */
            public final void onChanged(boolean area) {
                MerchantStatView.BaseMerchantStatView.this.refresh();
            }

            @Override
            public Object invoke(Object p1) {
                // The argument must be a Boolean, and Unit is returned because Function1 must
                // return an object.
                onChanged(((Boolean) p1).booleanValue());
                return Unit.INSTANCE;
            }
        }
    }
}
