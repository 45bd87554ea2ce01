/*
 * Adapts the shared paged-list base to park records, leaving page requests to subclasses while
 * showing items through a ParkRecordAdapter.
 */
package com.dortatec.iop.record.traffic.abnormal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.record.traffic.ParkRecordAdapter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class AbnormalRecordList extends PageListView.BasePageListView<ParkRecord> {
    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        // A new adapter is built on every call.
        return new ParkRecordAdapter(context, inflater);
    }
}
