/*
 * Runs a fuzzy vehicle search for one park and passes the matches to
 * VehicleSearchView.showVehicles. searchVehicles builds the request from the park code, the
 * keyword and a fixed "10", runs it through the presenter's scheduler transformer, and registers
 * the subscription with the presenter.
 */
package com.dortatec.iop.record.traffic.search;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.traffic.TrafficService;
import com.dortatec.iop.api.services.traffic.objects.ParkVehicle;
import com.dortatec.iop.api.services.traffic.params.ParamModules;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import java.util.List;

/**
 * 模糊搜索车辆界面
 *
 */
public interface VehicleSearchContract extends Presenter<VehicleSearchView> {
    void searchVehicles(String keyword, String parkCode);

    /**
     * Unlike the other contracts, this presenter is concrete, since the view itself does the
     * rendering.
     */
    class VehicleSearchPresenter extends Presenter.BasePresenter<VehicleSearchView> implements VehicleSearchContract {

        public VehicleSearchPresenter(VehicleSearchView view) {
            super(view);
        }

        @Override
        public void searchVehicles(String keyword, String parkCode) {
            // Each call starts a new request and adds it to the presenter's subscriptions.
            // Requests from earlier calls are not cancelled here.
            Subscription sub = ServiceProvider.INSTANCE.create(TrafficService.class)
                    .getVehicleList(ParamModules.INSTANCE.createVehicleList(parkCode, keyword, "10"))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<List<ParkVehicle>>>() {
                        @Override
                        protected void onResponse(DataResponse<List<ParkVehicle>> response) {
                            // The response data goes to the view without a null check, so the view
                            // must cope with a null list.
                            getView().showVehicles(response.getData());
                        }
                    });
            addSubscription(sub);
        }
    }
}
