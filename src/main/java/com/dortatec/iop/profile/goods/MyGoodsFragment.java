/*
 * Hosts a paged list of MyGoods records, with the anonymous MyGoodsViewBase held in callback
 * acting both as the list RecyclerFragment drives and as the view given to MyGoodsPresenterImpl.
 * Row taps open the detail activity, while buy, add and delete actions and page loads go to the
 * presenter, which answers through that same callback. The search term in filterName is reused by
 * later page requests, and the presenter's subscriptions are cancelled when the view is destroyed.
 */
package com.dortatec.iop.profile.goods;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.goods.objects.MyGoodsList;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.profile.goods.detail.MyGoodsDetailActivity;

import java.util.HashMap;

public final class MyGoodsFragment extends RecyclerFragment<MyGoodsList.MyGoods> {

    public static final MyGoodsFragmentFactory FACTORY = new MyGoodsFragmentFactory(null);
    private HashMap _$_findViewCache;
    /**
     * Must stay above presenter: field initializers run in textual order, so moving it below would
     * hand the presenter constructor a null view.
     */
    private final MyGoodsView.MyGoodsViewBase callback = new MyGoodsView.MyGoodsViewBase() {

        @Override
        public void onItemClick(MyGoodsList.MyGoods record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // getContext() is null once the fragment is detached; throwNpe then raises a
            // NullPointerException instead of starting the activity.
            Context context = MyGoodsFragment.this.getContext();
            if (context == null) {
                Intrinsics.throwNpe();
            }
            MyGoodsDetailActivity.Companion.start(
                    context,
                    record.getRecordsId(),
                    record.getOffline_count()
            );
        }

        @Override
        public void onGoodsAction(MyGoodsList.MyGoods record, int buyType, int count) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // buyType and count pass through unchanged; the presenter fetches the goods detail
            // and, on success, calls showBuyDialog on this same callback.
            MyGoodsFragment.access$getPresenter$p(MyGoodsFragment.this).requestGoodsDetail(record, buyType, count);
        }

        @Override
        public void onDeleteClick(MyGoodsList.MyGoods record, String parkingCode) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // The presenter looks up the channel count for parkingCode and answers via
            // onRecordAction, which re-enters onGoodsAction with buyType 2.
            MyGoodsFragment.access$getPresenter$p(MyGoodsFragment.this).queryChannelNumber(record, parkingCode);
        }

        @Override
        public void requestPage(boolean refresh) {
            // filterName is read at call time, so paging after search() keeps the same filter.
            MyGoodsFragment.access$getPresenter$p(MyGoodsFragment.this).loadGoodsList(refresh, filterName);
        }

        @Override
        protected BaseFragment getHostFragment() {
            return MyGoodsFragment.this;
        }
    };
    private final MyGoodsPresenter presenter = new MyGoodsPresenter.MyGoodsPresenterImpl(callback);
    /**
     * The same object as callback, exposed as the PageListView that getListView returns.
     */
    private final PageListView<MyGoodsList.MyGoods> listDelegate = callback;

    private String filterName = "";

    public static final class MyGoodsFragmentFactory {
        private MyGoodsFragmentFactory() {
        }

        public MyGoodsFragmentFactory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds a new fragment with no arguments on every call.
         */
        public final MyGoodsFragment create() {
            return new MyGoodsFragment();
        }
    }

    public static final /* synthetic */ MyGoodsPresenter access$getPresenter$p(MyGoodsFragment $this) {
        return $this.presenter;
    }

    public static final /* synthetic */ String access$getFilterName$p(MyGoodsFragment $this) {
        return $this.filterName;
    }

    /**
     * The term is stored first so later requestPage calls reuse it, then the list reloads from
     * page 1.
     */
    public final void search(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.filterName = name;
        presenter.loadGoodsList(true, name);
    }

    @Override
    public View getCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // Lookups are cached by id; a miss falls back to findViewById on the root view and stores
        // whatever it returns.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                // With no root view there is nothing to search, so nothing is cached.
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    protected PageListView<MyGoodsList.MyGoods> getListView() {
        return this.listDelegate;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the hierarchy goes away so none reaches destroyed
        // views; the cache is cleared afterwards so views from the old hierarchy are not returned
        // later.
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
    }
}
