/*
 * Loads orders that can be invoiced, 30 per page, and hands them to ChooseOrderView. Each load
 * cancels earlier subscriptions and requests page 1 on refresh, or otherwise the page after the
 * last one received. On success it tags every order with a day header derived from its pay time,
 * then calls showItems. A logged failure or an error ends the view's loading state instead.
 */
package com.dortatec.iop.profile.invoice.create;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InvoiceOrderList;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.support.date.DateUtils;

import rx.Subscription;

import java.util.ArrayList;

public interface InvoiceCreate extends Presenter<ChooseOrderView> {
    final class InvoicePresenter extends BasePresenter<ChooseOrderView> implements InvoiceCreate {
        /**
         * The last page actually received; it changes only in onResponse, so a failed load leaves
         * it unchanged and the next non-refresh load asks for the same page again.
         */
        private int pageNo = 1;

        public InvoicePresenter(ChooseOrderView view) {
            super(view);
        }

        public void loadOrders(final boolean refresh) {
            // Cancels any load still in flight, so a late response from an earlier request is not
            // delivered after this one starts.
            unsubscribeAll();
            // Example: after pages 1 and 2 have loaded, pageNo is 2, so a refresh asks for page 1
            // and a load-more asks for page 3.
            final int requestedPage = refresh ? 1 : (pageNo + 1);
            final Subscription subscription = ServiceProvider.instance.create(GoodsService.class)
                    .getInvoiceOrderList(ParamModules.INSTANCE.createInvoiceOrderListParam(requestedPage, 30))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<InvoiceOrderList>>() {

                        // A logged status failure still ends the view's loading state, as onError
                        // does.
                        @Override
                        protected void log(int statusCode, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.log(statusCode, message);
                            getView().onLoadComplete(true);
                        }

                        protected void onResponse(DataResponse<InvoiceOrderList> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            pageNo = requestedPage;
                            InvoiceOrderList data = response.getData();
                            ArrayList<InvoiceOrderList.Order> lists = data != null ? data.getLists() : null;
                            // A null data object or null list skips tagging and reaches showItems
                            // as null; an empty list is passed on unchanged.
                            if (lists != null && (!lists.isEmpty())) {
                                for (InvoiceOrderList.Order order : lists) {
                                    boolean payTimeEmpty;
                                    if (order.getPay_time() != null) {
                                        CharSequence payTime = (CharSequence) order.getPay_time();
                                        if (payTime == null || payTime.length() == 0) {
                                            payTimeEmpty = true;
                                        } else {
                                            payTimeEmpty = false;
                                        }
                                    } else {
                                        payTimeEmpty = true;
                                    }
                                    // Uses the same conversion as the row binding: "000" is
                                    // appended before parsing, so "1234" becomes 1234000, and a
                                    // missing pay_time becomes 0.
                                    long payTimeMillis = payTimeEmpty ? 0L : Long.parseLong(Intrinsics.stringPlus(order.getPay_time(), (Object) "000"));

                                    // The time is formatted with the date-time formatter and then
                                    // converted to the date formatter's pattern. Orders whose
                                    // times give the same date string therefore share the same
                                    // header text, and a header id parsed from that same text.
                                    String strTime = DateUtils.INSTANCE.formatTime(payTimeMillis, DateUtils.INSTANCE.getDateTimeFormatter());
                                    String strTimeToday = DateUtils.INSTANCE.convertFormat(strTime, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getDateFormatter());
                                    order.setHeaderValue(strTimeToday);
                                    order.setHeaderId(DateUtils.INSTANCE.parseTime(strTimeToday, DateUtils.INSTANCE.getDateFormatter()));
                                }
                            }
                            getView().showItems(lists, refresh);
                        }

                        @Override
                        public void onError(Throwable t2) {
                            Intrinsics.checkParameterIsNotNull(t2, "t");
                            super.onError(t2);
                            getView().onLoadComplete(true);
                        }

                        @Override
                        public void onSuccess(DataResponse<InvoiceOrderList> dataResponse) {
                            onResponse(dataResponse);
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull((Object) subscription, "it");
            addSubscription(subscription);
        }
    }
}
