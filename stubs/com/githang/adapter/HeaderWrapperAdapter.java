// Stand-in for HeaderWrapperAdapter (com.githang.adapter, artifact not identified): wraps another
// RecyclerView adapter and adds header rows before its items and footer rows after them.
package com.githang.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    @SuppressWarnings("unchecked")
    public HeaderWrapperAdapter(RecyclerView.Adapter<?> wrapped) {
        this.wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (itemCount == 1) {
                    notifyItemMoved(fromPosition + getHeaderCount(), toPosition + getHeaderCount());
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    public abstract int getHeaderCount();

    public int getFooterCount() {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    /** position is the index among the headers. */
    protected abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType);

    /** position is the index among the footers. */
    protected abstract void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The position in the wrapped adapter of an adapter position, or -1 on a header or footer row. */
    public int getWrappedPosition(int adapterPosition) {
        int position = adapterPosition - getHeaderCount();
        return position >= 0 && position < wrapped.getItemCount() ? position : -1;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + wrapped.getItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int wrappedPosition = position - getHeaderCount();
        if (wrappedPosition < 0) {
            return TYPE_HEADER;
        }
        if (wrappedPosition >= wrapped.getItemCount()) {
            return TYPE_FOOTER;
        }
        return wrapped.getItemViewType(wrappedPosition);
    }

    @Override
    public long getItemId(int position) {
        int wrappedPosition = getWrappedPosition(position);
        return wrappedPosition < 0 ? RecyclerView.NO_ID : wrapped.getItemId(wrappedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        if (viewType == TYPE_FOOTER) {
            return onCreateFooterViewHolder(parent, viewType);
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int wrappedPosition = position - getHeaderCount();
        if (wrappedPosition < 0) {
            onBindHeaderViewHolder(holder, position);
        } else if (wrappedPosition >= wrapped.getItemCount()) {
            onBindFooterViewHolder(holder, wrappedPosition - wrapped.getItemCount());
        } else {
            wrapped.onBindViewHolder(holder, wrappedPosition);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int wrappedPosition = getWrappedPosition(position);
        if (wrappedPosition < 0) {
            onBindViewHolder(holder, position);
        } else {
            wrapped.onBindViewHolder(holder, wrappedPosition, payloads);
        }
    }
}
