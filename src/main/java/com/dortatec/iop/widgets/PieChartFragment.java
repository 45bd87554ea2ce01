/*
 * Shows up to six pie slices with matching legend labels above a child table fragment that holds
 * summary counts and rows. Callers pass data in through setPieData, setTableCounts and
 * setTableRows. Pie data is kept in fields and drawn by updatePieChart, either at once when the
 * view exists or later from onViewCreated. onViewCreated binds the chart, the six legend labels
 * and the empty-data message, configures the chart, then draws and attaches the table. View fields
 * stay null until onViewCreated, and any read of them before that throws.
 */
package com.dortatec.iop.widgets;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import com.dortatec.iop.R;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.stat.summary.SummaryListFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class PieChartFragment extends BaseFragment {

    public static final Companion COMPANION = new Companion(null);
    /**
     * Resolved from SliceColorsProvider only on first access to the Lazy, then shared by every
     * instance of this fragment.
     */
    private static final Lazy<int[]> sliceColors = LazyKt.lazy((Function0) SliceColorsProvider.INSTANCE);
    /**
     * Created with this fragment, so the table setters work on the same instance that
     * onViewCreated later places in the container.
     */
    private final SummaryListFragment tableStatistics = new SummaryListFragment();
    /**
     * Last data given to setPieData, kept so onViewCreated can draw it when the data arrives
     * before the view exists.
     */
    private List<? extends PieEntry> entries;
    private List<Integer> entryColors;
    /**
     * Maps a view id to the view found for it; created on the first getCachedView call and emptied
     * in onDestroyView.
     */
    private HashMap viewCache;
    private ViewGroup pieChartLayout;
    private PieChart pieChart;
    private TextView legendLabel1;
    private TextView legendLabel2;
    private TextView legendLabel3;
    private TextView legendLabel4;
    private TextView legendLabel5;
    private TextView legendLabel6;
    /**
     * The six legend labels in order; index i labels entry i.
     */
    private TextView[] pieChartLegends;
    private TextView noData;

    /**
     * Draws the entries with entryColors, or shows the no-data message instead. It needs
     * onViewCreated to have run, since each view field it reads throws while still null.
     */
    private final void updatePieChart(List<? extends PieEntry> entries, List<Integer> entryColors) {

        // A null or empty list on either side hides the whole chart layout, so colors without
        // entries, or entries without colors, also count as no data.
        if (entries == null || entries.isEmpty() || entryColors == null || entryColors.isEmpty()) { //数据为空时显示“无数据”
            ViewGroup viewGroup = this.pieChartLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChartLayout");
            }
            viewGroup.setVisibility(View.GONE);
            TextView textView = this.noData;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            textView.setVisibility(View.VISIBLE);
        } else { //否则饼图
            ViewGroup viewGroup = this.pieChartLayout;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChartLayout");
            }
            viewGroup.setVisibility(View.VISIBLE);
            TextView textView = this.noData;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            textView.setVisibility(View.GONE);
            // A fresh data set with no label is built on every call. It takes the colors in entry
            // order, draws no value text and shifts a highlighted slice by 5.
            PieDataSet pieDataSet = new PieDataSet((List) entries, null);
            pieDataSet.setColors(entryColors);
            pieDataSet.setDrawValues(false);
            pieDataSet.setSelectionShift(5.0f);

            PieChart pieChart2 = this.pieChart;
            if (pieChart2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChart");
            }

            // The first draw wraps the set in new PieData; later draws swap the set into the
            // existing PieData.
            if (pieChart2.getData() == null) {
                PieChart pieChart = this.pieChart;
                if (pieChart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pieChart");
                }
                pieChart.setData(new PieData(pieDataSet));
            } else {
                PieChart pieChart3 = this.pieChart;
                if (pieChart3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pieChart");
                }
                PieData pieData = pieChart3.getData();
                Intrinsics.checkExpressionValueIsNotNull(pieData, "pieChart.data");
                pieData.setDataSet(pieDataSet);
            }
            // Expects no more than six entries and at least as many colors as entries, because
            // index i reads both lists and the six-slot label array.
            int min = entries.size();
            for (int i1 = 0; i1 < min; i1++) { // 显示对应的图列
                TextView[] textView2 = this.pieChartLegends;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pieChartLegends");
                }
                TextView textView3 = textView2[i1];
                textView3.setText(entries.get(i1).getLabel());
                TextHelper.INSTANCE.tintDrawable(textView3, entryColors.get(i1));
                textView3.setVisibility(View.VISIBLE);
            }
            min = entries.size();
            // Labels past the last entry are hidden: with four entries, the labels at indexes 4
            // and 5 go away; with six entries, none do.
            for (int i1 = min; i1 < 6; i1++) { // 隐藏多余的图列
                TextView[] textView2 = this.pieChartLegends;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pieChartLegends");
                }
                textView2[i1].setVisibility(View.GONE);
            }

            PieChart pieChart2x = this.pieChart;
            if (pieChart2x == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChart");
            }
            // The chart must recompute after its data set is replaced, before invalidate redraws
            // it; animateY then replays the slices over 1000 ms.
            pieChart2x.notifyDataSetChanged();
            PieChart pieChart4 = this.pieChart;
            if (pieChart4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChart");
            }
            pieChart4.invalidate();
            PieChart pieChart5 = this.pieChart;
            if (pieChart5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pieChart");
            }
            pieChart5.animateY(1000);
        }
    }

    /**
     * Forwarded to the child table fragment, possibly before it is attached.
     */
    public final void setTableCounts(int allCount, int monthlyCount, int temporaryCount) {
        this.tableStatistics.setCounts(allCount, monthlyCount, temporaryCount);
    }


    public final void setTableRows(List<SummaryListFragment.SummaryRow> rows) {
        this.tableStatistics.setRows(rows);
    }

    /**
     * Stores the lists first, then draws now only if the fragment is added and has a view;
     * otherwise onViewCreated draws the stored lists.
     */
    public final void setPieData(List<? extends PieEntry> entries, List<Integer> entryColors) {
        this.entries = entries;
        this.entryColors = entryColors;
        if (isAdded() && getView() != null) {
            updatePieChart(this.entries, this.entryColors);
        }
    }

    @Override
    public View getCachedView(int i) {
        // Finds a view by id in this fragment's view once and then reuses it; returns null while
        // there is no view. A lookup that found nothing is stored as null and searched again next
        // time.
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(i);

        if (view == null) {
            View view2 = getView();
            if (view2 == null) return null;
            view = view2.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView so that views of a destroyed hierarchy are not handed out
        // after the view is recreated.
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_pie_chart_table, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");

        super.onViewCreated(view, savedInstanceState);

        // Each lookup is checked for null, so a layout missing any of these ids fails here rather
        // than at first use.
        View findViewById = view.findViewById(R.id.pie_chart_layout);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pie_chart_layout)");
        this.pieChartLayout = (ViewGroup) findViewById;

        findViewById = view.findViewById(R.id.pie_chart);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.pie_chart)");
        this.pieChart = (PieChart) findViewById;

        findViewById = view.findViewById(R.id.legend1);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend1)");
        this.legendLabel1 = (TextView) findViewById;

        findViewById = view.findViewById(R.id.legend2);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend2)");
        this.legendLabel2 = (TextView) findViewById;

        findViewById = view.findViewById(R.id.legend3);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend3)");
        this.legendLabel3 = (TextView) findViewById;

        findViewById = view.findViewById(R.id.legend4);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend4)");
        this.legendLabel4 = (TextView) findViewById;

        findViewById = view.findViewById(R.id.legend5);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend5)");
        this.legendLabel5 = (TextView) findViewById;

        findViewById = view.findViewById(R.id.legend6);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.legend6)");
        this.legendLabel6 = (TextView) findViewById;

        // The order legend1 to legend6 decides which label describes which entry index.
        TextView[] textViewArr = new TextView[6];
        TextView textView = this.legendLabel1;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend1");
        }
        textViewArr[0] = textView;
        textView = this.legendLabel2;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend2");
        }
        textViewArr[1] = textView;
        textView = this.legendLabel3;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend3");
        }
        textViewArr[2] = textView;
        textView = this.legendLabel4;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend4");
        }
        textViewArr[3] = textView;
        textView = this.legendLabel5;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend5");
        }
        textViewArr[4] = textView;
        textView = this.legendLabel6;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("legend6");
        }
        textViewArr[5] = textView;
        this.pieChartLegends = textViewArr;

        findViewById = view.findViewById(R.id.no_data);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.no_data)");
        this.noData = (TextView) findViewById;


        // The chart's own legend and slice labels are off because the six TextViews act as the
        // legend; tap highlighting and rotation are off, so the chart is display only.
        PieChart pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        Legend legend = pieChart.getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "pieChart.legend");
        legend.setEnabled(false);  //关闭图例
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");

        }
        pieChart.setDrawEntryLabels(false); //不绘制扇区标签（文字）
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.highlightValue(null); //清除高亮
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.setDrawHoleEnabled(true); // 圆饼图中间是否有洞
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.setRotationEnabled(false);  // 禁止旋转
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.setHighlightPerTapEnabled(false); // 关闭点击高亮
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.setDescription(null); // 设置描述
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        // A transparent circle radius of 0 leaves no translucent ring around the hole.
        pieChart.setTransparentCircleRadius(0.0f);
        pieChart = this.pieChart;
        if (pieChart == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChart");
        }
        pieChart.setHoleRadius(43.333332f); // 设置中间洞的大小

        TextView[] textViewArr2 = this.pieChartLegends;
        if (textViewArr2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pieChartLegends");
        }
        // Each label's left drawable is replaced by a copy tinted with color 0 using SRC_IN,
        // before updatePieChart passes each shown label and its slice color to TextHelper. The old
        // bounds are copied because setCompoundDrawables draws with a drawable's current bounds,
        // so a drawable without them would not appear. Labels without a left drawable are left
        // alone.
        for (TextView textView2 : textViewArr2) {
            Drawable drawable = textView2.getCompoundDrawables()[0];
            if (drawable != null) {
                Drawable tinted = com.githang.android.snippet.graphics.DrawableTint.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
                Intrinsics.checkExpressionValueIsNotNull(tinted, "tintDrawable");
                tinted.setBounds(drawable.getBounds());
                textView2.setCompoundDrawables(tinted, null, null, null);
            }
        }
        // Draws any data stored by setPieData before the view existed, or the no-data message when
        // none was set.
        updatePieChart(this.entries, this.entryColors); // 绑定数据
        // replace keeps one table in the container even when the view is created again;
        // commitAllowingStateLoss lets the commit go through after state has been saved, at the
        // cost of losing that change if the state is restored.
        getChildFragmentManager().beginTransaction().replace(R.id.table_fragment_container, this.tableStatistics).commitAllowingStateLoss();

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker Constructor) {
            this();
        }
    }
}
