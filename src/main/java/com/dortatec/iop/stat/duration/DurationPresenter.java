/*
 * Fetches parking-duration statistics for a park and date range and passes them to the view.
 * loadDuration builds a StatService from ServiceProvider, applies the base presenter's scheduler
 * transformer, and subscribes with a BaseResponseHandler that forwards any non-null data to
 * showDuration. The resulting subscription is registered through addSubscription.
 */
package com.dortatec.iop.stat.duration;

import android.support.annotation.NonNull;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.Duration;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface DurationPresenter extends Presenter<DurationView> {

    /**
     * dateType is not sent to the service; it travels in the callback and comes back to the view,
     * which uses it as the x-axis interval.
     */
    void loadDuration(String parkCode, String startDate, String endDate, int dateType);

    final class DurationPresenterImpl
            extends Presenter.BasePresenter<DurationView>
            implements DurationPresenter {

        public DurationPresenterImpl(final DurationView view) {
            super(view);
        }

        @Override
        public void loadDuration(String parkCode, String startDate, String endDate,
                final int type) {

            // Only the park code and the two date strings form the request.
            final Subscription subscription = ServiceProvider.INSTANCE.create(StatService.class)
                    .duration(
                            parkCode,
                            startDate,
                            endDate
                    )
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<Duration>>() {
                        @Override
                        protected void onResponse(@NonNull DataResponse<Duration> response) {
                            final DurationView view = DurationPresenterImpl.this.getView();
                            final Duration duration = response.getData();
                            // A response without data is dropped and the view keeps whatever it
                            // showed before.
                            if (duration == null) {
                                return;
                            }
                            view.showDuration(duration, type);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
