package com.dortatec.iop.summary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dortatec.iop.start.Session;
import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The server the summary and statistics screens talk to: answers each path (query left out) from the bodies set
 * with answer(), 404 otherwise, and keeps the requests. A test class holds it as {@code @Rule @ClassRule}: it runs for
 * the class, the API pointed at it before Robolectric creates the Application, and before each test the user of
 * start/json/session.json is logged in and earlier requests are forgotten.
 */
public final class StatServer implements TestRule {
  public final MockWebServer server = new MockWebServer();
  private final Map<String, String> answers = new ConcurrentHashMap<>();
  public final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();

  public StatServer() {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String body = answers.get(request.getRequestUrl().encodedPath());
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
  }

  @Override public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override public void evaluate() throws Throwable {
        if (description.isTest()) {
          Session.restore(new File("start/json"));
          requests.clear();
          base.evaluate();
          return;
        }
        com.dortatec.iop.api.ServerRule.serve(server, "", base);
      }
    };
  }

  public void answer(String path, String body) {
    answers.put(path, body);
  }

  /** The requests to path so far (query included), in order. */
  public java.util.List<RecordedRequest> requestsTo(String path) {
    java.util.List<RecordedRequest> found = new java.util.ArrayList<>();
    for (RecordedRequest request : requests) {
      if (request.getRequestUrl().encodedPath().equals(path)) found.add(request);
    }
    return found;
  }

  /** The texts of the shown TextViews under root, in layout order, each ended by "|". */
  public static String texts(android.view.View root) {
    StringBuilder out = new StringBuilder();
    if (root.getVisibility() != android.view.View.VISIBLE) return "";
    if (root instanceof android.widget.TextView) out.append(((android.widget.TextView) root).getText()).append('|');
    if (root instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) root;
      for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
    }
    return out.toString();
  }

  /**
   * Runs the main looper one task at a time with the clock moving, until condition holds: the pull-to-refresh
   * header's scroller reposts itself until its time is up, so an unbounded idle() never returns.
   */
  public static void runUntil(BooleanSupplier condition) throws InterruptedException {
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      for (int i = 0; i < 100 && !main.isIdle(); i++) main.runOneTask();
      ShadowSystemClock.advanceBy(Duration.ofMillis(20));
      Thread.sleep(2);
    }
  }
}
