/*
 * Binds each keeper charge record to one list row. The row shows the plate, or a fixed
 * unlicensed-car text when the plate fails the length check, plus the operation type, keeper name,
 * and the receivable and paid-in amounts turned from cents into yuan.
 */
package com.dortatec.iop.record.personnelaccount;

import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class KeeperChargeAdapter extends DataClickableAdapter<KeeperChargeRecord> {

    /**
     * Stored apart from the row inflater given to the base adapter; bindItem does not use it.
     */
    final LayoutInflater inflater;

    /**
     * itemInflater goes to the base adapter for inflating rows. KeeperChargeListView passes the
     * same inflater for both arguments.
     */
    KeeperChargeAdapter(LayoutInflater inflater, LayoutInflater itemInflater, int layoutResId) {
        super(itemInflater, layoutResId);
        this.inflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, KeeperChargeRecord record) {
        // Plates judged invalid by length get the resource text in place of the raw value.
        if (ClipboardUtils.isInvalidLength(record.getPlate())) {
            holder.setTextRes(R.id.vehicle, R.string.unlicensed_car);
        } else {
            holder.setText2(R.id.vehicle, record.getPlate());
        }
        holder.setText2(R.id.charge_type, record.getOperationType());
        holder.setText2(R.id.account, record.getKeeperName());
        // Dividing by 100.00 makes this a double division, so 1234 cents gives 12.34 before
        // formatting, where integer division would give 12.
        holder.setText2(R.id.amount_receivable, MoneyFormatter.INSTANCE.getYuanFixedFormat().format(record.getReceivable() / 100.00));
        holder.setText2(R.id.paid_in, MoneyFormatter.INSTANCE.getYuanFixedFormat().format(record.getActualPaidIn() / 100.00));
    }
}//KeeperChargeAdapter
