/*
 * Base adapter for sticky-header stat lists. Group headers are built through ItemViewWrapper, and
 * child rows inflate a fixed layout. The base class's bind calls are forwarded to the
 * bindGroupHeader and bindChild hooks, which subclasses override. The click listener is only
 * stored here and exposed through its getter.
 */
package com.dortatec.iop.summary.stat;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.widgets.header.StickyHeaderAdapter;
import com.dortatec.iop.widgets.header.StickyHeaderItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class StatAdapter<H, T extends StickyHeaderItem<? extends H>> extends StickyHeaderAdapter<T, HeaderViewHolder, ChildViewHolder> {
    private final LayoutInflater inflater;
    /**
     * Asked each time a header is created, so a change affects only headers inflated afterwards.
     */
    private final Function0<Boolean> isGroupMode;
    private final Function1<T, Unit> onItemClickListener;

    public final Function1<T, Unit> getOnItemClickListener() {
        return onItemClickListener;
    }

    public final HeaderViewHolder inflateHeader(ViewGroup viewGroup) {
        final ItemViewWrapper itemViewWrapper = new ItemViewWrapper(inflater, viewGroup,
                R.layout.item_recycler_recently_header, isGroupMode.invoke(), false);
        return new HeaderViewHolder(itemViewWrapper.getItemView());
    }

    public final ChildViewHolder inflateChild(ViewGroup viewGroup, int i) {
        // The view type is ignored; every child uses the same layout.
        final View itemView = inflater.inflate(R.layout.item_recycler_recently_child, viewGroup, false);
        return new ChildViewHolder(itemView);
    }

    public StatAdapter(LayoutInflater inflater,
                       Function0<Boolean> isGroupMode,
                       Function1<? super T, Unit> onItemClickListener) {
        this.inflater = inflater;
        this.isGroupMode = isGroupMode;
        // Unchecked cast: a function accepting any supertype of T also accepts T, so storing it
        // under the narrower type holds at runtime.
        this.onItemClickListener = (Function1<T, Unit>) onItemClickListener;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return inflateHeader(parent);
    }

    @Override
    public ChildViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return inflateChild(parent, type);
    }

    @Override
    protected void bindItem(ChildViewHolder holder, T item, int position) {
        bindChild(holder, item, position);
    }

    @Override
    protected void bindHeader(HeaderViewHolder holder, T item) {
        bindGroupHeader(holder, item);
    }

    // The name some adapters bind their group headers by.
    protected void bindGroupHeader(HeaderViewHolder holder, T item) {
    }

    // The name some adapters bind their rows by.
    protected void bindChild(ChildViewHolder holder, T item, int position) {
    }

}
