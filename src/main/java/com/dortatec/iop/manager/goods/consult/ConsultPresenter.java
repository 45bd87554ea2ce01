/*
 * Sends a goods consultation request for one user and reports the server's reply to the consult
 * screen. submitConsult packs the inputs into a Params map and calls the goods service. The
 * subscriber then drives the view: it shows a loading indicator when the request starts, shows the
 * response message on success, and dismisses the loader at finish. The resulting subscription is
 * handed to the base presenter.
 */
package com.dortatec.iop.manager.goods.consult;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface ConsultPresenter extends Presenter<ConsultView> {

    final class ConsultPresenterImpl extends BasePresenter<ConsultView> implements ConsultPresenter {

        public ConsultPresenterImpl(ConsultView view) {
            super(view);
        }

        public void submitConsult(String goodsId,
                                  String goodName,
                                  String user,
                                  String userPhone,
                                  String parkCode) {
            // The four required inputs throw at once if null; parkCode alone may be null.
            Intrinsics.checkParameterIsNotNull(goodsId, "goodsId");
            Intrinsics.checkParameterIsNotNull(goodName, "goodName");
            Intrinsics.checkParameterIsNotNull(user, "user");
            Intrinsics.checkParameterIsNotNull(userPhone, "userPhone");

            Params params = new Params();
            params.put("good_id", goodsId);
            params.put("consultant", user);
            params.put("telephone", userPhone);
            params.put("good_name", goodName);
            // A null or empty park code leaves park_code out of the request entirely. For example,
            // ConsultView passes null when no park is selected.
            if (!TextUtils.isEmpty(parkCode)) {
                params.put("park_code", parkCode);
            }

            Subscription it = ServiceProvider
                    .INSTANCE
                    .create(GoodsService.class)
                    .commiteConsult(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // The server's own message text is shown as is, with no local wording.
                            getView().showMessage(response.getMessage());
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows the view's loading indicator with its default options;
                            // onFinish below dismisses it again.
                            ConsultView.LoadingViewDefaults.showLoading((ConsultView) getView(), false, 1, null);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Hands the subscription to the base presenter so the request is tracked together with
            // its other subscriptions.
            addSubscription(it);
        }


    }

}
