/*
 * Keeps only the income items with a positive paid amount and sorts them largest first. It then
 * turns them into pie slices, slice colours and table rows. setData, reached through setItems,
 * builds the pie lists and fills the table adapter; render then hands them to the view set. The
 * two lists stay null until the first setData, and render passes them as they stand.
 */
package com.dortatec.iop.summary.incomebypaytype;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.IncomeByPayType;
import com.dortatec.iop.summary.SummaryAdapter;
import com.dortatec.iop.summary.SummaryHeaderHolder;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.format.NumberFormats;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Income by pay type: a pie of each pay type's share of the paid-in amount and a table of pay
 * type, amount and share. Pay types with no income are left out; the largest come first.
 */
public final class PayTypeSummaryPresenter extends BaseSummaryPresenter<IncomeByPayType.Item> {

    /**
     * Slices take colours from this pool in order, wrapping round by modulo when there are more
     * slices than colours.
     */
    private final int[] colorPool = PieColorPool.INSTANCE.createColors();
    private final SummaryAdapter<IncomeByPayType.Item> tableAdapter;
    private List<PieEntry> pieEntries;
    private List<Integer> pieColors;

    public PayTypeSummaryPresenter(SummaryViewSet viewSet, LayoutInflater inflater) {
        super(viewSet, inflater);
        tableAdapter = new SummaryAdapter<>(new SummaryAdapter.ItemBinder<IncomeByPayType.Item>() {
            @Override
            public void bindHeader(SummaryHeaderHolder holder) {
                holder.bindHeader(R.string.pay_type, R.string.paid_in_amount, R.string.ratio);
            }

            @Override
            public void bindItem(TrafficViewHolder holder, IncomeByPayType.Item item) {
                // The table shows the ratio divided by 100 through the percent format, while the
                // pie uses the ratio as it is.
                holder.bindRow(item.getPayTypeName(), MoneyFormatter.INSTANCE.formatYuanFromCents(item.getPayAmount()),
                        NumberFormats.INSTANCE.formatCapped(NumberFormats.INSTANCE.getPercentFormat2dp(), item.getAmountRatio() / 100));
            }
        }, inflater);
    }

    @Override
    public void setData(IncomeByPayType.Item[] items) {
        final List<IncomeByPayType.Item> paid = new ArrayList<>();
        // A null array gives an empty list, so the pie and the table both come out empty.
        if (items != null) {
            for (IncomeByPayType.Item item : items) {
                if (item.getPayAmount() > 0) {
                    paid.add(item);
                }
            }
        }
        // Sorting largest first means the five slices that keep their own colour are the largest:
        // with seven pay types, the two smallest are summed into the other slice.
        Collections.sort(paid, (a, b) -> Integer.compare(b.getPayAmount(), a.getPayAmount()));
        pieEntries = new ArrayList<>();
        pieColors = new ArrayList<>();
        fillPieEntries(paid, pieEntries, item -> new PieEntry(item.getAmountRatio(), item.getPayTypeName()),
                AndroidExtensionsKt.getResString(R.string.other_type), pieColors,
                (item, index) -> colorPool[index.getAndIncrement() % colorPool.length]);
        // The table gets every kept item, including those merged into the other slice.
        tableAdapter.setItems(paid);
    }

    @Override
    public void render() {
        getViewSet().hideContent();
        getViewSet().setPieData(pieEntries, pieColors);
        getViewSet().setTableAdapter(tableAdapter);
    }
}
