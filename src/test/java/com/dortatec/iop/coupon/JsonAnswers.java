package com.dortatec.iop.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The server for the coupon, feedback and inspection tests: answers each path (after /api/) with its JSON. */
public final class JsonAnswers {
  public final MockWebServer server = new MockWebServer();
  public final Map<String, String> answers = new ConcurrentHashMap<>();

  /** Started before Robolectric creates the Application, which reads iop.api.url. */
  public JsonAnswers() throws Exception {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String body = answers.get(request.getRequestUrl().encodedPath().substring("/api/".length()));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    System.setProperty("iop.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
  }

  /** The next request to the given path (after /api/), skipping others. */
  public RecordedRequest take(String path) throws Exception {
    while (true) {
      RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS);
      if (request == null) throw new AssertionError("no request to " + path);
      if (request.getRequestUrl().encodedPath().equals("/api/" + path)) return request;
    }
  }

  /** Runs the main looper (where Rx delivers) until the condition holds. */
  public static void idleUntil(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }
}
