/*
 * Shows one order's details on an activity screen and lets the user pay for it through PayManager.
 * initViews must run first: it creates the PayManager with this view as its callback, binds every
 * detail row and wires the two payment-method rows that set payType. showOrderDetail then stores
 * the order, fills the rows and makes the buy button pay the stored order number with whatever
 * payType is selected at click time. PayManager reports back through onSuccess, which opens
 * PayResultActivity and finishes the activity, or through onFailure, which shows a toast.
 * handleIntent feeds incoming intents to the WeChat API, and release detaches that API and
 * unsubscribes the manager.
 */
package com.dortatec.iop.manager.goods.order;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.OrderDetail;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.pay.PayManager;
import com.dortatec.iop.support.pay.WxPayHelper;
import com.dortatec.iop.widgets.DetailItemView;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;

/**
 * Adds to the loading view the three operations the order screen exposes: showing an order,
 * passing intents to payment handling, and releasing payment resources.
 */
public interface OrderDetailView extends LoadingView {

    void showOrderDetail(OrderDetail record);

    void handleIntent(Intent intent);

    void release();

    /**
     * Abstract, so a subclass supplies whatever BaseActivityLoadingView leaves open; it is also
     * the PayCallback given to PayManager, so payment outcomes come back to this class.
     */
    abstract class OrderDetailViewImpl extends LoadingView.BaseActivityLoadingView implements OrderDetailView, PayManager.PayCallback {

        /**
         * The last order passed to showOrderDetail; it stays null until then, which is why the buy
         * click and onSuccess both check it.
         */
        private OrderDetail orderDetail;

        private DetailItemView orderGroupItem;

        private DetailItemView orderCodeItem;

        private DetailItemView goodsNameItem;

        private DetailItemView priceItem;

        private DetailItemView priceDiscountItem;

        private DetailItemView priceOldItem;

        private DetailItemView buyDurationItem;

        private DetailItemView channelItem;

        private DetailItemView orderTimeItem;

        private TextView priceText;

        private Button buyButton;

        /**
         * Created in initViews; handleIntent, release and the buy click all use it without a null
         * check, so none of them may run before initViews.
         */
        private PayManager payManager;

        private LinearLayout weixinLayout;

        private LinearLayout zhifubaoLayout;

        private ImageView weixinIcon;

        private ImageView zhifubaoIcon;

        // 4 = WeChat Pay, 5 = Alipay
        private int payType = 4;

        @Override
        public void initViews(View view) {
            // Throws at once if the view is null, before any lookup is attempted.
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Passes this as the callback, so PayManager results arrive in onSuccess and onFailure
            // below.
            payManager = new PayManager(getActivity(), this);

            View orderGroupView = view.findViewById(R.id.dv_order_group);
            // Each lookup is checked like this, so a layout missing one of these ids fails here
            // with a message naming the lookup, not later with a bare NullPointerException.
            Intrinsics.checkExpressionValueIsNotNull((Object) orderGroupView, "view.findViewById(R.id.dv_order_group)");
            orderGroupItem = (DetailItemView) orderGroupView;

            View channelView = view.findViewById(R.id.dv_channel);
            Intrinsics.checkExpressionValueIsNotNull((Object) channelView, "view.findViewById(R.id.dv_channel)");
            channelItem = (DetailItemView) channelView;

            View buyDurationView = view.findViewById(R.id.dv_buy_duration);
            Intrinsics.checkExpressionValueIsNotNull((Object) buyDurationView, "view.findViewById(R.id.dv_buy_duration)");
            buyDurationItem = (DetailItemView) buyDurationView;

            View priceOldView = view.findViewById(R.id.dv_price_old);
            Intrinsics.checkExpressionValueIsNotNull((Object) priceOldView, "view.findViewById(R.id.dv_price_old)");
            priceOldItem = (DetailItemView) priceOldView;

            View priceDiscountView = view.findViewById(R.id.dv_price_discount);
            Intrinsics.checkExpressionValueIsNotNull((Object) priceDiscountView, "view.findViewById(R.id.dv_price_discount)");
            priceDiscountItem = (DetailItemView) priceDiscountView;

            View priceView = view.findViewById(R.id.dv_price);
            Intrinsics.checkExpressionValueIsNotNull((Object) priceView, "view.findViewById(R.id.dv_price)");
            priceItem = (DetailItemView) priceView;

            View orderCodeView = view.findViewById(R.id.dv_order_code);
            Intrinsics.checkExpressionValueIsNotNull((Object) orderCodeView, "view.findViewById(R.id.dv_order_code)");
            orderCodeItem = (DetailItemView) orderCodeView;

            View goodsNameView = view.findViewById(R.id.dv_goods_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) goodsNameView, "view.findViewById(R.id.dv_goods_name)");
            goodsNameItem = (DetailItemView) goodsNameView;

