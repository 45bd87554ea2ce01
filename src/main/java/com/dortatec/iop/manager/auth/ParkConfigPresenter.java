/*
 * Loads a park's authorisation configuration and hands it to a ParkConfigView. loadParkConfig
 * builds an AuthService through ServiceProvider and requests the config for the park code. It
 * routes the result through the presenter's scheduler transformer and subscribes with a
 * BaseResponseHandler. The handler casts each response to a DataResponse and shows the config only
 * when data is present. The subscription is registered with the base presenter.
 */
package com.dortatec.iop.manager.auth;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.ParkAuthConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

public interface ParkConfigPresenter extends Presenter<ParkConfigView> {

    void loadParkConfig(String parkCode);


    public static final class ParkConfigPresenterImpl extends com.dortatec.iop.base.mvp.Presenter.BasePresenter<ParkConfigView> implements ParkConfigPresenter {

        @Override
        public void loadParkConfig(String parkCode) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // The request goes through getSchedulerTransformer() before subscribing, so the
            // threading chosen by the base presenter applies to both the call and the callback.
            Subscription subscription = ServiceProvider.instance.create(AuthService.class).parkAuthConfig(parkCode).compose(this.getSchedulerTransformer()).subscribe(new BaseResponseHandler() {
                protected void onResponse(DataResponse<ParkAuthConfig> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // A response without data leaves the view untouched, so showParkConfig is
                    // never called with null.
                    if(response.getData() != null) {
                        ParkConfigPresenterImpl.this.getView().showParkConfig((ParkAuthConfig)response.getData());
                    }

                }

                @Override
                public void handleResponse(Response response) {
                    // The base handler delivers a plain Response; this cast assumes the
                    // parkAuthConfig call always yields a DataResponse.
                    onResponse((DataResponse)response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // Hands the subscription to the base presenter so that its lifetime is held alongside
            // the presenter's other subscriptions.
            this.addSubscription(subscription);
        }

        public ParkConfigPresenterImpl(ParkConfigView configView) {
            super(configView);
            Intrinsics.checkParameterIsNotNull(configView, "configView");
        }
    }
}
