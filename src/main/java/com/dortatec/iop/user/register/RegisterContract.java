/*
 * Drives the phone-registration flow for a RegisterView: requesting an SMS code, running the
 * resend countdown and submitting the account. sendVerifyCode starts countDown on success and
 * re-enables the send button on failure. countDown pushes each tick to the view and switches it to
 * resend mode at the end. register first fetches an RSA key and encrypts the password with it,
 * then calls registerEncrypted, which posts the form and reports success, error and loading state
 * back to the view. The countdown subscription is the only state kept between calls.
 */
package com.dortatec.iop.user.register;

import com.githang.android.snippet.security.DigestUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.api.services.user.params.ParamModules;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.RsaEncrypter;
import com.dortatec.iop.support.file.CountdownHelper;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

import java.util.Map;

public interface RegisterContract extends Presenter<RegisterView> {

    final class RegisterPresenter extends Presenter.BasePresenter<RegisterView> implements RegisterContract {
        /**
         * Held so that a new countdown can cancel the one still running.
         */
        private Subscription countDownSubscription;

        public RegisterPresenter( RegisterView view) {
            super(view);
        }

        private void countDown() {
            // Cancelling first keeps a second code request from running two timers that would both
            // write to the send button.
            safeUnsubscribe(countDownSubscription);
            // Starts a 90-step countdown; each emitted value goes to showCountDown as an int, and
            // completion restores the resend button.
            Subscription subscription = CountdownHelper.INSTANCE.countdown(90)
                    .doOnNext(new Action1<Long>() {
                        @Override
                        public void call(Long o) {
                            getView().showCountDown(o.intValue());
                        }
                    })
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            getView().showResendCode();
                        }
                    })
                    .subscribe();
            // Kept in the field and also registered with the base presenter alongside the other
            // subscriptions.
            registerSubscription(countDownSubscription = subscription);
        }

        public void sendVerifyCode(String phone) {
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .sendCode(new PhoneParams(phone))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess( Response response) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send does not lock the button.
                                countDown();
                        }

                        @Override
                        protected void log( int errorCode,  String message) {
                            super.log(errorCode, message);
                            // Both the handler's error-log path and a transport error re-enable
                            // the button, letting the user retry.
                            getView().enableSendCode();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().enableSendCode();
                        }
                    });
            registerSubscription(subscription);
        }


        /**
         * Runs in two steps: the key request must finish before the encrypted password exists, so
         * registerEncrypted is called from inside this success callback.
         */
        public void register(String userName, String password, String phone, String code, Params log) {
            //获取加密RSA秘钥
            ServiceProvider.instance.create(UserService.class)
                    .getPasswordKey()
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        protected void onSuccess( DataResponse<JsonObject> response) {
                            JsonObject body = response.getData();
                            // A missing body, a missing secret_key or a failed encryption each
                            // fall back to an empty string, so registerEncrypted still runs
                            // instead of stopping here.
                            JsonElement e = body == null ? null : body.get("secret_key");
                            String key = e == null ? null : e.getAsString();
                            if(key == null){
                                key = "";
                            }
                            String rsaPassword = RsaEncrypter.INSTANCE.encrypt(password,key);
                            if(rsaPassword == null){
                                rsaPassword="";
                            }
                            registerEncrypted(userName, password, phone, code, log, rsaPassword);
                        }
                    });
        }

        public void registerEncrypted(String userName, String password, String phone, String code, Params log, String rasPassword) {
            // The password goes into the request twice: once through DigestUtil and once as the
            // RSA value passed in from register.
            Params params = ParamModules.INSTANCE.createRegisterParam(userName, DigestUtil.doDigest("", password), phone, code, rasPassword);

            ((Map) params).put("enable_log", log);

            // The params object is treated as a map so the caller's log params can be nested under
            // enable_log.
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .register(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<RegisterUser>>() {
                        @Override
                        protected void onSuccess( DataResponse<RegisterUser> response) {
                            getView().showRegisterSuccess(response.getData());
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Loading shows when the request starts and is dismissed in onFinish,
                            // so the indicator closes on both success and error.
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        protected void log( int errorCode,  String message) {
                            super.log(errorCode, message);
                            // The error is passed to the base handler's logging first, then the
                            // view shows its error state.
                            getView().showRegisterError();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading();
                        }
                    });
            registerSubscription(subscription);
        }
    }

    /**
     * Exposes the empty singleton below as a constant on the interface; it holds no state.
     */
    RegisterContractCompanion companion = RegisterContractCompanion.INSTANCE;

    final class RegisterContractCompanion {
        static final RegisterContractCompanion INSTANCE = new RegisterContractCompanion();

        private RegisterContractCompanion() {
        }
    }
}
