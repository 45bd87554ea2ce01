/*
 * Fetches a park's daily traffic report for a date range and hands the items to the view, each
 * tagged with holiday, weekend and month-group data. loadDailyFlow builds the request parameters,
 * applies the base presenter's scheduler transformer and registers the subscription with
 * addSubscription. A successful response goes to groupByMonth, while the log and handleError
 * callbacks both end in onLoadComplete. groupByMonth walks the items on an IO thread and keeps the
 * current month's MonthFlow in a holder shared across items. It then delivers the whole list to
 * showItems on the main thread, passing the more flag through unchanged.
 */
package com.dortatec.iop.stat.flow;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.DailyTraffic;
import com.dortatec.iop.api.services.stat.objects.MonthFlow;
import com.dortatec.iop.api.services.stat.params.DailyFlowParams;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.base.mvp.Presenter;
import com.dortatec.iop.support.date.DateUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface DailyFlowPresenter extends Presenter<DailyFlowView> {

    void loadDailyFlow(String parkCode, boolean more, String bDate, String eDate);

    final class DailyFlowPresenterImpl
            extends Presenter.BasePresenter<DailyFlowView>
            implements DailyFlowPresenter {

        public DailyFlowPresenterImpl(DailyFlowView view) {
            super(view);
        }

        /**
         * Only Saturday and Sunday get a bracketed label, and every other day gets null; the cases
         * are Calendar constants, so getDayOfWeek's result matches them only if it uses Calendar's
         * numbering.
         */
        private final String weekendLabel(long timeMs) {
            switch (DateUtils.INSTANCE.getDayOfWeek(timeMs)) {
                case Calendar.SUNDAY:
                    return "(周日)";
                case Calendar.SATURDAY:
                    return "(周六)";
                default:
                    return null;
            }
        }

        private final void groupByMonth(List<DailyTraffic.Item> items,
                                        final Map<String, String> holidays,
                                        final boolean more) {
            // The holder outlives each map call, so consecutive items of one month share a single
            // MonthFlow; Ref.ObjectRef gives the anonymous Func1 a mutable slot behind a final
            // captured variable.
            final Ref.ObjectRef<MonthFlow> current = new Ref.ObjectRef<>();
            current.element = null;
            // A null list becomes an empty one, and toList still emits, so showItems then receives
            // an empty list rather than nothing.
            Observable.from(items == null ? Collections.<DailyTraffic.Item>emptyList() : items)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<DailyTraffic.Item, DailyTraffic.Item>() {
                        @Override
                        public DailyTraffic.Item call(DailyTraffic.Item item) {
                            // 日期、节假日
                            long timeInMs = DateUtils.INSTANCE.parseTime(item.getTime(), DateUtils.INSTANCE.getDateTimeFormatter());
                            // Reformatting the parsed time with the date-only pattern drops the
                            // time of day, so the string can serve as the holiday-map key and as
                            // the source of the month key.
                            String date = DateUtils.INSTANCE.formatTime(timeInMs, DateUtils.INSTANCE.getDateFormatter());

                            // A missing holidays map or a date with no entry both leave holiday as
                            // null.
                            String holiday = (holidays == null) ? null : holidays.get(date);
                            String weekend = weekendLabel(timeInMs);

                            // Month-Flow
                            long dateInMs = DateUtils.INSTANCE.parseTime(date, DateUtils.INSTANCE.getDateFormatter());
                            String month = DateUtils.INSTANCE.formatTime(dateInMs, DateUtils.INSTANCE.getMonthFormatter());
                            // A new group starts at the first item and whenever the month differs
                            // from the previous item's month, so grouping relies on the items
                            // arriving in date order. For example, Jan 30, Jan 31 and Feb 1 give
                            // two groups, but Jan 31, Feb 1 and Jan 30 would give three.
                            if (null == current.element) {
                                current.element = new MonthFlow(month, 0, 0);
                            } else {
                                if (!Intrinsics.areEqual(current.element.getMonth(), month)) {
                                    current.element = new MonthFlow(month, 0, 0);
                                }
                            }

                            // The sums accumulate on the shared object, so once the list is
                            // complete every item of a month points at the full-month total. For
                            // example, Jan 30 with 10 in and Jan 31 with 5 in both end up showing
                            // a January enter flow of 15.
                            current.element.setEnterFlow(current.element.getEnterFlow() + item.getTotalIn());
                            current.element.setExitFlow(current.element.getExitFlow() + item.getTotalOut());

                            item.setMonthFlow(current.element);
                            item.setHoliday(holiday);
                            item.setWeekend(weekend);
                            // The parsed millis are stored on the item, so later code need not
                            // parse the time string again.
                            item.setMillis(timeInMs);

                            return item;
                        }
                    }).toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<List<DailyTraffic.Item>>() {
                        @Override
                        public void onSuccess(List<DailyTraffic.Item> items) {
                            // The more flag is forwarded exactly as it was given to loadDailyFlow.
                            getView().showItems(items, more);
                        }
                    });
        }

        @Override
        public void loadDailyFlow(String parkCode, final boolean more, String bDate, String eDate) {
            // These checks throw before any request is built if an argument is null.
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");
            Intrinsics.checkParameterIsNotNull(bDate, "startDate");
            Intrinsics.checkParameterIsNotNull(eDate, "endDate");
            DailyFlowParams params = new DailyFlowParams()
                    .parkCode(parkCode)
                    .startDate(bDate)
                    .endDate(eDate);
            // A fresh StatService is obtained from the shared provider on every load.
            addSubscription(
                    ServiceProvider.instance.create(StatService.class).trafficReport(params)
                            .compose(getSchedulerTransformer())
                            .subscribe(new BaseResponseHandler<DataResponse<DailyTraffic>>() {

                                // This callback and handleError both report onLoadComplete with
                                // the same more flag after the base class has done its part; the
                                // success path ends in showItems instead.
                                @Override
                                protected void log(int code, String message) {
                                    Intrinsics.checkParameterIsNotNull(message, "message");
                                    super.log(code, message);
                                    getView().onLoadComplete(more);
                                }

                                @Override
                                public void onResponse(DataResponse<DailyTraffic> response) {
                                    // groupByMonth returns at once, and the items reach the view
                                    // later on the main thread.
                                    Intrinsics.checkParameterIsNotNull(response, "response");
                                    // If the response has no data, null is passed for both items
                                    // and holidays, and no items are shown.
                                    groupByMonth(response.getData() == null ? null : response.getData().getItems(),
                                            response.getData() == null ? null : response.getData().getHolidays(),
                                            more);
                                }

                                @Override
                                public void handleError(Throwable t) {
                                    Intrinsics.checkParameterIsNotNull(t, "t");
                                    super.handleError(t);
                                    getView().onLoadComplete(more);
                                }
                            }));
        }
    }

}
