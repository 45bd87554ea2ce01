package com.dortatec.iop.manager.auth;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server stand-in of the pass screens: answers each path from a table and keeps what the app sent. One for the
 * JVM: the app's AuthApi binds its service once, when its class loads, so the pass tests share one address.
 */
final class AuthServer {
  private static AuthServer shared;
  final MockWebServer server = new MockWebServer();
  final Map<String, String> answers = new ConcurrentHashMap<>();
  final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
  /** The bodies of the requests, read once as they arrive. */
  final Map<RecordedRequest, String> bodies = new ConcurrentHashMap<>();

  /** The one server, the app pointed at it (call from @BeforeClass, before Robolectric creates the app). */
  static synchronized AuthServer shared() throws Exception {
    if (shared == null) shared = new AuthServer();
    System.setProperty("iop.api.url", "http://127.0.0.1:" + shared.server.getPort() + "/api/");
    return shared;
  }

  private AuthServer() throws Exception {
    com.dortatec.iop.start.AppStatics.reset();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        bodies.put(request, request.getBody().readUtf8());
        requests.add(request);
        String path = request.getPath().replaceFirst("\\?.*", "").replaceFirst("^/api/", "");
        String body = answers.get(path);
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
    server.start(InetAddress.getByName("127.0.0.1"), 0);
  }

  /** The last request to this path (no leading slash, no query), or null. */
  RecordedRequest last(String path) {
    RecordedRequest found = null;
    for (RecordedRequest r : requests) {
      if (r.getPath().replaceFirst("\\?.*", "").equals("/api/" + path)) found = r;
    }
    return found;
  }

  String body(RecordedRequest request) {
    return bodies.get(request);
  }

  /**
   * Runs the main looper, moving its clock in frame steps so layouts and posted work run, until the
   * condition holds (Rx results are posted to it) and no server call is in flight, at most 10 s.
   */
  static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while ((!condition.getAsBoolean() || !com.dortatec.iop.start.InFlight.idle()) && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idle();
  }
}
