/*
 * Deletes one recharge record on the server and reflects the outcome on a DetailView2.
 * deleteRecord builds the delete-or-close parameters from the record id, runs the CouponService
 * call through the base presenter's scheduler transformer and registers the subscription with it.
 * The handler shows the requesting indicator when the call starts, hides it when the call finishes
 * and closes the page after a successful delete.
 */
package com.dortatec.iop.coupon.rechargerecord;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface DetailPresenter extends Presenter<DetailView2> {

    final class DetailPresenterImpl
            extends Presenter.BasePresenter<DetailView2> implements DetailPresenter {

        public DetailPresenterImpl(DetailView2 view) {
            super(view);
        }

        public void deleteRecord(String id) {
            Subscription subscription = ServiceProvider.INSTANCE
                    .create(CouponService.class)
                    .delOrClose(ParamModules.INSTANCE.createDelOrClose(id))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void log(int code, String message) {
                            // Code 5000 is turned into the view's revoke-forbidden prompt and
                            // skips the base logging; every other code goes through the base
                            // handler's log as usual.
                            if (code == 5000) {
                                getView().showRevokeForbidden();
                            } else {

                                super.log(code, message);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            // The indicator is dismissed here as well as in onFinish, before
                            // closePage runs.
                            getView().dismissLoading2();
                            getView().closePage();

                        }
                    });
            // Registering the subscription lets the base presenter cancel an in-flight delete
            // together with its other requests.
            addSubscription(subscription);
        }
    }

}
