/*
 * Loads one page of park records from the traffic service and hands it to a paged list view,
 * keeping the page number between calls. Each call to loadRecords builds the query parameters and
 * drops the previous subscription. It then subscribes to the request and, for every returned
 * record, turns its update time into a header label and a header id. A refresh call restarts at
 * page 1. Only a page that returns records moves the counter forward, so an empty page is asked
 * for again on the next call.
 */
package com.dortatec.iop.record.tracking.detail.records;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.response.ListResponse;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkRecord;
import com.dortatec.iop.api.services.traffic.params.ParkRecordsParams;
import com.dortatec.iop.api.services.traffic.params.ParkType;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.date.DateUtils;

import rx.Subscription;

import java.util.List;

public interface ParkRecordContract extends Presenter<PageListView<ParkRecord>> {

    final class ParkRecordPresenter extends Presenter.BasePresenter<PageListView<ParkRecord>> implements ParkRecordContract {

        public ParkRecordPresenter(PageListView<ParkRecord> view) {
            super(view);
        }

        /**
         * Next page to request, starting at 1. It is only changed by a refresh (reset to 1) or by
         * a non-empty response (plus one).
         */
        private int pageIndex = 1;

        /**
         * Holds the current request so the next loadRecords call can drop it before starting
         * another.
         */
        private Subscription subscription;

        @Override
        public void loadRecords(String startTime, String endTime,
                                ParkType type, String plate, String parkCode, final boolean refresh) {
            // Drops the request still in flight, so a slower earlier page cannot arrive after this
            // one and mix into the list.
            unsubscribeSubscription(subscription);

            // Every page holds 30 items, filtered by park code, plate and query type.
            final ParkRecordsParams params = (ParkRecordsParams) PagingKt.withPageItems(
                    ((ParkRecordsParams) ParkCodeKt.withParkCode(new ParkRecordsParams(), parkCode))
                            .plate(plate)
                            .queryType(type), 30);

            if (refresh) {
                pageIndex = 1;
            }
            // The page is set after the possible reset, so a refresh always asks for page 1 even
            // if earlier loads moved the counter on.
            PagingKt.withPage(params, pageIndex);

            params.put("query_date_begin", startTime);
            params.put("query_date_end", endTime);

            Subscription subscribe = ServiceProvider.instance.create(TrafficService.class).parkRecords(params).compose(getSchedulerTransformer())
                    .subscribe((new BaseResponseHandler<ListResponse<ParkRecord>>() {

                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            // Besides the base logging, tells the view the load has finished so it
                            // can end its loading state for this refresh or load-more.
                            getView().onLoadComplete(refresh);
                        }


                        protected void onResponse(ListResponse<ParkRecord> response) {
                            List<ParkRecord> list = response.getList();
                            if (list != null && !list.isEmpty()) {
                                // Advances only when records came back. For example, page 1
                                // returning 30 items makes the next load-more request page 2.
                                pageIndex = pageIndex + 1;

                                for (ParkRecord it : list) {
                                    CharSequence updateTime = it.getUpdateTime();
                                    boolean noUpdateTime = updateTime == null || updateTime.length() == 0;

                                    // 更新时间为秒级时间戳，补零转为毫秒
                                    long millis = noUpdateTime ? 0L : Long.parseLong(it.getUpdateTime() + "000");
                                    String formatTime = DateUtils.INSTANCE.formatTime(millis, DateUtils.INSTANCE.getDateTimeFormatter());
                                    String timeValue = DateUtils.INSTANCE.convertFormat(formatTime, DateUtils.INSTANCE.getDateTimeFormatter(), DateUtils.INSTANCE.getFormatI());
                                    it.setHeaderValue(timeValue);
                                    // The id is parsed from the same label, so records whose
                                    // labels match share a header id and sit under one sticky
                                    // header.
                                    it.setHeaderId(DateUtils.INSTANCE.parseTime(timeValue, DateUtils.INSTANCE.getFormatI()));
                                }
                            }

                            // Called even when the list is null or empty, so the view always gets
                            // a result for this page.
                            getView().showItems((List<ParkRecord>) list, refresh);

                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            // On failure the view is still told the load ended, so its loading
                            // indicator does not stay on.
                            getView().onLoadComplete(refresh);
                        }

                    }));
            subscription = subscribe;
            addSubscription(subscription);
        }
    }

    void loadRecords(String startTime, String endTime, ParkType type, String plate, String parkCode, boolean refresh);
}
