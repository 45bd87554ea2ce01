/*
 * Shows per-plate-type traffic in three views switched by a radio group: a bar list of outflow and
 * inflow, an inflow pie with its table, and an outflow pie with its table. setData computes all
 * three from one array, or resets them all on null or empty input. render shows the radio group
 * and selects the bar view. From then on the radio listener routes each checked id to a show
 * method, which only passes the stored entries, colours and adapters to the SummaryViewSet, so the
 * views reflect whatever setData last stored. Pie slices are produced by fillPieEntries with an
 * entry mapper, an "other" label and a colour selector that cycles through a lazily built colour
 * pool.
 */
package com.dortatec.iop.summary.incomebypaytype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.github.mikephil.charting.data.PieEntry;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.Traffic;
import com.dortatec.iop.summary.SummaryAdapter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.format.NumberFormats;
import com.dortatec.iop.summary.incomebypaytype.BarAdapter;
import com.dortatec.iop.widgets.bar.BarViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class TrafficPieChartPresenter extends BaseSummaryPresenter<Traffic.Item> {
    /**
     * Inflow pie slices and colours, filled by buildInFlowPie and set to null by setData on empty
     * input; the outflow pair below works the same way.
     */
    private List<? extends PieEntry> inPieEntries;
    private List<Integer> inPieColors;
    private List<? extends PieEntry> outPieEntries;
    private List<Integer> outPieColors;
    /**
     * Lazy, so the radio listener is created on first render and the same instance is passed on
     * every later render.
     */
    private final Lazy radioGroupListener;
    private BarAdapter barAdapter;
    private final Function2<Traffic.Item, AtomicInteger, Integer> colorSelector;
    private final Lazy colorPool;
    private final InFlowBinder inFlowBinder;
    private final SummaryAdapter<Traffic.Item> inFlowAdapter;
    private final OutFlowBinder outFlowBinder;
    private final SummaryAdapter<Traffic.Item> outFlowAdapter;
    /**
     * Property metadata for the two lazy delegates; the getters look up their entry but return
     * only the Lazy value.
     */
    static final KProperty[] delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrafficPieChartPresenter.class), "radioGroupListener", "getRadioGroupListener()Landroid/widget/RadioGroup$OnCheckedChangeListener;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TrafficPieChartPresenter.class), "colorPool", "getColorPool()[I"))};

    public TrafficPieChartPresenter(SummaryViewSet viewSet, LayoutInflater inflater) {
        super(viewSet, inflater);
        this.radioGroupListener = LazyKt.lazy((Function0)(new TrafficPieChartPresenter.RadioListenerFactory()));
        // The bar adapter inflates item_recycler_bars rows and binds each item's ratios and counts
        // into a BarViewHolder.
        this.barAdapter = new BarAdapter(null, 1, null) {
            public BarViewHolder createHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                Object companion = BarViewHolder.Companion;
                View view = TrafficPieChartPresenter.this.getLayoutInflater().inflate(R.layout.item_recycler_bars, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "layoutInflater.inflate(R…cler_bars, parent, false)");
                return new BarViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // The untyped RecyclerView callback casts and forwards to the typed overload
                // below.
                onBindViewHolder((BarViewHolder)holder, position);
            }

            public void onBindViewHolder(BarViewHolder holder, int position) {
                Intrinsics.checkParameterIsNotNull(holder, "holder");
                Traffic.Item item = (Traffic.Item)this.getItem(position);
                // Each bar row gets the position and plate type, then the outflow ratio with its
                // count shortened by formatShortInt and put into format_car, then the same pair
                // for inflow.
                holder.bind(position, item.getPlateType(), item.getOutRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_car, new Object[]{NumberFormats.INSTANCE.formatShortInt(item.getOutFlow())}), item.getInRatio(), AndroidExtensionsKt.getFormattedString(R.string.format_car, new Object[]{NumberFormats.INSTANCE.formatShortInt(item.getInFlow())}));
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return (RecyclerView.ViewHolder)createHolder(parent, viewType);
            }
        };
        this.colorPool = LazyKt.lazy((Function0)PieColorPool.INSTANCE);
        // One selector instance serves both pies.
        this.colorSelector = (Function2)(new TrafficPieChartPresenter.ColorSelector());
        this.inFlowBinder = new InFlowBinder();
        // Each pie has its own binder and adapter, so switching radios only swaps which adapter
        // the table shows.
        this.inFlowAdapter = new SummaryAdapter(this.inFlowBinder, this.getLayoutInflater());
        this.outFlowBinder = new OutFlowBinder();
        this.outFlowAdapter = new SummaryAdapter(this.outFlowBinder, this.getLayoutInflater());
    }

    /**
     * Ids other than the three radio buttons fall through and change nothing.
     */
    private final void onRadioChecked(int checkedId) {
        switch(checkedId) {
            case R.id.radio_left:
                this.showBars();
                break;
            case R.id.radio_middle:
                this.showInFlowPie();
                break;
            case R.id.radio_right:
                this.showOutFlowPie();
        }

    }

    private final void buildInFlowPie(Traffic.Item[] summary) {
        Iterable iterable = (Iterable)kotlin.collections.ArraysKt.toList(summary);
        Collection filtered = (Collection)(new ArrayList());
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            // Only items with positive inflow are kept, so plate types with no inflow appear in
            // neither the pie nor the table.
            if (((Traffic.Item)element).getInFlow() > 0) {
                filtered.add(element);
            }
        }

        // sortedWith returns a new list, ordered by inflow from highest to lowest.
        List sortedInFlow = CollectionsKt.sortedWith((Iterable)((List)filtered), (Comparator)(new InFlowComparator()));
        // Initial capacity is the item count capped at 6: nine items give 6, three give 3.
        ArrayList entries = new ArrayList(kotlin.ranges.RangesKt.coerceAtMost(sortedInFlow.size(), 6));
        ArrayList colors = new ArrayList(entries.size());
        // fillPieEntries fills entries and colors from the sorted list, using the inflow-ratio
        // mapper, the other_type label and the shared colour selector.
        this.fillPieEntries(sortedInFlow, entries, (Function1)InRatioEntryMapper.INSTANCE, AndroidExtensionsKt.getResString(R.string.other_type), colors, this.colorSelector);
        this.inPieEntries = (List)entries;
        this.inPieColors = (List)colors;
        // The table receives every filtered item, not only those that became pie entries.
        this.inFlowAdapter.setItems(sortedInFlow);
    }

    private final void buildOutFlowPie(Traffic.Item[] summary) {
        Iterable iterable = (Iterable)kotlin.collections.ArraysKt.toList(summary);
        Collection filtered = (Collection)(new ArrayList());
        Iterator iterator = iterable.iterator();

        while(iterator.hasNext()) {
            Object element = iterator.next();
            // Same filter for outflow: items with zero outflow are dropped from the outflow pie
            // and table.
            if (((Traffic.Item)element).getOutFlow() > 0) {
                filtered.add(element);
            }
        }

        List sortedOutFlow = CollectionsKt.sortedWith((Iterable)((List)filtered), (Comparator)(new OutFlowComparator()));
        ArrayList entries = new ArrayList(kotlin.ranges.RangesKt.coerceAtMost(sortedOutFlow.size(), 6));
        ArrayList colors = new ArrayList(entries.size());
        this.fillPieEntries(sortedOutFlow, entries, (Function1)OutRatioEntryMapper.INSTANCE, AndroidExtensionsKt.getResString(R.string.other_type), colors, this.colorSelector);
        this.outPieEntries = (List)entries;
        this.outPieColors = (List)colors;
        this.outFlowAdapter.setItems(sortedOutFlow);
    }

    private final void buildBars(Traffic.Item[] summary) {
        // The bars keep every item, including zero-flow ones, ordered by outflow and then inflow.
        List sortedOutFlow = kotlin.collections.ArraysKt.sortedWith(summary, (Comparator)OutFlowThenInFlowComparator.INSTANCE);
        this.barAdapter.setItems(sortedOutFlow);
    }

    private final void showBars() {
        // The bar view hides the chart that render made visible.
        this.getViewSet().setChartVisible(false);
        this.getViewSet().setBarLegendTexts(R.string.exit_flow, R.string.enter_flow);
        this.getViewSet().setBarsAdapter((RecyclerView.Adapter)this.barAdapter);
    }

    private final void showInFlowPie() {
        // After empty input these are null, since setData reset them.
        this.getViewSet().setPieData((List)this.inPieEntries, this.inPieColors);
        this.getViewSet().setTableAdapter((RecyclerView.Adapter)this.inFlowAdapter);
        this.getViewSet().hideBars();
    }

    private final void showOutFlowPie() {
        this.getViewSet().setPieData((List)this.outPieEntries, this.outPieColors);
        this.getViewSet().setTableAdapter((RecyclerView.Adapter)this.outFlowAdapter);
        this.getViewSet().hideBars();
    }

    @Override
    public void setData(Traffic.Item[] allPlateTypes) {
        // Null or empty input resets all stored pie data and adapter items to null, so no view
        // keeps data from an earlier call.
        if (allPlateTypes == null || allPlateTypes.length == 0) {
            this.outPieEntries = (List)null;
            this.outPieColors = (List)null;
            this.inPieEntries = (List)null;
            this.inPieColors = (List)null;
            this.inFlowAdapter.setItems((List)null);
            this.outFlowAdapter.setItems((List)null);
            this.barAdapter.setItems((List)null);
        } else {
            this.buildInFlowPie(allPlateTypes);
            this.buildOutFlowPie(allPlateTypes);
            this.buildBars(allPlateTypes);
        }
    }

    @Override
    public void render() {
        this.getViewSet().setChartVisible(true);
        this.getViewSet().setRadioTexts(R.string.enter_and_exit_flow, R.string.enter_flow, R.string.exit_flow);
        this.getViewSet().setOnRadioCheckedListener(this.getRadioGroupListener());
        this.getViewSet().showRadioGroup();
        // Checking a different radio fires the listener, which shows the bars; when radio_left is
        // already checked, onRadioChecked is called directly so the bar view is still set up.
        if (this.getViewSet().getCheckedRadioId() != R.id.radio_left) {
            this.getViewSet().checkRadio(R.id.radio_left);
        } else {
            this.onRadioChecked(R.id.radio_left);
        }

    }

    /**
     * The first read of the Lazy creates the listener; later reads return the same instance.
     */
    private final RadioGroup.OnCheckedChangeListener getRadioGroupListener() {
        Lazy lazy = this.radioGroupListener;
        KProperty property = delegatedProperties[0];
        return (RadioGroup.OnCheckedChangeListener)lazy.getValue();
    }

    private final int[] getColorPool() {
        Lazy lazy = this.colorPool;
        KProperty property = delegatedProperties[1];
        return (int[])lazy.getValue();
    }

    /**
     * These static bridges let the inner function classes reach the private colour pool and radio
     * handler.
     */
    public static final int[] colorsOf(TrafficPieChartPresenter presenter) {
        return presenter.getColorPool();
    }

    public static final void dispatchRadioChange(TrafficPieChartPresenter presenter, int checkedId) {
        presenter.onRadioChecked(checkedId);
    }

    final class RadioListenerFactory extends Lambda implements Function0 {
        /**
         * Arity 0; invoke builds a listener that forwards each checked id to onRadioChecked
         * through the static bridge.
         */
        RadioListenerFactory() {
            super(0);
        }

        public final RadioGroup.OnCheckedChangeListener invoke() {
            return (RadioGroup.OnCheckedChangeListener)(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(RadioGroup group, int checkedId) {
                    TrafficPieChartPresenter.dispatchRadioChange(TrafficPieChartPresenter.this, checkedId);
                }
            });
        }
    }

    // Cycles through the pie colour pool, one colour per entry.
    final class ColorSelector extends Lambda implements Function2 {
        ColorSelector() {
            super(2);
        }

        /**
         * The item is ignored; getAndIncrement takes the next slot from the counter, so with six
         * colours the seventh slice, counter 6, gets colour 0 again.
         */
        public final int selectColor(Traffic.Item item, AtomicInteger index) {
            Intrinsics.checkParameterIsNotNull(item, "<anonymous parameter 0>");
            Intrinsics.checkParameterIsNotNull(index, "index");
            return TrafficPieChartPresenter.colorsOf(TrafficPieChartPresenter.this)[index.getAndIncrement() % TrafficPieChartPresenter.colorsOf(TrafficPieChartPresenter.this).length];
        }

        @Override
        public Object invoke(Object item, Object index) {
            return selectColor((Traffic.Item)item, (AtomicInteger)index);
        }
    }
}
