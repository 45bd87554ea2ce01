/*
 * Defines the order detail screen contract and an abstract activity-based view that renders an
 * OrderDetail into labelled rows and action buttons. bindViews must run before showDetail, because
 * showDetail writes to the widgets it looks up. showDetail fills in prices, times, the group and
 * goods info, then chooses the visible buttons from the pay status. It wires pay to open
 * PayOrderActivity, while close and delete first ask for confirmation and then call the abstract
 * closeOrDeleteOrder, which a subclass implements.
 */
package com.dortatec.iop.profile.order.detail;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.api.services.goods.objects.OrderDetail;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.DetailItemView;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 订单详情View
 */
public interface OrderDetailView extends LoadingView {

  /**
   * The presenter calls this with non-null data after the detail request succeeds, including the
   * reload that follows a successful action 1.
   */
  void showDetail(OrderDetail detail);

  /**
   * The presenter calls this after a successful request with action 2.
   */
  void onOrderClosed();


  abstract class AbstractOrderDetailView extends BaseActivityLoadingView implements OrderDetailView {

    private TextView tvGoodsName;
    private TextView tvMessage;

    private DetailItemView dvOrderGroup;
    private DetailItemView dvOrderType;
    private DetailItemView dvChannel;
    private DetailItemView dvBuyDuration;

    private DetailItemView dvPriceOld;
    private DetailItemView dvPriceDiscount;
    private DetailItemView dvPrice;

    private DetailItemView dvOrderCode;
    private DetailItemView dvOrderStatus;
    private DetailItemView dvOrderTime;
    private DetailItemView dvOrderPayTime;
    private DetailItemView dvOrderPayType;

    private Button btnPay;
    private Button btnClose;
    private Button btnDelete;
    private LinearLayout llBtn;


    // the order detail
    private OrderDetail orderDetail;


    /**
     * Looks up each widget by id from the given root; btnPay is bound to R.id.btn_buy.
     */
    @Override
    public void bindViews(View view) {
      tvGoodsName = view.findViewById(R.id.tv_goods_name);
      tvMessage = view.findViewById(R.id.tv_message);

      dvOrderGroup = view.findViewById(R.id.dv_order_group);
      dvOrderStatus = view.findViewById(R.id.dv_order_status);
      dvChannel = view.findViewById(R.id.dv_channel);
      dvBuyDuration = view.findViewById(R.id.dv_buy_duration);

      dvPriceOld = view.findViewById(R.id.dv_price_old);
      dvPriceDiscount = view.findViewById(R.id.dv_price_discount);
      dvPrice = view.findViewById(R.id.dv_price);

      dvOrderCode = view.findViewById(R.id.dv_order_code);
      dvOrderType = view.findViewById(R.id.dv_order_type);
      dvOrderTime = view.findViewById(R.id.dv_order_time);
      dvOrderPayTime = view.findViewById(R.id.dv_order_pay_time);
      dvOrderPayType = view.findViewById(R.id.dv_order_pay_type);

      btnPay = view.findViewById(R.id.btn_buy);
      btnClose = view.findViewById(R.id.btn_close);
      btnDelete = view.findViewById(R.id.btn_delete);
      llBtn = view.findViewById(R.id.ll_btn);
    }


    /**
     * Each call overwrites the displayed fields and replaces all three button listeners, so a
     * reload fully replaces the previous order's state. Each listener captures this record's order
     * number.
     */
    @Override
    public void showDetail(final OrderDetail record) {
      orderDetail = record;

      dvOrderStatus.setTextWithDefault(record.getPayStatusStr());

      // 根据是否隐藏真实价格，决定订单详情的价格显示
      if (record.isHidePrice()) {
        dvPriceOld.setTextWithDefault("- -");
        dvPriceDiscount.setTextWithDefault("- -");
        // 不允许支付时不显示实付金额
        if (!record.isAllowPayment()) {
          dvPrice.setTextWithDefault("- -");
        } else {
          dvPrice.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(record.getAmount()) + "元");
        }
      } else {
        dvPriceOld.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(record.getOriginalAmount()) + "元");
        // The minus sign appears only for a positive discount: 5 gives "-" plus its formatted
        // value and "元", while 0 is shown unsigned.
        String prefixValue = record.getDiscountAmount() > 0 ? "-" : "";
        dvPriceDiscount.setTextWithDefault(prefixValue + MoneyFormatter.INSTANCE.formatTenthsInt(record.getDiscountAmount()) + "元");
        dvPrice.setTextWithDefault(MoneyFormatter.INSTANCE.formatTenthsInt(record.getAmount()) + "元");
      }

      dvOrderCode.setTextWithDefault(record.getOrderno());
      dvOrderTime.setTextWithDefault(record.getCreateTime());

      // 设置支付日期
      String payTime = record.getPayTime();
      // toLongOrNull returns null for non-numeric text, so a missing, non-numeric or zero pay time
      // all show the placeholder.
      Long payTimeLong = payTime != null ? StringsKt.toLongOrNull(payTime) : null;
      if (payTimeLong != null && payTimeLong != 0) {
        dvOrderPayTime.setTextWithDefault(DateUtils.INSTANCE.formatTime(payTimeLong, DateUtils.INSTANCE.getDateTimeFormatter()));
      } else {
        dvOrderPayTime.setTextWithDefault("- -");
      }
      if (record.getPayStatus() == 1) {
        // Appending "000" to the decimal string multiplies its value by 1000, so "12" parses to
        // 12000. A null pay time becomes "null000", which fails to parse and falls back to 0.
        Long paidTime = StringsKt.toLongOrNull(Intrinsics.stringPlus(record.getPayTime(), "000"));
        dvOrderPayTime.setTextWithDefault(DateUtils.INSTANCE.formatTime(paidTime != null ? paidTime.longValue() : 0, DateUtils.INSTANCE.getDateTimeFormatter()));
        dvOrderPayType.setTextWithDefault(record.getPay_desc());
      } else {
        dvOrderPayTime.setTextWithDefault("- -");
        dvOrderPayType.setTextWithDefault("- -");
      }

