/*
 * Loads pages of orders and closes or deletes orders through the goods service, reporting results
 * to an OrderListView. The implementation keeps the last successfully loaded page number and the
 * last search text. Each load first drops earlier subscriptions, then requests either page one or
 * the page after the last loaded one. A successful close or delete dismisses the loading message
 * and reloads from page one with the stored search text. Failed loads still end the view's loading
 * state.
 */
package com.dortatec.iop.profile.order;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.OrderList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.ArrayList;

public interface OrderListPresenter extends Presenter<OrderListView> {

    void loadOrders(boolean fromScratch, String searchName);

    void closeOrDeleteOrder(String orderNo, int actionType);

    public static final class OrderListPresenterImpl
            extends Presenter.BasePresenter<OrderListView> implements OrderListPresenter {

        /**
         * Last page that came back successfully; starts at 0 and changes only in onResponse, so a
         * failed request does not advance paging.
         */
        private int page;
        /**
         * Kept so closeOrDeleteOrder can reload with the same filter the list was showing.
         */
        private String searchName = "";

        public OrderListPresenterImpl(OrderListView view) {
            super(view);
        }

        @Override
        public void loadOrders(final boolean fromScratch, String searchName) {
            Intrinsics.checkParameterIsNotNull(searchName, "name");
            this.searchName = searchName;
            unsubscribeAll();
            // With page 2 already loaded, a non-refresh call asks for page 3, while a refresh
            // always asks for page 1; each page requests 30 items.
            final int requestedPage = fromScratch ? 1 : page + 1;

            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .getOrderList(ParamModules.INSTANCE.createGetOrderList(searchName, requestedPage, 30))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler() {
                        @Override
                        protected void log(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.log(code, message);

                            // Also ends the view's loading state whenever the handler logs a code
                            // and message.
                            getView().onLoadComplete(true);
                        }

                        protected void onResponse(DataResponse<OrderList> baseResponse) {
                            Intrinsics.checkParameterIsNotNull(baseResponse, "response");

                            // Captured per request, so the page counter matches the page this
                            // response answers, not a later one.
                            page = requestedPage;

                            OrderList data = baseResponse.getData();
                            ArrayList<OrderList.OrderItem> orderList = data != null ?
                                    data.getOrderList() : null;

                            if (orderList != null) {
                                // The group name arrives once on the response and is copied onto
                                // every item; the row uses it as the label when the item has no
                                // park code. A response with no data or no list passes null to
                                // showItems.
                                for (OrderList.OrderItem item : orderList) {
                                    OrderList data2 = baseResponse.getData();
                                    item.setCname(data2 != null ? data2.getCname() : null);
                                }
                            }

                            // fromScratch is passed through so the view can tell a first-page load
                            // from a following page.
                            getView().showItems(orderList,
                                    fromScratch);
                        }

                        @Override
                        public void onError(Throwable t) {
                            Intrinsics.checkParameterIsNotNull(t, "t");
                            super.onError(t);

                            getView().onLoadComplete(true);
                        }

                        @Override
                        public void onSuccess(Response response) {
                            // Every successful response is treated as a DataResponse of OrderList
                            // and routed to onResponse.
                            onResponse((DataResponse) response);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        @Override
        public void closeOrDeleteOrder(String orderNo, final int type) {
            Intrinsics.checkParameterIsNotNull(orderNo, "orderno");
            Subscription subscription = ServiceProvider.INSTANCE.create(GoodsService.class)
                    .delOrClose(ParamModules.INSTANCE.createDelOrClose(orderNo, type))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<Response>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // A loading message is shown for the duration of the request; onFinish
                            // and onSuccess both dismiss it.
                            getView().showCount(com.dortatec.iop.R.string.requesting);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().reset();
                        }

                        @Override
                        protected void onSuccess(Response response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");

                            getView().reset();

                            // Reloads from page one so the closed or deleted order shows its new
                            // state or disappears.
                            loadOrders(true, OrderListPresenterImpl.this.searchName);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

    }


}
