/*
 * Fragment listing the entry and exit channels of one parking lot, whose code arrives in its
 * arguments. The factory stores the code under parking_code, onViewCreated reads it back before
 * the base class runs its setup, and the anonymous list view asks the presenter for channels with
 * that code. Like the parking list, it caches view lookups by id and cancels requests when its
 * view is destroyed.
 */
package com.dortatec.iop.manager.parking.channel;

import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dortatec.iop.api.services.park.objects.ParkingChannelList;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

public final class ParkingChannelFragment extends RecyclerFragment<ParkingChannelList.ParkingChannel> {

    public static final Factory FACTORY = new Factory(null);
    private final ParkingChannelView.ParkingChannelViewBase itemListener = new ParkingChannelView.ParkingChannelViewBase() {
        @Override
        public void onItemClick(ParkingChannelList.ParkingChannel record) {
        }

        @Override
        public void requestPage(boolean loadMore) {
            // A request reaches the presenter only when loadMore is set, and the presenter shows
            // every result as a refresh.
            if (loadMore) {
                presenter.loadParkingChannels(loadMore, parkingCode);
            }
        }
    };
    private final ParkingChannelPresenter presenter = new ParkingChannelPresenter.ParkingChannelPresenterImpl(itemListener);
    private final PageListView<ParkingChannelList.ParkingChannel> dataSource = itemListener;
    private HashMap _$_findViewCache;
    /**
     * Empty until onViewCreated reads the arguments; getString returns null when the key is
     * missing, so the field can become null.
     */
    private String parkingCode = "";

    /**
     * Map first, then the root view; a hit is stored, and a missing view or id returns null
     * without caching.
     */
    @Override
    public View getCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View result = (View) this._$_findViewCache.get(viewId);
        if (result == null) {
            View findViewById;
            View view = getView();
            if (view == null || (findViewById = view.findViewById(viewId)) == null) {
                return null;
            }
            result = findViewById;
            this._$_findViewCache.put(viewId, findViewById);
        }
        return result;
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    protected PageListView<ParkingChannelList.ParkingChannel> getListView() {
        return dataSource;
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The code travels in the arguments bundle so that onViewCreated can read it back.
         */
        public final ParkingChannelFragment newInstance(String parkingCode) {
            ParkingChannelFragment fragment = new ParkingChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putString("parking_code", parkingCode);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests before the view is torn down, then clears cached views.
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Read before super.onViewCreated so that parkingCode is set before the base class's setup
        // runs.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                throw new NullPointerException();
            }
            String string = arguments.getString("parking_code");
            parkingCode = string;
        }
        super.onViewCreated(view, savedInstanceState);
    }
}
