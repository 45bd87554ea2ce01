/*
 * Loads the fleet park list for a FleetListView. ParkPresenterImpl builds a FleetService client,
 * calls queryParks with empty Params, applies the base presenter's scheduler transformer and
 * subscribes a BaseResponseHandler. That handler's callbacks drive the view: a loading indicator
 * on start, the parks when a response carries data, and dismissal on finish. The subscription goes
 * to addSubscription so the base presenter keeps hold of it.
 */
package com.dortatec.iop.manager.fleet.list;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetService;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 描述：车队管理-车场列表 Presenter
 */
public interface ParkPresenter extends Presenter<FleetListView> {

    void loadParks();

    class ParkPresenterImpl extends BasePresenter<FleetListView> implements ParkPresenter {

        /**
         * The view is passed to the base presenter, which the callbacks below reach through
         * getView().
         */
        public ParkPresenterImpl(FleetListView view) {
            super(view);
        }

        /**
         * 读取车场列表
         */
        public void loadParks() {
            // The Params object is created with no values set here.
            Subscription it = ServiceProvider.Companion.create(FleetService.class)
                    .queryParks(new Params())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ArrayList<FleetPark>>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            // The loading shown here is dismissed in onFinish; change both
                            // together.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<ArrayList<FleetPark>> response) {
                            // Kotlin's null check: a null response throws here instead of failing
                            // later in getData.
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            ArrayList<FleetPark> data = response.getData();
                            // Null data leaves the view untouched and showParks is not called. An
                            // empty list is still passed on.
                            if (data != null) {
                                getView().showParks(response.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                    });
            // Throws if subscribe returned null, before anything is registered.
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            // Registering the subscription here lets the base presenter hold the request. Each
            // loadParks call adds one more subscription.
            addSubscription(it);
        }
    }
}
