/*
 * Issues the purchase-related requests for the goods buy panel and passes each parsed result back
 * to it. Every method follows the same shape. It builds or takes a Params map, calls the goods
 * service, and shows the requesting message when the call starts. It then hands the needed fields
 * of a non-null data payload to a panel method, hides the loader at finish, and registers the
 * subscription with the base presenter. checkBill2 reports whether the goods were already bought,
 * addBill2 the new order number, loadParkStatus a park's status, and loadSteppedPayment the prepay
 * and original amounts. The payImmediately flag is never sent in a request; it is passed to the
 * panel callbacks unchanged.
 */
package com.dortatec.iop.manager.goods.detail;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dortatec.iop.R;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.goods.GoodsService;
import com.dortatec.iop.api.services.goods.ParamModules;
import com.dortatec.iop.api.services.goods.objects.ParkStatus;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

import rx.Subscription;

import java.util.Map;

/**
 * 产品购买接口
 */
public interface BuyGoodsPresenter extends Presenter<GoodsBuyPanel> {

    /**
     * Sends params to the bill check, then passes buyParams, untouched, to the panel together with
     * the result.
     */
    void checkBill2(Params params, Params buyParams, boolean payImmediately);

    void addBill2(Params buyParams, boolean payImmediately);

    void loadParkStatus(String parkCode);

    void loadSteppedPayment(String goodsId,
                            int channelNumber,
                            int buyUnit,
                            int cycle);

    /**
     * No abstract members are shown here; BuyGoodsDialog creates it through an empty anonymous
     * subclass.
     */
    abstract class BuyGoodsPresenterImpl extends BasePresenter<GoodsBuyPanel> implements BuyGoodsPresenter {

        public BuyGoodsPresenterImpl(GoodsBuyPanel view) {
            super(view);
        }

        /**
         * 检查账单
         */
        @Override
        public void checkBill2(final Params params, final Params buyParams, final boolean payImmediately) {
            Subscription it = ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .checkBill(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            // Shows the requesting string on the panel's loader; onFinish below
                            // hides it.
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<JsonObject> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            // A response without data produces no panel call, only the loader
                            // being hidden in onFinish.
                            if (response.getData() != null) {
                                GoodsBuyPanel view = getView();
                                JsonObject data = response.getData();
                                if (data == null) {
                                    Intrinsics.throwNpe();
                                }
                                // Throws if has_bought is absent. Otherwise its boolean value, the
                                // untouched buyParams and the pay flag go to submitBuy.
                                JsonElement hasBought = data.get("has_bought");
                                Intrinsics.checkExpressionValueIsNotNull(hasBought, "response.data!!.get(\"has_bought\")");
                                view.submitBuy(hasBought.getAsBoolean(), buyParams, payImmediately);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }


        /**
         * 添加账单
         */
        @Override
        public void addBill2(final Params params, final boolean payImmediately) {
            // Creates the bill from the given params with no local changes to them.
            Subscription it = ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .addBill(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<JsonObject> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            if (response.getData() != null) {
                                GoodsBuyPanel view = getView();
                                JsonObject data = response.getData();
                                if (data == null) {
                                    Intrinsics.throwNpe();
                                }
                                // A missing order_no throws before submitOrder is reached.
                                // Otherwise its string value and the pay flag are forwarded to the
                                // panel.
                                JsonElement orderNoElement = data.get("order_no");
                                Intrinsics.checkExpressionValueIsNotNull(orderNoElement, "response.data!!.get(\"order_no\")");
                                String orderNo = orderNoElement.getAsString();
                                Intrinsics.checkExpressionValueIsNotNull(orderNo, "response.data!!.get(\"order_no\").asString");
                                view.submitOrder(orderNo, payImmediately);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

        /**
         * 车场状态
         */
        @Override
        public void loadParkStatus(String parkCode) {
            // A null park code throws before any request is made; the request body comes from
            // ParamModules.createParkStatus.
            Intrinsics.checkParameterIsNotNull(parkCode, "parkCode");

            Subscription it = ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .getParkStatus(ParamModules.INSTANCE.createParkStatus(parkCode))
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<ParkStatus>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<ParkStatus> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            if (response.getData() != null) {
                                GoodsBuyPanel view = getView();
                                ParkStatus data = response.getData();
                                if (data == null) {
                                    Intrinsics.throwNpe();
                                }
                                // The parsed ParkStatus object is passed on whole, with no field
                                // checks here.
                                view.showParkStatus(data);
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }

                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }

        /**
         * Asks for the stepped-billing price of a purchase described by goods id, channel number,
         * buy unit and cycle.
         */
        @Override
        public void loadSteppedPayment(String goodsId,
                                       int channelNumber,
                                       int buyUnit,
                                       int cycle) {
            Intrinsics.checkParameterIsNotNull(goodsId, "goodsId");
            Params params = new Params();
            // Writes through Params as a Map of String to Object, so the three int arguments are
            // stored as boxed Integer values next to the string id.
            Map<String, Object> map = (Map) params;
            map.put("good_id", goodsId);
            map.put("channel_number", channelNumber);
            map.put("buy_unit", buyUnit);
            map.put("cycle", cycle);

            Subscription it = ServiceProvider.INSTANCE
                    .create(GoodsService.class)
                    .getSteppedBillingShowPay(params)
                    .compose(getSchedulerTransformer())
                    .subscribe(new BaseResponseHandler<DataResponse<JsonObject>>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            getView().showLoading2(R.string.requesting);
                        }

                        @Override
                        protected void onSuccess(DataResponse<JsonObject> response) {
                            Intrinsics.checkParameterIsNotNull(response, "response");
                            if (response.getData() != null) {
                                GoodsBuyPanel view = getView();

                                JsonObject data = response.getData();
                                if (data == null) {
                                    Intrinsics.throwNpe();
                                }
                                // Both amounts are read as longs from the same payload, pre_amount
                                // first. If either key is missing, the code throws and no price
                                // update happens.
                                JsonElement preAmountElement = data.get("pre_amount");
                                Intrinsics.checkExpressionValueIsNotNull(preAmountElement, "response.data!!.get(\"pre_amount\")");
                                long prePayAmount = preAmountElement.getAsLong();

                                JsonObject data2 = response.getData();
                                if (data2 == null) {
                                    Intrinsics.throwNpe();
                                }
                                JsonElement orgAmountElement = data2.get("org_amount");
                                Intrinsics.checkExpressionValueIsNotNull(orgAmountElement, "response.data!!.get(\"org_amount\")");
                                // Example: a payload with pre_amount 1200 and org_amount 1500
                                // calls updatePrice(1200, 1500), with the prepay amount always
                                // first.
                                view.updatePrice(prePayAmount, orgAmountElement.getAsLong());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            getView().dismissLoading2();
                        }
                    });
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            addSubscription(it);
        }
    }
}
