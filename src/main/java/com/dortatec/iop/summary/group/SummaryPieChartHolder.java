/*
 * Drives a home-page pie chart and four rows of number and percent text from a list of per-type
 * authorization counts. The constructor finds the views and sets up the chart as a fixed donut
 * that cannot be tapped or turned, with no labels, legend or description. updateChart puts types
 * 1, 4, 2 and 3 into slots 0 to 3, fills each present slot's slice, colour and text, and shows
 * "**" when the auth permission is missing. When that permission is missing or the total count is
 * zero, a single placeholder slice in the progress_bg colour is drawn instead.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.HomeSummary;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.support.AndroidExtensionsKt;

import java.util.ArrayList;
import java.util.Iterator;

public final class SummaryPieChartHolder {
    /**
     * Companion with only a private constructor and no members.
     */
    public static final PieChartHolderCompanion Companion = new PieChartHolderCompanion();
    private final TextView legend1;
    private final TextView legend2;
    private final TextView legend3;
    private final TextView legend4;
    private final TextView[] legends;

    private final TextView number1;
    private final TextView number2;
    private final TextView number3;
    private final TextView number4;
    /**
     * The number and percent arrays are indexed by slot 0 to 3, in the same order as pairs in
     * updateChart.
     */
    private final TextView[] numbers;

    private final TextView percent1;
    private final TextView percent2;
    private final TextView percent3;
    private final TextView percent4;
    private final TextView[] percents;
    private final PieChart pieChart;

    public SummaryPieChartHolder(View view) {
        View vv = view.findViewById(R.id.pie_chart);
        this.pieChart = (PieChart) vv;
        vv = view.findViewById(R.id.legend1);
        this.legend1 = (TextView) vv;
        vv = view.findViewById(R.id.legend2);
        this.legend2 = (TextView) vv;
        vv = view.findViewById(R.id.legend3);
        this.legend3 = (TextView) vv;
        vv = view.findViewById(R.id.legend4);
        this.legend4 = (TextView) vv;
        this.legends = new TextView[]{this.legend1, this.legend2, this.legend3, this.legend4};
        vv = view.findViewById(R.id.number1);
        this.number1 = (TextView) vv;
        vv = view.findViewById(R.id.number2);
        this.number2 = (TextView) vv;
        vv = view.findViewById(R.id.number3);
        this.number3 = (TextView) vv;
        vv = view.findViewById(R.id.number4);
        this.number4 = (TextView) vv;
        this.numbers = new TextView[]{this.number1, this.number2, this.number3, this.number4};
        vv = view.findViewById(R.id.percent1);
        this.percent1 = (TextView) vv;
        vv = view.findViewById(R.id.percent2);
        this.percent2 = (TextView) vv;
        vv = view.findViewById(R.id.percent3);
        this.percent3 = (TextView) vv;
        vv = view.findViewById(R.id.percent4);
        this.percent4 = (TextView) vv;
        this.percents = new TextView[]{this.percent1, this.percent2, this.percent3, this.percent4};
        Legend legend = this.pieChart.getLegend();
        legend.setEnabled(false);
        this.pieChart.setDrawEntryLabels(false);
        // With no highlight, and with tap highlighting and rotation off, the chart cannot be
        // selected or turned.
        this.pieChart.highlightValue(null);
        this.pieChart.setDrawHoleEnabled(true);
        this.pieChart.setRotationEnabled(false);
        this.pieChart.setHighlightPerTapEnabled(false);
        this.pieChart.setDescription((Description) null);
        // The transparent ring around the hole is set to zero; the hole radius is a percentage of
        // the chart radius.
        this.pieChart.setTransparentCircleRadius(0.0f);
        this.pieChart.setHoleRadius(43.33333333333333F);
        Context context = view.getContext();
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.divider_height_20dp_transparent, null);
        if (drawable == null) {
            throw new NullPointerException();
        }

        Drawable divider = drawable;
        (new DividerItemDecoration(context, 1)).setDrawable(divider);
    }

    public final void updateChart(ArrayList<HomeSummary.AuthLogGroupTypeCount> authList) {
        ArrayList entries = new ArrayList();
        // Slot order: type 1 goes to slot 0, type 4 to 1, type 2 to 2 and type 3 to 3. A later
        // item of the same type overwrites an earlier one, and other types get no slot.
        HomeSummary.AuthLogGroupTypeCount[] pairs = new HomeSummary.AuthLogGroupTypeCount[4];
        int all = 0;
        Iterator<HomeSummary.AuthLogGroupTypeCount> iterator = authList.iterator();

        ArrayList colorsList;
        while (iterator.hasNext()) {
            HomeSummary.AuthLogGroupTypeCount item = iterator.next();
            if (item.getType() == 1) {
                pairs[0] = item;
            }

            if (item.getType() == 4) {
                pairs[1] = item;
            }

            if (item.getType() == 2) {
                pairs[2] = item;
            }

            if (item.getType() == 3) {
                pairs[3] = item;
            }

            // The total counts every item, unmapped types included, and only decides whether the
            // placeholder is drawn.
            all += item.getCount();
        }

        ArrayList sliceColors = kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(AndroidExtensionsKt.getColor(R.color.home_pie_chart_slice1)),
                Integer.valueOf(AndroidExtensionsKt.getColor(R.color.home_pie_chart_slice2)),
                Integer.valueOf(AndroidExtensionsKt.getColor(R.color.home_pie_chart_slice3)),
                Integer.valueOf(AndroidExtensionsKt.getColor(R.color.home_pie_chart_slice4))});
        colorsList = new ArrayList();
        int idx = 0;
        // idx is a 1-based slot counter, so idx - 1 selects the colour and the text views. For
        // pairs [type 1, null, type 2, null] this gives two slices in slice1 and slice3, and only
        // rows 0 and 2 are written; empty slots keep their old text.
        for (HomeSummary.AuthLogGroupTypeCount ds : pairs) {
            ++idx;
            if (ds != null) {
                entries.add(new PieEntry(ds.getRatio(), ds.getType_name()));
                colorsList.add(sliceColors.get(idx - 1));
                if (!UserConfig.SessionHolder.isPermissionGranted(OperationFunction.AUTH.getPermission())) {
                    this.numbers[idx - 1].setText("**");
                    this.percents[idx - 1].setText("**");
                } else {
                    this.numbers[idx - 1].setText(String.valueOf(ds.getCount()));
                    // The percent text is the ratio followed by "%".
                    this.percents[idx - 1].setText(String.valueOf(ds.getRatio()) + "%");
                }
            }
        }
        // All slices are replaced by one unlabelled slice of value 100, so a full ring still
        // shows; the text rows written above remain.
        if ((!UserConfig.SessionHolder.isPermissionGranted(OperationFunction.AUTH.getPermission())) || (all <= 0)) {
            entries.clear();
            entries.add(new PieEntry(100, ""));
            colorsList = kotlin.collections.CollectionsKt.arrayListOf(new Integer[]{Integer.valueOf(AndroidExtensionsKt.getColor(R.color.progress_bg))});
        }

        // The data set has no label, draws no values, and uses a selection shift of 5.
        PieDataSet dataset = new PieDataSet(entries, null);
        dataset.setColors(colorsList);

        dataset.setDrawValues(false);
        dataset.setSelectionShift(5);
        // The first call creates the PieData; later calls swap the data set inside it, and
        // notifyDataSetChanged lets the chart recompute before invalidate redraws it.
        if (this.pieChart.getData() == null) {
            this.pieChart.setData(new PieData(dataset));
        } else {
            PieData data = this.pieChart.getData();
            data.setDataSet(dataset);
        }

        this.pieChart.notifyDataSetChanged();
        this.pieChart.invalidate();
        // Every update plays a one-second vertical animation again.
        this.pieChart.animateY(1000);
    }

    public static final class PieChartHolderCompanion {
        private PieChartHolderCompanion() {
        }

    }
}
