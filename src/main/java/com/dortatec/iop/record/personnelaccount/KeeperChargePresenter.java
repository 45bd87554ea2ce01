/*
 * Loads keeper charge records page by page and feeds them to a KeeperChargeListView. Each
 * loadCharges call cancels earlier subscriptions, builds paged query parameters and subscribes to
 * BillService.keeperChargeList. On success it passes the list to the view and records the page
 * number.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.bill.BillService;
import com.dortatec.iop.api.services.bill.objects.KeeperChargeRecord;
import com.dortatec.iop.api.services.bill.params.KeeperChargeParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

public interface KeeperChargePresenter extends Presenter<KeeperChargeListView> {

    final class KeeperChargePresenterImpl
            extends BasePresenter<KeeperChargeListView>
            implements KeeperChargePresenter {

        /**
         * Last page loaded successfully. Starts at 1 and changes only in onResponse.
         */
        private int pageIndex = 1;

        public KeeperChargePresenterImpl(KeeperChargeListView view) {
            super(view);
        }

        void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public void loadCharges(String parkCode,
                                String startTime,
                                String endTime,
                                boolean refresh) {
            // Drops any in-flight load, so an older response cannot show stale items or move
            // pageIndex after a newer request.
            unsubscribeAll();

            // After pages 1 and 2 have loaded, pageIndex is 2 and a non-refresh call asks for page
            // 3. Because pageIndex advances only on success, a failed page is requested again next
            // time.
            final int nextPage = refresh ? 1 : pageIndex + 1;

            // The casts are needed because withParkCode and withPageItems are used through a more
            // general type than KeeperChargeParams. The page size is fixed at 30 items.
            final KeeperChargeParams params = (KeeperChargeParams) PagingKt.withPageItems(
                    PagingKt.withPage(((KeeperChargeParams) ParkCodeKt.withParkCode(new KeeperChargeParams(), parkCode))
                            .startTime(startTime)
                            .endTime(endTime), nextPage),
                    30);

            // Registered with addSubscription so that unsubscribeAll can cancel it.
            addSubscription(ServiceProvider
                    .instance
                    .create(BillService.class)
                    .keeperChargeList(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<KeeperChargeRecord>>() {

                        @Override
                        public void onResponse(ListResponse<KeeperChargeRecord> response) {
                            // The refresh flag is passed through so the view knows whether this
                            // was a refresh or a next-page load.
                            getView().showItems(response.getList(), refresh);
                            // Set only after the view has the items, so the next non-refresh call
                            // continues from this page.
                            setPageIndex(nextPage);
                        }

                        @Override
                        protected void log(int code, String message) {
                            // On a failing response code, the view is still told the load
                            // finished, so its loading state ends.
                            super.log(code, message);
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Errors such as network failures end the view's loading state the
                            // same way, and pageIndex stays as it was.
                            super.onError(t);
                            getView().onLoadComplete(refresh);
                        }
                    }));
        }
    }
}
