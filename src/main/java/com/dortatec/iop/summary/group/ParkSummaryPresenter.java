/*
 * Loads the all-parks summary for a SummaryView. loadSummary requests it from StatService through
 * ServiceProvider, applies the base presenter's scheduler transformer, and hands the resulting
 * subscription to addSubscription. The response handler shows any data it receives and then tells
 * the view to finish refreshing.
 */
package com.dortatec.iop.summary.group;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.AllParkSummary;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

public interface ParkSummaryPresenter extends Presenter<SummaryView> {
    void loadSummary();

    final class ParkSummaryPresenterImpl extends Presenter.BasePresenter<SummaryView> implements ParkSummaryPresenter {
        @Override
        public void loadSummary() {
            Subscription addTo = ServiceProvider.instance.create(StatService.class).getAllParkSummary().compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {
                        protected void onSuccess(DataResponse<AllParkSummary> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            SummaryView summaryView = ParkSummaryPresenterImpl.this.getView();
                            AllParkSummary summary = response.getData();
                            // A response without data leaves the view as it was instead of showing
                            // an empty summary.
                            if (summary != null) {
                                summaryView.showSummary(summary);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The base handler's own onFinish runs first, then the view's refresh
                            // is ended.
                            ParkSummaryPresenterImpl.this.getView().finishRefresh();
                        }

                        @Override
                        public void onResponse(Response response) {
                            // Each response reaching this handler is cast to a DataResponse of
                            // AllParkSummary and routed to onSuccess.
                            onSuccess((DataResponse<AllParkSummary>) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(addTo, "it");
            addSubscription(addTo);
        }

        public ParkSummaryPresenterImpl(SummaryView summaryView) {
            super(summaryView);
            Intrinsics.checkParameterIsNotNull(summaryView, "view");
        }
    }
}
