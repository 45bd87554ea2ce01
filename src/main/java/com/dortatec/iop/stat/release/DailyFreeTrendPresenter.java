/*
 * Loads the daily free-release trend for a park and date range through the stat service and passes
 * it to the view. The request runs on the schedulers supplied by the base presenter, and its
 * subscription is registered with the presenter. The dateRange argument is not sent to the
 * service; it is carried into the callback and handed to the view with the result.
 */
package com.dortatec.iop.stat.release;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.DailyFreeTrend;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface DailyFreeTrendPresenter extends Presenter<FreeTrendView> {

    final class DailyFreeTrendPresenterImpl extends Presenter.BasePresenter<FreeTrendView>
            implements DailyFreeTrendPresenter {

        public DailyFreeTrendPresenterImpl(FreeTrendView view) {
            super(view);
        }

        /**
         * dateRange is final so the anonymous response handler can capture it and pass it to
         * renderTrend.
         */
        public void loadFreeTrend(String parkCode, String startDate, String endDate, final int dateRange) {
            final Subscription it = ServiceProvider.instance.create(StatService.class).freeTrend(parkCode, startDate, endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<DailyFreeTrend>>() {
                        @Override
                        public void onResponse(DataResponse<DailyFreeTrend> response) {
                            final FreeTrendView view = getView();
                            final DailyFreeTrend trend = response.getData();
                            // A response without data leaves the view unchanged instead of
                            // rendering an empty trend.
                            if (null != trend) {
                                view.renderTrend(trend, dateRange);
                            }
                        }
                    });
            // Registering the subscription hands its lifetime to the base presenter.
            addSubscription(it);
        }
    }
}
