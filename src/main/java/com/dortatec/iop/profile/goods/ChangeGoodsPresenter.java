/*
 * Declares the presenter contract for the goods-change screen and an abstract base that performs
 * its two network requests. addBill3 sends the order parameters to GoodsService.addBill and passes
 * the returned "order_no" to onOrderCreated, which the base leaves to a subclass.
 * getSteppedBillingAmount sends the goods id, old and new channel numbers and end time, then
 * pushes the returned "amount" to the view's updatePrice. Both requests show a "requesting"
 * loading message when they start and hide it when they finish. Both register their subscription
 * with addSubscription so the owner can cancel them together.
 */
package com.dortatec.iop.profile.goods;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import rx.Subscription;
import rx.Subscriber;

import java.util.Map;

public interface ChangeGoodsPresenter extends Presenter<GoodsOrderView> {
    void addBill3(Params params);
    void onOrderCreated(String orderNo);
    void getSteppedBillingAmount(String goodsId, int oldChannelNumber, int newChannelNumber, String endTime);


    /**
     * Abstract because onOrderCreated has no body here; a concrete subclass decides what follows a
     * created order.
     */
    public abstract class AbstractChangeGoodsPresenter extends Presenter.BasePresenter<GoodsOrderView> implements ChangeGoodsPresenter {
        public AbstractChangeGoodsPresenter(GoodsOrderView view) {
            super(view);
        }

        public void addBill3(Params params) {
            Intrinsics.checkParameterIsNotNull(params, "params");
            // Creates the service, applies the presenter's scheduler transformer and subscribes a
            // handler whose hooks drive the view.
            Subscription subscription = ((GoodsService) ServiceProvider.INSTANCE.create(GoodsService.class)).addBill(params).compose(this.getSchedulerTransformer()).subscribe((Subscriber) (new BaseResponseHandler() {
                public void onStart() {
                    super.onStart();
                    // Runs before the request, so the loading message appears while the call is in
                    // flight.
                    ChangeGoodsPresenter.AbstractChangeGoodsPresenter.this.getView().showLoading2(R.string.requesting);
                }

                public void onFinish() {
                    super.onFinish();
                    // Paired with onStart so loading is hidden when the request finishes.
                    ChangeGoodsPresenter.AbstractChangeGoodsPresenter.this.getView().dismissLoading2();
                }

                public void onSuccess(Response response) {
                    // Expects a DataResponse; any other Response subtype fails this cast.
                    this.onResponse((DataResponse) response);
                }

                protected void onResponse(DataResponse response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    // A response without data triggers no callback; only the loading hide in
                    // onFinish follows.
                    if (response.getData() != null) {
                        ChangeGoodsPresenter.AbstractChangeGoodsPresenter presenter = ChangeGoodsPresenter.AbstractChangeGoodsPresenter.this;
                        JsonObject data = (JsonObject) response.getData();
                        if (data == null) {
                            Intrinsics.throwNpe();
                        }

                        // JsonObject.get returns null for a missing key, so a reply without
                        // "order_no" throws at the check below instead of calling onOrderCreated.
                        JsonElement orderNoElement = data.get("order_no");
                        Intrinsics.checkExpressionValueIsNotNull(orderNoElement, "response.data!!.get(\"order_no\")");
                        String orderNo = orderNoElement.getAsString();
                        Intrinsics.checkExpressionValueIsNotNull(orderNo, "response.data!!.get(\"order_no\").asString");
                        presenter.onOrderCreated(orderNo);
                    }

                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // Kept so unsubscribeAll can cancel the request later.
            this.addSubscription(subscription);
        }

        public void getSteppedBillingAmount(String goodsId, int oldChannelNumber, int newChannelNumber, String endTime) {
            Intrinsics.checkParameterIsNotNull(goodsId, "goodsId");
            Intrinsics.checkParameterIsNotNull(endTime, "end_time");
            Params params = new Params();
            // Params is filled as a map; for example, goodsId "g1", old 2, new 4 and end time "t"
            // send four entries: good_id, old_channel_number, new_channel_number and end_time.
            Map<String, Object> map = (Map) params;
            map.put("good_id", goodsId);
            map.put("old_channel_number", oldChannelNumber);
            map.put("new_channel_number", newChannelNumber);
            map.put("end_time", endTime);
            Subscription subscription = ((GoodsService)ServiceProvider.INSTANCE.create(GoodsService.class)).getMySteppedBillingShowPay(params).compose(this.getSchedulerTransformer()).subscribe((Subscriber)(new BaseResponseHandler() {
                public void onStart() {
                    super.onStart();
                    AbstractChangeGoodsPresenter.this.getView().showLoading2(R.string.requesting);
                }

                public void onFinish() {
                    super.onFinish();
                    AbstractChangeGoodsPresenter.this.getView().dismissLoading2();
                }

                public void onSuccess(Response response) {
                    this.onResponse((DataResponse)response);
                }

                protected void onResponse(DataResponse response) {
                    Intrinsics.checkParameterIsNotNull(response, "response");
                    if (response.getData() != null) {
                        GoodsOrderView view = AbstractChangeGoodsPresenter.this.getView();
                        JsonObject data = (JsonObject)response.getData();
                        if (data == null) {
                            Intrinsics.throwNpe();
                        }

                        // A missing "amount" key fails the null check below, so updatePrice is not
                        // called.
                        JsonElement amount = data.get("amount");
                        Intrinsics.checkExpressionValueIsNotNull(amount, "response.data!!.get(\"amount\")");
                        // The amount is read as a long, so a non-numeric value throws here.
                        view.updatePrice(amount.getAsLong());
                    }

                }
            }));
            Intrinsics.checkExpressionValueIsNotNull(subscription, "it");
            // Registered like addBill3's subscription so both requests are cancelled together.
            this.addSubscription(subscription);
        }
    }
}
