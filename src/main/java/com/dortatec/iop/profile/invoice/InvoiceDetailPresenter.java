/*
 * Loads the detail of one record by id and pushes it to an InvoiceDetailView. loadInvoiceDetail
 * builds the parameters through ParamModules, runs the GoodsService call through the presenter's
 * scheduler transformer, and subscribes a BaseResponseHandler. That handler shows loading on
 * start, shows the detail only when the response carries data, and dismisses loading on finish.
 * The subscription is registered with addSubscription.
 */
package com.dortatec.iop.profile.invoice;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.Subscriber;

public interface InvoiceDetailPresenter extends Presenter<InvoiceDetailView> {

    public final class InvoiceDetailPresenterImpl
        extends Presenter.BasePresenter<InvoiceDetailView>
        implements InvoiceDetailPresenter {

        public InvoiceDetailPresenterImpl(InvoiceDetailView view) {
            super(view);
        }

        public void loadInvoiceDetail(String recordId) {
            Intrinsics.checkParameterIsNotNull(recordId, "recordId");
            // Unlike loadInvoices in the list presenter, this does not call unsubscribeAll first,
            // so an earlier request stays subscribed.
            final Subscription subscribe = ServiceProvider.instance.create(
                GoodsService.class).getInPartDetail(ParamModules.INSTANCE.createInPartDetail(
                recordId)).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<DataResponse<InPartDetail>>() {
                public void onStart() {
                    super.onStart();
                    ((InvoiceDetailView)InvoiceDetailPresenterImpl.this.getView()).showLoading2(R.string.requesting);
                }

                protected void onResponse(DataResponse<InPartDetail> data) {
                    Intrinsics.checkParameterIsNotNull(data, "response");
                    // A response with null data leaves the screen unchanged apart from the loading
                    // state, which onFinish still clears.
                    if (data.getData() != null) {
                        ((InvoiceDetailView)InvoiceDetailPresenterImpl.this.getView()).showDetail(
                            data.getData());
                    }
                }

                public void onFinish() {
                    super.onFinish();
                    ((InvoiceDetailView)InvoiceDetailPresenterImpl.this.getView()).dismissLoading2();
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscribe, "it");
            addSubscription(subscribe);
        }
    }
}
