/*
 * Feeds a dual-Y-axis line chart with income-over-time data. bindChart sets the x-axis labels and
 * stores the range's end date. bindData rebuilds two lines from the items: payment counts on the
 * right axis and amounts on the left. onIndexSelected turns a tapped point index back into a date
 * counted from that end date, so bindChart must run before selections or the chart shows an empty
 * time.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortatec.iop.api.services.stat.objects.IncomeByTime;
import com.dortatec.iop.summary.SummaryChartPresenter;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;

import java.util.ArrayList;
import java.util.List;

/**
 * 收费走势图表
 */

public final class IncomeChartBinder extends SummaryChartPresenter<IncomeByTime> {

    /**
     * Last date of the charted range; selected indexes are counted back from it. It stays null
     * until bindChart runs, and then selection shows an empty time.
     */
    private String endDate;

    public IncomeChartBinder(@NonNull DoubleYAxisLineChart chartWrapper) {
        super(chartWrapper);
    }

    /**
     * The empty override keeps the superclass from building labels, so labels come only from
     * bindChart.
     */
    @Override
    protected void initXAxisLabels() {
        // 禁止调用
    }

    public final void bindChart(int labelCount, @NonNull List<String> labelText, @NonNull String endDate) {
        this.endDate = endDate;
        setXAxisLabels(labelCount, labelText);
    }

    public void bindData(@Nullable IncomeByTime v) {
        // Clearing first means a null or empty payload leaves the chart with no lines instead of
        // stale ones.
        getLines().clear(); //先清空线，避免覆盖
        if (v != null && v.getItems() != null && !v.getItems().isEmpty()) {
            final ArrayList<IncomeByTime.Item> items = v.getItems();
            //填充右侧Y轴的数据: 收费次数
            final int[] payTimesList = new int[items.size()];
            final int[] payAmountList = new int[items.size()];
            int index = 0;
            for (IncomeByTime.Item item : items) {
                payTimesList[index] = item.getTimes();
                payAmountList[index] = item.getPay_amount();
                index++;
            }
            getLines().add(makeRightLine(payTimesList));
            //填充左侧Y轴方向的收费金额
            getLines().add(makeLeftLine(payAmountList));
        }
    }

    @Override
    public void onIndexSelected(int index) {
        if (this.endDate != null) {
            // With 7 labels, count is 6, so selecting index 2 gives daysBefore 4: the date four
            // days before endDate. The last index maps to endDate itself.
            final int count = getLabelCount() - 1;
            final int daysBefore = count - index;
            final DateUtils dateUtils = DateUtils.INSTANCE;
            getChart().setTime(dateUtils.formatDaysBefore(daysBefore,
                    this.endDate, dateUtils.getDateFormatter()));
        } else {
            getChart().setTime("");
        }

    }
}
