/*
 * Drives the phone-binding screen. sendCode2 asks the user service to text a verification code
 * and, once the request succeeds, starts a 90-step countdown whose ticks and completion are pushed
 * to the BindPhoneView. bindPhone submits the phone, the code and an earlier token through
 * editUser, showing the view's loading indicator around the call. Every request and the countdown
 * are registered with the base presenter through add, and the countdown's subscription is kept in
 * a field so that a later request can replace it.
 */
package com.dortatec.iop.user.register;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.ParamModules;
import com.dortatec.iop.api.services.user.params.PhoneParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.file.CountdownHelper;

import rx.Subscription;

/**
 * 绑定手机号，注册成功或者登陆成功的时候, 需要绑定手机号
 *
 */
public interface BindPhonePresenter extends Presenter<BindPhoneView> {

    /**
     * Interface fields are implicitly public static final, so this exposes the single companion
     * instance, which declares no members.
     */
    BindPhonePresenterCompanion companion = BindPhonePresenterCompanion.INSTANCE;

    final class BindPhonePresenterImpl extends BasePresenter<BindPhoneView>
            implements BindPhonePresenter {

        /**
         * Kept so that startCountdown can remove the running countdown before starting another
         * one. It is null until the first successful code request.
         */
        private Subscription countdownSubscription;

        public BindPhonePresenterImpl(BindPhoneView view) {
            super(view);
        }

        /**
         * 获取验证码
         *
         * @param phone 手机号
         */
        public void sendCode2(String phone) {
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .sendCode(new PhoneParams(phone))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        // The send button is re-enabled from this base-handler hook as well as
                        // from onError, so the user can press send again whichever of the two the
                        // base handler calls.
                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().enableSendCode();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().enableSendCode();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // The countdown starts only after the server accepts the request.
                            startCountdown();
                        }
                    });
            add(sub);
        }

        /**
         * 绑定手机, 通过短信验证码
         *
         * @param phone 手机号
         * @param code  验证码
         * @param token 之前通过注册或者登陆获取到的token,
         *              这里是为了绑定用户
         */
        public void bindPhone(String phone, String code, String token) {
            Subscription sub = ServiceProvider.instance.create(UserService.class)
                    .editUser(ParamModules.INSTANCE.createAddPhone(phone, code, token))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading2(getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            getView().onBindSuccess();
                        }
                    });
            add(sub);
        }

        /**
         * Removing the previous subscription first stops two countdowns from updating the button
         * at once when a code is requested again; on the first call the field is still null. Each
         * emitted value is narrowed from long to int for showCountdown, which loses nothing for a
         * 90-step count. Completion switches the button to its resend state.
         */
        private void startCountdown() {
            remove(countdownSubscription);
            Subscription sub = CountdownHelper.INSTANCE.countdown(90)
                    .doOnNext(time -> getView().showCountdown((int) time.longValue()))
                    .doOnCompleted(() -> getView().showResendState())
                    .subscribe();
            add(countdownSubscription = sub);
        }
    }

    final class BindPhonePresenterCompanion {
        static final BindPhonePresenterCompanion INSTANCE = new BindPhonePresenterCompanion();

        private BindPhonePresenterCompanion() {
        }
    }

}
