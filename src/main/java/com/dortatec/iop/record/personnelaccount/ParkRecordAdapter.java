/*
 * Clickable adapter for park records that creates a ParkRecordView.ParkRecordViewHolder for each
 * item view.
 */
package com.dortatec.iop.record.personnelaccount;

import android.view.LayoutInflater;
import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.widgets.adapter.ClickableAdapter;

public final class ParkRecordAdapter extends ClickableAdapter<ParkRecord> {

    final LayoutInflater inflater;

    ParkRecordAdapter(final LayoutInflater flation, final LayoutInflater inflater, final int resId) {
        // ClickableAdapter receives the second inflater together with the layout; the first one is
        // kept in the field.
        super(inflater, resId);
        this.inflater = flation;
    }

    public ParkRecordView.ParkRecordViewHolder createViewHolder(final View itemView) {
        return new ParkRecordView.ParkRecordViewHolder(itemView);
    }
}
