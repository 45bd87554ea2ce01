/*
 * Lists vehicles that exited a park in the queried range. Page requests from the list view go to
 * fetchData, which passes the stored park code and times to ParkRecordPresenter.queryRecords. The
 * list view, the presenter and getListView all share one view instance.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.base.mvp.PageListView;

public final class ParkRecordFragment extends BaseAccountFragment<ParkRecord> {

    private final ParkRecordView listView = new ParkRecordView.ParkRecordListBase() {

        @Override
        public void requestPage(final boolean isRefresh) {
            fetchData(isRefresh);
        }
    };

    private final ParkRecordPresenter.ParkRecordPresenterImpl presenter = new ParkRecordPresenter.ParkRecordPresenterImpl(listView);

    private final PageListView<ParkRecord> recordList = listView;

    @Override
    public void fetchData(final boolean isRefresh) {
        presenter.queryRecords(getParkCode(), getStartTime(), getEndTime(), isRefresh);
    }

    @Override
    public void prepareQuery() {
        // Called from onQueryEvent just before fetchData(true), so the list's refresh runs before
        // the first page of the new query is requested.
        listView.refresh();
    }

    @Override
    protected PageListView<ParkRecord> getListView() {
        return this.recordList;
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight record requests so no response reaches the view after it is destroyed.
        presenter.unsubscribeAll();
        super.onDestroyView();
    }
}
