/*
 * Shows a paged list of owner records for the selected parking lot and opens a detail screen when
 * a record is tapped. One anonymous listener is both the page list view the base fragment draws
 * from and the view the presenter reports to. Page requests therefore go from the listener to the
 * presenter, and results come back through the listener. The park code arrives through EventBus: a
 * sticky ParkCodeHolder stores it and reloads from page one, and a MallEvent reloads with the
 * stored code. Registration follows view creation and is undone before the view is destroyed.
 */
package com.dortatec.iop.manager.mall.list;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.dortatec.iop.api.services.mall.objects.OwnerRecord;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.mall.MallEvent;
import com.dortatec.iop.manager.mall.detail.OwnerDetailActivity;
import com.dortatec.iop.support.BundleFactory;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * OwnerListFragment 业主记录列表
 */
public final class OwnerListFragment extends RecyclerFragment<OwnerRecord> {

    /**
     * This field is declared before presenter and adapterView because both initializers read it;
     * field initializers run top to bottom, so a later declaration would hand them null.
     */
    private final OwnerListView.OwnerListViewImpl listener = new OwnerListView.OwnerListViewImpl() {

        @Override
        public void onRecordClick(@NotNull OwnerRecord record) {
            final Intent intent = new Intent(OwnerListFragment.this.getContext(), OwnerDetailActivity.class);
            // The record goes to the detail activity as a Parcelable under the "extra-data" key.
            intent.putExtra("extra-data", (Parcelable) record);
            OwnerListFragment.this.startActivity(intent);
        }

        @Override
        public void requestPage(boolean refresh) {
            final OwnerListPresenter presenterI = presenter;
            String mParkCode = parkCode;
            // Nothing is requested until a park code has arrived, so paging calls made before the
            // sticky event are dropped.
            if (mParkCode != null) {
                presenterI.loadRecords(mParkCode, refresh);
            }
        }
    };

    private boolean query;
    private final OwnerListPresenter presenter = new OwnerListPresenter.OwnerListPresenterImpl(listener);
    private final PageListView<OwnerRecord> adapterView = listener;
    private String parkCode;

    @Override
    protected PageListView<OwnerRecord> getListView() {
        return adapterView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops events from reloading a list whose views are going away, and
        // dropping the presenter subscriptions keeps late responses from reaching it.
        EventBus.getDefault().unregister(this);
        presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

    @Subscribe
    public final void onParkChanged(@NotNull MallEvent event) {
        listener.refresh();
        listener.requestPage(true);
    }

    /**
     * Sticky delivery means a park code posted before this fragment registered is still delivered
     * at registration.
     */
    @Subscribe(sticky = true)
    public final void onParkChanged(@NotNull ParkCodeHolder event) {
        this.parkCode = event.getParkCode();
        listener.refresh();
        listener.requestPage(true);
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Missing arguments default the flag to false.
        this.query = arguments != null ? arguments.getBoolean("query-type") : false;
        super.onViewCreated(view, savedInstanceState);
        // Registering after the base setup means a sticky event delivered at once finds the list
        // already built.
        EventBus.getDefault().register(this);
    }

    public final static class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final OwnerListFragment newInstance(boolean query) {
            final OwnerListFragment fragment = new OwnerListFragment();
            fragment.setArguments(BundleFactory.INSTANCE.createBooleanBundle("query-type", query));
            return fragment;
        }
    }

    private HashMap viewCache;

    @Override
    public View getCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cachedV = (View) this.viewCache.get(viewId);
        if (cachedV == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedV = view.findViewById(viewId);
            this.viewCache.put(viewId, cachedV);
        }
        return cachedV;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    /**
     * Shared factory that creates fragments carrying the query flag in their arguments.
     */
    public static final OwnerListFragment.Factory FACTORY = new OwnerListFragment.Factory((DefaultConstructorMarker) null);

}
