/*
 * Sticky-header adapter over items that carry their own header id and header value. Each header
 * and item bind looks up the item at the position and hands it, cast to V, to the abstract
 * bindHeader or bindItem. getHeaderId reads the id from that same item. Header and item holder
 * creation are not defined here.
 */
package com.dortatec.iop.widgets.header;

import android.support.v7.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

public abstract class StickyHeaderAdapter<V extends StickyHeaderItem<?>, HeaderHolder extends RecyclerView.ViewHolder, ItemHolder extends RecyclerView.ViewHolder> extends BaseDataAdapter<ItemHolder, V> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<HeaderHolder> {

    public StickyHeaderAdapter() {
        super(null, 1, null);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        bindHeader(holder, (V) getItem(position));
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions returning the same id share one header in the sticky-header library.
        return ((StickyHeaderItem) getItem(position)).getHeaderId();
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // The position is passed through so bindItem can use it alongside the item.
        bindItem(holder, (V) getItem(position), position);
    }

    protected abstract void bindHeader(HeaderHolder holder, V item);

    protected abstract void bindItem(ItemHolder holder, V item, int position);
}
