/*
 * Issues three requests for the goods detail screen, each built from a ServiceProvider-created
 * service and composed with getSchedulerTransformer. Each request shows a loading indicator when
 * it starts and dismisses it when the stream finishes. Results go back to GoodsDetailView: the
 * owned record goes to showGoodsDetail, the catalogue detail goes to startPurchaseOrChange, and
 * the first parking device's channel count goes to onChannelLoaded. Every subscription is handed
 * to addSubscription, so the base presenter holds it with the others.
 */
package com.dortatec.iop.profile.goods.detail;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.MyGoodsDetail;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

import kotlin.text.StringsKt;

public interface GoodsDetailPresenter extends Presenter<GoodsDetailView> {

    final class GoodsDetailPresenterImpl extends BasePresenter<GoodsDetailView> implements GoodsDetailPresenter {
        public GoodsDetailPresenterImpl(GoodsDetailView view) {
            super(view);
        }

        /**
         * Fetches the catalogue detail for the record's good id and forwards the response to
         * startPurchaseOrChange, together with the caller's record, action and channel exactly as
         * given. When the response data is null no dialog opens, and the user only sees the
         * loading indicator appear and disappear.
         */
        public void loadGoodsDetail(MyGoodsDetail record, int action, int channel) {

            Subscription subscription = ServiceProvider.Companion.create(GoodsService.class)
                    .getGoodsDetail(ParamModules.INSTANCE.createGoodsDetail(record.getGoodId()))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GoodsDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<GoodsDetail> response) {
                            // The null check keeps startPurchaseOrChange from receiving a null
                            // GoodsDetail, because it reads getUnit on that object straight away.
                            if (response.getData() != null) {
                                getView().startPurchaseOrChange(record,
                                        action, response.getData(), channel);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);

        }

        /**
         * Loads the user's own goods record by its record id. The view renders it only when the
         * response carries data; otherwise the screen keeps whatever it showed before.
         */
        public void loadMyGoodsDetail(String recordId) {
            Subscription subscription = ServiceProvider.Companion.create(GoodsService.class)
                    .getMyGoodsDetail(ParamModules.INSTANCE.createGetMyGoodsDetail(recordId))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<MyGoodsDetail>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onResponse(DataResponse<MyGoodsDetail> response) {
                            if (response.getData() != null) {
                                getView().showGoodsDetail(response.getData());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);

        }

        /**
         * Looks up the devices of a parking lot to learn the channel count of the first device.
         * The count reaches the view through onChannelLoaded, which turns it into action 2.
         */
        public void loadParkingChannel(String parkingCode) {

            Subscription subscription = ServiceProvider.Companion.create(ParkService.class)
                    .getParkingDevice(parkingCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkingDeviceList>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        // The indicator is also dismissed from log and onError, so those handler
                        // paths close it as well as onFinish does.
                        @Override
                        protected void log(int code, String message) {
                            super.log(code, message);
                            getView().dismissLoading2();
                        }

                        @Override
                        protected void onResponse(DataResponse<ParkingDeviceList> response) {
                            // Stays 0 when the data, the record list or its first element is
                            // missing, and onChannelLoaded is still called with that 0.
                            int channel = 0;
                            if (response.getData() != null
                                    && response.getData().getRecords() != null
                                    && response.getData().getRecords().size() > 0) {
                                String raw = response.getData().getRecords().get(0).getChanel_num_real();
                                // The device reports the count as text. toIntOrNull gives a number
                                // or null, so "8" yields 8, while "8a" or a null field leaves the
                                // channel at 0.
                                Integer count = raw == null ? null : StringsKt.toIntOrNull(raw);
                                channel = count == null ? 0 : count;
                            }
                            getView().onChannelLoaded(channel);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                            getView().dismissLoading2();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            addSubscription(subscription);

        }
    }

}