            View orderTimeView = view.findViewById(R.id.dv_order_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) orderTimeView, "view.findViewById(R.id.dv_order_time)");
            orderTimeItem = (DetailItemView) orderTimeView;

            View priceTextView = view.findViewById(R.id.tv_price);
            Intrinsics.checkExpressionValueIsNotNull((Object) priceTextView, "view.findViewById(R.id.tv_price)");
            priceText = (TextView) priceTextView;

            View weixinView = view.findViewById(R.id.ll_weixin);
            Intrinsics.checkExpressionValueIsNotNull((Object) weixinView, "view.findViewById(R.id.ll_weixin)");
            // The local is kept so the click listener below is set on the same layout object that
            // the field holds.
            LinearLayout weixin = (LinearLayout) weixinView;
            weixinLayout = weixin;

            View zhifubaoView = view.findViewById(R.id.ll_zhifubao);
            Intrinsics.checkExpressionValueIsNotNull((Object) zhifubaoView, "view.findViewById(R.id.ll_zhifubao)");
            LinearLayout zhifubao = (LinearLayout) zhifubaoView;
            zhifubaoLayout = zhifubao;

            View weixinIconView = view.findViewById(R.id.iv_weixin);
            Intrinsics.checkExpressionValueIsNotNull((Object) weixinIconView, "view.findViewById(R.id.iv_weixin)");
            weixinIcon = (ImageView) weixinIconView;

            View zhifubaoIconView = view.findViewById(R.id.iv_zhifubao);
            Intrinsics.checkExpressionValueIsNotNull((Object) zhifubaoIconView, "view.findViewById(R.id.iv_zhifubao)");
            zhifubaoIcon = (ImageView) zhifubaoIconView;

            View buyView = view.findViewById(R.id.btn_buy);
            Intrinsics.checkExpressionValueIsNotNull((Object) buyView, "view.findViewById(R.id.btn_buy)");
            buyButton = (Button) buyView;

            // Choosing this row switches payType to 5 and shows only its own icon, so the visible
            // icon always matches the payType this listener or the one below last set.
            zhifubao.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    payType = 5;

