/*
 * Opens the detail screen for a tapped charge record, passing the adapter's park code and time
 * window along with the record's id.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.content.Context;
import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ChargeListRecord;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;

final class ChargeRecordClickListener implements View.OnClickListener {
    final ChargeListAdapter.ChargeRecordViewHolder holder;
    final ChargeListAdapter adapter;

    ChargeRecordClickListener(ChargeListAdapter.ChargeRecordViewHolder holder, ChargeListAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        final int position = this.holder.getAdapterPosition();
        // A negative position means the holder is not bound to an item right now, such as during a
        // removal, so the click is ignored.
        if (position < 0) {
            return;
        }
        final ChargeListRecord item = (ChargeListRecord) this.adapter.getItem(position);
        RecordDetailActivity.Companion companion = RecordDetailActivity.Companion;
        Context context = ChargeListAdapter.getContext(this.adapter);
        String parkCode = ChargeListAdapter.getParkCode(this.adapter);
        String recordId = item.getRecordId();
        // The detail screen receives the same time window the list was queried with.
        companion.start(context, parkCode, recordId, ChargeListAdapter.getStartTime(this.adapter), ChargeListAdapter.getEndTime(this.adapter));
    }
}
