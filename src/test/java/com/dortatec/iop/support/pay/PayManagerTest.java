/*
 * Drives PayManager.pay against the MockWebServer that the class-level ServerRule holds, then
 * checks the recorded bill/pay request and the callbacks collected by a WeChatPayTest.Screen. Each
 * test queues one answer with enqueue. The screen is filled asynchronously, so each test polls
 * with idleUntil before it asserts. In the first answer the ticket carries a sign field; in the
 * second the ticket is percent-encoded text, and the expected result there is a failure with a
 * fixed message.
 */
package com.dortatec.iop.support.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.dortatec.iop.api.ServerRule;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paying an order: the bill/pay call, then Alipay or WeChat by the channel, and what the order screen is told. */
@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
  @ClassRule public static final ServerRule api = new ServerRule();
  private static final MockWebServer server = api.server;

  /**
   * Alternates between draining the Robolectric main looper and sleeping 50 ms until the screen
   * holds the wanted number of calls, and gives up after 200 rounds (about 10 s). It does not fail
   * by itself, so a short list only shows up in the asserts that follow.
   */
  private static void idleUntil(WeChatPayTest.Screen screen, int calls) throws InterruptedException {
    for (int i = 0; i < 200 && screen.calls.size() < calls; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
  }

  @Test(timeout = 60000) public void alipayOrderStringIsTheSignOfTheTicketAndAnUnpaidAnswerIsAFailure() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    WeChatPayTest.Screen screen = new WeChatPayTest.Screen();
    // The tn field is a JSON string that itself holds JSON, which is why its quotes are escaped
    // twice.
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"tn\":\"{\\\"sign\\\":\\\"app_id=1&biz_content=x&sign=y\\\"}\"}}"));

    new PayManager(activity, screen).pay("A1001", 5);
    // Three callbacks are awaited: loading, hidden, then the outcome.
    idleUntil(screen, 3);

    RecordedRequest request = server.takeRequest();
    assertEquals("/api/iop/bill/pay", request.getPath());
    JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    assertEquals("A1001", body.get("orderno").getAsString());
    assertEquals(5, body.get("channel").getAsInt());
    assertEquals("loading", screen.calls.get(0));
    assertEquals("hidden", screen.calls.get(1));
    // The recorded call is passed as the assertion message, so a failure prints the whole string.
    assertTrue(screen.calls.get(2), screen.calls.get(2).startsWith("failure 5"));
  }

  @Test(timeout = 60000) public void withoutWeChatTheOrderScreenIsTold() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).create().get();
    WeChatPayTest.Screen screen = new WeChatPayTest.Screen();
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"data\":{\"tn\":\"%7B%22appid%22%3A%22wx1%22%7D\"}}"));

    new PayManager(activity, screen).pay("A1002", 4);
    idleUntil(screen, 3);

    assertEquals(4, new JsonParser().parse(server.takeRequest().getBody().readUtf8()).getAsJsonObject().get("channel").getAsInt());
    // The failure is expected as the second recorded call, with the channel number 4 in front of
    // the message.
    assertEquals("failure 4 手机不支持微信支付", screen.calls.get(1));
  }
}
