/*
 * Opens the detail screen for the park record on which a list row was tapped, using the holder's
 * current adapter position and the adapter's context.
 */
package com.dortatec.iop.record.traffic;

import android.view.View;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.record.RecordRouter;

final class ItemClickListener implements View.OnClickListener {
    final ParkRecordViewHolder holder;
    final ParkRecordAdapter adapter;

    ItemClickListener(ParkRecordViewHolder holder, ParkRecordAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        final int position = holder.getAdapterPosition();
        // A negative position means the holder is not bound to a current item, such as during
        // removal, so the tap is ignored.
        if (position < 0) {
            return;
        }
        // The cast requires every item in the adapter to be a ParkRecord.
        ParkRecord parkRecord = (ParkRecord) adapter.getItem(position);
        RecordRouter.INSTANCE.showParkRecordDetail(ParkRecordAdapter.getContext(adapter), parkRecord, false);
    }
}
