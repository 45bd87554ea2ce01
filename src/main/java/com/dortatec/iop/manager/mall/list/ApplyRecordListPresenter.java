/*
 * Loads paged lists of applications for a park: either those waiting for review, or all records
 * optionally filtered by plate. Both queries build their request params, let resolvePage pick the
 * page, and pass the service call to loadRecords, which drops earlier subscriptions, subscribes
 * and reports to the view. pageIndex holds the last page that loaded successfully and changes only
 * on the success path, so a failed load-more asks for the same page again next time. DefaultImpls
 * lets callers leave out the plate through a bit mask.
 */
package com.dortatec.iop.manager.mall.list;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.RequestParams;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.api.services.mall.params.AllRecordParams;
import com.dortatec.iop.api.services.mall.params.AllRecordParamsKt;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Observable;
import rx.Subscription;

/**
 * 用户申请列表
 */
public interface ApplyRecordListPresenter extends Presenter<ApplyRecordListView> {

    void queryWaitReviewRecords(@NonNull String parkCode, boolean isRefresh);

    void queryAllRecords(@NonNull String parkCode, boolean isRefresh, @Nullable String plate);

    // The Kotlin callers' form without a plate: queryAllRecords$default's null
    default void queryAllRecords(@NonNull String parkCode, boolean isRefresh) {
        queryAllRecords(parkCode, isRefresh, null);
    }

    final class ApplyRecordListPresenterImpl extends BasePresenter<ApplyRecordListView> implements ApplyRecordListPresenter {
        /**
         * Starts at 1. After a refresh succeeds it is 1 again, and after a load-more it is the
         * page just shown.
         */
        private int pageIndex = 1;

        public ApplyRecordListPresenterImpl(ApplyRecordListView view) {
            super(view);
        }

        private <T extends RequestParams> int resolvePage(T params, final boolean isRefresh) {
            // E.g. with pageIndex 2, a load-more requests page 3 and a refresh requests page 1.
            // The page size is fixed at 30 items.
            final int page = isRefresh ? 1 : pageIndex + 1;
            PagingKt.withPageItems(
                    PagingKt.withPage(params, page),
                    30);
            return page;
        }

        private void loadRecords(@NonNull Observable<ListResponse<ApplyRecord>> service, final int page, final boolean isRefresh) {
            // Drops the presenter's earlier subscriptions before starting, so a slower earlier
            // response cannot reach the view after this query begins.
            unsubscribeAll();
            final Subscription s = service.compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<ApplyRecord>>() {
                        @Override
                        public void onError(@NonNull Throwable throwable) {
                            super.onError(throwable);
                            // Ends the refresh or load-more state in the view. pageIndex is left
                            // unchanged on failure.
                            getView().onLoadComplete(isRefresh);
                        }

                        protected void handleRecords(@NonNull ListResponse<ApplyRecord> response) {
                            getView().showItems(response.getList(), isRefresh);
                            // This is set after showItems, so pageIndex moves forward only for a
                            // page that actually reached the view.
                            pageIndex = page;
                        }

                        @Override
                        protected void onError(int errorCode, @NonNull String errorMessage) {
                            super.onError(errorCode, errorMessage);
                            getView().onLoadComplete(isRefresh);
                        }

                        @Override
                        protected void onSuccess(@NonNull ListResponse<ApplyRecord> response) {
                            handleRecords(response);
                        }
                    });
            addSubscription(s);
        }

        @Override
        public void queryWaitReviewRecords(@NonNull String parkCode, boolean isRefresh) {
            // Waiting-review requests carry only the park code and paging, with no plate filter.
            RequestParams params = ParkCodeKt.withParkCode(new RequestParams(), parkCode);
            int _page = resolvePage(params, isRefresh);
            loadRecords(ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .queryWaitReviewRecords(params), _page, isRefresh);
        }

        @Override
        public void queryAllRecords(@NonNull String parkCode, boolean isRefresh, @Nullable String plate) {
            AllRecordParams params =
                    AllRecordParamsKt.plate(AllRecordParamsKt.parkCodeList(new AllRecordParams(), parkCode), plate);
            int _page = resolvePage(params, isRefresh);
            loadRecords(ServiceProvider.INSTANCE
                    .create(MallService.class)
                    .queryAllApplyRecords(params), _page, isRefresh);
        }
    }

    final class DefaultImpls {
        // Calls queryAllRecords; bit 4 of the mask means the plate takes its default (null)
        public static void queryAllRecords$default(ApplyRecordListPresenter presenter, String parkCode, boolean isRefresh, String plate, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: queryAllRecords");
            }
            // With mask 0 the given plate is passed through. Any mask with that bit set, e.g. 4 or
            // 6, passes null instead.
            presenter.queryAllRecords(parkCode, isRefresh, (mask & 4) != 0 ? (String) null : plate);
        }
    }
}
