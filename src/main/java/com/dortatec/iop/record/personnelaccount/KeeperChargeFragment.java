/*
 * Lists keeper charge records for the park and time range held by BaseAccountFragment. A list
 * view's page requests go through fetchData into the presenter, and the presenter pushes results
 * and load-complete signals back into the same list view.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.base.mvp.PageListView;

public final class KeeperChargeFragment extends BaseAccountFragment<KeeperChargeRecord> {

    /**
     * Both refresh and next-page requests are sent back to fetchData, so each request reads the
     * fragment's current park and time filters.
     */
    private final KeeperChargeListView listView = new KeeperChargeListView.KeeperChargeListFragment() {
        @Override
        public void requestPage(boolean refresh) {
            KeeperChargeFragment.this.fetchData(refresh);
        }
    };

    /**
     * Must stay declared after listView. Field initializers run in order, so moving this up would
     * hand the presenter a null view.
     */
    private final KeeperChargePresenter.KeeperChargePresenterImpl presenter = new KeeperChargePresenter.KeeperChargePresenterImpl(listView);

    private final PageListView<KeeperChargeRecord> baseView = listView;


    @Override
    protected PageListView<KeeperChargeRecord> getListView() {
        return baseView;
    }


    @Override
    public void fetchData(boolean refresh) {
        // refresh=true restarts at page 1; otherwise the presenter asks for the page after the
        // last loaded one.
        presenter.loadCharges(getParkCode(), getStartTime(), getEndTime(), refresh);
    }

    @Override
    public void prepareQuery() {
        // A new query starts by refreshing the list view, whose requests come back through
        // requestPage.
        listView.refresh();
    }

    @Override
    public void onDestroyView() {
        // Cancels in-flight requests first, so no response reaches a view that is being torn down.
        presenter.unsubscribeAll();
        super.onDestroyView();
        clearViewCache();
    }
}//KeeperChargeFragment
