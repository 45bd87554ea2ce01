/*
 * Wraps the views of one summary card so a presenter can switch between its parts. These are a
 * radio group, a pie chart with six text legends, a table list, a bar list with a two-label
 * legend, and a no-data message. The constructor finds every view once and sets up the pie chart
 * and both lists; after that, presenters call the show, hide and set methods to fill and toggle
 * sections. Several methods share the same no-data view and chart layout, so whichever call runs
 * last decides their visibility.
 */
package com.dortatec.iop.summary.incomebypaytype;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.dortatec.iop.R;
import com.dortatec.iop.widgets.TextHelper;

import java.util.List;

public final class SummaryViewSet {
    public static final Companion COMPANION = new Companion((DefaultConstructorMarker) null);
    private final View divider;
    private final ViewGroup pieChartLayout;
    private final RadioGroup radioGroup;
    private final RadioButton radioLeft;
    private final RadioButton radioMiddle;
    private final RadioButton radioRight;
    private final PieChart pieChart;
    private final TextView legend1;
    private final TextView legend2;
    private final TextView legend3;
    private final TextView legend4;
    private final TextView legend5;
    private final TextView legend6;
    /**
     * The six legend views in order. Index i labels pie entry i, which limits the pie to six
     * labelled slices.
     */
    private final TextView[] legends;
    private final RecyclerView tableRecycler;
    private final TextView noDataView;
    private final View barLegend;
    private final TextView barLegendLeft;
    private final TextView barLegendRight;
    private final RecyclerView barsRecycler;

    /**
     * Applies one visibility value to each view given. Callers pass 8 for View.GONE and 0 for
     * View.VISIBLE.
     */
    private final void setViewsVisibility(int visibility, View... viewArr) {
        int length = viewArr.length;
        for (int i = 0; i < length; i++) {
            viewArr[i].setVisibility(visibility);
        }
    }

    public final void hideContent() {
        // Hides every section, the no-data message included, so the card shows none of its content
        // until a show or set method makes parts visible again.
        setViewsVisibility(8, this.radioGroup, this.divider, this.pieChartLayout, this.tableRecycler, this.noDataView, this.barLegend, this.barsRecycler);
    }

    /**
     * RadioGroup.check fires the listener set through setOnRadioCheckedListener when the checked
     * button changes.
     */
    public final void checkRadio(int id) {
        this.radioGroup.check(id);
    }

    /**
     * Both arguments are string resource ids, not text; the same holds for setRadioTexts.
     */
    public final void setBarLegendTexts(int leftText, int rightText) {
        this.barLegendLeft.setText(leftText);
        this.barLegendRight.setText(rightText);
    }

    public final void setRadioTexts(int leftText, int middleText, int rightText) {
        this.radioLeft.setText(leftText);
        this.radioMiddle.setText(middleText);
        this.radioRight.setText(rightText);
    }

    /**
     * A null adapter only hides the table and leaves any earlier adapter attached. An empty
     * adapter is attached but kept hidden.
     */
    public final <T extends RecyclerView.ViewHolder> void setTableAdapter(RecyclerView.Adapter<T> adapter) {
        if (adapter == null) {
            this.tableRecycler.setVisibility(8);
            return;
        }
        this.tableRecycler.setAdapter(adapter);
        this.tableRecycler.setVisibility(adapter.getItemCount() == 0 ? 8 : 0);
        this.tableRecycler.clearFocus();
    }

    public final void setOnRadioCheckedListener(RadioGroup.OnCheckedChangeListener onCheckedChangeListener) {
        Intrinsics.checkParameterIsNotNull(onCheckedChangeListener, "listener");
        this.radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * If either list is null or empty, the no-data message replaces the pie. Otherwise entries and
     * colors are matched by index, for the slices and for the legends alike, so colors needs at
     * least as many elements as entries, and entries may hold at most six.
     */
    public final void setPieData(List<? extends PieEntry> entries, List<Integer> colors) {
        if (entries == null || entries.isEmpty() || colors == null || colors.isEmpty()) {
            this.pieChartLayout.setVisibility(8);
            this.noDataView.setVisibility(0);
            return;
        }
        this.pieChartLayout.setVisibility(0);
        this.noDataView.setVisibility(8);
        // The data set has no label because the chart's own legend is turned off in the
        // constructor and the text legends are used instead.
        PieDataSet pieDataSet = new PieDataSet((List) entries, (String) null);
        pieDataSet.setColors(colors);
        pieDataSet.setDrawValues(false);
        pieDataSet.setSelectionShift(5.0f);
        // The first call creates the chart's PieData. Later calls swap the data set inside it, so
        // the same PieData object stays on the chart.
        if (this.pieChart.getData() == null) {
            this.pieChart.setData(new PieData((IPieDataSet) pieDataSet));
        } else {
            ((PieData) this.pieChart.getData()).setDataSet(pieDataSet);
        }
        // Example: three entries fill legends 0 to 2 with their labels and colors, and the next
        // loop hides legends 3 to 5.
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            TextView textView = this.legends[i];
            textView.setText(entries.get(i).getLabel());
            TextHelper.INSTANCE.tintDrawable(textView, ((Number) colors.get(i)).intValue());
            textView.setVisibility(0);
        }
        int size2 = entries.size();
        // Starting at the entry count hides legends left over from an earlier call that had more
        // entries.
        for (int index = size2; index < 6; index++) {
            this.legends[index].setVisibility(8);
        }
        // notifyDataSetChanged makes the chart recompute from the swapped data set, invalidate
        // redraws it, and animateY replays the entry animation over 1000 milliseconds.
        this.pieChart.notifyDataSetChanged();
        this.pieChart.invalidate();
        this.pieChart.animateY(1000);
    }

