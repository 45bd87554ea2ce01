/*
 * Loads the session user's goods list page by page and runs the two lookups behind a row's buy,
 * add and delete actions, passing each result to a MyGoodsView. Each request comes from a service
 * made by ServiceProvider, is moved onto threads by getSchedulerTransformer, handled by a
 * BaseResponseHandler subclass and registered with addSubscription so unsubscribeAll can cancel
 * it. The detail and channel lookups show a loading message on start and call onRefresh when they
 * end, while the list load reports failures through onLoadComplete. pageNumber is the only state
 * kept between calls.
 */
package com.dortatec.iop.profile.goods;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.MyGoodsList;
import com.dortatec.iop.api.services.park.ParkService;
import com.dortatec.iop.api.services.park.objects.ParkingDeviceList;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;

public interface MyGoodsPresenter extends Presenter<MyGoodsView> {

    void requestGoodsDetail(MyGoodsList.MyGoods myGoods, int buyType, int count);

    void queryChannelNumber(MyGoodsList.MyGoods myGoods, String deviceCode);

    void loadGoodsList(boolean refresh, String name);

    public final class MyGoodsPresenterImpl extends BasePresenter<MyGoodsView> implements MyGoodsPresenter {
        /**
         * Last page that loaded successfully; starts at 0 and is set only in loadGoodsList's
         * onResponse.
         */
        private int pageNumber;

        public MyGoodsPresenterImpl(MyGoodsView myGoodsView) {
            super(myGoodsView);
        }

        @Override
        public void requestGoodsDetail(MyGoodsList.MyGoods record, int buyType, int count) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // Only the goods id is sent; buyType and count are captured and handed straight to
            // showBuyDialog.
            Subscription request = ServiceProvider.instance.create(GoodsService.class)
                    .getGoodsDetail(ParamModules.INSTANCE.createGoodsDetail(record.getGoodId()))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<GoodsDetail>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showCount(R.string.requesting);


                        }

                        @Override
                        public void onResponse(DataResponse<GoodsDetail> data) {
                            Intrinsics.checkParameterIsNotNull(data, "response");
                            // A response without data opens no dialog; onFinish still dismisses
                            // the loading message.
                            if (data.getData() != null) {
                                getView().showBuyDialog(record, buyType, data.getData(), count);
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().onRefresh();
                        }
                    });
            addSubscription(request);
        }

        @Override
        public void queryChannelNumber(MyGoodsList.MyGoods record, String parkingCode) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            Intrinsics.checkParameterIsNotNull(parkingCode, "parkingCode");
            // parkingCode is the record's park code, passed from the delete button.
            Subscription request = ServiceProvider.instance.create(ParkService.class)
                    .getParkingDevice(parkingCode)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkingDeviceList>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showCount(R.string.requesting);

                        }

                        @Override
                        public void onError(Throwable e) {
                            Intrinsics.checkParameterIsNotNull(e, "t");
                            super.onError(e);
                            // The error and log paths also call onRefresh so the loading message
                            // is dismissed on those paths too.
                            getView().onRefresh();
                        }

                        @Override
                        protected void log(int code, String message) {
                            Intrinsics.checkParameterIsNotNull(message, "message");
                            super.log(code, message);
                            getView().onRefresh();
                        }

                        @Override
                        public void onResponse(DataResponse<ParkingDeviceList> data) {
                            Intrinsics.checkParameterIsNotNull(data, "response");

                            // Only the first device record counts: its chanel_num_real string is
                            // parsed, and a null or empty list, a null string or a non-numeric
                            // value all give 0. For example "12" yields 12 and "12a" yields 0.
                            int channelCount = 0;
                            if (data.getData() != null && data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                                String raw = data.getData().getRecords().get(0).getChanel_num_real();
                                Integer count = raw == null ? null : StringsKt.toIntOrNull(raw);
                                channelCount = count != null ? count.intValue() : 0;
                            }
                            // Called even when the count fell back to 0, so the flow always
                            // continues with buyType 2.
                            getView().onRecordAction(record, channelCount);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().onRefresh();
                        }
                    });
            addSubscription(request);
        }

        @Override
        public void loadGoodsList(boolean refresh, String name) {
            Intrinsics.checkParameterIsNotNull(name, "name");
            // Cancels every subscription this presenter holds, including a pending detail or
            // channel lookup, so only the newest list request can deliver.
            unsubscribeAll();
            // Example: after pages 1 and 2 loaded, pageNumber is 2, so a load-more asks for page 3
            // and a refresh asks for page 1.
            int newPage = refresh ? 1 : pageNumber + 1;
            // Asks for 30 items per page for the session user, filtered by name.
            Subscription request = ServiceProvider.instance.create(GoodsService.class)
                        //requesting service
                        .getMyGoodsList(ParamModules.INSTANCE.createGetMyGoodsListParam(String.valueOf(UserConfig.SessionHolder.getUserId()), name, newPage, 30))
                        //handle scheduler
                        .compose(getSchedulerTransformer())
                        //handle response
                        .subscribe(new BaseResponseHandler<DataResponse<MyGoodsList>>() {

                            @Override
                            protected void log(int code, String message) {
                                Intrinsics.checkParameterIsNotNull(message, "message");

                                super.log(code, message);
                                // Both the log and onError paths end the list's loading state with
                                // onLoadComplete(true).
                                getView().onLoadComplete(true);
                            }

                            @Override
                            public void onResponse(DataResponse<MyGoodsList> data) {
                                Intrinsics.checkParameterIsNotNull(data, "response");

                                // pageNumber advances only on a response, so a failed load-more
                                // leaves it unchanged and the next attempt asks for the same page
                                // again.
                                pageNumber = newPage;
                                // A response with no data reaches showItems as a null list;
                                // refresh is passed along so the list knows whether this was page
                                // 1.
                                getView().showItems(data.getData() != null ? data.getData().getGoodsList() : null, refresh);


                            }

                            @Override
                            public void onError(Throwable e) {
                                Intrinsics.checkParameterIsNotNull(e, "t");

                                super.onError(e);
                                getView().onLoadComplete(true);
                            }
                        });
            addSubscription(request);
        }
    }
}
