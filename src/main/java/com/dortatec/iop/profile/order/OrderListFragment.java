/*
 * Shows a searchable, paged list of orders in a recycler fragment. One anonymous listener is both
 * the list view handed to the base class and the view given to the presenter. It sends row taps to
 * the order detail screen, and close/delete actions and page requests to the presenter. The last
 * search text is kept in a field so later page requests reuse it. On view teardown the presenter's
 * subscriptions are dropped and a per-id view cache is cleared.
 */
package com.dortatec.iop.profile.order;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.goods.objects.OrderList;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.profile.order.detail.OrderDetailActivity;

import java.util.HashMap;

public final class OrderListFragment extends RecyclerFragment<OrderList.OrderItem> {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }

        public final OrderListFragment create() {
            return new OrderListFragment();
        }

    }

    private final OrderListView.OrderListViewBase listener = new OrderListView.OrderListViewBase() {
        @Override
        protected com.dortatec.iop.base.fragment.BaseFragment getBaseView() {
            return OrderListFragment.this;
        }

        @Override
        public void onItemClick(OrderList.OrderItem record) {
            Intrinsics.checkParameterIsNotNull(record, "record");

            OrderDetailActivity.Companion companion = OrderDetailActivity.Companion;
            Context context = OrderListFragment.this.getContext();
            // getContext returns null once the fragment is detached; then this throws instead of
            // starting the detail screen.
            if (context == null) {
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            companion.start(context, record.getOrderno());
        }

        @Override
        public void onItemAction(OrderList.OrderItem record, int actionType) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            OrderListFragment.this.presenter.closeOrDeleteOrder(record.getOrderno(), actionType);
        }

        @Override
        public void requestPage(boolean onRefresh) {
            // Refreshes and next-page loads reuse the stored search text, so paging stays within
            // the current filter.
            OrderListFragment.this.presenter.loadOrders(onRefresh, OrderListFragment.this.searchName);
        }

    };

    /**
     * Field initializers run in textual order, so listener must stay declared above this line;
     * otherwise the presenter would be built with null.
     */
    private final OrderListPresenter presenter = new OrderListPresenter.OrderListPresenterImpl(listener);

    private final PageListView<OrderList.OrderItem> listView = listener;

    @Override
    protected PageListView<OrderList.OrderItem> getListView() {
        return listView;
    }

    public final void search(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        // Stored before loading so later requestPage calls keep filtering by this name; the load
        // itself restarts at page one.
        searchName = name;
        presenter.loadOrders(true, name);
    }

    private String searchName = "";

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped before the base class tears the view down, so pending requests
        // are let go before the list's views go away.
        presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    private HashMap viewCache;

    @Override
    public View getCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                return null;
            }
            view = view1.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

}