      ArrayList<OrderDetail.Goods> goodsList = record.getGoodsList();
      // Only the first goods entry is used. With a null or empty list, the group, goods name,
      // channel, duration and type rows keep whatever they showed before.
      OrderDetail.Goods goodsOne = goodsList != null ? CollectionsKt.firstOrNull(goodsList) : null;
      if (goodsOne != null) {
        // 查找订单所属车场
        User.ParkInfo parkInfo = (User.ParkInfo) null;
        // Scans every stored ParkInfo, and the first whose code equals the order's park code wins;
        // with no match parkInfo stays null.
        Iterator<User.ParkInfo> it = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class).iterator();
        while (it.hasNext()) {
          User.ParkInfo next = it.next();
          if (Intrinsics.areEqual(next.getCode(), record.getParkCode())) {
            parkInfo = next;
            break;
          }
        }

        dvOrderGroup.setTextWithDefault(parkInfo != null && parkInfo.getName() != null ? parkInfo.getName() : "- -");
        // Unit 2 takes the group label from cname and other units take it from parking_name, each
        // falling back to "-" when null.
        if (goodsOne.getUnit() == 2) {
          dvOrderGroup.setTextWithDefault(record.getCname() != null ? record.getCname() : "-");
        } else {
          dvOrderGroup.setTextWithDefault(record.getParking_name() != null ? record.getParking_name() : "-");
        }

        tvGoodsName.setText(goodsOne.getGoodName());
        // For this goods id the channel row shows a fixed "--" instead of the unit count followed
        // by the unit name.
        if (Intrinsics.areEqual("692069", goodsOne.getGoodId())) {
          dvChannel.setText("--");
        } else {
          dvChannel.setTextWithDefault(String.valueOf(goodsOne.getUnitCount()) + goodsOne.getUnitName());
        }
        // When isBuyOnCount holds for the unit, the duration row shows a placeholder. Otherwise
        // the count and name are joined, so 3 with name N shows "3N".
        if (!GoodsDetail.Companion.isBuyOnCount(goodsOne.getUnit())) {
          dvBuyDuration.setTextWithDefault(String.valueOf(goodsOne.getDurationCount()) + goodsOne.getDurationName());
        } else {
          dvBuyDuration.setTextWithDefault("- -");
        }
        dvOrderType.setTextWithDefault(OrderDetail.Companion.getOrderTypeStr(goodsOne.getOrderType()));
      }

      // Pay is disabled when payment is not allowed, even in status 0 where the button stays
      // visible.
      btnPay.setEnabled(record.isAllowPayment());

      // The message starts hidden, so it shows only in status 0 when payment is not allowed.
      tvMessage.setVisibility(View.GONE);
      // Status 0 shows pay and close, status 2 shows only delete, and any other status hides the
      // whole button row.
      if (record.getPayStatus() == 0) {
        tvMessage.setVisibility(record.isAllowPayment() ? View.GONE : View.VISIBLE);
        btnPay.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        btnDelete.setVisibility(View.GONE);
        llBtn.setVisibility(View.VISIBLE);
      } else if (record.getPayStatus() == 2) {
        // 只显示删除按钮
        btnPay.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnDelete.setVisibility(View.VISIBLE);
        llBtn.setVisibility(View.VISIBLE);
      } else {
        btnPay.setVisibility(View.GONE);
        btnClose.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        llBtn.setVisibility(View.GONE);
      }

      btnPay.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          PayOrderActivity.Companion.start(getActivity2(), record.getOrderno());
        }
      });

      btnClose.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          // A local Function0 lets ConfirmDialog receive a Kotlin function from Java. invoke runs
          // the action and returns Unit.INSTANCE, because a Kotlin function type must return a
          // value.
          class CancelOrderLambda extends Lambda implements Function0 {
            CancelOrderLambda() {
              super(0);
            }

            public final void doAction() {
              // Action 1 leads the presenter to reload the detail on success.
              closeOrDeleteOrder(record.getOrderno(), 1);
            }

            @Override
            public Object invoke() {
              doAction();
              return Unit.INSTANCE;
            }
          }
          new ConfirmDialog(getActivity2(), "确认取消该订单？").showConfirm(new CancelOrderLambda());
        }
      });

      // 删除订单
      btnDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          class DeleteOrderLambda extends Lambda implements Function0 {
            DeleteOrderLambda() {
              super(0);
            }

            public final void doAction() {
              // Action 2 leads the presenter to call onOrderClosed on success instead of
              // reloading.
              closeOrDeleteOrder(record.getOrderno(), 2);
            }

            @Override
            public Object invoke() {
              doAction();
              return Unit.INSTANCE;
            }
          }
          new ConfirmDialog(getActivity2(), "确认删除订单？").showConfirm(new DeleteOrderLambda());
        }
      });
    }

    /**
     * Subclasses implement this. The close button passes 1 and the delete button passes 2.
     */
    public abstract void closeOrDeleteOrder(String orderno, int action);

  }
}