                    weixinIcon.setVisibility(View.GONE);
                    zhifubaoIcon.setVisibility(View.VISIBLE);
                }
            });

            // The mirror of the listener above: it switches payType back to 4 and swaps which icon
            // is visible.
            weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    payType = 4;

                    weixinIcon.setVisibility(View.VISIBLE);
                    zhifubaoIcon.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void showOrderDetail(OrderDetail record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            // A zero-amount order skips payment: the result screen opens with the order number (an
            // empty string if it is null) and an amount of 0, and the activity finishes. The
            // method does not return here, so the rows below are still filled.
            if (record.getAmount() == 0) {
                PayResultActivity.Companion.start(getActivity(), record.getOrderno() == null ? "" : record.getOrderno(), record.getAmount());
                getActivity().finish();
            }
            orderDetail = record;
            // Only the enabled state depends on isAllowPayment; the click listener at the end is
            // attached in either case.
            buyButton.setEnabled(record.isAllowPayment());
            // With the price hidden, the old-price and discount rows show a placeholder, and the
            // final price appears only when payment is allowed. priceText is not set in this
            // branch, so it keeps the text it had before.
            if (record.isHidePrice()) {
                priceOldItem.setTextWithDefault("- -");
                priceDiscountItem.setTextWithDefault("- -");
                DetailItemView priceItemView = priceItem;
                String priceValue;
                if (record.isAllowPayment()) {
                    priceValue = MoneyFormatter.INSTANCE.formatTenthsInt(record.getAmount()) + "元";
                } else {
                    priceValue = "- -";
                }
                priceItemView.setTextWithDefault(priceValue);
            } else {
                priceOldItem.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(record.getOriginalAmount()) + "元");
                // The minus sign is added only for a positive discount, so a discount of 0 is
                // shown without a sign.
                priceDiscountItem.setTextWithDefault((record.getDiscountAmount() > 0 ? "-" : "") + MoneyFormatter.INSTANCE.formatTenthsInt(record.getDiscountAmount()) + "元");
                priceItem.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(record.getAmount()) + "元");
                TextView textView = priceText;
                // The large price text uses a ¥ prefix and no 元 suffix, unlike the detail rows
                // above.
                textView.setText("¥" + MoneyFormatter.INSTANCE.formatTenthsInt(record.getAmount()));
            }
            orderCodeItem.setTextWithDefault(record.getOrderno());
            orderTimeItem.setTextWithDefault(record.getCreateTime());
            ArrayList<OrderDetail.Goods> goodsList = record.getGoodsList();
            // Only the first goods entry is shown; a null or empty list leaves the group, name,
            // channel and duration rows as they were.
            OrderDetail.Goods goods = goodsList != null ? (OrderDetail.Goods) CollectionsKt.firstOrNull(goodsList) : null;
            if (goods != null) {
                // Unit 2 shows the record's cname in the group row; every other unit shows
                // parking_name. Either falls back to "-" when null.
                if (goods.getUnit() == 2) {
                    DetailItemView orderGroupView = orderGroupItem;
                    String cname = record.getCname();
                    if (cname == null) {
                        cname = "-";
                    }
                    orderGroupView.setTextWithDefault(cname);
                } else {
                    DetailItemView orderGroupView = orderGroupItem;
                    String parking_name = record.getParking_name();
                    if (parking_name == null) {
                        parking_name = "-";
                    }
                    orderGroupView.setTextWithDefault(parking_name);
                }
                goodsNameItem.setTextWithDefault(goods.getGoodName());
                DetailItemView channelView = channelItem;
                String text = null;
                boolean isBuyOnCount = GoodsDetail.Companion.isBuyOnCount(goods.getUnit());
                // The channel row shows the count followed by the unit name, so a count of 3 with
                // unit name X gives "3X". This happens only for buy-on-count units and for units 0
                // and 10; every other unit shows "-".
                if (isBuyOnCount || goods.getUnit() == 0 || goods.getUnit() == 10) {
                    text = String.valueOf(goods.getUnitCount()) + goods.getUnitName();
                }
                if (text == null) {
                    text = "-";
                }
                channelView.setTextWithDefault(text);
                DetailItemView buyDurationView = buyDurationItem;
                // Buy-on-count goods have no duration, so they show "-"; all others join
                // durationCount with durationName in the same way as above.
                if (GoodsDetail.Companion.isBuyOnCount(goods.getUnit())) {
                    text = "-";
                } else {
                    text = String.valueOf(goods.getDurationCount()) + goods.getDurationName();
                }
                buyDurationView.setTextWithDefault(text);
            }
            // The listener is replaced on each call and reads the order when clicked, so it always
            // pays for the most recently shown order.
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    if (OrderDetailViewImpl.this.getOrderDetail() != null) {
                        PayManager manager = payManager;
                        OrderDetail orderDetail = OrderDetailViewImpl.this.getOrderDetail();
                        if (orderDetail == null) {
                            Intrinsics.throwNpe();
                        }
                        // payType is read at click time, so the last payment row the user tapped
                        // decides the method.
                        manager.pay(orderDetail.getOrderno(), payType);
                    }
                }
            });
        }

        @Override // com.dortatec.iop.support.pay.PayManager.PayCallback
        public void onFailure(int i, String errMsg) {
            Intrinsics.checkParameterIsNotNull(errMsg, "errMsg");
            ToastManager.INSTANCE.showText(errMsg);
        }

        @Override // com.dortatec.iop.support.pay.PayManager.PayCallback
        public void onSuccess(int i) {
            if (orderDetail == null) {
                return;
            }
            String orderno = orderDetail != null ? orderDetail.getOrderno() : null;
            PayResultActivity.Companion.start(getActivity(), orderno == null ? "" : orderno, orderDetail != null ? orderDetail.getAmount() : 0);
            getActivity().finish();
        }

        @Override
        public void handleIntent(Intent intent) {
            Intrinsics.checkParameterIsNotNull(intent, "intent");
            PayManager manager = payManager;
            // Builds a WxPayHelper.WxRespHandler around this view and lets the WeChat API object
            // held by payManager process the intent with it.
            manager.getWxApi().handleIntent(intent, (IWXAPIEventHandler) new WxPayHelper.WxRespHandler(this));
        }

        @Override
        public void release() {
            // The WeChat API is detached first and the manager is unsubscribed second; payManager
            // itself is kept, so later calls still reach the same instance.
            payManager.getWxApi().detach();
            payManager.unsubscribeAll();
        }

        @Override
        public void showLoading5() {
            showLoading(false);
        }

        @Override
        public void hideLoading() {
            dismissLoading();
        }

        /**
         * Read by the buy button listener, so a click sees whatever showOrderDetail stored last.
         */
        public final OrderDetail getOrderDetail() {
            return orderDetail;
        }
    }
}