    /**
     * Hiding the chart also hides the table, by calling setTableAdapter with null. Showing it
     * leaves the table as it was.
     */
    public final void setChartVisible(boolean visible) {
        if (visible) {
            setViewsVisibility(0, this.pieChartLayout);
            return;
        }
        setViewsVisibility(8, this.pieChartLayout);
        setTableAdapter(null);
    }

    public final void showRadioGroup() {
        setViewsVisibility(0, this.divider, this.radioGroup);
    }

    /**
     * The no-data view is shared with the pie. A bar adapter with items hides a no-data message
     * that setPieData showed, and an empty adapter shows it.
     */
    public final <T extends RecyclerView.ViewHolder> void setBarsAdapter(RecyclerView.Adapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        if (adapter.getItemCount() != 0) {
            this.noDataView.setVisibility(8);
            setViewsVisibility(0, this.barLegend, this.barsRecycler);
            this.barsRecycler.setAdapter(adapter);
            this.barsRecycler.clearFocus();
            return;
        }
        this.noDataView.setVisibility(0);
        setViewsVisibility(8, this.barLegend, this.barsRecycler);
    }

    /**
     * Returns -1 when no button is checked, as RadioGroup does.
     */
    public final int getCheckedRadioId() {
        return this.radioGroup.getCheckedRadioButtonId();
    }

    public final void hideBars() {
        setViewsVisibility(8, this.barLegend, this.barsRecycler);
    }

