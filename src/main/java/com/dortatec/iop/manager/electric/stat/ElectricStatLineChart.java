/*
 * Compound view that inflates a layout holding a line chart, three legend labels and an
 * empty-state image. The constructor styles the chart once, and showChart replaces its data.
 * showChart picks one period from an ElectricStatChart by type and turns each charging-income item
 * into three points at x equal to the item's index. The same item list goes through a Ref into an
 * AxisValueFormatter, so the labels index the plotted items. Chart values are read only inside
 * showChart. The chart's own description and legend are turned off.
 */
package com.dortatec.iop.manager.electric.stat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricStatChart;
import com.dortatec.iop.support.file.ResourceUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public final class ElectricStatLineChart extends LinearLayout {
    private TextView firstLegend;
    private TextView secondLegend;
    private TextView thirdLegend;
    private ImageView emptyView;
    private LineChart lineChart;

    public final LineChart getLineChart() {
        return this.lineChart;
    }

    public final void setLineChart(@NotNull LineChart lineChart) {
        this.lineChart = lineChart;
    }

    /**
     * clear removes the chart's data entirely, so the chart then shows its no-data text.
     */
    public final void clearChart() {
        this.lineChart.clear();
    }

    public final void showChart(@NotNull ElectricStatChart statPark, final int type) {
        // Drops the previous values before new data is set, and only when there are values to
        // drop.
        if (!this.lineChart.isEmpty()) {
            this.lineChart.clearValues();
        }

        // Type 1 picks yesterday and type 2 picks the week. Type 0 and any other value keep the
        // current period.
        ElectricStatChart.ElectricChartData data = statPark.getNow();
        switch (type) {
            case 0:
            default:
                break;
            case 1:
                data = statPark.getYesterday();
                break;
            case 2:
                data = statPark.getWeek();
        }

        // The Ref holder is what AxisValueFormatter keeps, so labels read this exact list.
        final Ref.ObjectRef statList = new Ref.ObjectRef();
        statList.element = data.getCharging_income().getItems();
        ArrayList incomeValues = new ArrayList();
        ArrayList serverValues = new ArrayList();
        ArrayList electricValues = new ArrayList();
        int i = 0;
        Iterator item = ((List) statList.element).iterator();

        while (item.hasNext()) {
            ElectricStatChart.ChargingIncome.Item incomeItem = (ElectricStatChart.ChargingIncome.Item) item.next();
            // x is a running index: the third item plots at x = 2.0. Each fee is divided by 100,
            // so a charging_fee of 1234 plots at 12.34.
            float xVal = (float) (i++);
            incomeValues.add(new Entry(xVal, (float) incomeItem.getCharging_fee() / 100.0F));
            serverValues.add(new Entry(xVal, (float) incomeItem.getServer_fee() / 100.0F));
            electricValues.add(new Entry(xVal, (float) incomeItem.getElectricity_fee() / 100.0F));
        }

        XAxis axis = this.lineChart.getXAxis();
        Intrinsics.checkExpressionValueIsNotNull(axis, "xAxis");
        // Replaces the forced count of 5 set in the constructor with one label per item.
        axis.setLabelCount(((List) statList.element).size());
        // A new formatter is made on each call, so labels follow the current type: dates for type
        // 2, hours otherwise.
        axis.setValueFormatter((IAxisValueFormatter) (new AxisValueFormatter(statList, type)));
        LineDataSet incomeSet = new LineDataSet(incomeValues, "income");
        LineDataSet serverSet = new LineDataSet(serverValues, "server");
        LineDataSet electricSet = new LineDataSet(electricValues, "electric");
        // Colors come from SkinResourcesUtils: income is green_23, server fee is red_fe, and
        // electricity fee uses the theme color.
        incomeSet.setColor(SkinResourcesUtils.getColor(R.color.green_23));
        incomeSet.setCircleColor(SkinResourcesUtils.getColor(R.color.green_23));
        incomeSet.setLineWidth(2.0F);
        incomeSet.setCircleRadius(1.0F);
        incomeSet.setDrawCircleHole(false);
        incomeSet.setDrawFilled(false);
        // The three sets share one style: 2-unit lines, small solid dots, no fill and no value
        // labels.
        incomeSet.setDrawValues(false);
        serverSet.setColor(SkinResourcesUtils.getColor(R.color.red_fe));
        serverSet.setCircleColor(SkinResourcesUtils.getColor(R.color.red_fe));
        serverSet.setLineWidth(2.0F);
        serverSet.setCircleRadius(1.0F);
        serverSet.setDrawCircleHole(false);
        serverSet.setDrawFilled(false);
        serverSet.setDrawValues(false);
        electricSet.setColor(SkinResourcesUtils.getColor(R.color.theme));
        electricSet.setCircleColor(SkinResourcesUtils.getColor(R.color.theme));
        electricSet.setLineWidth(2.0F);
        electricSet.setCircleRadius(1.0F);
        electricSet.setDrawCircleHole(false);
        electricSet.setDrawFilled(false);
        electricSet.setDrawValues(false);
        ArrayList dataList = new ArrayList();
        dataList.add(incomeSet);
        dataList.add(serverSet);
        dataList.add(electricSet);
        // Data sets are added in the order income, server fee, electricity fee.
        this.lineChart.setData(new LineData(dataList));
        // Animates both axes for 1500 ms, and invalidate forces a redraw with the new data.
        this.lineChart.animateXY(1500, 1500);
        this.lineChart.invalidate();
    }

    public ElectricStatLineChart(@NotNull Context context) {
        this(context, null);
    }

    public ElectricStatLineChart(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectricStatLineChart(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation 1 is LinearLayout.VERTICAL.
        this.setOrientation(1);
        // The layout must be inflated before the lookups below, because each findViewById reads
        // from it. Each result is null-checked through Kotlin's Intrinsics.
        inflate(context, R.layout.view_yaxis_line_chart_electric_stat, this);
        View findViewById = this.findViewById(R.id.line_chart);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.line_chart)");
        this.lineChart = (LineChart) findViewById;
        findViewById = this.findViewById(R.id.first_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.first_legend)");
        this.firstLegend = (TextView) findViewById;
        findViewById = this.findViewById(R.id.second_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.second_legend)");
        this.secondLegend = (TextView) findViewById;
        findViewById = this.findViewById(R.id.third_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.third_legend)");
        this.thirdLegend = (TextView) findViewById;
        findViewById = this.findViewById(R.id.iv_empty);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.iv_empty)");
        this.emptyView = (ImageView) findViewById;
        // Text the chart shows while it has no data.
        this.lineChart.setNoDataText("没有数据哦");
        this.lineChart.getXAxis().setDrawGridLines(false);
        this.lineChart.getAxisLeft().setDrawGridLines(true);
        // Dragging and scaling are off, so the chart always shows its full range.
        this.lineChart.setDragEnabled(false);
        this.lineChart.setScaleEnabled(false);
        Description desc = this.lineChart.getDescription();
        desc.setEnabled(false);
        Legend legend = this.lineChart.getLegend();
        legend.setEnabled(false);
        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        Intrinsics.checkExpressionValueIsNotNull(xAxis, "xAxis");
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_ea));
        xAxis.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_85));
        xAxis.setDrawGridLines(false);
        xAxis.setGridColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_e8));
        // A granularity of 1 keeps x labels at whole numbers, matching the integer indices
        // AxisValueFormatter casts to.
        xAxis.setGranularity(1.0F);
        xAxis.setTextSize(6.0F);
        xAxis.setYOffset(5.0F);
        // Forces five labels until showChart sets a count from the data.
        xAxis.setLabelCount(5, true);
        YAxis axisLeft = this.lineChart.getAxisLeft();
        Intrinsics.checkExpressionValueIsNotNull(axisLeft, "axisLeft");
        axisLeft.setGridColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_e8));
        axisLeft.setTextSize(6.0F);
        axisLeft.setAxisLineColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_ea));
        axisLeft.setTextColor(ResourceUtils.INSTANCE.getColor(R.color.text_grey_85));
        axisLeft.setDrawGridLines(true);
        YAxis axisRight = this.lineChart.getAxisRight();
        // Only the left y axis is drawn.
        axisRight.setEnabled(false);
    }
}
