/*
 * Drives phone verification: check the phone with the server, send an SMS code, run a resend
 * countdown, and separately bind a phone to the session. checkPhone disables input; on success it
 * calls sendCodeFor, which sends the code, and that success calls setVerifiedPhone and then
 * startCountdownFor. A failure at either request re-enables input. countdownSubscription holds the
 * running countdown, so starting a new one first removes the previous one. bindPhone2 sends the
 * bind request and, on success, updates the session holder before telling the view.
 */
package com.dortatec.iop.user.verify;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.BindPhoneParams;
import com.dortatec.iop.api.services.user.params.BindPhoneParamsKt;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.file.CountdownHelper;

import rx.Subscriber;
import rx.Subscription;

public interface VerifyContract extends Presenter<PhoneVerifyView> {

    /**
     * Exposes the Companion singleton as an interface constant; Companion declares no members.
     */
    Companion COMPANION = Companion.INSTANCE;

    final class VerifyPresenter extends Presenter.BasePresenter<PhoneVerifyView> implements VerifyContract {
        /**
         * Points at the countdown started last, so the next startCountdown can remove it before
         * starting another.
         */
        private Subscription countdownSubscription;

        public VerifyPresenter(PhoneVerifyView view) {
            super(view);
        }

        public void checkPhone(final String phone,final VerifyMode verifyMode) {
            // Both flags are true only for FORGET_PASSWORD and are converted by boolToInt for the
            // two flag arguments of checkIfPhoneExists.
            final boolean forgetPassword = verifyMode == VerifyMode.FORGET_PASSWORD;
            final boolean forgetPasswordCheck = verifyMode == VerifyMode.FORGET_PASSWORD;
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .checkIfPhoneExists(AndroidExtensionsKt.boolToInt(forgetPassword), AndroidExtensionsKt.boolToInt(forgetPasswordCheck), phone)
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().disableInput();
                        }

                        // The response data is passed on as the verified phone, while the phone
                        // the user typed is the one the code is sent to.
                        protected void onResponse(DataResponse<String> response) {
                            sendCodeFor(VerifyPresenter.this, phone,response.getData());
                        }

                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().enableInput();
                        }

                        protected void log(int code, String message) {
                            // 1056: the phone number is not bound
                            if (1056 == code) {
                                getView().showPhoneUnbound(message);
                            }else{
                                super.log(code, message);
                            }
                            // Input is re-enabled on both branches, whether or not the code was
                            // 1056.
                            getView().enableInput();
                        }

                        // Hands the typed response on to onResponse
                        @Override
                        public void onSuccess(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            addSubscription(subscription);
        }

        private void sendCode3(final String phone,final String verifiedPhone) {
            PhoneParams pm = new PhoneParams(phone);
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .sendCode(pm)
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            // The verified phone is recorded only after the code has actually been
                            // sent, and only then does the countdown start.
                            getView().setVerifiedPhone(verifiedPhone);
                            startCountdownFor(VerifyPresenter.this);
                        }

                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().enableInput();
                        }

                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().enableInput();
                        }
                    });
            addSubscription(subscription);
        }

        private void startCountdown() {
            // Removing the old countdown first keeps a resend from running two timers that both
            // update the view.
            removeSubscription(countdownSubscription);

            // CountdownHelper emits each tick as a Long; once all 90 are done, the completion step
            // re-enables resending.
            Subscription subscription = CountdownHelper.INSTANCE.countdown(90).doOnNext(new rx.functions.Action1() {

                @Override
                public void call(Object o) {
                    // Each tick is unboxed from Long and narrowed to int for the view.
                    getView().showCountDown((int) ((long) ((Long) o).longValue()));
                }

            }).doOnCompleted(new rx.functions.Action0() {
                @Override
                public void call() {
                    getView().showResendReady();
                }

            }).subscribe();
            addSubscription(subscription);
            // The subscription is stored in the field and also registered with the base presenter.
            this.countdownSubscription = subscription;
        }

        /**
         * Static entry point that the sendCode3 success handler uses to start the countdown on the
         * given presenter.
         */
        public static final void startCountdownFor(VerifyPresenter verifyPresenter) {
            verifyPresenter.startCountdown();
        }

        /**
         * Static entry point that the checkPhone success handler uses to send the code on the
         * given presenter.
         */
        public static final void sendCodeFor(VerifyPresenter verifyPresenter, String phone, String verifiedPhone) {
            verifyPresenter.sendCode3(phone,verifiedPhone);
        }

        public void bindPhone2(final String phone, String code) {
            BindPhoneParams pm = new BindPhoneParams(phone);
            BindPhoneParamsKt.smsCode(pm, code);
            Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .bindPhone(pm)
                    .compose(transformer())
                    .subscribe((Subscriber) new BaseResponseHandler<Response>() {

                        @Override
                        protected void onSuccess(Response response) {
                            // The session is updated before the view is told: the phone is stored
                            // and the need-to-bind flag is cleared.
                            UserConfig.SessionHolder.setPhone(phone);
                            UserConfig.SessionHolder.setNeedBindPhone(false);
                            getView().showCodeSent(phone);
                        }
                    });
            addSubscription(subscription);
        }
    }

    /**
     * Singleton holder with a private constructor, so INSTANCE is its only instance.
     */
    final class Companion {
    static final Companion INSTANCE = new Companion();

    private Companion() {

    }
}

}
