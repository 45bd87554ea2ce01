/*
 * Contract for a paged list screen whose host supplies its activity. AbstractListView binds a
 * load-more container, a RecyclerView and an empty view found in a root view, builds the adapter
 * through createAdapter, and registers itself as the load-more handler. It then receives pages
 * through updateData, which replaces or appends items, decides whether another page exists, and
 * shows the empty view when nothing is listed. initView must run first, because the other methods
 * use the fields it sets.
 */
package com.dortatec.iop.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.githang.hiloadmore.recyclerview.LoadMoreRecyclerViewContainer;
import com.dortatec.iop.R;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.List;

/**
 * 列表展示Contract.
 */
public interface ListContract<T> extends com.githang.hiloadmore.LoadMoreHandler, BaseView {

    Activity getHostActivity();

    /**
     * 列表视图抽象
     */
    abstract class AbstractListView<T, A extends BaseDataAdapter<? extends RecyclerView.ViewHolder, T>> implements ListContract<T> {

        private LoadMoreRecyclerViewContainer loadMoreContainer;
        private View emptyView;
        private RecyclerView recyclerView;
        public A adapter;

        @Override
        public void initView(final View view) {
            // Each lookup throws IllegalStateException if the id is missing, so the layout must
            // hold all three views.
            View child = view.findViewById(R.id.load_more_layout);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.load_more_layout)");
            loadMoreContainer = (LoadMoreRecyclerViewContainer) child;
            child = view.findViewById(R.id.recycler_view);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.recycler_view)");
            recyclerView = (RecyclerView) child;
            child = view.findViewById(R.id.empty_view);
            Intrinsics.checkExpressionValueIsNotNull(child, "view.findViewById(R.id.empty_view)");
            emptyView = child;
            // setupRecyclerView reads getHostActivity(), so the host activity must already be
            // available when initView runs.
            setupLoadMore();
            setupRecyclerView(getHostActivity());
        }

        /**
         * With reset true the page replaces the list, otherwise it is appended. A page of 30 items
         * leaves load-more on, while 12 items or null turns it off; a last page of exactly 30
         * still leaves it on.
         */
        public void updateData(List<? extends T> data, boolean reset) {
            if (reset) {
                adapter.setItems(data);
            } else {
                adapter.addItems(data);
            }
            // 返回满一页(30条)时认为还有更多数据
            boolean hasMore = data != null && data.size() == 30;

            // 设置是否还有更多数据标记
            loadMoreContainer.setHasMore(hasMore);
            // Visibility follows the adapter after the update, not the size of this page.
            emptyView.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        }

        public void setLoadMoreFinished(boolean finished) {
            // The inverse of hasMore: passing true turns further load-more off.
            loadMoreContainer.setHasMore(!finished);
        }

        private void setupLoadMore() {
            // 加载更多监听
            loadMoreContainer.setLoadMoreHandler(this);
            // UI加载状态显示
            loadMoreContainer.setLoadMoreUIHandler(new LoadMoreUiHandler());
            loadMoreContainer.setAutoLoadMore(false); // 关闭自动加载更多
        }

        /**
         * The empty view must contain a TextView with id text.
         */
        protected final void showEmptyText(int textRes) {
            ((TextView) emptyView.findViewById(R.id.text)).setText(textRes);
        }

        private void setupRecyclerView(Activity activity) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            // 创建Adapter
            adapter = createAdapter(activity.getLayoutInflater());
            recyclerView.setAdapter(adapter);
            // The subclass's layout setup runs after the manager and adapter are attached, and
            // receives the activity as its Context.
            setupRecyclerViewLayout(activity, recyclerView);
        }

        /**
         * 创建Adapter.
         */
        public abstract A createAdapter(LayoutInflater inflater);

        /**
         * 设置RecyclerView属性.
         */
        public abstract void setupRecyclerViewLayout(Context context, RecyclerView recyclerView);

        public final A getAdapter() {
            return adapter;
        }

        public boolean isEmpty() {
            // Emptiness is decided by the adapter's isEmpty2, so initView must have set adapter
            // before this or updateData runs.
            return adapter.isEmpty2();
        }
    }
}
