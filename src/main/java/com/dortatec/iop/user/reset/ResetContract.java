/*
 * Resets a password from a phone number, a new password and an SMS code, then logs out all
 * sessions. resetPassword sends retrievePassword with a loading indicator up. On success it starts
 * logoutAllSessions and then passes the server message to the view's onSuccess. logoutAllSessions
 * sends a second request whose outcome is ignored, apart from dismissing the loading indicator
 * when it finishes. Both subscriptions are registered with the base presenter.
 */
package com.dortatec.iop.user.reset;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.BindPhoneParams;
import com.dortatec.iop.api.services.user.params.BindPhoneParamsKt;
import com.dortatec.iop.api.services.user.params.RetrievePasswordParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

/**
 * Description:
 * 重置密码
 */
public interface ResetContract extends Presenter<ResetPasswordView> {

    final class ResetPresenter extends Presenter.BasePresenter<ResetPasswordView> implements ResetContract {

        public ResetPresenter(ResetPasswordView view) {
            super(view);
        }

        public void resetPassword(final String phone, String password,String code) {
            // The parameters are built by chaining: the phone goes into the constructor, the
            // password is set, and then the smsCode helper adds the code; the result is cast back
            // to RetrievePasswordParams.
            RetrievePasswordParams pm = (RetrievePasswordParams) BindPhoneParamsKt.smsCode((BindPhoneParams) new RetrievePasswordParams(phone)
                    .password(password), code);
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .retrievePassword(pm)
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading3$default(getView(), false, 1, null);
                        }

                        protected void onResponse(DataResponse<String> stringDataResponse) {
                            // The logout request is started before the view is notified, so it is
                            // already in flight when onSuccess runs.
                            logoutAllSessions();
                            getView().onSuccess(stringDataResponse.getMessage());
                        }

                        @Override
                        public void onFinish() {
                            getView().dismissLoading2();
                        }

                        // Hands the typed response on to onResponse
                        @Override
                        public void onSuccess(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            addSubscription(subscription);

        }

        /**
         * Fire-and-forget: success and failure codes are both swallowed, so a failed logout does
         * not affect the reset result shown to the user.
         */
        public final void logoutAllSessions() {
            final Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .logoutAll(new Params())
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            // Nothing to do once the other sessions are logged out
                        }

                        protected void log(int code, String message) {
                            // Failures are ignored here
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // This clears the loading indicator again after the follow-up logout
                            // request that a successful reset triggers.
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
