/*
 * Adapter that groups payment records under date headers and builds a PayRecordViewHolder for each
 * item view.
 */
package com.dortatec.iop.record.payment.list;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.bill.objects.PayListRecord;
import com.dortatec.iop.widgets.header.DateHeaderAdapter;

public final class PayRecordAdapter extends DateHeaderAdapter<PayListRecord.PayRecord> {

    final LayoutInflater inflater;

    PayRecordAdapter(final LayoutInflater flation, final LayoutInflater inflater, final int resId) {
        // Only the second inflater goes to DateHeaderAdapter; the first one is kept in the field.
        super(inflater, resId, 0, 4, null);
        this.inflater = flation;
    }

    public PayRecordViewHolder createViewHolder(final View itemView) {
        return new PayRecordViewHolder(itemView);
    }
}
