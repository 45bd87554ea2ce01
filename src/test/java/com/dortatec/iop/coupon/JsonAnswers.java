package com.dortatec.iop.coupon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dortatec.iop.R;
import org.robolectric.shadows.ShadowToast;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * The server for the coupon, feedback and inspection tests: answers each path (after /api/) with its JSON. A test class
 * holds it as {@code @ClassRule}: it runs for the class, started before Robolectric creates the Application, which reads
 * iop.api.url; as {@code @Rule} too, it forgets before each test the requests that earlier tests left unread.
 */
public final class JsonAnswers implements TestRule {
  public final MockWebServer server = new MockWebServer();
  public final Map<String, String> answers = new ConcurrentHashMap<>();
  private final java.util.List<RecordedRequest> skipped = new java.util.concurrent.CopyOnWriteArrayList<>();

  public JsonAnswers() {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String body = answers.get(request.getRequestUrl().encodedPath().substring("/api/".length()));
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
  }

  @Override public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override public void evaluate() throws Throwable {
        if (description.isTest()) {
          drain();
          base.evaluate();
          return;
        }
        com.dortatec.iop.api.ServerRule.serve(server, "api/", base);
      }
    };
  }

  /** Forgets the requests that earlier tests left unread. */
  public void drain() throws Exception {
    skipped.clear();
    while (server.takeRequest(1, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
    }
  }

  /** True when no request arrives within a short while. */
  public boolean quiet() throws Exception {
    for (int i = 0; i < 5; i++) {
      if (!skipped.isEmpty() || server.takeRequest(50, java.util.concurrent.TimeUnit.MILLISECONDS) != null) return false;
      run();
    }
    return true;
  }

  /** Runs what the main looper has due while its clock moves 20 ms. */
  public static void run() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
  }

  /** The next request to the given path (after /api/), keeping others for later takes; the main looper runs meanwhile. */
  public RecordedRequest take(String path) throws Exception {
    long deadline = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < deadline) {
      for (RecordedRequest request : skipped) {
        if (request.getRequestUrl().encodedPath().equals("/api/" + path)) {
          skipped.remove(request);
          return request;
        }
      }
      RecordedRequest request = server.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS);
      if (request == null) {
        run();
      } else {
        skipped.add(request);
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
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
        && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view) != null);
    android.widget.ListView list = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        run();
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
      run();
      Thread.sleep(10);
    }
  }

  /** The first visible TextView under root whose text contains the given text, or null. */
  public static TextView findText(View root, String text) {
    if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
      return (TextView) root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) root).getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** Types into the first EditText inside the view with the given id. */
  public static void type(Activity activity, int id, String text) {
    firstEditText(activity.findViewById(id)).setText(text);
  }

  private static EditText firstEditText(View view) {
    if (view instanceof EditText) return (EditText) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }

  public static JsonObject json(RecordedRequest request) {
    return new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
  }
}
