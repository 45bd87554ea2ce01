/*
 * Shows a data list in a RecyclerView with one header row above the items. Inflation comes from a
 * provider and binding is delegated to an ItemBinder. Position 0 is the header (view type 0,
 * SummaryHeaderHolder), and every later position is an item (type 1, TrafficViewHolder) bound to
 * the data at that position minus one. An empty list shows no rows at all, not even the header.
 */
package com.dortatec.iop.summary;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.summary.incomebypaytype.TrafficViewHolder;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import kotlin.jvm.functions.Function0;

public final class SummaryAdapter<D> extends BaseDataAdapter<RecyclerView.ViewHolder, D> {

    public static final Companion Companion = new Companion();

    /**
     * Wraps a fixed inflater in a provider that returns the same instance on every call.
     */
    public SummaryAdapter(ItemBinder<? super D> binder, final LayoutInflater inflater) {
        this(binder, new Function0<LayoutInflater>() {
            @Override
            public LayoutInflater invoke() {
                return inflater;
            }
        });
    }

    public SummaryAdapter(ItemBinder<? super D> itemBinder,
                          Function0<? extends LayoutInflater> inflaterProvider) {
        // These casts are unchecked: a binder that accepts a supertype of D can take any D, so it
        // is stored as ItemBinder<D>.
        this.binder = (ItemBinder<D>) itemBinder;
        this.inflaterProvider = (Function0<LayoutInflater>) inflaterProvider;
    }

    private final Function0<LayoutInflater> inflaterProvider;
    private final ItemBinder<D> binder;

    private int getHeaderCount() {
        return 1;
    }

    /**
     * The count comes from the base adapter and excludes the header.
     */
    private int getDataCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemCount() {
        // For example, 3 items give 4 rows (header plus 3), and 0 items give 0 rows.
        return (getDataCount() == 0) ? 0 : getHeaderCount() + getDataCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks skip binding whenever the holder type does not match the position.
        if (position < getHeaderCount()) {
            if (holder instanceof SummaryHeaderHolder) {
                binder.bindHeader((SummaryHeaderHolder) holder);
            }
        } else {
            if (holder instanceof TrafficViewHolder) {
                // Position 1 maps to data item 0.
                binder.bindItem((TrafficViewHolder) holder, getItem(position - getHeaderCount()));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getHeaderCount, which is 1, so only position 0 gets the header type.
        return (position == 0) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                // The provider is called on every creation. Inflating with attachToRoot false
                // leaves attaching the view to the RecyclerView.
                View headerView = inflaterProvider.invoke().inflate(R.layout.item_recycler_summary_park_header, parent, false);
                return new SummaryHeaderHolder(headerView);
            default:
                View itemView = inflaterProvider.invoke().inflate(R.layout.item_recycler_summary_park_child, parent, false);
                return new TrafficViewHolder(itemView);
        }
    }


    public interface ItemBinder<D> {
        void bindHeader(SummaryHeaderHolder holder);
        void bindItem(TrafficViewHolder holder, D item);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
