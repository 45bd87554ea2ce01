/*
 * Adds setSummary to the paging list view of charger statistics. The nested abstract fragment
 * fills one row per charger item with account, time range, free times, charge and paid-in. It also
 * wraps its adapter so that a header row holding the summary totals sits above the items. The
 * summary is only stored by setSummary and read when the header is bound, so it must arrive before
 * the header binds to be shown.
 */
package com.dortatec.iop.record.personnelaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.githang.adapter.HeaderWrapperAdapter;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.bill.objects.ChargerStatResponse;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

/**
 * 收费员统计
 */
public interface ChargerStatView extends PageListView<ChargerStatResponse.Item> {

    /**
     * 设置列表的关联统计信息
     *
     * @param summary 统计对象
     */
    void setSummary(ChargerStatResponse.Summary summary);

    /* IMPLEMENTS */
    abstract class ChargerStatListFragment extends BasePageListView<ChargerStatResponse.Item>
            implements ChargerStatView {

        /**
         * Latest totals from setSummary. It stays null until first set, and the header row stays
         * unfilled while it is null.
         */
        private ChargerStatResponse.Summary summary;

        @Override
        protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ChargerStatResponse.Item> createAdapter(Context context, LayoutInflater inflater) {
            // Each row is built from item_recycler_charger_stat and filled in bindItem.
            return new DataClickableAdapter<ChargerStatResponse.Item>(inflater, R.layout.item_recycler_charger_stat) {
                @Override
                public void bindItem(ItemViewHolder holder, int position, ChargerStatResponse.Item record) {
                    holder.setText2(R.id.account, record.getChargerAccount());
                    // The start and end times are inserted into the format_symbol_from_to string
                    // resource as given, without date parsing.
                    holder.setText2(R.id.time, AndroidExtensionsKt.getFormattedString(R.string.format_symbol_from_to, record.getStartTime(), record.getEndTime()));
                    // Row amounts use calcCharge, while the header uses the summary's receivable,
                    // so the two columns line up under one layout.
                    bindSummaryRow(holder, record.getFreeTimes(), record.getCalcCharge(), record.getActualPaidIn());
                }
            };
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            // This one drawable gives both the top padding and the gap between rows, so the two
            // spacings stay equal.
            final Drawable dividerDrawable = ContextCompat.getDrawable(context, R.drawable.divider_height_12dp_transparent);
            // Fails at once if the resource cannot be resolved, rather than drawing with a null
            // drawable later.
            if (dividerDrawable == null) {
                throw new NullPointerException();
            }
            // Top padding equals the divider height, so the first row gets the same gap as the
            // others. With clipping off, rows still scroll through that padding.
            recyclerView.setPadding(0, dividerDrawable.getIntrinsicHeight(), 0, 0);
            recyclerView.setClipToPadding(false);
            DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
            decoration.setDrawable2(dividerDrawable);
            recyclerView.addItemDecoration(decoration);
            // Wraps whatever adapter is already attached, so this relies on createAdapter's
            // adapter being set on the RecyclerView before addDivider runs.
            recyclerView.setAdapter(new HeaderWrapperAdapter(recyclerView.getAdapter()) {

                @Override
                protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
                    return new ItemViewHolder(context, parent, R.layout.item_recycler_charger_stat_header);
                }

                @Override
                protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Header holders made above are ItemViewHolder; anything else is ignored
                    // instead of failing the cast.
                    if (!(holder instanceof ItemViewHolder)) {
                        return;
                    }
                    // Read at bind time, so a summary set later shows only after the header is
                    // bound again.
                    final ChargerStatResponse.Summary summary = ChargerStatListFragment.this.summary;
                    if (summary == null) {
                        return;
                    }
                    // Summary amounts are in the same integer cent units as the item rows, so they
                    // share the row formatter.
                    bindSummaryRow((ItemViewHolder) holder,
                            summary.getFreeTimes(),
                            summary.getReceivable(),
                            summary.getActualPaidIn());
                }

                @Override
                protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
                    // No footer view is built by this wrapper.
                    return null;
                }

                @Override
                protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

                }

                @Override
                public int getHeaderCount() {
                    // The header exists only while the wrapped list adapter has data, so an empty
                    // list shows the empty text with no totals row above it.
                    final boolean firstItem = !ChargerStatListFragment.this.getAdapter().isEmpty2();
                    return firstItem ? 1 : 0;
                }
            });
        }

        @Override
        public void initViews(View view) {
            super.initViews(view);
            // Text shown in place of rows when there are no charger records.
            setEmptyTextRes(R.string.empty_charger_stat);
        }

        @Override
        public void setSummary(ChargerStatResponse.Summary summary) {
            // Only stores the value and does not rebind the header itself.
            this.summary = summary;
        }

        /**
         * Shared by item rows and the header, so both fill the same three view ids the same way.
         */
        public final void bindSummaryRow(ItemViewHolder holder, int freeTimes, int calcCharge, int paidIn) {
            holder.setText2(R.id.free_times, String.valueOf(freeTimes));
            // Amounts are int cents, converted to yuan text by MoneyFormatter.
            holder.setText2(R.id.calc_charge, MoneyFormatter.INSTANCE.formatYuanFromCents(calcCharge));
            holder.setText2(R.id.paid_in, MoneyFormatter.INSTANCE.formatYuanFromCents(paidIn));
        }
    }
}
