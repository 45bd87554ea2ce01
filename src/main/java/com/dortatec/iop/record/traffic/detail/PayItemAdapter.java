/*
 * Binds a list of charge items to RecyclerView rows, one row per item. Each row shows the item's
 * charge type as its label and its amount with the yuan sign normalized by MoneyFormatter.
 */
package com.dortatec.iop.record.traffic.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord.ChargeItem;
import com.dortatec.iop.record.traffic.detail.RecordDetailView.PayItemViewHolder;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

final class PayItemAdapter
        extends BaseDataAdapter<PayItemViewHolder, ChargeItem> {

    final LayoutInflater inflater;

    PayItemAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public PayItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // parent's layout params still apply.
        View view = this.inflater.inflate(R.layout.item_recycler_pay_item, parent, false);
        return new PayItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PayItemViewHolder holder, int position) {
        // getItem reads from the list held by BaseDataAdapter, which RecordDetailView fills
        // through setItems.
        ChargeItem item = getItem(position);
        holder.getDetailItem().setLabel(item.getChargeType());
        holder.getDetailItem().setTextWithDefault(MoneyFormatter.INSTANCE.normalizeYuanSign(item.getAccount()));
    }
}
