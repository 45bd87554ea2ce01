/*
 * Shows free-release statistics as bar charts and tables, grouped by reason or by charger. Four
 * fragments are created up front, and a radio group decides which bar and table pair sits in the
 * two containers. showFreeStat sorts each item array by times count, largest first, sums the
 * counts, and pushes bar items and table rows into the fragments whether they are visible or not.
 * initRadioGroup needs the implementer's FragmentManager and should run before the user can switch
 * groups.
 */
package com.dortatec.iop.stat.release;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.RadioGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.FreeStat;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.stat.summary.ParkNumberFragment;
import com.dortatec.iop.stat.summary.SummaryListFragment;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public interface FreeStatView extends BaseView {

    void showFreeStat(FreeStat freeStat);

    FragmentManager getFragmentManager();

    abstract class AbstractFreeStatView implements FreeStatView {

        private RadioGroup radioGroup;

        private final ParkNumberFragment reasonBarFragment = new ParkNumberFragment();
        private final SummaryListFragment reasonTableFragment;
        private final ParkNumberFragment chargerBarFragment;
        private final SummaryListFragment chargerTableFragment;

        /**
         * The two table fragments get their header string resources here, so they are ready before
         * any data arrives.
         */
        public AbstractFreeStatView() {
            final SummaryListFragment reasonTable = new SummaryListFragment();
            reasonTable.setCounts(R.string.open_reason, R.string.free_release_count, R.string.free_release_ratio);
            reasonTableFragment = reasonTable;
            chargerBarFragment = new ParkNumberFragment();
            final SummaryListFragment chargerTable = new SummaryListFragment();
            chargerTable.setCounts(R.string.open_staff, R.string.free_release_count, R.string.free_release_ratio);
            chargerTableFragment = chargerTable;
        }

        public void initRadioGroup(View view) {
            radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
            // Any other checked id is ignored, leaving the current fragments in place.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                switch (checkedId) {
                    case R.id.radio_left:
                        switchFragments(reasonBarFragment, reasonTableFragment);
                        break;
                    case R.id.radio_right:
                        switchFragments(chargerBarFragment, chargerTableFragment);
                        break;
                }
            });
            // Checking after the listener is set lets the listener place the reason fragments
            // first; in the other order nothing would be shown at start.
            radioGroup.check(R.id.radio_left);
        }

        private void switchFragments(ParkNumberFragment barFragment, SummaryListFragment tableFragment) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bar_fragment_container, barFragment)
                    .replace(R.id.table_fragment_container, tableFragment)
                    .commitAllowingStateLoss();
        }

        @Override
        public void showFreeStat(FreeStat stat) {
            bindReasonStats(stat);
            bindChargerStats(stat);
        }

        private void bindReasonStats(FreeStat stat) {
            final FreeStat.ReasonItem[] reasonItems = stat.getReasonItems();
            // A null array leaves the reason fragments as they were; the charger side is still
            // bound.
            if (null != reasonItems) {
                // 排序
                final List<FreeStat.ReasonItem> reasonListSorted = ArraysKt.sortedWith(reasonItems, new ReasonItemComparator<FreeStat.ReasonItem>());
                // 计算开闸总次数
                int freeReleaseCount = 0;
                for (FreeStat.ReasonItem reasonItem : reasonListSorted) {
                    freeReleaseCount += reasonItem.getTimes();
                }
                // The total is the sum over all items, not only the shown ones; both the "other"
                // bar and the table's total row use it.
                showReasonBars(reasonListSorted, freeReleaseCount);
                showReasonTable(reasonListSorted, freeReleaseCount);
            }
        }

        private void showReasonBars(List<FreeStat.ReasonItem> reasonItems, int freeReleaseCount) {
            // The top six items get their own bars, with their ratio multiplied by 100 and
            // truncated to an int.
            final List<ParkNumberFragment.NumberItem> items = CollectionsKt.take(reasonItems, 6).stream()
                    .map(item -> new ParkNumberFragment.NumberItem(
                            item.getReason(),
                            AndroidExtensionsKt.getFormattedString(R.string.format_times, item.getTimes()),
                            (int) (item.getRatio() * 100)))
                    .collect(Collectors.toList());

            // Items beyond six are folded into a single "other" bar holding their summed times;
            // for example, remaining counts 3 and 2 with a total of 50 give 5 and a value of 5 *
            // 10000 / 50 = 1000.
            if (reasonItems.size() > 6) {
                int otherSum = 0;
                List<FreeStat.ReasonItem> others = reasonItems.subList(6, reasonItems.size());
                for (FreeStat.ReasonItem reasonItem : others) {
                    otherSum += reasonItem.getTimes();
                }
                // 其它
                items.add(new ParkNumberFragment.NumberItem(AndroidExtensionsKt.getResString(R.string.other_sum),
                        String.valueOf(otherSum),
                        otherSum * 1_0000 / freeReleaseCount));
            }

            reasonBarFragment.setItems(items);
        }

        private void showChargerBars(List<FreeStat.ChargerItem> chargerItems, int freeReleaseCount) {
            // Same scheme as the reason bars, but the top ten chargers are shown before the rest
            // are folded into "other".
            List<ParkNumberFragment.NumberItem> items = CollectionsKt.take(chargerItems, 10).stream()
                    .map(item -> new ParkNumberFragment.NumberItem(
                            item.getCharger(),
                            AndroidExtensionsKt.getFormattedString(R.string.format_times, item.getTimes()),
                            (int) (item.getRatio() * 100)))
                    .collect(Collectors.toList());

            if (chargerItems.size() > 10) {
                int otherSum = 0;
                List<FreeStat.ChargerItem> others = chargerItems.subList(10, chargerItems.size());
                for (FreeStat.ChargerItem chargerItem : others) {
                    otherSum += chargerItem.getTimes();
                }
                // 其它
                items.add(new ParkNumberFragment.NumberItem(AndroidExtensionsKt.getResString(R.string.other_sum),
                        String.valueOf(otherSum),
                        otherSum * 1_0000 / freeReleaseCount));
            }

            chargerBarFragment.setItems(items);
        }

        private void showReasonTable(List<FreeStat.ReasonItem> reasonListSorted, int freeReleaseCount) {
            final SummaryListFragment.SummaryRow totalRow = new SummaryListFragment.SummaryRow(
                    AndroidExtensionsKt.getResString(R.string.total),
                    String.valueOf(freeReleaseCount),
                    "--"
            );

            // Each row's ratio is divided by 100 before the two-decimal percent format is applied,
            // so a ratio of 25 is formatted from 0.25.
            final List<SummaryListFragment.SummaryRow> rows = reasonListSorted.stream()
                    .map(item -> new SummaryListFragment.SummaryRow(item.getReason(),
                            String.valueOf(item.getTimes()),
                            MoneyFormatter.INSTANCE.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat2dp(), item.getRatio() / 100))
                    ).collect(Collectors.toList());
            // The total row is placed first and shows "--" because a share of the whole has no
            // meaning for it.
            rows.add(0, totalRow);
            reasonTableFragment.setRows(rows);
        }

        private void bindChargerStats(FreeStat stat) {
            final FreeStat.ChargerItem[] chargerItems = stat.getChargerItems();
            if (null != chargerItems) {
                final List<FreeStat.ChargerItem> chargerListSorted = ArraysKt.sortedWith(chargerItems, new ChargerItemComparator<FreeStat.ChargerItem>());
                int freeReleaseCount = 0;
                for (FreeStat.ChargerItem chargerItem : chargerListSorted) {
                    freeReleaseCount += chargerItem.getTimes();
                }
                showChargerBars(chargerListSorted, freeReleaseCount);
                // Unlike the reason table, the charger table gets no total row, so only the bars
                // use freeReleaseCount.
                showChargerTable(chargerListSorted);
            }
        }

        private void showChargerTable(List<FreeStat.ChargerItem> chargerItems) {
            final List<SummaryListFragment.SummaryRow> rows = chargerItems.stream()
                    .map(item -> new SummaryListFragment.SummaryRow(item.getCharger(),
                            String.valueOf(item.getTimes()),
                            MoneyFormatter.INSTANCE.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat2dp(), item.getRatio() / 100))
                    ).collect(Collectors.toList());
            chargerTableFragment.setRows(rows);
        }

        public static final class Companion {
            private Companion() {
            }
        }

        @SuppressWarnings("unused")
        public static final Companion companion = new Companion();
    }
}
