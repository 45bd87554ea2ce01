/*
 * Loads free-release statistics for a park and date range through the stat service and passes them
 * to the view. The request uses the base presenter's scheduler transformer, and the resulting
 * subscription is registered with the presenter. A response with no data is ignored.
 */
package com.dortatec.iop.stat.release;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.stat.StatService;
import com.dortatec.iop.api.services.stat.objects.FreeStat;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface FreeStatPresenter extends Presenter<FreeStatView> {

    final class FreeStatPresenterImpl extends BasePresenter<FreeStatView>
            implements FreeStatPresenter {

        public FreeStatPresenterImpl(FreeStatView view) {
            super(view);
        }

        public void loadFreeStat(String parkCode, String startDate, String endDate) {
            final Subscription it = ServiceProvider.instance.create(StatService.class).freeStat(parkCode, startDate, endDate)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<FreeStat>>() {
                        @Override
                        public void onResponse(DataResponse<FreeStat> response) {
                            final FreeStatView view = getView();
                            final FreeStat data = response.getData();
                            // Null data skips showFreeStat, so the view keeps whatever it showed
                            // before.
                            if (null != data) {
                                view.showFreeStat(data);
                            }
                        }
                    });
            // The subscription is handed to the base presenter, which owns it from here on.
            addSubscription(it);
        }
    }
}
