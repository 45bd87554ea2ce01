/*
 * Fetches the fee-reason record for one id and park code from the traffic service and hands it to
 * the view. loadFeeReason builds the request parameters, applies the base presenter's scheduler
 * transformer and subscribes a response handler. The handler shows a loading indicator on start,
 * forwards non-null data to showFeeReason and hides the indicator on completion. The resulting
 * subscription is registered with the base presenter through addSubscription.
 */
package com.dortatec.iop.record.traffic.feereason;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.params.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Observer;
import rx.Subscription;

public interface FeeReasonPresenter extends Presenter<FeeReasonView> {

    public final class FeeReasonPresenterImpl extends BasePresenter<FeeReasonView> implements FeeReasonPresenter {

        public FeeReasonPresenterImpl(FeeReasonView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public void loadFeeReason(String id, String parkCode) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // The parameters go to createFeeReason with the park code first and the id second, the
            // reverse of this method's own parameter order.
            Subscription subscription = ServiceProvider.INSTANCE.create(TrafficService.class)
                    .getFeeReason(ParamModules.INSTANCE.createFeeReason(parkCode, id)).compose(getSchedulerTransformer())
                    .subscribe((Observer) new BaseResponseHandler() {
                        @Override
                        public void onStart() {
                            FeeReasonPresenterImpl.this.getView().showLoading(R.string.loading);
                            super.onStart();
                        }

                        // A response with null data shows nothing, so the view keeps whatever it
                        // displayed before. Loading is still dismissed later in onCompleted.
                        protected void onSuccess(DataResponse<FreeReasonInfo> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            FreeReasonInfo info = response.getData();
                            if (info != null) {
                                FeeReasonPresenterImpl.this.getView().showFeeReason(info);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            FeeReasonPresenterImpl.this.getView().dismissLoading();
                            super.onCompleted();
                        }

                        @Override
                        public void onResponse(Response response) {
                            // The generic Response is cast to DataResponse here, and onSuccess
                            // then reads its data as FreeReasonInfo.
                            onSuccess((DataResponse) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // Hands the subscription to the base presenter, which holds it alongside any others it
            // tracks.
            addSubscription(subscription);
        }
    }
}
