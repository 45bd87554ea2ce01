/*
 * Loads authorization records page by page for one park and vehicle query, deletes single records,
 * and reports results to an AuthSearchView. A search either restarts at page one or asks for the
 * page after the last one that loaded. Only one page query is pending at a time, because a new
 * search cancels the previous one. Each request's subscription is also added to the presenter, so
 * unsubscribeAll cancels them together.
 */
package com.dortatec.iop.manager.auth.search;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData2;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.auth.params.AuthParamsCreator;
import com.dortatec.iop.api.services.auth.params.QueryRecordParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.List;

public interface AuthSearchPresenter extends Presenter<AuthSearchView> {

    void searchRecords(String parkCode, String plate, boolean first);

    void deleteRecord(AuthRecord record);

    final class AuthSearchPresenterImpl extends Presenter.BasePresenter<AuthSearchView> implements AuthSearchPresenter {

        /**
         * Last page that loaded successfully. It starts at 1 and changes only in onSuccess, so a
         * failed load-more asks for the same page again. Example: with page 3, a load-more
         * requests page 4; if that fails, page stays 3 and the next attempt again requests 4.
         */
        private int page = 1;

        /** The pending page query, if any. */
        private Subscription searchSubscription;

        public AuthSearchPresenterImpl(AuthSearchView view) {
            super(view);
        }

        @Override
        public void deleteRecord(AuthRecord record) {
            Subscription subscription = ServiceProvider.INSTANCE.create(AuthService.class)
                    .deleteAuth(AuthParamsCreator.INSTANCE.delete(record.getParkCode(), record.getAuthId()))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            // After a delete the view decides what to show; in SearchAuthActivity
                            // this toasts success and reruns the search from page one.
                            getView().setupLoadMore();
                        }
                    });
            addSubscription(subscription);
        }

        @Override
        public void searchRecords(String parkCode, final String vehicle, final boolean refresh) {
            // Cancels the pending page query, so an older response cannot
            // overwrite newer results or move the page counter.
            if (searchSubscription != null) {
                searchSubscription.unsubscribe();
            }
            // A refresh restarts at page one, while a load-more asks for one past the last loaded
            // page.
            int currentPage;
            if (refresh) {
                currentPage = 1;
            } else {
                currentPage = page + 1;
            }
            final int pageNo = currentPage;
            // The park-code helper returns a more general type, hence the cast back before
            // chaining; each page holds up to 30 records.
            QueryRecordParams params = ((QueryRecordParams) ParkCodeKt.withParkCode(new QueryRecordParams(), parkCode))
                    .queryVehicle(vehicle)
                    .page(pageNo)
                    .pageSize(30);

            Subscription subscription = ServiceProvider.INSTANCE.create(AuthService.class)
                    .queryRecords(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<PageData2<AuthRecord>>>() {

                        @Override
                        protected void onSuccess(DataResponse<PageData2<AuthRecord>> response) {
                            // Committed only on success, using the pageNo captured when the
                            // request was built.
                            page = pageNo;
                            List<AuthRecord> list = null;
                            PageData2<AuthRecord> data = response.getData();
                            if (data != null) {
                                list = data.getList();
                                if (list != null) {
                                    // A share count below one is shown as one
                                    for (AuthRecord record : list) {
                                        if (record.getShareCount() < 1) {
                                            record.setShareCount(1);
                                        }
                                    }
                                }
                            }
                            // Passes null when the response has no data or no list; refresh tells
                            // the view whether to replace or append.
                            getView().updateData(list, refresh);
                        }

                        @Override
                        protected void log(int type, String msg) {
                            super.log(type, msg);
                            getView().setLoadMoreFinished(refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().setLoadMoreFinished(refresh);
                        }
                    });

            // Kept so the next search can cancel this one.
            searchSubscription = subscription;
            addSubscription(subscription);
        }
    }
}
