/*
 * Shows charger statistics for the current query. The anonymous list view routes its page requests
 * back to fetchData, which asks the presenter to load charges for the stored park code and time
 * range. The same list object is given to the presenter and returned from getListView.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.services.bill.objects.ChargerStatResponse;
import com.dortatec.iop.base.mvp.PageListView;

public final class ChargerStatFragment extends BaseAccountFragment<ChargerStatResponse.Item> {

    private final ChargerStatView.ChargerStatListFragment listView = new ChargerStatView.ChargerStatListFragment() {

        @Override
        public void requestPage(final boolean isRefresh) {
            // Page requests from the list reuse the stored query fields, so they require a prior
            // query event.
            fetchData(isRefresh);
        }
    };

    private final PersonnelAccountPresenter.PersonnelAccountPresenterImpl presenter = new PersonnelAccountPresenter.PersonnelAccountPresenterImpl(listView);

    private final PageListView<ChargerStatResponse.Item> recordList = listView;

    @Override
    public void fetchData(final boolean isRefresh) {
        presenter.loadCharges(getParkCode(), getStartTime(), getEndTime(), isRefresh);
    }

    @Override
    public void prepareQuery() {
        listView.refresh();
    }

    @Override
    protected PageListView<ChargerStatResponse.Item> getListView() {
        return this.recordList;
    }

    @Override
    public void onDestroyView() {
        // Pending presenter subscriptions are cancelled before the base class unregisters from
        // EventBus.
        presenter.unsubscribeAll();
        super.onDestroyView();
    }
}
