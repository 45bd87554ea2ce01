/*
 * Shows a paged list of orders for one plate and park code passed in the fragment arguments. An
 * anonymous ConsumptionListBase is both the list view returned by getListView and the view given
 * to the presenter. Its requestPage calls loadOrders, and the presenter reports results back to
 * it. The plate and park code must be read in onCreate before any page is requested, and the
 * presenter's subscriptions are cancelled in onDestroy.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

public final class ConsumptionFragment extends RecyclerFragment<Order> {

    private final ConsumptionPresenter presenter;

    private final PageListView<Order> listView;

    private String parkCode;

    private String plate;

    /**
     * This is initialized before the constructor body runs, so it is already set when the
     * constructor passes it to the presenter.
     */
    private final ConsumptionListBase listener = new ConsumptionListBase() {
        @Override
        public void requestPage(boolean refresh) {
            // Both values are read at request time through accessors that throw if onCreate never
            // stored them.
            ConsumptionFragment.access$getPresenter$p(ConsumptionFragment.this).loadOrders(ConsumptionFragment.access$getPlate$p(ConsumptionFragment.this), ConsumptionFragment.access$getParkCode$p(ConsumptionFragment.this), refresh);
        }
    };

    private HashMap viewCache;

    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            // While the fragment has no view hierarchy, null is returned and nothing is cached.
            return null;
        }
        view = view2.findViewById(i);
        // A null result for an absent id is stored too, but it reads as a miss, so that id is
        // searched again on every call.
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public static final ConsumptionPresenter access$getPresenter$p(ConsumptionFragment consumptionFragment) {
        return consumptionFragment.presenter;
    }

    public static final String access$getPlate$p(ConsumptionFragment consumptionFragment) {
        String plate = consumptionFragment.plate;
        if (plate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plate");
        }
        return plate;
    }

    public static final String access$getParkCode$p(ConsumptionFragment consumptionFragment) {
        String parkCode = consumptionFragment.parkCode;
        if (parkCode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parkCode");
        }
        return parkCode;
    }

    public ConsumptionFragment() {
        ConsumptionFragment consumptionFragment = this;
        ConsumptionPresenter.ConsumptionPresenterImpl consumptionPresenterImpl = new ConsumptionPresenter.ConsumptionPresenterImpl((PageListView<Order>) consumptionFragment.listener);
        this.presenter = consumptionPresenterImpl;
        ConsumptionFragment consumptionFragment2 = this;
        this.listView = (PageListView<Order>) consumptionFragment2.listener;
    }

    @Override
    protected PageListView<Order> getListView() {
        return this.listView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("extra-park-code");
            // A missing "extra-park-code" or "extra-data" argument throws here. If there are no
            // arguments at all, both fields stay null until a request throws.
            Intrinsics.checkExpressionValueIsNotNull(string, "bundle.getString(Constants.EXTRA_PARK_CODE)");
            this.parkCode = string;
            string = arguments.getString("extra-data");
            Intrinsics.checkExpressionValueIsNotNull(string, "bundle.getString(Constants.EXTRA_DATA)");
            this.plate = string;
        }
    }

    @Override
    public void onDestroy() {
        // These are cancelled before super.onDestroy so no in-flight response calls into the list
        // after the fragment is destroyed.
        this.presenter.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views point into the view that was just destroyed, so they must not carry over
        // into a recreated one.
        clearViewCache();
    }
}
