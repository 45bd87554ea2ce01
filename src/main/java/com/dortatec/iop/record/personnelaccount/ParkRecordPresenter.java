/*
 * Loads pages of exit park records for a park and time window and pushes them to a ParkRecordView.
 * Each call cancels earlier requests and builds paging parameters from the remembered page index.
 * It then subscribes through the shared scheduler transformer. The page index moves forward only
 * when a page arrives.
 */
package com.dortatec.iop.record.personnelaccount;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.params.ParkRecordsParams;
import com.dortatec.iop.api.services.traffic.params.ParkType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

public interface ParkRecordPresenter extends Presenter<ParkRecordView> {

    final class ParkRecordPresenterImpl extends Presenter.BasePresenter<ParkRecordView> implements ParkRecordPresenter {

        /**
         * Last page loaded successfully; it starts at 1, and a refresh resets it only once its
         * response succeeds.
         */
        private int pageIndex = 1;

        public ParkRecordPresenterImpl(final ParkRecordView view) {
            super(view);
        }

        public void queryRecords(final String parkCode,
                                 final String startTime,
                                 final String endTime,
                                 final boolean isRefresh) {
            // Drops any request still running, so an older page cannot arrive after this one.
            unsubscribeAll();
            // For example, with pageIndex 3 a load-more asks for page 4, while a refresh always
            // asks for page 1.
            final int newPage = isRefresh ? 1 : pageIndex + 1;
            // Filters on exit time between startTime and endTime, passes 30 to withPageItems for
            // the page size and limits results to OUT_PARK records.
            final ParkRecordsParams params = ((ParkRecordsParams) PagingKt.withPageItems(PagingKt.withPage(
                    ((ParkRecordsParams) ParkCodeKt.withParkCode(new ParkRecordsParams(), parkCode))
                            .exitStartTime(startTime)
                            .exitEndTime(endTime), newPage),
                    30))
                    .queryType(ParkType.OUT_PARK);

            addSubscription(ServiceProvider.INSTANCE.create(TrafficService.class)
                    .parkRecords(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<ParkRecord>>() {

                        @Override
                        public void onSuccess(final ListResponse<ParkRecord> response) {
                            getView().showItems(response.getList(), isRefresh);
                            // Advanced after the items are shown, so a failed load leaves
                            // pageIndex unchanged and the next load-more retries the same page.
                            pageIndex = newPage;
                        }

                        @Override
                        public void onError(final Throwable t) {
                            super.onError(t);
                            // Both the error path and the logged failure tell the view that this
                            // refresh or page load has finished.
                            getView().onLoadComplete(isRefresh);
                        }

                        @Override
                        protected void log(final int code, final String message) {
                            super.log(code, message);
                            getView().onLoadComplete(isRefresh);
                        }
                    }));
        }
    }
}
