/*
 * Loads one order's details for an OrderDetailView. loadOrderDetail builds the request from the
 * order number, runs it through the presenter's scheduler transformer, and reports progress and
 * the result to the view. The subscription is passed to addSubscription so the base presenter
 * keeps track of it.
 */
package com.dortatec.iop.manager.goods.order;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.OrderDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

public interface OrderDetailPresenter extends Presenter<OrderDetailView> {

    final class OrderDetailPresenterImpl extends Presenter.BasePresenter<OrderDetailView> implements OrderDetailPresenter {


        public void loadOrderDetail(String orderno) {
            Intrinsics.checkParameterIsNotNull(orderno, "orderno");
            // handleResponse casts each response to DataResponse and forwards it to onResponse.
            // showOrderDetail is called only when the payload is non-null, so an empty response
            // changes nothing on screen apart from the loading indicator.
            Subscription it = ServiceProvider.INSTANCE.create(GoodsService.class).getOrderDetail(ParamModules.INSTANCE.createGetOrderDetail(orderno)).compose(getSchedulerTransformer())
                    .subscribe((Subscriber) new BaseResponseHandler() {
                        protected void onResponse(DataResponse<OrderDetail> detailDataResponse) {
                            Intrinsics.checkParameterIsNotNull(detailDataResponse, "response");
                            if (detailDataResponse.getData() != null) {
                                getView().showOrderDetail(detailDataResponse.getData());
                            }
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // onStart shows the "requesting" loader before the call is made, and
                            // onFinish hides it; both call super first so BaseResponseHandler's
                            // own handling still runs.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                        @Override
                        public void handleResponse(Response response) {
                            onResponse((DataResponse) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

        public OrderDetailPresenterImpl(OrderDetailView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }
}
