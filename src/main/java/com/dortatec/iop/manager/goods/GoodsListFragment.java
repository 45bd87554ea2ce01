/*
 * Displays the goods of one category. The fragment is created through the factory, which stores
 * the category id and its items in the arguments. onViewCreated reads those arguments back, lets
 * the GoodsListLayout set up its views, and fills it with the items. Choosing an item opens
 * GoodsDetailActivity with that goods id. getCachedView and clearViewCache keep a map of looked-up
 * views, which onDestroyView clears so views from an old hierarchy are not handed out again.
 */
package com.dortatec.iop.manager.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsList;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.manager.goods.detail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class GoodsListFragment extends BaseFragment {

    public static final GoodsListFragmentFactory factory = new GoodsListFragmentFactory();

    private HashMap<Integer, View> cachedViews;

    /**
     * Layout helper bound to this fragment: getPresenter returns the fragment itself, and a goods
     * click starts the detail screen from the hosting activity.
     */
    private final GoodsListView.GoodsListLayout presenter = new GoodsListView.GoodsListLayout() {
        @Override
        protected BaseFragment getPresenter() {
            return GoodsListFragment.this;
        }

        @Override
        public void onGoodsSelected(String goodsId) {
            GoodsDetailActivity.Companion.start(GoodsListFragment.this.getActivity(), goodsId);
        }
    };

    /**
     * Defaults used when no arguments are set; onViewCreated replaces both from the arguments when
     * they exist.
     */
    private String goodsType = "";
    private ArrayList<GoodsList.GoodsItem> goodsList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler_no_refresh, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed keeps later lookups from returning views that
        // belong to the old hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads back the Bundle built in newInstance, with the label id under GOODS_TYPE and the
        // items under GOODS_LIST.
        if (getArguments() != null) {
            this.goodsType = getArguments().getString(GoodsListFragmentFactory.GOODS_TYPE);
            this.goodsList = getArguments().getParcelableArrayList(GoodsListFragmentFactory
                    .GOODS_LIST);
        }

        presenter.initViews(view);
        presenter.setGoods(goodsList);
    }

    /**
     * Returns null without caching while the fragment has no view, so a later call can still find
     * the view once it exists. When the root view exists, each id is looked up once and the result
     * is cached, including a null result.
     */
    @Override
    public View getCachedView(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap<>();
        }
        View v = cachedViews.get(viewId);
        if (v == null) {
            final View root = getView();
            if (root == null) {
                return null;
            }
            v = root.findViewById(viewId);
            cachedViews.put(viewId, v);
        }
        return v;
    }

    @Override
    public void clearViewCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    public static final class GoodsListFragmentFactory {

        private static final String GOODS_TYPE = "goods-type";
        private static final String GOODS_LIST = "goods-list";

        private GoodsListFragmentFactory() {
        }

        /**
         * The items travel as a parcelable list in the arguments, which the system keeps when it
         * recreates the fragment.
         */
        public GoodsListFragment newInstance(String goodsType, ArrayList<GoodsList.GoodsItem> goodsList) {
            final GoodsListFragment fragment = new GoodsListFragment();
            final Bundle bundle = new Bundle();
            bundle.putString(GOODS_TYPE, goodsType);
            bundle.putParcelableArrayList(GOODS_LIST, goodsList);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
