package com.dortatec.iop.widgets.chart;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Sets a pie chart up with its slices: the values in the colours of the same index, no values or labels drawn on
 * the slices, a hole for the centre text, no legend or description.
 */
public class PieChartConfig {
    public final PieChart pieChart;

    public PieChartConfig(PieChart pieChart, List<PieEntry> values, List<Integer> colors) {
        this.pieChart = pieChart;
        PieDataSet dataSet = new PieDataSet(values, null);
        dataSet.setColors(colors);
        dataSet.setDrawValues(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setRotationEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setData(new PieData(dataSet));
    }
}
