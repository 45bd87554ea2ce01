/*
 * Turns an IncomeByTime series into two lines on a double-axis chart held by the
 * SummaryChartPresenter base. showIncome clears the base's shared line list and, when items exist,
 * copies each item's times and pay amount into two parallel arrays that become one right-axis line
 * and one left-axis line. onIndexSelected reacts to a chosen point by writing a time label built
 * from that index to the chart.
 */
package com.dortatec.iop.summary.chart;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import com.dortatec.iop.api.services.stat.objects.IncomeByTime;
import com.dortatec.iop.summary.SummaryChartPresenter;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class IncomeChartPresenter extends SummaryChartPresenter<IncomeByTime> {
    public IncomeChartPresenter(DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
    }

    @Override
    public void onIndexSelected(int index) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // The index and the index plus one are both passed as format arguments, so selecting point
        // 3 supplies 3 and 4.
        Object[] args = new Object[]{index, index + 1};
        String time = String.format("", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(time, "java.lang.String.format(format, *args)");
        this.getChart().setTime(time);
    }

    public void showIncome(IncomeByTime incomeByTime) {
        // Clearing first means null, item-less or empty input leaves the chart with no lines
        // rather than the previous series.
        this.getLines().clear();
        if ((incomeByTime != null ? incomeByTime.getItems() : null) != null) {
            if (!(incomeByTime != null ? incomeByTime.getItems() : null).isEmpty()) {
                ArrayList<IncomeByTime.Item> items = incomeByTime.getItems();
                // Both arrays are sized from the same list and filled with one shared index, so
                // times[i] and payAmounts[i] always come from the same item.
                int[] times = new int[items.size()];
                int[] payAmounts = new int[items.size()];
                int index = 0;
                Iterator<IncomeByTime.Item> iterator = ((Iterable<IncomeByTime.Item>)items).iterator();

                while(iterator.hasNext()) {
                    IncomeByTime.Item item = iterator.next();
                    times[index] = item.getTimes();
                    payAmounts[index] = item.getPay_amount();
                    ++index;
                }

                // The times line goes to the right axis and the pay-amount line to the left, added
                // in that order.
                this.getLines().add(this.makeRightLine(times));
                this.getLines().add(this.makeLeftLine(payAmounts));
                return;
            }
        }

    }
}
