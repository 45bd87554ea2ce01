/*
 * Sends a new authorization request and looks up the end time of an authorization, reporting both
 * back to an AddAuthView. Each method builds an AuthService call through ServiceProvider, applies
 * the presenter's scheduler transformer, and subscribes a BaseResponseHandler whose overrides
 * drive the view. The resulting subscription goes to addSubscription, so a later unsubscribeAll
 * from the host can cancel requests still running.
 */
package com.dortatec.iop.manager.auth.add;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.params.AddNewAuthParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import org.jetbrains.annotations.NotNull;

import rx.Subscription;

import kotlin.jvm.internal.Intrinsics;

/**
 * 描述: 添加新授权
 **/
public interface AddNewAuthPresenter extends Presenter<AddAuthView> {

    /**
     * 添加新授权
     */
    void addNewAuth2(@NotNull AddNewAuthParams params);

    /**
     * 授权车辆结束时间
     *
     * @param cardId       卡id
     */
    void loadValidEndTime(String parkCode, String startTime, String cardId, int validHours);

    public final class AddNewAuthPresenterImpl extends Presenter.BasePresenter<AddAuthView> implements AddNewAuthPresenter {
        public AddNewAuthPresenterImpl(AddAuthView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        /**
         * Shows loading on start and dismisses it on finish. On success the view's resetForm runs.
         * Whenever the handler logs a code and message, the view's clearInputs runs before the
         * base logging.
         */
        public void addNewAuth2(@NotNull AddNewAuthParams params) {
            Intrinsics.checkParameterIsNotNull(params, "params");
            Subscription subscription = ((AuthService) ServiceProvider.instance.create(AuthService.class)).addNewAuth(params).compose(this.getSchedulerTransformer()).subscribe(new BaseResponseHandler<Response>() {
                public void onStart() {
                    super.onStart();
                    LoadingView.LoadingViewDefaults.showLoading3(AddNewAuthPresenter.AddNewAuthPresenterImpl.this.getView(), false, 1, (Object) null);
                }

                protected void log(int code, @NotNull String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    AddNewAuthPresenter.AddNewAuthPresenterImpl.this.getView().clearInputs();
                    super.log(code, message);
                }

                public void onFinish() {
                    super.onFinish();
                    AddNewAuthPresenter.AddNewAuthPresenterImpl.this.getView().dismissLoading2();
                }

                protected void onSuccess(@NotNull Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    AddNewAuthPresenter.AddNewAuthPresenterImpl.this.getView().resetForm();
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            this.addSubscription(subscription);
        }

        /**
         * Asks the server for the end time that matches a card, a start time and a number of hours
         * within a park. No loading indicator is shown. If startTime or cardId is empty the call
         * is skipped silently, and the view keeps whatever end time it already shows.
         */
        public void loadValidEndTime(@NotNull String parkCode, @NotNull String startTime, @NotNull String cardId, int validHours) {
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(startTime, "startTime");
            Intrinsics.checkParameterIsNotNull(cardId, "cardId");
            if (!TextUtils.isEmpty((CharSequence) startTime) && !TextUtils.isEmpty((CharSequence) cardId)) {
                // Arguments go to getValidEndTime in the order cardId, validHours, startTime,
                // parkCode, which differs from this method's own parameter order.
                Subscription subscription = ((AuthService) ServiceProvider.instance.create(AuthService.class))
                        .getValidEndTime(cardId, validHours, startTime, parkCode)
                        .compose(this.getSchedulerTransformer())
                        .subscribe(new BaseResponseHandler<DataResponse<String>>() {
                            @Override
                            protected void onSuccess(@NotNull DataResponse<String> response) {
                                Intrinsics.checkParameterIsNotNull(response, "response");
                                AddAuthView view = ((AddAuthView) AddNewAuthPresenter.AddNewAuthPresenterImpl.this.getView());
                                String data = response.getData();
                                // A successful response without data leaves the view unchanged.
                                if (data != null) {
                                    view.showEndTime(data);
                                }
                            }
                        });
                Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
                this.addSubscription(subscription);
            }
        }
    }
}
