/*
 * Settings-screen presenter contract plus its implementation, whose one job is logout. logout
 * builds a UserService from ServiceProvider, sends an empty Params request, applies the base
 * presenter's scheduler transformer and subscribes with a BaseResponseHandler. That handler shows
 * loading in onStart, and in onFinish sends the view to the login screen and then hides loading.
 * The resulting subscription is handed to the base presenter through addSubscription.
 */
package com.dortatec.iop.profile.setting;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface SettingPresenter extends Presenter<SettingView> {


    final class SettingPresenterImpl extends Presenter.BasePresenter<SettingView>
            implements SettingPresenter {

        public SettingPresenterImpl(SettingView view) {
            super(view);
            // The null check on view runs only after super(view) has already received it, since
            // super must be the first statement.
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        public void logout() {
            Subscription subscription = ServiceProvider.INSTANCE.create(UserService.class)
                    .logout(new Params())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Mask 1 marks the first parameter as defaulted, so the false passed
                            // here is replaced by showLoading's own default.
                            LoadingView.DefaultImpls.showLoading$default(getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Navigation is done in onFinish rather than onSuccess, which leaves
                            // onSuccess with nothing to do but its null check.
                            getView().navigateToLogin();
                            getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                        }

                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }
}
