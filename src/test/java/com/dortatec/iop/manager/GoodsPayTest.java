package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** F10: goods bought up to the payment request the app sends for the chosen way of paying. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPayTest {
  private static String order(int allowPayment) {
    return "{\"order_no\":\"O100\",\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\",\"cname\":\"Group\",\"amount\":9900,"
        + "\"original_amount\":9900,\"discount_amount\":0,\"pay_status\":0,\"create_time\":\"2026-12-16 10:00:00\","
        + "\"goods_list\":[],\"allow_payment\":" + allowPayment + ",\"hide_price\":0}";
  }

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("iop/bill/pay", "{}");
  }

  private PayOrderActivity open() throws InterruptedException {
    PayOrderActivity activity = Robolectric.buildActivity(PayOrderActivity.class,
        new Intent().putExtra(PayOrderActivity.ORDER_CODE, "O100")).setup().get();
    assertEquals("O100", ManagerServer.json(ManagerServer.take("iop/bill/detail")).get("orderno").getAsString());
    ManagerServer.settle();
    return activity;
  }

  @Test(timeout = 60000) public void theOrderIsPaidByAlipayOrWeChat() throws Exception {
    ManagerServer.answer("iop/bill/detail", order(1));
    PayOrderActivity activity = open();
    View buy = activity.findViewById(R.id.btn_buy);
    assertTrue(buy.isEnabled());
    activity.findViewById(R.id.ll_zhifubao).performClick();
    buy.performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("iop/bill/pay"));
    assertEquals("O100", sent.get("orderno").getAsString());
    assertEquals(5, sent.get("channel").getAsInt());
    activity.findViewById(R.id.ll_weixin).performClick();
    buy.performClick();
    assertEquals(4, ManagerServer.json(ManagerServer.take("iop/bill/pay")).get("channel").getAsInt());
  }

  @Test(timeout = 60000) public void anOrderThatMayNotBePaidCannotBePaid() throws Exception {
    ManagerServer.answer("iop/bill/detail", order(0));
    assertFalse(open().findViewById(R.id.btn_buy).isEnabled());
  }
}
