/*
 * Drives UserService calls made through ServiceProvider against the class-wide MockWebServer that
 * ServerRule starts, and checks what each call emits. The server hands out queued answers first
 * in, first out, so each test enqueues its bodies before calling, and the calls then receive them
 * in that order. Successful envelopes surface as DataResponse values. HTTP failures and unparsable
 * bodies surface as the Throwable of an error notification.
 */
package com.dortatec.iop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.DataResponse;
import com.dortatec.iop.api.services.user.UserService;
import com.google.gson.JsonParseException;
import java.io.IOException;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.HttpException;

/** The answers the response handlers branch on: a non-success code, HTTP 401, and a body that is not JSON. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorPathsTest {
  @ClassRule public static final ServerRule api = new ServerRule();
  /**
   * The queue is shared by every test in the class, so each test must use up exactly the answers
   * it enqueues, or the next test gets the leftovers.
   */
  private static final MockWebServer server = api.server;

  private static UserService service() {
    // Builds a new proxy on each call from ServiceProvider's single instance, so every call goes
    // through the stack ServerRule pointed at the server.
    return ServiceProvider.instance.create(UserService.class);
  }

  @Test public void appHeaderFieldIsUnwrappedOnlyForCodeOne() {
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":{\"nick\":\"老王\"}}"));
    server.enqueue(new MockResponse().setBody("{\"code\":1003,\"message\":\"手机号未注册\",\"data\":{\"nick\":\"老王\"}}"));

    DataResponse<String> ok = service().checkIfPhoneExists(0, 1, "13800138000").toBlocking().first();
    // The first call takes the code-1 body and the second takes the code-1003 body, because
    // answers are consumed in order.
    DataResponse<String> refused = service().checkIfPhoneExists(0, 1, "13800138000").toBlocking().first();

    assertEquals("老王", ok.getData());
    assertEquals(1003, refused.getStatus());
    assertEquals("手机号未注册", refused.getMessage());
    // The body does carry a data object, yet it is dropped because the code is not 1.
    assertNull(refused.getData());
  }

  @Test public void codeOneWithNonObjectDataGivesNullData() {
    // Here data is an empty array rather than an object, so there is nothing to unwrap even though
    // the code is 1.
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":\"ok\",\"data\":[]}"));

    DataResponse<String> answer = service().checkIfPhoneExists(0, 1, "13800138000").toBlocking().first();

    assertEquals(1, answer.getStatus());
    assertNull(answer.getData());
  }

  @Test public void http401ReachesTheSubscriberAsHttpException() {
    server.enqueue(new MockResponse().setResponseCode(401).setBody("{}"));

    // materialize turns onError into a Notification, so toBlocking().first() returns the error
    // instead of throwing it.
    Throwable error = service().getUserPhone(new Params()).materialize().toBlocking().first().getThrowable();

    assertTrue(error instanceof HttpException);
    assertEquals(401, ((HttpException) error).code());
  }

  @Test public void malformedBodyFailsTheCallWithTheParseError() {
    server.enqueue(new MockResponse().setBody("{\"code\":1,\"message\":"));
    // The first body is truncated JSON and the second is not JSON at all.
    server.enqueue(new MockResponse().setBody("<html>gateway</html>"));

    Throwable cut = service().getUserPhone(new Params()).materialize().toBlocking().first().getThrowable();
    Throwable html = service().getUserPhone(new Params()).materialize().toBlocking().first().getThrowable();

    // Either exception type passes, and the failure message shows the actual error.
    assertTrue(String.valueOf(cut), cut instanceof IOException || cut instanceof JsonParseException);
    assertTrue(String.valueOf(html), html instanceof IOException || html instanceof JsonParseException);
  }
}
