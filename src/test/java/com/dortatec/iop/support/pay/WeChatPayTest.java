/*
 * Covers the WeChat payment path at three levels. At the top, a PayOrderActivity is loaded from
 * the JsonAnswers server and then receives a success answer through WXPayEntryActivity. In the
 * middle, WxPayHelper.WxRespHandler is fed PayResp objects directly. At the bottom,
 * WxPayHelper.buildPayRequest maps a ticket's fields onto a PayReq. Screen is a
 * PayManager.PayCallback that records each callback as one string; PayManagerTest shares it, so
 * both classes assert on the order of calls.
 */
package com.dortatec.iop.support.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dortatec.iop.coupon.JsonAnswers;
import com.dortatec.iop.manager.goods.order.PayOrderActivity;
import com.dortatec.iop.manager.goods.order.PayResultActivity;
import com.dortatec.iop.wxapi.WXPayEntryActivity;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat Pay: the request read from the server's ticket, and what the order screen is told of WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
  @ClassRule public static final JsonAnswers server = new JsonAnswers();

  /**
   * Each callback becomes one string. Success and failure carry the type, failure also carries the
   * message, and the two loading calls carry no data.
   */
  static final class Screen implements PayManager.PayCallback {
    final List<String> calls = new ArrayList<>();
    @Override public void onSuccess(int type) { calls.add("success " + type); }
    @Override public void onFailure(int type, String msg) { calls.add("failure " + type + " " + msg); }
    @Override public void showLoading5() { calls.add("loading"); }
    @Override public void hideLoading() { calls.add("hidden"); }
  }

  @Test(timeout = 60000) public void aPaidOrderIsHandedBackToTheGoodsScreen() throws Exception {
    server.answers.put("iop/bill/detail", "{\"code\":1,\"message\":\"ok\",\"data\":{\"order_no\":\"O100\",\"park_code\":\"P001\","
        + "\"parking_name\":\"North Gate Park\",\"amount\":9900,\"original_amount\":9900,\"discount_amount\":0,\"pay_status\":0,"
        + "\"create_time\":\"2026-12-16 10:00:00\",\"goods_list\":[],\"allow_payment\":1,\"hide_price\":0}}");
    PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class,
        new Intent().putExtra(PayOrderActivity.ORDER_CODE, "O100")).setup().get();
    server.take("iop/bill/detail");
    // Polls until the order number appears somewhere in the view tree, so the detail answer is
    // bound to the screen before the payment answer is delivered.
    JsonAnswers.idleUntil(() -> JsonAnswers.findText(order.getWindow().getDecorView(), "O100") != null);

    // Creating the entry activity with an intent that carries a WeChat answer with code 0 passes
    // that answer on; JsonAnswers.run then lets the order screen react to it.
    Robolectric.buildActivity(WXPayEntryActivity.class, com.dortatec.iop.start.Outside.weChatAnswer(0)).create();
    JsonAnswers.run();

    // The order screen must start PayResultActivity with the order code and the amount 9900 from
    // the detail answer, then finish itself.
    Intent result = shadowOf(order).getNextStartedActivity();
    assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
    assertEquals("O100", result.getStringExtra(PayResultActivity.ORDER_CODE));
    assertEquals(9900, result.getIntExtra(PayResultActivity.ORDER_MONEY, 0));
    assertTrue(order.isFinishing());
  }

  @Test(timeout = 60000) public void paidAndFailedAnswersReachTheScreenACancelDoesNot() {
    Screen screen = new Screen();
    WxPayHelper.WxRespHandler handler = new WxPayHelper.WxRespHandler(screen);
    // The answers arrive in the order paid (0), cancelled (-2), failed (-1); two recorded calls
    // are expected, so the cancel does not reach the screen.
    PayResp paid = new PayResp();
    paid.errCode = 0;
    handler.onResp(paid);
    PayResp cancelled = new PayResp();
    cancelled.errCode = -2;
    handler.onResp(cancelled);
    PayResp failed = new PayResp();
    failed.errCode = -1;
    failed.errStr = "签名错误";
    handler.onResp(failed);
    assertEquals(2, screen.calls.size());
    // The type 4 reported here matches the channel number that PayManagerTest uses in its WeChat
    // case.
    assertEquals("success 4", screen.calls.get(0));
    // The failure message is the answer's errStr followed by its errCode.
    assertEquals("failure 4 签名错误 -1", screen.calls.get(1));
  }

  @Test(timeout = 60000) public void payRequestIsReadFromTheTicket() {
    // Each ticket key fills one PayReq field: package becomes packageValue, and the other keys map
    // to the camel-case field of the same meaning.
    PayReq req = WxPayHelper.INSTANCE.buildPayRequest("{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
        + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}");
    assertEquals("wx1", req.appId);
    assertEquals("p1", req.partnerId);
    assertEquals("pre1", req.prepayId);
    assertEquals("Sign=WXPay", req.packageValue);
    assertEquals("n1", req.nonceStr);
    assertEquals("1700000000", req.timeStamp);
    assertEquals("s1", req.sign);
  }
}
