/*
 * Base for list screens. onCreateView inflates fragment_recycler_view, and onViewCreated hands the
 * new root to the subclass's PageListView through initViews, so getListView must return a ready
 * object by then. The class keeps its own view-id cache in place of the one in BaseFragment, with
 * the same lookup rules, and empties it when the view is destroyed.
 */
package com.dortatec.iop.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

public abstract class RecyclerFragment<T> extends BaseFragment {
    private HashMap viewCache;

    @Override
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cacheView = (View) this.viewCache.get(viewId);
        if (cacheView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cacheView = rootView.findViewById(viewId);
            this.viewCache.put(viewId, cacheView);
        }

        return cacheView;
    }

    @Override
    public void clearViewCache() {
        if (null != this.viewCache) {
            viewCache.clear();
        }

    }

    protected abstract PageListView<T> getListView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_recycler_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // BaseFragment.onDestroyView already reaches this override through dynamic dispatch, so
        // the cache is cleared twice; clearing an empty map again changes nothing.
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.getListView().initViews(view);
    }

}
