/*
 * Adapts a list of VehicleBasicInfo items for a RecyclerView. onCreateViewHolder inflates
 * item_basic_info into a BasicInfoViewHolder. onBindViewHolder fills that holder from the item at
 * the given position and makes the whole row open BasicInfoDetailActivity for that item.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public final class BasicInfoAdapter extends BaseDataAdapter {

    final LayoutInflater inflater;

    final Context context;

    /**
     * Package-private. The inflater builds the rows, and the context is used only to start the
     * detail activity from row clicks.
     */
    BasicInfoAdapter(LayoutInflater inflater, Context context) {
        super();
        this.inflater = inflater;
        this.context = context;
    }

    public BasicInfoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_basic_info, parent, false);
        return new BasicInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders made by
        // createItemViewHolder.
        bindItemViewHolder((BasicInfoViewHolder) holder, position);
    }

    public void bindItemViewHolder(BasicInfoViewHolder holder, final int position) {
        holder.bind((VehicleBasicInfo) getItem(position));
        // A new listener is set on every bind and replaces the one from the row's previous
        // position, so a recycled row opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BasicInfoDetailActivity.Companion.start(context, (VehicleBasicInfo) BasicInfoAdapter.this.getItem(position));
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }
}
