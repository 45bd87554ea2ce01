/*
 * Subscribes a BaseResponseHandler subclass to UserService.logout, observed on the io and main
 * schedulers the way presenters do, and records which hooks fire and in what order. Each call
 * enqueues one answer on the class-wide ServerRule server, or a socket policy to make the
 * connection fail. Because results are posted to the main looper, the helper idles that looper by
 * hand until the finish hook is recorded or ten seconds pass. The tests then compare the recorded
 * sequence for success codes, error codes, the 401 code and a dropped connection.
 */
package com.dortatec.iop.base.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.dortatec.iop.api.ServerRule;
import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.user.UserService;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.user.login.LoginActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The one chain of the response handlers, as a presenter subscribes it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
  @ClassRule public static final ServerRule api = new ServerRule();
  private static final MockWebServer server = api.server;

  /** A presenter-style handler that overrides one hook of each branch, as the screens do. */
  static final class Recorder extends BaseResponseHandler<Response> {
    /**
     * Records hooks in call order, so each test can assert both which branch ran and that onFinish
     * ran last.
     */
    final List<String> calls = new ArrayList<>();

    @Override protected void handleResponse(Response response) {
      calls.add("success " + response.getStatus());
    }

    @Override protected void onError(int code, String message) {
      calls.add("error " + code + " " + message);
    }

    @Override public void handleError(Throwable t) {
      calls.add("throwable");
    }

    @Override public void onFinish() {
      calls.add("finish");
    }
  }

  /**
   * Enqueues one answer with an optional socket policy, then subscribes the recorder the way a
   * presenter does. It polls until "finish" is recorded or ten seconds pass, and returns what was
   * recorded either way.
   */
  private static List<String> logout(String body, SocketPolicy policy) throws Exception {
    MockResponse answer = new MockResponse().setBody(body);
    // A null policy leaves the default, so the body is served normally.
    if (policy != null) answer.setSocketPolicy(policy);
    server.enqueue(answer);
    Recorder handler = new Recorder();
    ServiceProvider.instance.create(UserService.class).logout(new Params())
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(handler);
    long end = System.currentTimeMillis() + 10_000;
    while (!handler.calls.contains("finish") && System.currentTimeMillis() < end) {
      // Idling runs the callbacks that observeOn posted to the main looper, and the short sleep
      // gives the io thread time to finish the call.
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
    // Returned even on timeout, so a failed assertion shows the partial sequence instead of
    // hanging.
    return handler.calls;
  }

  @Test public void successStatusesRunTheSuccessHookThenFinish() throws Exception {
    assertEquals(Arrays.asList("success 1", "finish"), logout("{\"code\":1,\"message\":\"ok\"}", null));
    // Code 1002 also takes the success branch, even without a message.
    assertEquals(Arrays.asList("success 1002", "finish"), logout("{\"code\":1002}", null));
  }

  @Test public void errorStatusCarriesTheServersMessageOrTheDefaultText() throws Exception {
    assertEquals(Arrays.asList("error 3 密码错误", "finish"), logout("{\"code\":3,\"message\":\"密码错误\"}", null));
    // When the body has no message, the handler passes its default text instead.
    assertEquals(Arrays.asList("error 3 请求失败，服务端未知原因", "finish"), logout("{\"code\":3}", null));
  }

  @Test public void status401ClearsTheSessionAndGoesBackToLogin() throws Exception {
    // The token is set first so the test can see it being cleared.
    UserConfig.INSTANCE.setToken("old-token");

    // Code 401 calls neither the success hook nor the error hook, only finish.
    assertEquals(Arrays.asList("finish"), logout("{\"code\":401,\"message\":\"token invalid\"}", null));

    // The next started activity on the application is LoginActivity, and the token is now empty.
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(UserConfig.INSTANCE.getToken().isEmpty());
  }

  @Test public void networkErrorReachesTheErrorHook() throws Exception {
    // DISCONNECT_AT_START closes the socket before any answer, so the failure goes to the
    // Throwable hook rather than onError.
    assertEquals(Arrays.asList("throwable", "finish"), logout("", SocketPolicy.DISCONNECT_AT_START));
  }
}
