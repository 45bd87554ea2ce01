/*
 * Polls the park service until the device at a given IP reports connected, or gives up after two
 * minutes. sendHeartbeat stores the time of its first call in startTime, then issues one request.
 * On a non-connected answer, or whenever the handler logs, it schedules itself again 5000 ms later
 * through a Handler. The network setting view gets showResult(true) on iot_status 1, and
 * showResult(false) once more than 120000 ms have passed since the first call. start is simply
 * another entry name for the same call.
 */
package com.dortatec.iop.manager.cat;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface HeartbeatSender extends Presenter<NetworkSettingView> {
    void sendHeartbeat(String catIp);

    // The name the network screen starts the heartbeat by
    default void start(String catIp) {
        sendHeartbeat(catIp);
    }

    final class HeartbeatSenderFactory extends Presenter.BasePresenter<NetworkSettingView> implements HeartbeatSender {
        /**
         * Set on the first heartbeat and never cleared, so a later run on the same instance
         * measures its deadline from the first run's start.
         */
        private Long startTime;

        public HeartbeatSenderFactory(NetworkSettingView view) {
            super(view);
        }

        /**
         * 每 5 秒重试一次，超过 2 分钟仍未连接则显示失败
         */
        @Override
        public void sendHeartbeat(final String catIp) {
            // For example, a first call at time t sets startTime. A call at t+125000 exceeds
            // 120000 and reports failure without sending another request.
            if (this.startTime == null) {
                this.startTime = new Long(System.currentTimeMillis());
            } else if (System.currentTimeMillis() - this.startTime.longValue() > 120000) {
                getView().showResult(false);
                return;
            }
            Subscription subscription = ServiceProvider.INSTANCE.create(ParkService.class).getCatIPIsConnected(catIp).compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        protected void log(int statusCode, String message) {
                            super.log(statusCode, message);
                            // A new Handler binds to the looper of the thread running this
                            // callback, so the retry runs on that thread.
                            Handler handler = new Handler();
                            Runnable runnable = new Runnable() {
                                @Override
                                public void run() {
                                    sendHeartbeat(catIp);
                                }
                            };
                            // Each log call posts another heartbeat 5000 ms later, independently
                            // of any retry scheduled from onResponse.
                            handler.postDelayed(runnable, 5000);
                        }

                        @Override
                        protected void onResponse(DataResponse<JsonObject> response) {
                            // Null data, a missing key or any value other than 1 counts as not yet
                            // connected and schedules a retry. At 5000 ms per retry, at most about
                            // 24 attempts fit in the 120000 ms window.
                            if (response.getData() == null || !response.getData().has("iot_status") || response.getData().get("iot_status").getAsInt() != 1) {
                                Handler handler = new Handler();
                                Runnable retry = new Runnable() {
                                    @Override
                                    public void run() {
                                        sendHeartbeat(catIp);
                                    }
                                };
                                handler.postDelayed(retry, 5000);
                                return;
                            }
                            // Success stops polling, since no further heartbeat is posted.
                            getView().showResult(true);
                        }
                    });
            addSubscription(subscription);
        }
    }
}
