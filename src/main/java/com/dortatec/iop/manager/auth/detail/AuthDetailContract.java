/*
 * Presenter side of the auth detail screen. Both load methods send AuthService.getAuthTypeSupport
 * for a park and an id, pass it through the presenter's scheduler transformer, and hand the
 * resulting subscription to addSubscription. When a response arrives, its data is reduced to one
 * boolean, with missing data counting as false, and passed to the matching callback. The nested
 * abstract Presenter leaves both callbacks empty, so each screen overrides only the one it uses.
 */
package com.dortatec.iop.manager.auth.detail;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.auth.AuthService;
import com.dortatec.iop.api.services.auth.objects.AuthTypeSupport;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter.BasePresenter;

import rx.Subscriber;
import rx.Subscription;

public interface AuthDetailContract extends com.dortatec.iop.base.mvp.Presenter<BaseView> {
    void loadAuthTypeSupport(String parkCode, String authId);

    void onAuthTypeSupport(boolean supported);

    /**
     * The same question for the edit action; the answer comes to onEditPermissionChecked.
     */
    void loadEditPermission(String parkCode, String cardTypeId);

    void onEditPermissionChecked(boolean allow);

    public abstract class Presenter extends BasePresenter<BaseView> implements AuthDetailContract {
        public Presenter(BaseView view) {
            super(view);
        }

        @Override
        public void loadAuthTypeSupport(String parkCode, String authId) {
            // Both arguments must be non-null; Intrinsics throws before any request is built.
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(authId, "authId");
            // The handler is a raw Subscriber, so onSuccess receives a plain Response and casts it
            // to DataResponse before onResponse reads the AuthTypeSupport.
            Subscription subscription = ServiceProvider.instance.create(AuthService.class).getAuthTypeSupport(parkCode, authId).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler() {
                protected void onResponse(DataResponse<AuthTypeSupport> dataResponse) {
                    Intrinsics.checkParameterIsNotNull(dataResponse, "response");
                    AuthTypeSupport support = dataResponse.getData();
                    // A null data body gives false, so a response without support info reads as
                    // unsupported rather than failing.
                    AuthDetailContract.Presenter.this.onAuthTypeSupport(support != null ? support.isSupport() : false);
                }

                @Override
                public void onSuccess(Response response) {
                    onResponse((DataResponse) response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        @Override
        public void loadEditPermission(String parkCode, String cardTypeId) {
            // Same endpoint and same false-on-missing-data rule as loadAuthTypeSupport, but the
            // handler is typed end to end, so no cast is needed.
            addSubscription(ServiceProvider.instance.create(AuthService.class).getAuthTypeSupport(parkCode, cardTypeId)
                    .compose(this.<DataResponse<AuthTypeSupport>>getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<AuthTypeSupport>>() {
                        @Override
                        protected void onSuccess(DataResponse<AuthTypeSupport> response) {
                            AuthTypeSupport support = response.getData();
                            onEditPermissionChecked(support != null && support.isSupport());
                        }
                    }));
        }

        // Each screen answers only the question it asks.
        @Override
        public void onAuthTypeSupport(boolean supported) {
        }

        @Override
        public void onEditPermissionChecked(boolean allow) {
        }
    }
}
