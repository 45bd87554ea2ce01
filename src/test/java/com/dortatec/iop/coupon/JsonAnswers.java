package com.dortatec.iop.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import com.dortatec.iop.R;
import org.robolectric.shadows.ShadowToast;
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

  /** Forgets the requests that earlier tests left unread. */
  public void drain() throws Exception {
    while (server.takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
    }
  }

  /** True when no request arrives within a short while. */
  public boolean quiet() throws Exception {
    for (int i = 0; i < 15; i++) {
      if (server.takeRequest(20, java.util.concurrent.TimeUnit.MILLISECONDS) != null) return false;
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }
    return true;
  }

  /** The next request to the given path (after /api/), skipping others; the main looper runs meanwhile. */
  public RecordedRequest take(String path) throws Exception {
    long deadline = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < deadline) {
      RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS);
      if (request == null) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      } else if (request.getRequestUrl().encodedPath().equals("/api/" + path)) {
        return request;
      }
    }
    throw new AssertionError("no request to " + path);
  }

  /** The text of the last toast the app's ToastManager showed, or null. */
  public static String lastToast() {
    android.widget.Toast toast = ShadowToast.getLatestToast();
    return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
  }

  /** Taps the row showing the given text in the list of the dialog shown last (the app's BottomListDialog). */
  public static void pickInLatestDialog(String text) throws Exception {
    idleUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    android.widget.ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
        return;
      }
    }
    throw new AssertionError("no row " + text);
  }

  /** Runs the main looper (where Rx delivers) until the condition holds. */
  public static void idleUntil(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 10000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
      // the fake clock moves too, so the pull-to-refresh animation and other delayed posts run
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
      Thread.sleep(10);
    }
  }
}
