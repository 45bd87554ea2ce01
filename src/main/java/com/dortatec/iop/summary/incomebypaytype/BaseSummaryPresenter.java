package com.dortatec.iop.summary.incomebypaytype;

import android.view.LayoutInflater;

import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Puts one kind of summary item (income by pay type, traffic by plate type, hourly saturation)
 * into the pie, table and bar parts of a SummaryViewSet. setItems keeps the server's array;
 * render shows what was kept.
 */
public abstract class BaseSummaryPresenter<T> {

    private final SummaryViewSet viewSet;
    private final LayoutInflater layoutInflater;

    public BaseSummaryPresenter(SummaryViewSet viewSet, LayoutInflater layoutInflater) {
        this.viewSet = viewSet;
        this.layoutInflater = layoutInflater;
    }

    public final SummaryViewSet getViewSet() {
        return viewSet;
    }

    public final LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setItems(T[] items) {
        setData(items);
    }

    public void setData(T[] items) {
    }

    public abstract void render();

    /**
     * A pie has at most six slices: with more than six items the first five keep their own slice
     * and the rest are summed into one slice named otherLabel. Each slice takes the colour that
     * colorSelector gives for the running index.
     */
    protected final void fillPieEntries(List<? extends T> items, List<PieEntry> entries,
                                        Function1<? super T, ? extends PieEntry> mapper, String otherLabel,
                                        List<Integer> colors, Function2<? super T, AtomicInteger, Integer> colorSelector) {
        final AtomicInteger index = new AtomicInteger();
        final int own = items.size() > 6 ? 5 : items.size();
        float otherValue = 0f;
        for (int i = 0; i < items.size(); i++) {
            final T item = items.get(i);
            final PieEntry entry = mapper.invoke(item);
            if (i < own) {
                entries.add(entry);
                colors.add(colorSelector.invoke(item, index));
            } else {
                otherValue += entry.getValue();
            }
        }
        if (own < items.size()) {
            entries.add(new PieEntry(otherValue, otherLabel));
            colors.add(colorSelector.invoke(items.get(own), index));
        }
    }
}
