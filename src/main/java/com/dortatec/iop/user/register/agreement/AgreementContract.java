/*
 * Fetches an agreement text from the user service and passes it to the abstract showAgreement,
 * which subclasses implement to display it. loadAgreement builds the request parameters, routes
 * the call through the presenter's transformer, and subscribes a response handler. The handler
 * shows a loading indicator when it starts and dismisses it when it finishes. The subscription is
 * handed to the base presenter through addSubscription.
 */
package com.dortatec.iop.user.register.agreement;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

import java.util.Map;

public interface AgreementContract extends Presenter<LoadingView> {

    void showAgreement(String agreement);

    abstract class AgreementPresenter extends Presenter.BasePresenter<LoadingView> implements AgreementContract {

        public AgreementPresenter(LoadingView view) {
            super(view);
        }

        /**
         * Asynchronous: it returns at once, and showAgreement is called later from the handler
         * only if the response carries data.
         */
        public void loadAgreement() {
            Params params = new Params();
            ((Map) params).put("key","YOUR_AGREEMENT_KEY");
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .getAgreement(params)
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        protected void onResponse(DataResponse<JsonObject> response) {
                            // A response whose data is null is ignored, so showAgreement is never
                            // called and only the loading indicator is cleared.
                            if (response.getData() != null) {
                                showAgreement(response.getData().get("agreement").getAsString());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        // Hands the typed response on to onResponse
                        @Override
                        public void onSuccess(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            // Registering the subscription gives the base presenter a handle on the pending
            // request.
            addSubscription(subscription);
        }
    }
}
