package com.dortatec.iop.record;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dortatec.iop.start.Session;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The server of the record and report screens: a path is answered from answer() if set, else from the start's
 * start/json/PATH.json (the answers start/run shows), else 404. The user of start/json/session.json is logged in.
 * A test class holds it as {@code @Rule @ClassRule}: it runs for the class, before Robolectric creates the Application,
 * and reset() before each test.
 */
public final class RecordServer implements TestRule {
  static final File JSON = new File("start/json");
  private final MockWebServer server = new MockWebServer();
  private final Map<String, String> answers = new ConcurrentHashMap<>();
  private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

  public RecordServer() {
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getRequestUrl().encodedPath().substring(1);
        String body = answers.get(path);
        File file = new File(JSON, path + ".json");
        try {
          if (body == null && file.isFile()) body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
  }

  @Override public Statement apply(Statement base, Description description) {
    return new Statement() {
      @Override public void evaluate() throws Throwable {
        if (description.isTest()) {
          reset();
          base.evaluate();
          return;
        }
        com.dortatec.iop.api.ServerRule.serve(server, "", base);
      }
    };
  }

  /** Logs the user in and forgets earlier answers and requests. */
  public void reset() throws Exception {
    answers.clear();
    requests.clear();
    Session.restore(JSON);
    // The park table outlives an app in the test JVM: no park chosen by an earlier class's screen.
    com.dortatec.iop.database.ParkRepository.instance.clearPreference();
  }

  public void answer(String path, String body) {
    answers.put(path, body);
  }

  /** The requests to path (without query) so far, oldest first, each as its path with query and its body. */
  public List<String> sent(String path) {
    List<String> out = new ArrayList<>();
    for (RecordedRequest r : requests) {
      if (r.getRequestUrl().encodedPath().equals("/" + path)) out.add(r.getPath() + " " + r.getBody().clone().readUtf8());
    }
    return out;
  }

  /** The last request to path. */
  public String last(String path) {
    List<String> sent = sent(path);
    if (sent.isEmpty()) throw new AssertionError("no request to " + path + " in " + requests);
    return sent.get(sent.size() - 1);
  }

  /** Runs the main looper until the app (its looper and server calls) and the server have been quiet 300 ms, at most 10 s. */
  public void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    long quiet = System.currentTimeMillis();
    int seen = requests.size();
    while (System.currentTimeMillis() < end && System.currentTimeMillis() - quiet < 300) {
      boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || !com.dortatec.iop.start.InFlight.idle();
      shadowOf(Looper.getMainLooper()).idle();
      if (busy || requests.size() != seen) {
        seen = requests.size();
        quiet = System.currentTimeMillis();
      }
      Thread.sleep(10);
    }
  }

  public <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
    T activity = Robolectric.buildActivity(screen, intent).setup().get();
    settle();
    return activity;
  }

  /** Opens the screen that the app started last. */
  public Activity openStarted() throws Exception {
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next == null) throw new AssertionError("no screen started");
    return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
  }

  /** The texts of the visible views that are on the screen. */
  public static List<String> texts(View root) {
    List<String> out = new ArrayList<>();
    collect(root, out);
    return out;
  }

  private static void collect(View view, List<String> out) {
    if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new android.graphics.Rect())) return;
    if (view instanceof TextView) out.add(((TextView) view).getText().toString());
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }
  }

  /** Taps the visible view showing text, or the row or button that holds it. */
  public static void tap(View root, String text) {
    View view = find(root, text, true);
    if (view == null) throw new AssertionError("nothing shows " + text + " in " + texts(root));
    while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
    view.performClick();
  }

  /** Presses the keys showing these texts on a keyboard (a dialog's views), one after another. */
  public static void press(View keyboard, String... keys) {
    for (String key : keys) {
      View view = find(keyboard, key, false);
      if (view == null) throw new AssertionError("no key " + key);
      view.performClick();
    }
  }

  private static View find(View view, String text, boolean onScreen) {
    if (view.getVisibility() != View.VISIBLE) return null;
    if (onScreen && !view.getGlobalVisibleRect(new android.graphics.Rect())) return null;
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text, onScreen);
        if (found != null) return found;
      }
    }
    return null;
  }
}
