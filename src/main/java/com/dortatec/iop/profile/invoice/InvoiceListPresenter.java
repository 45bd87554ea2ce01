/*
 * Pages through the invoice list for an InvoiceList view, 30 items per request. loadInvoices calls
 * unsubscribeAll, then requests page 1 on refresh or the page after the last loaded one. page
 * advances only when a response arrives, so a failed load leaves the next attempt on the same
 * page. Logged failures and errors both call onLoadComplete(true) on the view.
 */
package com.dortatec.iop.profile.invoice;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;
import rx.Subscriber;

public interface InvoiceListPresenter extends Presenter<InvoiceList> {

    public final class InvoiceListPresenterImpl
        extends BasePresenter<InvoiceList>
        implements InvoiceListPresenter {
        /**
         * This is the last page loaded. It starts at 1, so a first load without refresh asks for
         * page 2.
         */
        private int page = 1;

        public InvoiceListPresenterImpl(InvoiceList view) {
            super(view);
        }

        /**
         * The static setter lets the anonymous handler write page once a response arrives.
         */
        public static final void setPage(InvoiceListPresenterImpl _this, int page) {
            _this.page = page;
        }

        public void loadInvoices(final boolean refresh) {
            unsubscribeAll();

            // For example, with page at 3, a refresh requests 1 and any other load requests 4.
            // nextPage is final, so the handler sees the value computed for this call.
            final int nextPage = refresh ? 1 : page + 1;

            final Subscription subscribe = ServiceProvider.instance.create(
                GoodsService.class).getInPartList(ParamModules.INSTANCE.createInvoiceListParam(
                "orderInvoice", nextPage, 30)).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<DataResponse<InPartList>>() {
                @Override
                protected void log(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    super.log(code, message);
                    ((InvoiceList) getView()).onLoadComplete(true);
                }

                protected void onResponse(DataResponse<InPartList> response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // page is set to the requested page only here, so refresh resets it to 1 and a
                    // successful load moves it forward by one.
                    InvoiceListPresenterImpl.setPage(InvoiceListPresenterImpl.this, nextPage);
                    InvoiceList invoiceList = (InvoiceList)getView();
                    InPartList data = response.getData();
                    // When data is null, showItems receives null together with the refresh flag.
                    invoiceList.showItems(data != null ? data.getLists() : null, refresh);
                }

                @Override
                public void onError(Throwable t) {
                    Intrinsics.checkParameterIsNotNull(t, "t");
                    // Errors end the view's loading state just like logged failures do, and page
                    // stays where it was.
                    super.onError(t);
                    ((InvoiceList) getView()).onLoadComplete(true);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscribe, "it");
            addSubscription(subscribe);
        }
    }
}
