/*
 * Sends the new initial password to the user service and reports the outcome to a
 * ResetInitialPasswordView. resetPassword runs the request through the presenter's transformer and
 * shows loading while it is in flight. On a response it calls showResetSuccess with the same
 * password and marks the stored user as no longer new. The subscription is registered with the
 * presenter so that a later unsubscribeAll can cancel it.
 */
package com.dortatec.iop.user.init;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.api.services.user.params.ResetInitialPasswordParams;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

/**
 * ResetInitialPasswordPresenter for initial password changed.
 */
public interface ResetInitialPasswordPresenter extends Presenter<ResetInitialPasswordView> {

    public final class ResetInitialPasswordPresenterImpl extends Presenter.BasePresenter<ResetInitialPasswordView> implements ResetInitialPasswordPresenter {
        public ResetInitialPasswordPresenterImpl(final ResetInitialPasswordView view) {
            super(view);
            // Throws if the view is null, though by then the base class has already been given it.
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public void resetPassword(final String password) {
            Intrinsics.checkParameterIsNotNull(password, "password");
            // The params carry only the password, although the service method is
            // changePhoneAndPassword.
            Subscription it = ServiceProvider.INSTANCE.create(UserService.class)
                    .changePhoneAndPassword(new ResetInitialPasswordParams().password(password))
                    .compose(getTransformer())
                    .subscribe((Subscriber) new BaseResponseHandler<DataResponse<String>>() {

                        @Override
                        protected void onResponse(final DataResponse<String> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // The password captured from the call is handed back, so the view can
                            // log in with it without reading the form again.
                            getView().showResetSuccess(password);
                            // This runs after showResetSuccess. In the activity that call clears
                            // the session first, so this flag is written after the clear.
                            UserConfig.SessionHolder.setNewUser(false);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            LoadingView.DefaultImpls.showLoading$default(ResetInitialPasswordPresenterImpl.this.getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            ResetInitialPasswordPresenterImpl.this.getView().dismissLoading();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
            addSubscription(it);
        }
    }
}
