/*
 * A paged list view for park entry/exit records, shown through ParkRecordAdapter. It leaves
 * automatic refresh off, and the list gets bottom padding below its divider.
 */
package com.dortatec.iop.record.traffic.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.record.traffic.ParkRecordAdapter;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

/**
 * 出入场记录列表界面
 *
 */
public abstract class TrafficRecordListFragment extends PageListView.BasePageListView<ParkRecord> {

    @Override
    protected boolean shouldAutoRefresh() {
        // Returning false means loading is not started by the auto-refresh path. The first query
        // has to come from another caller.
        return false;
    }

    public TrafficRecordListFragment() {
    }

    @Override
    protected BaseDataAdapter<? extends RecyclerView.ViewHolder, ParkRecord> createAdapter(Context context, LayoutInflater inflater) {
        return new ParkRecordAdapter(context, inflater);
    }

    @Override
    protected void addDivider(Context context, RecyclerView recyclerView) {
        super.addDivider(context, recyclerView);
        // Bottom padding of dp8 with clipping turned off keeps extra space below the last item.
        // Rows can still scroll through the padded area.
        recyclerView.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.dp8));
        recyclerView.setClipToPadding(false);
    }

}