    /**
     * Each lookup is checked at once, so a layout lacking one of these ids fails here, with the id
     * in the message. The two bar legend labels are looked up inside the bar legend view rather
     * than the whole card.
     */
    public SummaryViewSet(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View findViewById = view.findViewById(R.id.chart_divider);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.chart_divider)");
        this.divider = findViewById;
        View findViewById2 = view.findViewById(R.id.pie_chart_layout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.pie_chart_layout)");
        this.pieChartLayout = (ViewGroup) findViewById2;
        View findViewById3 = view.findViewById(R.id.radio_group);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.radio_group)");
        this.radioGroup = (RadioGroup) findViewById3;
        View findViewById4 = view.findViewById(R.id.radio_left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.radio_left)");
        this.radioLeft = (RadioButton) findViewById4;
        View findViewById5 = view.findViewById(R.id.radio_middle);
        Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.radio_middle)");
        this.radioMiddle = (RadioButton) findViewById5;
        View findViewById6 = view.findViewById(R.id.radio_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.radio_right)");
        this.radioRight = (RadioButton) findViewById6;
        View findViewById7 = view.findViewById(R.id.pie_chart);
        Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.pie_chart)");
        this.pieChart = (PieChart) findViewById7;
        View findViewById8 = view.findViewById(R.id.legend1);
        Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.legend1)");
        this.legend1 = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.legend2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById9, "view.findViewById(R.id.legend2)");
        this.legend2 = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.legend3);
        Intrinsics.checkExpressionValueIsNotNull(findViewById10, "view.findViewById(R.id.legend3)");
        this.legend3 = (TextView) findViewById10;
        View findViewById11 = view.findViewById(R.id.legend4);
        Intrinsics.checkExpressionValueIsNotNull(findViewById11, "view.findViewById(R.id.legend4)");
        this.legend4 = (TextView) findViewById11;
        View findViewById12 = view.findViewById(R.id.legend5);
        Intrinsics.checkExpressionValueIsNotNull(findViewById12, "view.findViewById(R.id.legend5)");
        this.legend5 = (TextView) findViewById12;
        View findViewById13 = view.findViewById(R.id.legend6);
        Intrinsics.checkExpressionValueIsNotNull(findViewById13, "view.findViewById(R.id.legend6)");
        this.legend6 = (TextView) findViewById13;
        this.legends = new TextView[]{this.legend1, this.legend2, this.legend3, this.legend4, this.legend5, this.legend6};
        View findViewById14 = view.findViewById(R.id.recycler_view_table);
        Intrinsics.checkExpressionValueIsNotNull(findViewById14, "view.findViewById(R.id.recycler_view_table)");
        this.tableRecycler = (RecyclerView) findViewById14;
        View findViewById15 = view.findViewById(R.id.no_data);
        Intrinsics.checkExpressionValueIsNotNull(findViewById15, "view.findViewById(R.id.no_data)");
        this.noDataView = (TextView) findViewById15;
        View findViewById16 = view.findViewById(R.id.bar_legend);
        Intrinsics.checkExpressionValueIsNotNull(findViewById16, "view.findViewById(R.id.bar_legend)");
        this.barLegend = findViewById16;
        View findViewById17 = this.barLegend.findViewById(R.id.bar_legend_left);
        Intrinsics.checkExpressionValueIsNotNull(findViewById17, "barLegends.findViewById(R.id.bar_legend_left)");
        this.barLegendLeft = (TextView) findViewById17;
        View findViewById18 = this.barLegend.findViewById(R.id.bar_legend_right);
        Intrinsics.checkExpressionValueIsNotNull(findViewById18, "barLegends.findViewById(R.id.bar_legend_right)");
        this.barLegendRight = (TextView) findViewById18;
        View findViewById19 = view.findViewById(R.id.recycler_view_bars);
        Intrinsics.checkExpressionValueIsNotNull(findViewById19, "view.findViewById(R.id.recycler_view_bars)");
        this.barsRecycler = (RecyclerView) findViewById19;
        // The built-in legend, entry labels, description, rotation and tap highlighting are all
        // turned off. The text legends stand in for the chart's own legend.
        Legend legend = this.pieChart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "pieChart.legend");
        legend.setEnabled(false);
        this.pieChart.setDrawEntryLabels(false);
        this.pieChart.highlightValue(null);
        this.pieChart.setDrawHoleEnabled(true);
        this.pieChart.setRotationEnabled(false);
        this.pieChart.setHighlightPerTapEnabled(false);
        this.pieChart.setDescription((Description) null);
        this.pieChart.setTransparentCircleRadius(0.0f);
        this.pieChart.setHoleRadius(43.333332f);
        TextView[] textViewArr = this.legends;
        int length = textViewArr.length;
        for (int i = 0; i < length; i++) {
            TextView textView = textViewArr[i];
            // Index 0 of getCompoundDrawables is the left drawable, the marker beside each legend
            // label. Labels without one are skipped.
            Drawable drawable = textView.getCompoundDrawables()[0];
            if (drawable != null) {
                // Tinting with color 0 in SRC_IN mode blanks the marker until setPieData tints it
                // with its slice color through TextHelper.
                Drawable tinted = com.githang.android.snippet.graphics.DrawableTint.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
                Intrinsics.checkExpressionValueIsNotNull(tinted, "tintDrawable");
                // setCompoundDrawables draws each drawable at its own bounds, so the tinted copy
                // takes the original's bounds. Without them it would be drawn at empty bounds.
                tinted.setBounds(drawable.getBounds());
                textView.setCompoundDrawables(tinted, null, null, null);
            }
        }
        Context context = view.getContext();
        this.tableRecycler.setNestedScrollingEnabled(false);
        this.tableRecycler.setLayoutManager(new LinearLayoutManager(context));
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        // Orientation 1 is vertical, which puts a divider between table rows.
        this.tableRecycler.addItemDecoration(new DividerItemDecoration(context, 1));
        this.tableRecycler.setFocusableInTouchMode(false);
        this.barsRecycler.setNestedScrollingEnabled(false);
        this.barsRecycler.setLayoutManager(new LinearLayoutManager(context));
        Drawable dividerDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.divider_height_20dp_transparent, null);
        // A missing divider drawable throws here instead of reaching setDrawable.
        if (dividerDrawable == null) {
            Intrinsics.throwNpe();
        }
        // The bar list also uses a vertical divider, but with the drawable loaded above in place
        // of the default line between bars.
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(context, 1);
        dividerDecoration.setDrawable(dividerDrawable);
        this.barsRecycler.addItemDecoration(dividerDecoration);
        this.barsRecycler.setFocusableInTouchMode(false);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
