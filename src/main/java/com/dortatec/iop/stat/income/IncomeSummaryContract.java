/*
 * Presenter that fetches a park's period summary for a date range from StatService and shows it on
 * a DailySummaryView. Each loadSummary first clears earlier subscriptions, then subscribes to the
 * new request and records it so it can be cancelled later. The response is cast to a DailySummary
 * data response and shown only when its data is non-null.
 */
package com.dortatec.iop.stat.income;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.DailySummary;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.summary.group.DailySummaryView;

public interface IncomeSummaryContract extends Presenter<DailySummaryView> {

    final class IncomeSummaryPresenter extends BasePresenter<DailySummaryView> implements IncomeSummaryContract {

        public IncomeSummaryPresenter(@NonNull DailySummaryView view) {
            super(view);
        }

        public void loadSummary(@Nullable String parkCode, @NonNull String startDate, @NonNull String endDate) {
            // Clearing earlier subscriptions first keeps an older, slower response from
            // overwriting the one just requested.
            unsubscribeAll();
            // An empty or null park code is sent as null to the service.
            final rx.Subscription it = ServiceProvider.Companion.create(StatService.class)
                    .periodSummary(TextUtils.isEmpty(parkCode) ? null : parkCode, startDate, endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {

                        protected void onResponse(@NonNull DataResponse<DailySummary> response) {
                            DailySummaryView view = getView();
                            DailySummary summary = response.getData();
                            // Null data leaves whatever summary is already on screen.
                            if (summary != null) {
                                view.showSummary(summary);
                            }
                        }

                        @Override
                        public void onSuccess(Response s) {
                            // The unchecked cast relies on periodSummary emitting a DataResponse
                            // carrying DailySummary.
                            DataResponse<DailySummary> response = (DataResponse<DailySummary>) s;
                            onResponse(response);
                        }

                    });
            addSubscription(it);
        }
    }

}
