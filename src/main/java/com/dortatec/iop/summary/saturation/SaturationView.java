/*
 * Shows parking saturation through three parts: a summary item with total-in and total-space
 * values, a chart with one series for temporary vehicles and one for the other vehicles, and a
 * table of every vehicle type. showInfo fills the summary item and passes the item list to
 * updateChart. updateChart rebuilds both series, their legends and the table, or switches to a
 * no-data view when the list is null or empty. initView must run before showInfo, because it fills
 * every view field and any access to an unset field throws UninitializedPropertyAccessException.
 * updateChart also computes a running in-park total that the chart's label formatter reads.
 */
package com.dortatec.iop.summary.saturation;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.RangesKt;

import cn.lankton.flowlayout.FlowLayout;

import com.githang.android.snippet.graphics.DrawableTint;
import com.dortatec.hichart.axis.AxisSide;
import com.dortatec.hichart.data.DataPoint;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.ParkInside;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.summary.PullRefreshBase;
import com.dortatec.iop.summary.SummaryAdapter;
import com.dortatec.iop.summary.SummaryHeaderHolder;
import com.dortatec.iop.summary.incomebypaytype.TrafficViewHolder;
import com.dortatec.iop.summary.saturation.chart.BottomDividerAxis;
import com.dortatec.iop.summary.saturation.chart.LeftDividerAxis;
import com.dortatec.iop.summary.saturation.chart.SaturationAxisFormatter;
import com.dortatec.iop.summary.saturation.chart.SaturationChartRenderer;
import com.dortatec.iop.summary.saturation.chart.SaturationDataPoint;
import com.dortatec.iop.summary.saturation.chart.SaturationYAxis;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.SummaryItemView;
import com.dortatec.iop.widgets.TextHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * Contract for the saturation screen: showInfo delivers a ParkInside result, and unbind ends a
 * pending pull-to-refresh.
 */
public interface SaturationView extends BaseView {

    void showInfo(ParkInside info);

    void unbind();

    /**
     * Declared abstract, so only a concrete subclass can be instantiated; the view setup, chart
     * building and table binding all live here.
     */
    abstract class SaturationSummaryView extends PullRefreshBase implements SaturationView {
        public static final Companion Companion = new Companion(null);
        /**
         * Sum of inAmount over every item in the last non-empty list passed to updateChart,
         * temporary and other alike. ChartSumFormatter divides by it, so it is reset and summed
         * before the chart is refreshed.
         */
        private int inAmountTotal;
        private SummaryItemView summaryItem;
        private LineChartView chartView;
        private FlowLayout tempLegends;
        private FlowLayout authLegends;
        private RecyclerView recyclerView;
        private SummaryAdapter<ParkInside.Item> tableAdapter;
        private View detailLayout;

