// Stand-in for nukc LoadMoreWrapper (com.github.nukc.LoadMoreWrapper, not served): wraps a RecyclerView
// adapter, shows a footer row after its items while loading more is enabled, and asks the listener for
// more when the list is scrolled to its end.
package com.github.nukc.LoadMoreWrapper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;
    private final Enabled enabled = new Enabled();
    private View footerView;
    private OnLoadMoreListener listener;

    @SuppressWarnings("unchecked")
    public LoadMoreAdapter(RecyclerView.Adapter<?> adapter) {
        wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    void setFooterView(View footerView) {
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    private boolean showsFooter() {
        return footerView != null && enabled.getLoadMoreEnabled();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount() + (showsFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < wrapped.getItemCount() ? wrapped.getItemViewType(position) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            if (footerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) footerView.getParent()).removeView(footerView);
            }
            return new RecyclerView.ViewHolder(footerView) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < wrapped.getItemCount()) {
            wrapped.onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0 && listener != null && enabled.getLoadMoreEnabled() && !view.canScrollVertically(1)) {
                    listener.onLoadMore(enabled);
                }
            }
        });
    }

    public interface OnLoadMoreListener {
        void onLoadMore(Enabled enabled);
    }

    /** Whether loading more is on (the app never turns it off). */
    public final class Enabled {
        /**
         * Without the library's setLoadMoreEnabled setter this flag stays true, so the footer and
         * the scroll trigger cannot be switched off.
         */
        private boolean loadMoreEnabled = true;

        public boolean getLoadMoreEnabled() {
            return loadMoreEnabled;
        }
    }
}
