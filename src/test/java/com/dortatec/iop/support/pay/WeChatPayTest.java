package com.dortatec.iop.support.pay;

import static org.junit.Assert.assertEquals;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** WeChat Pay: the request read from the server's ticket, and what the order screen is told of WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {

  static final class Screen implements PayManager.PayCallback {
    final List<String> calls = new ArrayList<>();
    @Override public void onSuccess(int type) { calls.add("success " + type); }
    @Override public void onFailure(int type, String msg) { calls.add("failure " + type + " " + msg); }
    @Override public void showLoading5() { calls.add("loading"); }
    @Override public void hideLoading() { calls.add("hidden"); }
  }

  @Test public void paidAndFailedAnswersReachTheScreenACancelDoesNot() {
    Screen screen = new Screen();
    WxPayHelper.WxRespHandler handler = new WxPayHelper.WxRespHandler(screen);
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
    assertEquals("success 4", screen.calls.get(0));
    assertEquals("failure 4 签名错误 -1", screen.calls.get(1));
  }

  @Test public void payRequestIsReadFromTheTicket() {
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
