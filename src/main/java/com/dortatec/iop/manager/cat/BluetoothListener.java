/*
 * Presenter contract for checking whether a scanned device is already bound, plus its one
 * implementation. onMessage takes a BtGetMsg and asks the park service about its serial number. It
 * then reduces the reply to a park code string and a connected flag and hands both, with the
 * original message, to the view's showParkStatus. A loading indicator is shown when the request
 * starts and dismissed when it finishes. The subscription is registered with the presenter so it
 * is tracked alongside the presenter's other subscriptions.
 */
package com.dortatec.iop.manager.cat;

import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.BtGetMsg;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface BluetoothListener extends Presenter<BluetoothView> {

    void onMessage(BtGetMsg msg);

    /**
     * 添加车场 检查（接口、蓝牙）
     *
     */
    final class BindCheckPresenterImpl extends Presenter.BasePresenter<BluetoothView> implements BluetoothListener {

        public BindCheckPresenterImpl(BluetoothView view) {
            super(view);

        }

        @Override
        public void onMessage(final BtGetMsg btGetMsg) {
            // The request runs through the presenter's scheduler transformer before subscribing,
            // so the view callbacks below run wherever that transformer delivers results.
            Subscription subscription = ServiceProvider.INSTANCE.create(ParkService.class).getIsBindPark(btGetMsg.getSn()).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            getView().showLoading2(R.string.loading);
                            super.onStart();
                        }

                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            JsonObject data = response.getData();
                            // A null data payload ends the check without calling the view, so no
                            // dialog or device page follows.
                            if (data != null) {
                                // An empty string means unbound. A missing key or a park_code of 0
                                // or less leaves it empty; for example, 0 gives "" while 1024
                                // gives "1024".
                                String parkCode = "";
                                if (data.has("park_code")) {
                                    if (data.get("park_code").getAsLong() > 0) {
                                        parkCode = data.get("park_code").getAsString();
                                    }
                                }
                                boolean status = false;
                                if (data.has("iot_status")) {
                                    // Only an iot_status of exactly 1 counts as connected; 0, 2 or
                                    // a missing key leave status false.
                                    if (data.get("iot_status").getAsInt() == 1) {
                                        status = true;
                                    }
                                }
                                getView().showParkStatus(parkCode, status, btGetMsg);
                            }
                        }

                        @Override
                        public void onFinish() {
                            getView().dismissLoading2();
                            super.onFinish();
                        }
                    });
            // Adding the subscription lets the base presenter manage it with its others.
            addSubscription(subscription);
        }
    }
}
