/*
 * Loads the paged list of report messages and marks them read, passing results to a
 * ReportListView. Every call builds a MessageService through ServiceProvider, sends the request on
 * the scheduler from getSchedulerTransformer, and registers the resulting Subscription with
 * addSubscription. Replies arrive in BaseResponseHandler subclasses: success callbacks call back
 * into the view, and failures in loadReports also tell the view that loading finished. currentPage
 * is the only state shared between calls, and it moves forward only when a page has loaded.
 */
package com.dortatec.iop.report.list;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.objects.ReportMessage;
import com.dortatec.iop.api.services.message.params.AllReadParams;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.api.services.message.params.ReadParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.date.DateUtils;

import rx.Subscriber;
import rx.Subscription;

public interface ReportListPresenter extends Presenter<ReportListView> {

    public static final class ReportListPresenterImpl extends BasePresenter<ReportListView> implements ReportListPresenter {
        /**
         * Last page that loaded successfully; starts at 1, so the first non-refresh load asks for
         * page 2.
         */
        private int currentPage = 1;

        public ReportListPresenterImpl(ReportListView reportListView) {
            super(reportListView);
        }

        /**
         * Static setter so the anonymous response handler can update currentPage after a
         * successful load.
         */
        public static final void setCurrentPage(ReportListPresenterImpl reportListPresenterImpl, int page) {
            reportListPresenterImpl.currentPage = page;
        }

        @Override
        public void markAllRead(MessageType messageType) {
            Intrinsics.checkParameterIsNotNull(messageType, "type");
            // Errors take BaseResponseHandler's default handling; only success updates the view.
            Subscription subscription = ((MessageService) ServiceProvider.instance.create(MessageService.class)).markAllRead(new AllReadParams(messageType)).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    ReportListPresenterImpl.this.getView().markAllAsRead();
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        @Override
        public void loadReports(MessageType messageType, boolean refresh) {
            Intrinsics.checkParameterIsNotNull(messageType, "type");
            // Refresh always restarts at page 1; otherwise the next page is asked for, e.g.
            // currentPage 3 requests page 4.
            int page = refresh ? 1 : this.currentPage + 1;
            // Requests cover the window from 365 days ago to today, 30 items per page.
            String formatDaysAgo = DateUtils.INSTANCE.formatDaysAgo(365);
            // Final copies let the anonymous handler see the refresh flag and page number of this
            // request.
            final boolean isRefresh = refresh;
            final int requestedPage = page;
            Subscription subscription = ((MessageService) ServiceProvider.instance.create(MessageService.class)).getReport(formatDaysAgo, DateUtils.INSTANCE.getCurrentDateString(), page, 30).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler() {
                @Override
                protected void onError(int code, String message) {
                    Intrinsics.checkParameterIsNotNull(message, "message");
                    // After the base error handling runs, the view is told loading ended so it can
                    // stop its refresh or load-more indicator.
                    super.onError(code, message);
                    ReportListPresenterImpl.this.getView().onLoadComplete(isRefresh);
                }

                protected void onLoaded(ListResponse<ReportMessage> listResponse) {
                    Intrinsics.checkParameterIsNotNull(listResponse, "response");
                    ((ReportListView) ReportListPresenterImpl.this.getView()).showItems(listResponse.getList(), isRefresh);
                    // currentPage changes only here, so a failed load of page 4 leaves it at 3 and
                    // the next load-more asks for page 4 again.
                    ReportListPresenterImpl.setCurrentPage(ReportListPresenterImpl.this, requestedPage);
                }

                @Override
                public void onError(Throwable th) {
                    Intrinsics.checkParameterIsNotNull(th, "t");
                    super.onError(th);
                    ReportListPresenterImpl.this.getView().onLoadComplete(isRefresh);
                }

                // The generic success callback casts the response to a ListResponse and routes it
                // to onLoaded.
                @Override
                public void onSuccess(Response response) {
                    onLoaded((ListResponse) response);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }

        @Override
        public void markMessageRead(String id, final int position) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            Subscription subscription = ((MessageService) ServiceProvider.instance.create(MessageService.class)).markMessageRead(new ReadParams(id)).compose(getSchedulerTransformer()).subscribe((Subscriber) new BaseResponseHandler<Response>() {
                @Override
                protected void onSuccess(Response response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    ReportListPresenterImpl.this.getView().markAsRead(position);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            addSubscription(subscription);
        }
    }

    void loadReports(MessageType messageType, boolean refresh);

    void markAllRead(MessageType messageType);

    void markMessageRead(String id, int position);
}
