package com.dortatec.iop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Drives the app inside Robolectric: the JSON-folder server stand-in, main-looper idling, steps and screen dumps. */
final class AppDriver {
  private AppDriver() {}

  /** Answers a request for /a/b?x=y from {dir}/a/b.json (404 when missing) and prints each request. Loopback only. */
  static MockWebServer startJsonServer(File dir) throws Exception {
    MockWebServer server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        File file = new File(dir, path.substring(1) + ".json");
        System.out.println("<<< " + request.getMethod() + " " + request.getPath()
            + (request.getBodySize() > 0 ? " " + request.getBody().clone().readUtf8() : "")
            + (file.isFile() ? "" : "  (404)"));
        try {
          if (!file.isFile()) return new MockResponse().setResponseCode(404).setBody("{}");
          return new MockResponse().setHeader("Content-Type", "application/json")
              .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
          return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
      }
    });
    java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    return server;
  }

  /** http://127.0.0.1:PORT/ (server.url() would say "localhost", which may resolve to ::1 first). */
  static String baseUrl(MockWebServer server) {
    return "http://127.0.0.1:" + server.getPort() + "/";
  }

  /**
   * Robolectric's PAUSED looper: what other threads post to the main thread (Rx observeOn(mainThread)) runs
   * only when the looper is idled. Idle until nothing happened for a while: no request served, no task run.
   */
  static void idleUntilQuiet(MockWebServer server) throws InterruptedException {
    long quietMs = Long.getLong("start.quietMs", 500);
    long deadline = System.currentTimeMillis() + Long.getLong("start.timeoutMs", 10000);
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long lastActivity = System.currentTimeMillis();
    int seen = server.getRequestCount();
    while (System.currentTimeMillis() < deadline) {
      boolean hadWork = !main.isIdle();
      main.idle();
      int count = server.getRequestCount();
      if (hadWork || count != seen) {
        seen = count;
        lastActivity = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - lastActivity >= quietMs) {
        return;
      }
      Thread.sleep(10);
    }
  }

  @SuppressWarnings("unchecked")
  static ActivityController<? extends Activity> launch(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    return Robolectric.buildActivity(cls, intent).setup();
  }

  /** If the current screen started others (splash -> login), launch them in turn. */
  static ActivityController<? extends Activity> followStartedActivities(ActivityController<? extends Activity> current)
      throws ClassNotFoundException {
    Application app = RuntimeEnvironment.getApplication();
    Intent next;
    while ((next = shadowOf(app).getNextStartedActivity()) != null) {
      if (next.getComponent() == null) {
        System.out.println("--- started outside the app: " + next);
        continue;
      }
      current = launch(next);
    }
    return current;
  }

  /** One step: type:ID=TEXT, click:ID-or-text, back. */
  static ActivityController<? extends Activity> step(ActivityController<? extends Activity> controller, String step) {
    Activity activity = controller.get();
    View root = activity.getWindow().getDecorView();
    if (step.equals("back")) {
      activity.onBackPressed();
    } else if (step.startsWith("type:")) {
      int eq = step.indexOf('=');
      View field = find(root, step.substring(5, eq));
      if (!(field instanceof TextView)) field = field.getFocusables(View.FOCUS_DOWN).get(0); // a form row: its input
      ((TextView) field).setText(step.substring(eq + 1));
    } else if (step.startsWith("click:")) {
      View view = find(root, step.substring(6));
      while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent(); // a tap reaches the row
      view.performClick();
    } else {
      throw new IllegalArgumentException("unknown step " + step);
    }
    return controller;
  }

  /** The window of the dialog showing over the screen (a DialogFragment's, an AlertDialog's), or null. */
  static View dialogWindow() {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
  }

  /** In the dialog showing over the screen first, then in the screen. */
  private static View find(View screen, String idOrText) {
    View dialog = dialogWindow();
    View view = dialog == null ? null : findIn(dialog, idOrText);
    if (view == null) view = findIn(screen, idOrText);
    if (view == null) throw new IllegalArgumentException("no view with id or text " + idOrText);
    return view;
  }

  private static View findIn(View root, String idOrText) {
    int id = root.getResources().getIdentifier(idOrText, "id", root.getContext().getPackageName());
    View view = id != 0 ? root.findViewById(id) : null;
    return view != null ? view : findByText(root, idOrText);
  }

  private static View findByText(View v, String text) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = findByText(g.getChildAt(i), text);
        if (found != null) return found;
      }
    }
    return null;
  }

  /** The texts of a view tree's visible views, nested like the tree; off-screen ones are marked. */
  static String dump(View root) {
    StringBuilder out = new StringBuilder();
    dump(root, 0, out);
    return out.toString();
  }

  private static void dump(View v, int depth, StringBuilder out) {
    if (v.getVisibility() != View.VISIBLE) return;
    String line = null;
    if (v instanceof TextView) {
      TextView t = (TextView) v;
      CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
      if (text != null && text.length() > 0) line = "\"" + text + "\"";
    } else if (v.getContentDescription() != null) {
      line = "[" + v.getContentDescription() + "]";
    }
    if (line != null) {
      for (int i = 0; i < depth; i++) out.append("  ");
      out.append(v.getClass().getSimpleName()).append(idName(v)).append(' ').append(line);
      if (!v.getGlobalVisibleRect(new Rect())) out.append("  (off-screen)");
      out.append('\n');
      depth++;
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth, out);
    }
  }

  private static String idName(View v) {
    if (v.getId() == View.NO_ID) return "";
    try {
      return "#" + v.getResources().getResourceEntryName(v.getId());
    } catch (Resources.NotFoundException e) {
      return "";
    }
  }
}
