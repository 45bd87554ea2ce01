package com.dortatec.iop.home;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * The server for the app-wide tests: a MockWebServer on 127.0.0.1 answering /a/b from start/json/a/b.json, the
 * start's answer folder, unless a test set its own answer for that path; 404 otherwise. A test class holds it as
 * {@code @ClassRule}: it runs for the class, the app pointed at it through its system properties before Robolectric
 * creates the Application.
 */
public final class AppServer implements TestRule {
  public final MockWebServer server = new MockWebServer();
  public final Map<String, String> answers = new HashMap<>();

  public AppServer() {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath().substring(1);
        try {
          String body = answers.get(path);
          File file = new File("start/json", path + ".json");
          if (body == null && file.isFile()) body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
          return body == null ? new MockResponse().setResponseCode(404).setBody("{}")
              : new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
        } catch (Exception e) {
          return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
      }
    });
  }

  @Override public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override public void evaluate() throws Throwable {
        com.dortatec.iop.api.ServerRule.serve(server, "", base);
      }
    };
  }

  /** Stores start/json/session.json (a user with two parks and the agreed protocol) as the start does. */
  public static void storedSession() throws Exception {
    com.dortatec.iop.base.config.UserConfig.INSTANCE.clearAll();
    com.dortatec.iop.start.Session.restore(new File("start/json"));
  }

  /**
   * Runs the main looper (in bounded steps: a refresh header's animation reposts itself) until no request came and no
   * server call was in flight for 500 ms, so that what the answers posted back has run (Rx observeOn(mainThread)); 10 s
   * at most.
   */
  public void settle() throws InterruptedException {
    long quietSince = System.currentTimeMillis();
    int seen = server.getRequestCount();
    long deadline = quietSince + 10000;
    while (System.currentTimeMillis() < deadline && System.currentTimeMillis() - quietSince < 500) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      if (server.getRequestCount() != seen || !com.dortatec.iop.start.InFlight.idle()) {
        seen = server.getRequestCount();
        quietSince = System.currentTimeMillis();
      }
      Thread.sleep(10);
    }
  }

  /** Waits (10 s at most, running the main looper) for the app's next request to the path, then settles. */
  public RecordedRequest await(String path) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
      RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS);
      if (request != null && request.getRequestUrl().encodedPath().equals("/" + path)) {
        settle();
        return request;
      }
    }
    throw new AssertionError("no request to " + path);
  }

  /** The last request the app sent to the path, or null. */
  public RecordedRequest lastRequestTo(String path) throws InterruptedException {
    RecordedRequest found = null;
    RecordedRequest request;
    while ((request = server.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS)) != null) {
      if (request.getRequestUrl().encodedPath().equals("/" + path)) found = request;
    }
    return found;
  }
}
