/*
 * Defines the presenter for coupon issue-and-use statistics, with three separate loads for a park,
 * usage type and date range: a summary, per-type statistics and a trend. Each one builds a
 * CouponService request, runs it through the base scheduler transformer, and forwards the response
 * data to the matching IssueStatView method.
 */
package com.dortatec.iop.coupon.issuestat;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.coupon.CouponService;
import com.dortatec.iop.api.services.coupon.objects.IssueUseStat;
import com.dortatec.iop.api.services.coupon.objects.IssueUseSummary;
import com.dortatec.iop.api.services.coupon.objects.IssueUseTrend;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * 统计
 */

public interface IssueStatPresenter
    extends Presenter<IssueStatView> {

    /**
     * Requests the totals for the range. The view is called only when the response carries data.
     */
    void loadIssueSummary(String parkCode, String usageType, String startDate,
                          String endDate);

    /**
     * Requests one entry per usage type. Unlike the other two loads, null data is forwarded to
     * showStats as it is.
     */
    void loadIssueStat(String parkCode, String usageType, String startDate,
                       String endDate);

    /**
     * month is not sent to the server. It is only passed to showTrend along with the result.
     */
    void loadIssueTrend(String parkCode, String usageType, String startDate,
                        String endDate, int month);

    final class IssueStatPresenterImpl
        extends BasePresenter<IssueStatView>
        implements IssueStatPresenter {

        @Override
        public void loadIssueSummary(String parkCode, String usageType, String startDate,
                                     String endDate) {
            final Subscription it = ServiceProvider.INSTANCE.create(CouponService.class)
                .issueUseSummary(parkCode, usageType, startDate, endDate)
                .compose(getSchedulerTransformer())
                .subscribe((Subscriber) new BaseResponseHandler<DataResponse<IssueUseSummary>>() {
                    @Override
                    public void onResponse(DataResponse<IssueUseSummary> response) {
                        final IssueUseSummary data = response.getData();
                        if (data != null) {
                            getView().showSummary(data);
                        }
                    }
                });
            // The subscription is added without cancelling earlier ones, so the three loads can
            // run side by side. Repeated calls can also overlap, and each response may update the
            // view.
            this.addSubscription(it);
        }

        @Override
        public void loadIssueStat(String parkCode, String usageType, String startDate, String endDate) {
            final Subscription it = ServiceProvider.INSTANCE.create(CouponService.class)
                .issueUseStat(parkCode, usageType, startDate, endDate)
                .compose(getSchedulerTransformer())
                .subscribe((Subscriber) new BaseResponseHandler<DataResponse<List<IssueUseStat>>>() {
                    @Override
                    public void onResponse(DataResponse<List<IssueUseStat>> response) {
                        getView().showStats(response.getData());
                    }
                });
            this.addSubscription(it);
        }

        @Override
        public void loadIssueTrend(String parkCode, String usageType, String startDate,
                                   String endDate, final int month) {
            final Subscription it = ServiceProvider.INSTANCE.create(CouponService.class)
                .issueUseTrend(parkCode, usageType, startDate, endDate)
                .compose(getSchedulerTransformer())
                .subscribe((Subscriber) new BaseResponseHandler<DataResponse<IssueUseTrend>>() {
                    @Override
                    public void onResponse(DataResponse<IssueUseTrend> response) {
                        final IssueUseTrend data = response.getData();
                        if (data != null) {
                            // month is final so the callback can pass the caller's value on with
                            // the trend.
                            getView().showTrend(data, month);
                        }
                    }
                });
            this.addSubscription(it);
        }

        /**
         * Hands the view to the base presenter, and getView returns it inside each callback.
         */
        public IssueStatPresenterImpl(IssueStatView view) {
            super(view);
        }
    }
}
