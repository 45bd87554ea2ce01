/*
 * Sends a status-change request for one fleet record and reports the outcome to the detail view.
 * changeStatus2 builds a FleetService through ServiceProvider, calls changeStatus with the
 * record's id and applies the presenter's scheduler transformer. It then subscribes a handler that
 * shows a loading message on start, notifies the view on a response and hides the message on
 * finish. The resulting Subscription is handed to addSubscription, so the presenter keeps hold of
 * it.
 */
package com.dortatec.iop.manager.fleet.detail;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.advanced.FleetService;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

/**
 * 描述：车队管理-详情 Presenter
 */
public interface DetailPresenter extends Presenter<FleetDetailView> {

    void changeStatus2(FleetRecord fleetRecord);

    class DetailPresenterImpl extends BasePresenter<FleetDetailView> implements DetailPresenter {

        public DetailPresenterImpl(FleetDetailView view) {
            super(view);
        }

        /**
         * 车队状态变更
         */
        public void changeStatus2(FleetRecord fleetRecord) {
            // Fails fast on a null record, before any service or request is built.
            Intrinsics.checkParameterIsNotNull(fleetRecord, "fleetRecord");
            Subscription it = ServiceProvider.Companion.create(FleetService.class)
                    .changeStatus(fleetRecord.getId())
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<String>>() {

                        @Override
                        public void onStart() {
                            // Base start handling runs first, and only then does the view show the
                            // requesting message.
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<String> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // Only a response reaches onStatusUpdated; the String data inside the
                            // response is not read here.
                            getView().onStatusUpdated();
                        }

                        @Override
                        public void onFinish() {
                            // Base finish handling runs before the loading message is dismissed,
                            // mirroring onStart.
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }
}
