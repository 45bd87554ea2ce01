/*
 * Fragment that shows the paged list of parking lots and lets a parent run a name search over it.
 * The anonymous list view serves as the list host and as the presenter's callback target, while
 * the presenter fetches pages for the current search name. Tapping a lot starts the detail screen
 * for its park code. View lookups are cached by id until the view is destroyed.
 */
package com.dortatec.iop.manager.parking;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.dortatec.iop.api.services.park.objects.ParkingList;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.manager.parking.detail.ParkingDetailActivity;

import java.util.HashMap;

public final class ParkingListFragment extends RecyclerFragment<ParkingList.Parking> {

    public static final Factory FACTORY = new Factory(null);

    // The name the park management screen creates the list by
    public static ParkingListFragment newInstance() {
        return FACTORY.create();
    }
    /**
     * requestPage reads searchName when it is called, so refreshes and load-more after a search
     * keep the last searched name.
     */
    private final ParkingListView.ParkingListViewBase itemListener = new ParkingListView.ParkingListViewBase() {

        @Override
        public void onItemClick(ParkingList.Parking record) {
            ParkingDetailActivity.Companion companion = ParkingDetailActivity.Companion;
            Context context = ParkingListFragment.this.getContext();
            // Throws if the fragment is detached when the click arrives.
            if (context == null) {
                throw new NullPointerException();
            }
            companion.start(context, record.getPark_code());
        }

        @Override
        public void requestPage(boolean loadMore) {
            presenter.loadParkingList(loadMore, searchName);
        }
    };
    private final ParkingListPresenter presenter = new ParkingListPresenter.ParkingListPresenterImpl(itemListener);
    private final PageListView<ParkingList.Parking> listView = itemListener;
    private HashMap _$_findViewCache;
    /**
     * Stays empty until search is called, and it is the name requestPage passes to the presenter.
     */
    private String searchName = "";

    /**
     * Checks the lazily created map first; on a miss it searches the fragment's root view and
     * stores a hit. It returns null when there is no view yet or no view with that id, and a miss
     * is not cached.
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
    protected PageListView<ParkingList.Parking> getListView() {
        return listView;
    }


    /**
     * Stores the name first so later page requests keep it, then reloads from the first page.
     */
    public final void search(String name) {
        this.searchName = name;
        presenter.loadParkingList(true, name);
    }

    public static final class Factory {

        private Factory() {
        }

        /**
         * The public constructor ignores its argument and delegates to the private one.
         */
        public Factory(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final ParkingListFragment create() {
            return new ParkingListFragment();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels pending requests before the view goes away so no callback writes to a destroyed
        // list, then clears the cache so stale views are not returned.
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
