/*
 * Changes the user's password through UserService and, once the server accepts it, signs the
 * account out of every session. modifyPassword shows the loading view when its request starts and
 * passes the server's message to the view on success. On failure, it shows the server's error
 * message on the view instead. Success also starts logoutAll as a second request, whose
 * onCompleted dismisses the loading view again. Each request's Subscription is passed to
 * addSubscription, so the presenter holds every request it starts.
 */
package com.dortatec.iop.profile.modifypassword;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.ModifyPasswordParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;
import rx.Observer;
import rx.Subscription;

/**
 * Contract for the password screen's presenter, bound to a ModifyPasswordView.
 */
public interface ModifyPasswordPresenter extends Presenter<ModifyPasswordView> {

    final class ModifyPasswordPresenterImpl extends BasePresenter<ModifyPasswordView> implements ModifyPasswordPresenter {
        public ModifyPasswordPresenterImpl(ModifyPasswordView modifyPasswordView) {
            super(modifyPasswordView);
        }

        /**
         * Both arguments must be non-null, or the Kotlin intrinsics throw before any request is
         * built.
         */
        public void modifyPassword(String oldPassword, String newPassword) {
            Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
            Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
            // Sends the old and new password in one request. onStart shows the loading view and onCompleted
            // dismisses it.
            Subscription subscription = ServiceProvider.instance.create(UserService.class).modifyPassword(new ModifyPasswordParams().password(oldPassword, newPassword)).compose(getSchedulerTransformer()).subscribe((Observer) new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // logoutAll runs before the view is told of success, so the sign-out request
                    // is already under way when the view reacts to the message.
                    ModifyPasswordPresenterImpl.this.logoutAll();
                    // getView() is cast back to ModifyPasswordView because onModifySuccess is only
                    // declared there.
                    ModifyPasswordView modifyPasswordView = (ModifyPasswordView) ModifyPasswordPresenterImpl.this.getView();
                    String message = response.getMessage();
                    modifyPasswordView.onModifySuccess(message);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    LoadingView.LoadingViewDefaults.showLoading((ModifyPasswordView) ModifyPasswordPresenterImpl.this.getView(), false, 1, null);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    ModifyPasswordPresenterImpl.this.getView().dismissLoading();
                }

                @Override
                protected void onFailure(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    // Only the message is shown, and the numeric code is not used.
                    ModifyPasswordPresenterImpl.this.getView().showMessage(message);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // The logout subscription below is registered the same way, so both requests are held
            // by the presenter.
            addSubscription(subscription);
        }

        /**
         * Called with empty Params. Its success and failure handlers only check their arguments,
         * so a failed logout makes no sound. Only onCompleted reacts, by dismissing the loading view.
         */
        public final void logoutAll() {
            Subscription subscription = ServiceProvider.instance.create(UserService.class).logoutAll(new Params()).compose(getSchedulerTransformer()).subscribe((Observer) new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    ModifyPasswordPresenterImpl.this.getView().dismissLoading();
                }

                @Override
                protected void onFailure(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}
