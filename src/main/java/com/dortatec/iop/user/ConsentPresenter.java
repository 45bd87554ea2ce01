/*
 * Sends the user's agreement to the privacy policy and user agreement to the server, then reports
 * back to a ProtocolConfirmView. submitConsent calls the user service's consentAgree with the
 * given params. It shows the view's loading state when the request starts and hides it when the
 * request finishes. On success it calls onAgreementSaved, which the confirm screen uses to close
 * with its result.
 */
package com.dortatec.iop.user;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

import kotlin.jvm.internal.Intrinsics;

public interface ConsentPresenter extends Presenter<ProtocolConfirmView> {
    public static final class ConsentPresenterImpl extends Presenter.BasePresenter<ProtocolConfirmView> implements ConsentPresenter {
        /**
         * params is sent exactly as the caller built it; the confirm screen fills it with uid and
         * an enable_log map.
         */
        public void submitConsent(Params params) {
            Intrinsics.checkParameterIsNotNull(params, "params");
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .consentAgree(params)
                    .compose(this.getSchedulerTransformer())
                    .compose(this.getSchedulerTransformer())
                    .subscribe((Subscriber) (new BaseResponseHandler<Response>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LoadingView.DefaultImpls.showLoading$default(ConsentPresenterImpl.this.getView(), false, 1, null);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    ConsentPresenterImpl.this.getView().hideLoading();
                }

                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // The response body is never read, so any success counts as a saved agreement.
                    ConsentPresenterImpl.this.getView().onAgreementSaved();
                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(subscription, "");
            this.addSubscription(subscription);
        }

        public ConsentPresenterImpl(ProtocolConfirmView view) {
            super((BaseView) view);
        }
    }
}