        /**
         * Two colours for temporary-vehicle points, picked by point index modulo 2, so a third
         * temporary point reuses the first colour.
         */
        private final Integer[] tempColors = {
                AndroidExtensionsKt.getColor(R.color.stack_bar_temp1),
                AndroidExtensionsKt.getColor(R.color.stack_bar_temp2)
        };
        /**
         * Six colours for the other series. updateChart puts at most six points in that series, so
         * each of its points gets a distinct colour.
         */
        private final Integer[] authColors = {
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth1),
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth2),
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth3),
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth4),
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth5),
                AndroidExtensionsKt.getColor(R.color.stack_bar_auth6)
        };
        private View noData;

        /**
         * Inflates one legend view into parent. The left compound drawable is tinted with colour
         * value 0 as a placeholder until bindLegend applies the point's colour. Bounds are copied
         * because setCompoundDrawables, unlike its intrinsic-bounds variant, draws with the
         * drawable's current bounds. A view that is not a TextView, or has no left drawable, is
         * added untinted.
         */
        private void addLegendItem(LayoutInflater inflater, ViewGroup parent) {
            View view = inflater.inflate(R.layout.inflate_legend, parent, false);
            if (view instanceof TextView) {
                Drawable drawable = ((TextView) view).getCompoundDrawables()[0];
                if (drawable != null) {
                    Drawable tintDrawable = DrawableTint.tint(drawable, PorterDuff.Mode.SRC_IN, 0);
                    Intrinsics.checkExpressionValueIsNotNull(tintDrawable, "tintDrawable");
                    tintDrawable.setBounds(drawable.getBounds());
                    ((TextView) view).setCompoundDrawables(tintDrawable, null, null, null);
                }
            }
            parent.addView(view);
        }

        /**
         * This builds a fixed pool of legend views once. bindLegend later shows the first
         * series.getPointCount() of them and hides the rest, so the pool size caps how many entries can be
         * shown.
         */
        private void initLegends(View view, LayoutInflater inflater) {
            View findViewById = view.findViewById(R.id.temp_legends);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.temp_legends)");
            tempLegends = (FlowLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.auth_legends);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.auth_legends)");
            authLegends = (FlowLayout) findViewById2;
            // Three temporary legends (indices 0 to 2). More temporary types than that are still
            // charted but get no legend.
            for (int i = 0; i <= 2; i++) {
                FlowLayout flowLayout = tempLegends;
                if (flowLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tempLegends");
                }
                addLegendItem(inflater, flowLayout);
            }
            // Seven legends for the other series (indices 0 to 6). That series holds at most six
            // points, so the seventh view stays hidden.
            for (int i = 0; i <= 6; i++) {
                FlowLayout flowLayout2 = authLegends;
                if (flowLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("authLegends");
                }
                addLegendItem(inflater, flowLayout2);
            }
        }

        /**
         * For each child at index i below the series' point count, shows the i-th point's type
         * name and colour and makes the child visible; the remaining children are set GONE. Text
         * and tint are applied only when the child is a TextView, the point is a
         * SaturationDataPoint and its value is a ParkInside.Item, but the child becomes visible
         * either way. For example, two points over a pool of three leave child 2 gone.
         */
        private void bindLegend(Line series, FlowLayout legendLayout) {
            int childCount = legendLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = legendLayout.getChildAt(i);
                Intrinsics.checkExpressionValueIsNotNull(childAt, "getChildAt(index)");
                if (i < series.getPointCount()) {
                    DataPoint dataPoint = series.getPoint(i);
                    Object obj = dataPoint.value;
                    if ((childAt instanceof TextView) && (dataPoint instanceof SaturationDataPoint) && (obj instanceof ParkInside.Item)) {
                        ((TextView) childAt).setText(((ParkInside.Item) obj).getTypeName());
                        TextHelper.INSTANCE.tintDrawable((TextView) childAt, ((SaturationDataPoint) dataPoint).getColor());
                    }
                    childAt.setVisibility(View.VISIBLE);
                } else {
                    childAt.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The colour comes from the series' current size, so the n-th point added (counting from
         * 0) gets colors[n % colors.length]; colors must not be empty.
         */
        private void addChartEntry(Line series, Integer[] colors, ParkInside.Item item) {
            series.addPoint(new SaturationDataPoint(colors[series.getPointCount() % colors.length], item.getInAmount(), 0.0f, item));
        }

        public final class ParkItemRowBinder implements SummaryAdapter.ItemBinder<ParkInside.Item> {

            @Override
            public void bindItem(TrafficViewHolder holder, ParkInside.Item data) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Intrinsics.checkParameterIsNotNull(data, "data");
                // The third column is the rate divided by 100, then formatted as a capped
                // percentage with two decimals.
                holder.bindRow(data.getTypeName(), String.valueOf(data.getInAmount()),
                        MoneyFormatter.INSTANCE.formatCapped(MoneyFormatter.INSTANCE.getPercentFormat2dp(), data.getRate() / 100));
            }

            @Override
            public void bindHeader(SummaryHeaderHolder holder) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                // Header labels, in the same column order as the values in bindRow.
                holder.bindHeader(R.string.vehicle_type, R.string.in_park_amount,
                        R.string.number_of);
            }
        }

        /**
         * Raw-typed singleton that orders the table: temporary items first, then by inAmount,
         * largest first, within each group.
         */
        private static final class TempFirstComparator<T> implements Comparator {
            public static final TempFirstComparator instance = new TempFirstComparator<>();

            private TempFirstComparator() {
            }

            private int compareItems(ParkInside.Item a, ParkInside.Item b) {
                // The flags are compared as b against a, which reverses the order. If a is
                // temporary and b is not, compare(0, 1) gives -1, so a sorts first.
                int compare = b.isTemp() ? 1 : 0;
                int compare2 = a.isTemp() ? 1 : 0;
                compare = Intrinsics.compare(compare, compare2);
                if (compare == 0) {
                    // When the flags tie, the larger inAmount comes first; for example, 40 sorts
                    // before 25.
                    compare = Intrinsics.compare(b.getInAmount(), a.getInAmount());
                }
                return compare;
            }

            @Override
            public int compare(Object obj, Object obj2) {
                return compareItems((ParkInside.Item) obj, (ParkInside.Item) obj2);
            }
        }

        /**
         * Orders items by inAmount, largest first, by comparing t2's value against t's. Ties
         * return 0, and Kotlin's sortedWith uses a stable sort, so tied items keep their input
         * order.
         */
        private static final class InAmountDescComparator<T> implements Comparator<T> {
            @Override
            public final int compare(T t, T t2) {
                return ComparisonsKt.compareValues((Comparable) Integer.valueOf(((ParkInside.Item) t2).getInAmount()),
                        (Comparable) Integer.valueOf(((ParkInside.Item) t).getInAmount()));
            }
        }

        private void updateChart(List<ParkInside.Item> list) {
            LineChartView lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            // The old series are cleared first, so an empty result does not leave stale data
            // drawn.
            lineChartView.getLineData().clear();
            // On a null or empty list the chart is redrawn empty, the details are hidden and
            // noData is shown. inAmountTotal keeps its previous value in this case.
            if (list == null || list.isEmpty()) {
                LineChartView lineChartView2 = this.chartView;
                if (lineChartView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chartView");
                }
                lineChartView2.refresh();
                View view = this.detailLayout;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detailLayout");
                }
                view.setVisibility(View.GONE);
                view = this.noData;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("noData");
                }
                view.setVisibility(View.VISIBLE);
                return;
            }

            View view2 = this.detailLayout;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detailLayout");
            }
            view2.setVisibility(View.VISIBLE);
            view2 = this.noData;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            view2.setVisibility(View.GONE);

            Line lineSeries = new Line();
            Line lineSeries2 = new Line();
            List arrayList = new ArrayList();
            // Reset before summing, so that repeated calls do not accumulate.
            this.inAmountTotal = 0;
            List<ParkInside.Item> list2 = list;
            for (ParkInside.Item item : list2) {
                // Temporary items go straight into the first series in input order, unsorted and
                // with no cap. The other items are collected so they can be ranked.
                if (item.isTemp()) {
                    lineSeries.addPoint(new SaturationDataPoint(tempColors[lineSeries.getPointCount() % tempColors.length], item.getInAmount(), 0.0f, item));
                } else {
                    arrayList.add(item);
                }
                this.inAmountTotal += item.getInAmount();
            }
            // The other items are ranked by inAmount, largest first, and the top five (or fewer)
            // become individual points.
            List<ParkInside.Item> sortedWith = CollectionsKt.sortedWith((Iterable) arrayList, (Comparator) new InAmountDescComparator());
            int i = RangesKt.coerceAtMost(sortedWith.size(), 5);
            for (int i2 = 0; i2 < i; i2++) {
                addChartEntry(lineSeries2, authColors, sortedWith.get(i2));
            }
            // 超过 6 种时，第 6 种起合并为一项
            if (sortedWith.size() == 6) {
                // With exactly six other items, the sixth is charted under its own type name
                // instead of as a one-item total.
                addChartEntry(lineSeries2, authColors, sortedWith.get(5));
            } else if (sortedWith.size() > 6) {
                // With more than six, items from index 5 onward are summed into one synthetic
                // non-temporary item labelled with the other_sum string. For example, amounts 50,
                // 40, 30, 20, 10, 5, 3, 2 give five points and then one point of 5 + 3 + 2 = 10.
                // The table does not see this item, because it is built from the unmerged list.
                Iterator<ParkInside.Item> it = sortedWith.subList(5, sortedWith.size()).iterator();
                int otherSum = 0;
                while (it.hasNext()) {
                    otherSum += it.next().getInAmount();
                }
                addChartEntry(lineSeries2, authColors, new ParkInside.Item(otherSum, false, 0.0f, AndroidExtensionsKt.getResString(R.string.other_sum)));
            }

            LineChartView lineChartView3 = this.chartView;
            if (lineChartView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            // The temporary series is named and added before the other series; both are built
            // completely before being attached.
            List lineData = lineChartView3.getLineData();
            lineSeries.setName(AndroidExtensionsKt.getResString(R.string.temp_car));
            lineData.add(lineSeries);
            lineSeries2.setName(AndroidExtensionsKt.getResString(R.string.auth_car));
            lineData.add(lineSeries2);

            lineChartView3 = this.chartView;
            if (lineChartView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            // Legends are bound after the refresh from the same Line objects the chart draws, so
            // each legend's colour matches its point.
            lineChartView3.refresh();
            FlowLayout flowLayout = this.tempLegends;
            if (flowLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tempLegends");
            }
            bindLegend(lineSeries, flowLayout);
            flowLayout = this.authLegends;
            if (flowLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authLegends");
            }
            bindLegend(lineSeries2, flowLayout);

            // The table lists every input item, including those merged into the chart's total,
            // ordered by TempFirstComparator.
            sortedWith = CollectionsKt.sortedWith((Iterable) list2, (Comparator) TempFirstComparator.instance);
            SummaryAdapter summaryAdapter = this.tableAdapter;
            if (summaryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tableAdapter");
            }
            summaryAdapter.setItems(sortedWith);
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.clearFocus();
        }

        /**
         * Configures the chart once. SaturationYAxis, with five labels, is installed through
         * setXAxis. A BottomDividerAxis renderer draws grey 12sp text in a 22dp strip. The right
         * axis and its renderer are removed, and a SaturationAxisFormatter axis and a
         * LeftDividerAxis renderer are added.
         */
        private void initChart(View view) {
            View findViewById = view.findViewById(R.id.chart_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.chart_view)");
            chartView = (LineChartView) findViewById;

            LineChartView lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            SaturationYAxis saturationYAxis = new SaturationYAxis();
            saturationYAxis.setLabelCount(5);
            lineChartView.setXAxis(saturationYAxis);
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            BottomDividerAxis bottomDividerAxis = new BottomDividerAxis();
            bottomDividerAxis.setTextColor(AndroidExtensionsKt.getColor(R.color.text_light_grey));
            bottomDividerAxis.setTextSize(AndroidExtensionsKt.spToPx((float) 12));
            bottomDividerAxis.setAxisHeight(AndroidExtensionsKt.dpToPx((float) 22));
            lineChartView.setXAxisRender(bottomDividerAxis);
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            lineChartView.removeAxis(AxisSide.RIGHT);
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            lineChartView.removeAxisRender(AxisSide.RIGHT);
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            lineChartView.addAxis(new SaturationAxisFormatter());
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            lineChartView.addAxisRender(new LeftDividerAxis());
            lineChartView = this.chartView;
            if (lineChartView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("chartView");
            }
            SaturationChartRenderer saturationChartRenderer = new SaturationChartRenderer();
            // ChartSumFormatter is an inner class, so it reads this view's current inAmountTotal
            // each time it builds a label.
            saturationChartRenderer.setLabelProvider(new ChartSumFormatter());
            lineChartView.setDataRender(saturationChartRenderer);
        }

        private void initTable(View view, LayoutInflater layoutInflater) {
            // The adapter is created first because setAdapter at the end of this method reads
            // tableAdapter.
            this.tableAdapter = new SummaryAdapter<>(new ParkItemRowBinder(), layoutInflater);
            Context context = view.getContext();
            View findViewById = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.recycler_view)");
            this.recyclerView = (RecyclerView) findViewById;
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context");
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
            recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            recyclerView.setFocusableInTouchMode(false);
            recyclerView = this.recyclerView;
            if (recyclerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
            }
            SummaryAdapter summaryAdapter = this.tableAdapter;
            if (summaryAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tableAdapter");
            }
            recyclerView.setAdapter(summaryAdapter);
        }

        @Override // com.dortatec.iop.summary.PullRefreshBase
        public void initView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            super.initView(view);
            View findViewById = view.findViewById(R.id.saturation_item);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.saturation_item)");
            this.summaryItem = (SummaryItemView) findViewById;
            findViewById = view.findViewById(R.id.detail_layout);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.detail_layout)");
            this.detailLayout = findViewById;
            initChart(view);
            // A single inflater, taken from the root view's context, is shared by the legends and
            // the table.
            LayoutInflater from = LayoutInflater.from(view.getContext());
            Intrinsics.checkExpressionValueIsNotNull(from, "inflater");
            initLegends(view, from);
            // The legends and table must be set up before any showInfo call, since updateChart
            // binds into both.
            initTable(view, from);
            findViewById = view.findViewById(R.id.no_data);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.no_data)");
            this.noData = findViewById;
            findViewById = this.noData;
            if (findViewById == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            // noData starts hidden and becomes visible only when updateChart receives an empty
            // list.
            findViewById.setVisibility(View.GONE);
            findViewById = this.noData;
            if (findViewById == null) {
                Intrinsics.throwUninitializedPropertyAccessException("noData");
            }
            // -1 is opaque white as an ARGB int.
            findViewById.setBackgroundColor(-1);
        }

        @Override // com.dortatec.iop.summary.saturation.SaturationView
        public void showInfo(ParkInside parkInside) {
            // info must not be null; the Kotlin check throws before any view is touched.
            Intrinsics.checkParameterIsNotNull(parkInside, "info");
            SummaryItemView summaryItemView = this.summaryItem;
            if (summaryItemView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parkInsideSummary");
            }
            // The summary values are set before the chart, so they still update when the item list
            // is empty.
            summaryItemView.setValues(parkInside.getTotalIn(), parkInside.getTotalSpace());
            updateChart(parkInside.getItems());
        }

        @Override // com.dortatec.iop.summary.saturation.SaturationView
        public void unbind() {
            // Only ends the pull-to-refresh through refreshComplete; the shown data and views are
            // left as they are.
            super.refreshComplete();
        }

        /**
         * Label provider for a series: the total of its points' x values, then that total's share
         * of inAmountTotal. For example, a sum of 30 with a total of 120 gives "30 / " followed by
         * 0.25 in the fixed percent format. A total of zero yields 0 instead of a division by
         * zero.
         */
        private final class ChartSumFormatter extends Lambda<String> implements Function1<Line, String> {
            ChartSumFormatter() {
                // super(1) gives Kotlin's Lambda base an arity of one, matching Function1.
                super(1);
            }

            @Override
            public final String invoke(Line lineSeries) {
                Intrinsics.checkParameterIsNotNull(lineSeries, "it");
                // 将曲线上的数据点的值累加
                float sum = 0.0f;
                for (DataPoint point : lineSeries) {
                    sum += point.x;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // The int cast truncates the float sum toward zero, so 12.9 is shown as 12.
                stringBuilder.append((int) sum);
                stringBuilder.append(" / ");
                stringBuilder.append(MoneyFormatter.INSTANCE.getPercentFixedFormat().format(Float.valueOf(inAmountTotal == 0 ? 0.0f : sum / inAmountTotal)));
                return stringBuilder.toString();
            }
        }

        /**
         * Empty companion holder; the constructor that takes the marker is the one used to create
         * the static Companion field.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

}
