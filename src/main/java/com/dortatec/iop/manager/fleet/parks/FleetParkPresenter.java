/*
 * Fetches the parking lots used by fleet management and passes them to a FleetParkView. loadParks
 * builds an empty Params and asks the FleetService obtained from ServiceProvider for parks. It
 * runs the call through the presenter's scheduler transformer and subscribes a response handler.
 * The handler shows a loading indicator on start, passes non-null data to showParks on success,
 * and dismisses the indicator on finish. The resulting Subscription is handed to addSubscription
 * so the base presenter keeps track of it.
 */
package com.dortatec.iop.manager.fleet.parks;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetService;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;

/**
 * 车队会管理：车场
 *
 */
public interface FleetParkPresenter extends Presenter<FleetParkView> {

    final class FleetParkPresenterImpl extends BasePresenter<FleetParkView> implements FleetParkPresenter {

        public FleetParkPresenterImpl(FleetParkView view) {
            super(view);
        }

        // 停车场查询
        public void loadParks() {
            // No fields are set on the Params, so the park query goes out with default request
            // parameters.
            final Params params = new Params();
            final Subscription request =
                    ServiceProvider.INSTANCE.create(FleetService.class)
                            .queryParks(params)
                            .compose(getSchedulerTransformer())
                            .subscribe((Subscriber) new BaseResponseHandler<DataResponse<ArrayList<FleetPark>>>() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    // 以默认参数显示加载提示
                                    LoadingView.DefaultImpls.showLoading3$default(getView(), false, 1, null);
                                }

                                @Override
                                public void onSuccess(DataResponse<ArrayList<FleetPark>> response) {
                                    // When the response carries null data, showParks is skipped
                                    // and whatever list is already on screen stays; only the
                                    // indicator is cleared in onFinish.
                                    if (response.getData() != null) {
                                        getView().showParks(response.getData());
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    // Closes the indicator opened in onStart, so every request
                                    // that starts also takes the indicator down when it finishes.
                                    getView().dismissLoading2();
                                }
                            });
            // The request is registered with the base presenter instead of being kept in a local
            // field.
            addSubscription(request);
        }
    }

}
