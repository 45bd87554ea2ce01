package com.dortatec.iop.profile.goods;

import b.f.b.Intrinsics;
import b.k.h;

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

import g.l;

public interface MyGoodsPresenter extends Presenter<MyGoodsView> {

    void requestGoodsDetail(MyGoodsList.MyGoods myGoods, int buyType, int count);

    void queryChannelNumber(MyGoodsList.MyGoods myGoods, String deviceCode);

    void loadGoodsList(boolean refresh, String name);

    /**
     * Holds the last page that loaded successfully. It starts at 0 and only a response moves it.
     */
    public final class MyGoodsPresenterImpl extends BasePresenter<MyGoodsView> implements MyGoodsPresenter {
        private int pageNumber;

        public MyGoodsPresenterImpl(MyGoodsView myGoodsView) {
            super(myGoodsView);
        }

        @Override
        public void requestGoodsDetail(MyGoodsList.MyGoods record, int buyType, int count) {
            Intrinsics.b(record, "record");
            l request = ServiceProvider.INSTANCE.getCreate(GoodsService.class)
                    .getGoodsDetail(ParamModules.INSTANCE.createGoodsDetail(record.getGoodId()))
                    .a(getSchedulerTransformer())
                    .b(new BaseResponseHandler<DataResponse<GoodsDetail>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showCount(R.string.requesting);


                        }

                        @Override
                        public void onResponse(DataResponse<GoodsDetail> data) {
                            Intrinsics.b(data, "response");
                            // Without data no dialog opens, but onFinish still dismisses the
                            // loading message.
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
            Intrinsics.b(record, "record");
            Intrinsics.b(parkingCode, "parkingCode");
            l request = ServiceProvider.INSTANCE.getCreate(ParkService.class)
                    .getParkingDevice(parkingCode)
                    .a(getSchedulerTransformer())
                    .b(new BaseResponseHandler<DataResponse<ParkingDeviceList>>() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showCount(R.string.requesting);

                        }

                        // The loading message is dismissed on an error, on a logged failure code,
                        // and again in onFinish.
                        @Override
                        public void onError(Throwable e) {
                            Intrinsics.b(e, "t");
                            super.onError(e);
                            getView().onRefresh();
                        }

                        @Override
                        protected void log(int code, String message) {
                            Intrinsics.b(message, "message");
                            super.log(code, message);
                            getView().onRefresh();
                        }

                        @Override
                        public void onResponse(DataResponse<ParkingDeviceList> data) {
                            Intrinsics.b(data, "response");

                            // Only the first device record counts. No data, an empty record list
                            // or a null conversion result all give 0 channels.
                            int channelCount = 0;
                            if (data.getData() != null && data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                                Integer count = h.b(data.getData().getRecords().get(0).getChanel_num_real());
                                channelCount = count != null ? count.intValue() : 0;
                            }
                            // The view turns this into a change request of buyType 2 carrying
                            // channelCount.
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
            Intrinsics.b(name, "name");
            // Cancels every pending request of this presenter, including detail and channel
            // queries, so a slower earlier page cannot arrive after a newer one.
            unsubscribeAll();
            // A refresh restarts at page 1. Otherwise it asks for the next page: after page 2 has
            // loaded, it requests page 3, 30 items per page.
            int newPage = refresh ? 1 : pageNumber + 1;
            l request = ServiceProvider.INSTANCE.getCreate(GoodsService.class)
                        //requesting service
                        .getMyGoodsList(ParamModules.INSTANCE.createGetMyGoodsListParam(UserConfig.SessionHolder.getUserId(), name, newPage, 30))
                        //handle scheduler
                        .a(getSchedulerTransformer())
                        //handle response
                        .b(new BaseResponseHandler<DataResponse<MyGoodsList>>() {

                            @Override
                            protected void log(int code, String message) {
                                Intrinsics.b(message, "message");

                                super.log(code, message);
                                // Failure paths still end the list's loading state, so the list
                                // does not stay stuck loading.
                                getView().onLoadComplete(true);
                            }

                            @Override
                            public void onResponse(DataResponse<MyGoodsList> data) {
                                Intrinsics.b(data, "response");

                                // Updated only on a response, so a failed load-more retries the
                                // same page next time.
                                pageNumber = newPage;
                                // With no data, showItems gets a null list together with the
                                // refresh flag.
                                getView().showItems(data.getData() != null ? data.getData().getGoodsList() : null, refresh);


                            }

                            @Override
                            public void onError(Throwable e) {
                                Intrinsics.b(e, "t");

                                super.onError(e);
                                getView().onLoadComplete(true);
                            }
                        });
            addSubscription(request);
        }
    }
}
