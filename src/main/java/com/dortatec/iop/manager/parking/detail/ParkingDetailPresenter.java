/*
 * Fetches one parking lot's detail by its code through ParkService and passes it to the view. The
 * request uses the base presenter's scheduler transformer. A loading indicator is shown when the
 * subscriber starts and hidden when it finishes, and the subscription is handed to the base
 * presenter.
 */
package com.dortatec.iop.manager.parking.detail;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingDetail;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 停车场详情
 */
public interface ParkingDetailPresenter extends Presenter<ParkingDetailView> {

    final class ParkingDetailPresenterImpl extends BasePresenter<ParkingDetailView> implements ParkingDetailPresenter {

        public ParkingDetailPresenterImpl(ParkingDetailView view) {
            super(view);
        }

        public void loadDetail(String parkCode) {
            // Each call creates a new ParkService request, so calling loadDetail again starts
            // another request and registers another subscription.
            Subscription loadSubscription = ServiceProvider.INSTANCE.create(ParkService.class)
                    .getParkingDetail(parkCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkingDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<ParkingDetail> response) {
                            // A response whose data is null leaves the view untouched, so any
                            // detail shown earlier stays on screen.
                            if (response.getData()!=null) {
                                getView().showDetail(response.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the loading indicator that onStart opened, pairing the two
                            // calls.
                            getView().dismissLoading2();
                        }
                    });
            // Registers the subscription with the base presenter so it is held alongside the
            // presenter's other subscriptions.
            addSubscription(loadSubscription);
        }

    }
}
