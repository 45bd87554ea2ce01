/*
 * Loads one day's summary for a park and pushes it to the view. loadSummary builds a StatService
 * request and applies the presenter's scheduler transformer. It then subscribes with a handler
 * that forwards non-null data to showSummary along with the requested date. The resulting
 * subscription is passed to addSubscription on the base presenter.
 */
package com.dortatec.iop.summary.dashboard;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.DailySummaryDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface DailySummaryContract extends Presenter<DailySummaryView> {

    // Presenter implement
    final class DailySummaryPresenter extends Presenter.BasePresenter<DailySummaryView> implements DailySummaryContract {
        public DailySummaryPresenter(DailySummaryView view) {
            super(view);
        }

        public void loadSummary(String parkCode, String queryDate) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(queryDate, "queryDate");
            // An empty code is sent as null instead, e.g. "" becomes null while "P1" is sent
            // unchanged; a null code never reaches this line because the check above throws.
            String filterCode = (TextUtils.isEmpty(parkCode)) ? null : parkCode;
            Subscription subscription = ServiceProvider.INSTANCE.create(StatService.class)
                    .dailySummary(filterCode, queryDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<DailySummaryDetail>>() {
                        @Override
                        public void onResponse(DataResponse<DailySummaryDetail> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            DailySummaryView view = DailySummaryPresenter.this.getView();
                            DailySummaryDetail data = response.getData();
                            // A response without data leaves the view as it was.
                            if (null != data) {
                                // The date comes from the call, not the response, so the view
                                // knows which day it is showing.
                                view.showSummary(data, queryDate);
                            }
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }

}
