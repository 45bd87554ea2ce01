/*
 * Submits an invoice request built by the caller and drives InvoiceCreateView. A loading indicator
 * is shown when the request starts and dismissed when it finishes, and a successful response makes
 * the view refresh. No failure callback is overridden here.
 */
package com.dortatec.iop.profile.invoice.create;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;

import rx.Subscription;

public interface InvoiceSubmitView extends Presenter<InvoiceCreateView> {
    final class InvoiceSubmitPresenter extends BasePresenter<InvoiceCreateView> implements InvoiceSubmitView {

        public InvoiceSubmitPresenter(InvoiceCreateView view) {
            super(view);
        }

        /**
         * The params go to orderInvoice unchanged, and the subscription is registered through
         * addSubscription, the same mechanism that the list presenter clears with unsubscribeAll.
         */
        public void submitInvoice(Params param) {
            Intrinsics.checkParameterIsNotNull(param, "params");
            Subscription subscription = ServiceProvider.instance.create(GoodsService.class)
                    .orderInvoice(param)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Dismisses loading before refreshing, so the indicator is gone when
                            // the view reloads; onFinish dismisses it as well.
                            getView().dismissLoading();
                            getView().refresh();
                        }

                    });

            Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "it");
            addSubscription(subscription);
        }

    }
}
