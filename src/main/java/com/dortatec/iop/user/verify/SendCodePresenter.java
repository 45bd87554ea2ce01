/*
 * Sends an SMS code for a phone number and then runs a resend countdown on a UserPhoneVerifyView.
 * sendCode4 calls the user service's sendCode, passes the result through the presenter's scheduler
 * transformer and registers the subscription. Failures re-enable the send button, and success
 * starts the countdown. The countdown subscription is kept both in the presenter's set and in
 * resendSubscription, so a later successful send can cancel one still running.
 */
package com.dortatec.iop.user.verify;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.file.CountdownHelper;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 发送短信接口
 *
 */
public interface SendCodePresenter extends Presenter<UserPhoneVerifyView> {

    /**
     * Interface constant for the single Holder instance; the private constructor allows no other.
     */
    Holder HOLDER = Holder.INSTANCE;

    static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    static final class SendCodePresenterImpl extends BasePresenter<UserPhoneVerifyView> implements SendCodePresenter {

        /**
         * The countdown currently running, if any; it is replaced on each successful send.
         */
        private Subscription resendSubscription;

        public SendCodePresenterImpl(final UserPhoneVerifyView view) {
            super(view);
        }

        public void sendCode4(final String phone) {
            final Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .sendCode(new PhoneParams(phone))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        // Both this error-code hook and onError give the send button back, so the
                        // user can try again after a failure.
                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().enableSendCode();
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().enableSendCode();
                        }

                        @Override
                        protected void onSuccess(final Response response) {
                            onCodeSent(SendCodePresenterImpl.this);
                        }
                    });
            addSubscription(subscription);
        }

        private static void onCodeSent(final SendCodePresenterImpl self) {
            self.startCountDown();
        }

        private void startCountDown() {
            // Cancels any earlier countdown first; otherwise two countdowns would both drive
            // showCountDown after a quick second send.
            removeSubscription(resendSubscription);
            final Subscription subscription =
                    CountdownHelper.INSTANCE.countdown(90)
                            .doOnNext(new Action1<Long>() {
                                @Override
                                public void call(Long sec) {
                                    // Each emitted Long is narrowed to int for the view, which
                                    // writes it into the resend text and keeps send disabled.
                                    getView().showCountDown(sec.intValue());
                                }
                            })
                            .doOnCompleted(new Action0() {
                                @Override
                                public final void call() {
                                    // On completion the view re-enables send with the resend label
                                    // and clears the code field.
                                    getView().resetSendCode();
                                }
                            })
                            .subscribe();
            addSubscription(subscription);
            resendSubscription = subscription;
        }
    }
}
