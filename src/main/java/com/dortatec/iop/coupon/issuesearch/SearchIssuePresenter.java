/*
 * Defines the presenter that fetches coupon issue records page by page for the search list. Each
 * call cancels earlier subscriptions and requests 30 records, either for page 1 or for the page
 * after the last one loaded. On success it hands the list to the view along with the refresh flag.
 */
package com.dortatec.iop.coupon.issuesearch;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 搜索发放记录接口
 */

public interface SearchIssuePresenter
    extends Presenter<IssueRecordListView> {

    void loadIssueRecords(String parkCode, Integer couponType,
                          Integer usageType, String input, boolean refresh);

    final class SearchIssuePresenterImpl
        extends BasePresenter<IssueRecordListView>
        implements SearchIssuePresenter {

        /**
         * Holds the last page that loaded successfully. It starts at 1, so the first load-more
         * asks for page 2.
         */
        private int page = 1;

        public SearchIssuePresenterImpl(IssueRecordListView view) {
            super(view);
        }

        @Override
        public void loadIssueRecords(String parkCode, final Integer couponType,
                                     final Integer usageType,
                                     String input,
                                     final boolean refresh) {

            // Cancels any request still in flight, so an older response cannot update the list
            // after a newer search.
            unsubscribeAll();

            // Example: after pages 1 and 2 have loaded, page is 2, so a load-more asks for page 3
            // while a refresh asks for page 1.
            final int requestPage = refresh ? 1 : page + 1;

            final Subscription it = ServiceProvider.INSTANCE.create(CouponService.class)
                .issueRecords(parkCode, null, couponType, usageType, requestPage,
                    30, input)
                .compose(getSchedulerTransformer())
                .subscribe((Subscriber) new BaseResponseHandler<DataResponse<PageData2<IssueRecord>>>() {
                    @Override
                    protected void log(int code, String message) {
                        super.log(code, message);
                        // After the base logging, tells the view that loading has finished,
                        // passing this request's refresh flag.
                        getView().setLoadMoreFinished(refresh);
                    }

                    @Override
                    public void onResponse(DataResponse<PageData2<IssueRecord>>
                                                  response) {
                        final PageData2<IssueRecord> data = response.getData();
                        final List<IssueRecord> recordList;
                        // A response with no data is passed on as a null list rather than skipped.
                        if (data != null) {
                            recordList = data.getList();
                        } else {
                            recordList = null;
                        }

                        getView().updateData(recordList, refresh);

                        // The page advances only here, after the view has been updated. A failed
                        // load-more therefore requests the same page again next time.
                        page = requestPage;
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Unlike log, this always passes false, whatever this request's refresh
                        // flag was.
                        getView().setLoadMoreFinished(false);
                    }
                });
            this.addSubscription(it);
        }
    }
}
