/*
 * Loads work orders one page at a time and pushes them into a FeedbackView2. Each loadWorkOrders
 * call either restarts at page 1 or advances pageIndex, then builds query params with an optional
 * title filter and a date range ending today. It subscribes to the service and registers the
 * subscription with the base presenter. A successful response toggles the empty view, posts a
 * sticky refresh event and hands the items to the view, while a failure ends the view's loading
 * state.
 */
package com.dortatec.iop.feedback;

import android.text.TextUtils;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.feedback.objects.WorkOrder;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.feedback.event.WorkOrderRefreshEvent;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.support.date.DateUtils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public interface WorkOrderPresenter extends Presenter<FeedbackView2> {

    final class WorkOrderPresenterImpl extends Presenter.BasePresenter<FeedbackView2> implements WorkOrderPresenter {
        /**
         * This page counter is shared across calls: a refresh resets it to 1 and any other call
         * increments it, so two load-more calls after a refresh request pages 2 and then 3.
         */
        private int pageIndex;

        public WorkOrderPresenterImpl(FeedbackView2 view) {
            super(view);
        }

        public void loadWorkOrders(final boolean isRefresh, String title) {
            if (isRefresh) {
                pageIndex = 1;
            } else {
                pageIndex += 1;
            }
            final Params params = new Params();
            // The title is sent only when it is neither null nor empty; otherwise the request is
            // unfiltered.
            if (!TextUtils.isEmpty(title)) {
                params.put("title", title);
            }
            params.put("start_time", "2021-01-01");
            // end_time is the current moment formatted with the date formatter, so the range runs
            // from the fixed start_time to today.
            params.put("end_time", DateUtils.INSTANCE.formatTime(System.currentTimeMillis(), DateUtils.INSTANCE.getDateFormatter()));
            params.put("page", pageIndex);
            params.put("limit", 30);
            final Subscription subscription = ServiceProvider.instance.create(UserService.class)
                    .getWorkOrder(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<WorkOrder>>() {
                        @Override
                        protected void onResponse(DataResponse<WorkOrder> response) {
                            Logger.log(response.getMessage());
                            // The empty panel is shown only for page 1, when the data, its items
                            // or the item count is null or zero. An empty later page hides the
                            // panel, because earlier rows are still listed.
                            if (pageIndex == 1
                                    && (response.getData() == null || response.getData().getItems() == null || response.getData().getItems().size() == 0)
                            ) {
                                getView().showEmptyView();
                            } else {
                                getView().hideEmptyView();
                            }
                            // The event is sticky, so a subscriber that registers later still
                            // receives the last one posted.
                            EventBus.getDefault().postSticky(new WorkOrderRefreshEvent(5));
                            // Null data passes null items to showItems, and isRefresh is passed
                            // through unchanged.
                            getView().showItems(response.getData() == null ? null : response.getData().getItems(), isRefresh);
                        }

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().onLoadComplete(isRefresh);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().onLoadComplete(false);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
