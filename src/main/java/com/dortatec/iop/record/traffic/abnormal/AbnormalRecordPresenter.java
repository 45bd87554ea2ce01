/*
 * Loads park records page by page for one park, query type and exit-time window, and hands them to
 * an AbnormalRecordList view. Each call cancels the previous request and builds the parameters. On
 * a response it stamps every record with a date header before showing it, and errors only end the
 * loading state. lastUpdateTime carries the paging position from one response to the next
 * non-refresh call.
 */
package com.dortatec.iop.record.traffic.abnormal;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.params.ParkRecordsParams;
import com.dortatec.iop.api.services.traffic.params.ParkType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.date.DateUtils;

import java.util.List;

import rx.Subscription;

public interface AbnormalRecordPresenter extends Presenter<AbnormalRecordList> {
    void loadRecords(ParkType type, String parkCode, String exitStartTime, String exitEndTime, boolean refresh);

    final class AbnormalRecordPresenterImpl extends Presenter.BasePresenter<AbnormalRecordList> implements AbnormalRecordPresenter {
        /**
         * Kept so the next call can cancel it before starting its own.
         */
        private Subscription request;

        public AbnormalRecordPresenterImpl(AbnormalRecordList view) {
            super(view);
        }

        /**
         * Update time of the last record of the most recent non-empty response; null until one
         * arrives.
         */
        private String lastUpdateTime;

        @Override
        public void loadRecords(ParkType type, String parkCode, String exitStartTime, String exitEndTime, boolean refresh) {
            unsubscribeSubscription(request);
            // Every request carries the park code, query type, 30 items per page and the exit-time
            // window.
            ParkRecordsParams param = ((ParkRecordsParams) PagingKt.withPageItems(
                    ((ParkRecordsParams) ParkCodeKt.withParkCode(new ParkRecordsParams(), parkCode)).queryType(type), 30))
                    .exitStartTime(exitStartTime).exitEndTime(exitEndTime);

            // Following pages continue after the update time of the last loaded record
            if (refresh){
                // A refresh starts at page 1 and sets no eTag.
                PagingKt.withPage(param, 1);
            } else {
                param.eTag(lastUpdateTime);
            }

            Subscription subscription = ServiceProvider.instance.create(TrafficService.class).parkRecords(param)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<ParkRecord>>(){
                        protected void onResponse(ListResponse<ParkRecord> response) {
                            List<ParkRecord> list = response.getList();
                            if ((list != null) && (!list.isEmpty())) {
                                // Taken from the last record in response order; a null or empty
                                // list leaves it unchanged, so the next page asks from the same
                                // position.
                                lastUpdateTime = list.get(list.size() - 1).getUpdateTime();
                                for (ParkRecord parkRecord : list) {
                                    String updateTime = parkRecord.getUpdateTime();
                                    // Update time is given in seconds
                                    long updateTimeMillis = (updateTime == null || updateTime.length() == 0) ? 0L : Long.parseLong(updateTime + "000");
                                    String dateTime = DateUtils.INSTANCE.formatTime(updateTimeMillis, DateUtils.INSTANCE.getDateTimeFormatter());
                                    // Reformatting from date-time to date drops the time of day,
                                    // so records of the same day share one header text and, once
                                    // parsed back, one header id.
                                    String headerValue = DateUtils.INSTANCE.convertFormat(dateTime, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getDateFormatter());
                                    parkRecord.setHeaderValue(headerValue);
                                    parkRecord.setHeaderId(DateUtils.INSTANCE.parseTime(headerValue, DateUtils.INSTANCE.getDateFormatter()));
                                }
                            }
                            // Runs even for a null or empty list, with the same refresh flag the
                            // call was made with.
                            getView().showItems(list, refresh);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        protected void log(int type, String message) {
                            super.log(type, message);
                            // Whenever the base handler logs, the view is also told loading has
                            // ended, as in onError.
                            getView().onLoadComplete(refresh);
                        }
                    });
            addSubscription(subscription);
            request = subscription;
        }
    }
}
