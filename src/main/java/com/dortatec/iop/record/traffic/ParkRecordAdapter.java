/*
 * Adapts park records to a sticky-header list. Each item row is inflated and bound by
 * ParkRecordViewHolder, and header rows show the record's header value through HeaderViewHolder.
 * The base class calls bindHeader and bindItem with general types. These overrides cast to the
 * concrete types and forward to typed overloads, so every item must be a ParkRecord. Each row gets
 * an ItemClickListener that reads back this adapter's context.
 */
package com.dortatec.iop.record.traffic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.widgets.header.HeaderViewHolder;
import com.dortatec.iop.widgets.header.StickyHeaderAdapter;
import com.dortatec.iop.widgets.header.StickyHeaderItem;

public final class ParkRecordAdapter extends StickyHeaderAdapter {
    private final Context context;
    private final LayoutInflater inflater;

    public ParkRecordAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    /**
     * Static accessor used by ItemClickListener to reach the context this adapter was built with.
     */
    public static Context getContext(ParkRecordAdapter adapter) {
        return adapter.context;
    }

    @Override
    public ParkRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = inflater.inflate(R.layout.item_park_record, parent, false);
        final ParkRecordViewHolder holder = new ParkRecordViewHolder(itemView);
        // One listener per holder, created once. It resolves the row's position at click time
        // instead of capturing it here.
        holder.itemView.setOnClickListener(new ItemClickListener(holder, this));
        return holder;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(inflater.inflate(R.layout.item_recycler_record_date_header, parent, false));
    }

    @Override
    public void bindHeader(RecyclerView.ViewHolder holder, StickyHeaderItem item) {
        // Forwards to the typed overload below; a non-ParkRecord item would throw
        // ClassCastException here.
        bindHeader((HeaderViewHolder) holder, (ParkRecord) item);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, StickyHeaderItem item, int position) {
        bindItem((ParkRecordViewHolder) holder, (ParkRecord) item, position);
    }

    protected void bindItem(ParkRecordViewHolder holder, ParkRecord record, int position) {
        holder.bind(record);
    }

    protected void bindHeader(HeaderViewHolder holder, ParkRecord record) {
        holder.bindTitle(record.getHeaderValue());
    }
}
