/*
 * Loads pages of park entry/exit records and prepares them for display with date headers.
 * queryParkRecords cancels the request still in flight and builds paged params with a park code,
 * query type, plate and a page size of 30. It adds time and duration filters and sends the
 * request. On success it advances the shared page counter, stamps each record with a day header
 * value and id, and hands the list to the view. Errors and error responses end the view's loading
 * state, and every finish calls the abstract onRequestFinished.
 */
package com.dortatec.iop.record.traffic.list;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.PagingKt;
import com.dortatec.iop.api.request.ParkCodeKt;
import com.dortatec.iop.api.request.ParkParams;
import com.dortatec.iop.api.request.RequestParams;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 出入场记录列表界面
 *
 */
public interface ParkRecordContract extends Presenter<PageListView<ParkRecord>> {
    void showTotalCount(int count);

    void queryParkRecords(ParkType type,
                          String parkCode,
                          String searchKey,
                          boolean refresh,
                          String startTime,
                          String endTime,
                          int durationFrom,
                          int durationTo,
                          boolean showLoading,
                          boolean showEmpty);

    void onRequestFinished();

    abstract class ParkRecordPresenter extends Presenter.BasePresenter<PageListView<ParkRecord>> implements ParkRecordContract {

        /**
         * Next page to request, starting at 1. A refresh resets it, and it only grows after a page
         * that holds items, so an empty page is asked for again on the next load.
         */
        private int pageIndex = 1;
        /**
         * Holds the latest request so a new query can cancel it first. This keeps an older page
         * from arriving after a newer query.
         */
        private Subscription subscription;

        public ParkRecordPresenter(PageListView<ParkRecord> view) {
            super(view);
        }

        @Override
        public void queryParkRecords(ParkType type, String parkCode, String plate, boolean refresh, String startTime, String endTime, int durationFrom, int durationTo, boolean showLoading, boolean showEmpty) {
            // This runs before any early return, so even the empty-list branch below cancels the
            // earlier request.
            unsubscribeSubscription(subscription);
            final ParkRecordsParams params = (ParkRecordsParams) PagingKt.withPageItems((RequestParams) ((ParkRecordsParams) ParkCodeKt.withParkCode((ParkParams) new ParkRecordsParams(), parkCode))
                    .queryType(type)
                    .plate(plate), 30);

            // A refresh restarts paging. A load-more with showEmpty set sends no request at all:
            // the view gets an empty, non-refresh list and pageIndex stays as it was.
            if (refresh) {
                pageIndex = 1;
            } else if (showEmpty) {
                // 禁止继续上滑加载
                getView().showItems(new ArrayList<ParkRecord>(), refresh);
                return;
            }

            // The page number is set after the refresh check so that a refresh always asks for
            // page 1.
            PagingKt.withPage((RequestParams) params, pageIndex);
            // 时间筛选
            Map<String, Object> map = (Map) params;
            // Both time bounds are always put, even when the caller passes null or an empty
            // string.
            map.put("query_date_begin", startTime);
            map.put("query_date_end", endTime);
            // A value of zero or below means no bound, so that key is left out of the request
            // entirely.
            if (durationFrom > 0) {
                map.put("query_duration_from", durationFrom);
            }
            if (durationTo > 0) {
                map.put("query_duration_to", durationTo);
            }

            subscription = ServiceProvider.INSTANCE.create(TrafficService.class)
                    .parkRecords(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<ListResponse<ParkRecord>>() {
                        @Override
                        protected void onResponse(ListResponse<ParkRecord> response) {
                            List<ParkRecord> items = response.getList();
                            // pageIndex advances only for a non-empty page, and the headers are
                            // built only for such a page.
                            if (items != null && !items.isEmpty()) {
                                pageIndex++;

                                for (ParkRecord parkRecord : items) {
                                    String updateTime = parkRecord.getUpdateTime();
                                    long timestamp = 0;
                                    if (!(updateTime == null || updateTime.length() == 0)) {
                                        // updateTime is treated as seconds and turned into
                                        // milliseconds by appending three zeros, so "1700000000"
                                        // becomes 1700000000000. A missing or empty value stays at
                                        // timestamp 0. A non-numeric value makes parseLong throw.
                                        updateTime = Intrinsics.stringPlus(parkRecord.getUpdateTime(), "000");
                                        timestamp = Long.parseLong(updateTime);
                                    }

                                    String timeAsString = DateUtils.INSTANCE.formatTime(timestamp, DateUtils.INSTANCE.getDateTimeFormatter());
                                    // The timestamp is first formatted as date-time and then
                                    // reformatted to the date alone. Records from the same day
                                    // therefore share the same header text.
                                    String headerValue = DateUtils.INSTANCE.convertFormat(timeAsString,
                                            DateUtils.INSTANCE.getDateTimeFormatter(),
                                            DateUtils.INSTANCE.getDateFormatter());
                                    // 以订单的日期作为头部内容
                                    parkRecord.setHeaderValue(headerValue);
                                    // The header id is parsed back from that date-only text, so
                                    // records with matching header strings get matching ids.
                                    parkRecord.setHeaderId(DateUtils.INSTANCE.parseTime(headerValue, DateUtils.INSTANCE.getDateFormatter()));
                                }
                            }
                            // The list is passed on even when it is null or empty, which lets the
                            // view end paging or show an empty state.
                            getView().showItems(items, refresh);
                        }

                        @Override
                        public void onStart() {
                            super.onStart();
                            // 只有在全部时加载的时候显示“查询中”，其他tab不显示
                            if (showLoading && ParkType.ALL == type) {
                                showTotalCount(R.string.requesting);
                            }
                        }

                        @Override
                        protected void log(int code, String msg) {
                            super.log(code, msg);
                            // An error response and a thrown error both end the view's load state
                            // for the same refresh mode. That way the pull or load-more indicator
                            // does not stay active.
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            getView().onLoadComplete(refresh);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // onRequestFinished runs after the base handler's finish, whatever the
                            // outcome.
                            onRequestFinished();
                        }
                    });
            addSubscription(subscription);
        }
    }
}
