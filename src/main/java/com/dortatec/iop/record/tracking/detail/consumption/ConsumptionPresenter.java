/*
 * Loads a park's orders for one plate from MallService in pages of 30 and hands them to a
 * PageListView. Paging relies on an eTag: each response stores the eTag it carries, and a later
 * load-more sends that value back instead of a page number. A refresh asks for page 1. Failures
 * and logged codes only report completion to the view, and each subscription is kept for
 * unsubscribeAll.
 */
package com.dortatec.iop.record.tracking.detail.consumption;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.RequestParams;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.PageData;
import com.dortatec.iop.api.services.mall.MallService;
import com.dortatec.iop.api.services.mall.objects.Order;
import com.dortatec.iop.api.services.mall.params.AllRecordParams;
import com.dortatec.iop.api.services.mall.params.AllRecordParamsKt;
import com.dortatec.iop.api.services.mall.params.OrderParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

public interface ConsumptionPresenter extends Presenter<PageListView<Order>> {
    void loadOrders(String plate, String parkCode, boolean refresh);

    public static final class ConsumptionPresenterImpl extends Presenter.BasePresenter<PageListView<Order>> implements ConsumptionPresenter {

        /**
         * This is the eTag from the most recent response. It is null before any response and after
         * a response that has no data.
         */
        private String eTag;

        public ConsumptionPresenterImpl(PageListView<Order> view) {
            super(view);
        }

        @Override
        public void loadOrders(String plate, String parkCode, final boolean refresh) {
            Intrinsics.checkParameterIsNotNull(plate, "plate");
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            // The parameters hold a park code list built from the single parkCode, the plate, and
            // 30 items per page.
            OrderParams withPageItems = (OrderParams) PagingKt.withPageItems((RequestParams) AllRecordParamsKt.plate(AllRecordParamsKt.parkCodeList((AllRecordParams) new OrderParams(), parkCode), plate), 30);
            // A refresh starts again at the first page, otherwise paging continues from the last eTag.
            if (refresh) {
                PagingKt.withPage((RequestParams) withPageItems, 1);
            } else {
                // Before any response has arrived, the stored eTag is still null and is sent as
                // is.
                withPageItems.eTag(this.eTag);
            }
            Subscription subscribe = ServiceProvider.Companion.create(MallService.class).orders(withPageItems).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<DataResponse<PageData<Order>>>() {
                @Override
                protected void log(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    // After logging, the view only gets onLoadComplete with the same refresh flag;
                    // items and eTag stay unchanged.
                    super.log(code, message);
                    ((PageListView) ConsumptionPresenterImpl.this.getView()).onLoadComplete(refresh);
                }

                @Override
                protected void onResponse(DataResponse<PageData<Order>> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    List list;
                    PageData pageData = (PageData)response.getData();
                    // A response without data passes a null list to showItems and clears the
                    // stored eTag, so the next load-more sends a null eTag.
                    if (pageData != null) {
                        list = pageData.getItems();
                    } else {
                        list = null;
                    }
                    PageData pageData2 = (PageData)response.getData();
                    // The eTag is stored on every response, refreshes included, so a refresh
                    // restarts the chain that later load-mores follow.
                    ConsumptionPresenterImpl.access$setETag$p(ConsumptionPresenterImpl.this, pageData2 != null ? pageData2.getETag() : null);
                    ((PageListView) ConsumptionPresenterImpl.this.getView()).showItems(list, refresh);
                }

                @Override
                public void onError(Throwable t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    // Errors leave the stored eTag unchanged, so the next load-more asks again
                    // with the same one.
                    super.onError(t);
                    ((PageListView) ConsumptionPresenterImpl.this.getView()).onLoadComplete(refresh);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscribe, "it");
            addSubscription(subscribe);
        }

        /**
         * Lets the anonymous response handler write the private eTag field.
         */
        public static final void access$setETag$p(ConsumptionPresenterImpl consumptionPresenterImpl, String eTag) {
            consumptionPresenterImpl.eTag = eTag;
        }
    }
}
