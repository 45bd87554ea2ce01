/*
 * Gives a data-backed clickable adapter sticky date headers, grouped by each HeaderItem's header
 * id. The library's header create and bind calls go through the overridable createHeaderViewHolder
 * and bindHeaderViewHolder. These inflate one header layout and write the item's header value into
 * it as the title. The layout is chosen at construction; the two-argument and masked constructors
 * fall back to the default date header layout.
 */
package com.dortatec.iop.widgets.header;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

public abstract class DateHeaderRecyclerAdapter<V extends HeaderItem> extends DataClickableAdapter<V> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter {
    /**
     * Header layout used for all headers; it needs a TextView with id text for HeaderViewHolder.
     */
    private final int headerLayoutId;

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because createHeaderViewHolder's return type is HeaderViewHolder.
        bindHeaderViewHolder((HeaderViewHolder) holder, position);
    }

    @Override
    public long getHeaderId(int position) {
        // Positions whose items return equal ids are treated by the sticky-header library as
        // sharing one header.
        return ((HeaderItem) getItem(position)).getHeaderId();
    }

    public DateHeaderRecyclerAdapter(LayoutInflater inflater, int layoutId, int headerLayoutId) {
        super(inflater, layoutId, null, 4, null);
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        this.headerLayoutId = headerLayoutId;
    }

    /**
     * With the default date header layout.
     */
    public DateHeaderRecyclerAdapter(LayoutInflater inflater, int layoutId) {
        // Traced: headerLayoutId 0 with mask 4 reaches the masked constructor, where (4 & 4) != 0
        // selects item_recycler_record_date_header, so the 0 is never used as a layout.
        this(inflater, layoutId, 0, 4, null);
    }

    // Default-argument constructor: mask bit 4 means the header layout was omitted
    public DateHeaderRecyclerAdapter(LayoutInflater inflater, int layoutId, int headerLayoutId, int mask, DefaultConstructorMarker marker) {
        // Mask 0 passes headerLayoutId through unchanged; any value with bit 4 set ignores it.
        this(inflater, layoutId, (mask & 4) != 0 ? R.layout.item_recycler_record_date_header : headerLayoutId);
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // attachToRoot is false so the RecyclerView adds the view; parent only provides layout
        // params.
        View view = getInflater().inflate(this.headerLayoutId, parent, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) view, "inflater.inflate(headerLayoutId, parent, false)");
        return new HeaderViewHolder(view);
    }

    public void bindHeaderViewHolder(HeaderViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        holder.bindTitle(((HeaderItem) getItem(position)).getHeaderValue());
    }
}
