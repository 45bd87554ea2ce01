package com.dortatec.iop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Drives the app inside Robolectric as a device would: the JSON-folder server stand-in, main-looper idling, the stack of
 * screens and the Services running, a user's steps, and dumps of the screen, the windows over it and the toasts.
 */
final class AppDriver {
  private AppDriver() {}

  /** A screen of the stack, with the request that started it (its requestCode is -1 unless it was asked for a result). */
  private static final class Screen {
    final ActivityController<? extends Activity> controller;
    final IntentForResult started;

    Screen(ActivityController<? extends Activity> controller, IntentForResult started) {
      this.controller = controller;
      this.started = started;
    }
  }

  /** The screens as Android keeps them, the top one last. */
  private static final ArrayDeque<Screen> screens = new ArrayDeque<>();
  /** The app's Services running, by class name. */
  private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
  private static int startId;
  /** Requests being answered (the app's Rx tasks in flight are counted by InFlight). */
  private static final AtomicInteger busy = new AtomicInteger();
  private static int toastsSeen;
  private static PermissionsRequest permissionsAnswered;
  /** The last request for a result sent outside the app (the gallery's photo), and the screen waiting for it. */
  static IntentForResult outside;
  static Activity outsideFor;
  /** The folder of the server's answers (and of the park-cat's, in its bluetooth folder). */
  private static File answers;

  /**
   * Answers a request for /a/b?x=y from {dir}/a/b.METHOD.json (e.g. b.post.json) when there is one, else {dir}/a/b.json
   * (404 when missing), and prints each request. Loopback only.
   */
  static MockWebServer startJsonServer(File dir) throws Exception {
    answers = dir;
    MockWebServer server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        busy.incrementAndGet();
        String path = request.getRequestUrl().encodedPath().substring(1);
        File file = new File(dir, path + "." + request.getMethod().toLowerCase() + ".json");
        if (!file.isFile()) file = new File(dir, path + ".json");
        System.out.println("<<< " + request.getMethod() + " " + request.getPath()
            + (request.getBodySize() > 0 ? " " + request.getBody().clone().readUtf8() : "")
            + (file.isFile() ? "" : "  (404)"));
        try {
          if (!file.isFile()) return new MockResponse().setResponseCode(404).setBody("{}");
          return new MockResponse().setHeader("Content-Type", "application/json")
              .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
          return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        } finally {
          busy.decrementAndGet();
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
   * Robolectric's PAUSED looper: what other threads post to the main thread (Rx observeOn(mainThread)) runs only when
   * the looper is idled. Idle until the main looper has nothing due, no background task or request is in flight, and
   * nothing happened for a short while (start.quietMs, for work outside Rx such as okhttp's own calls).
   */
  static void idleUntilQuiet(MockWebServer server) throws InterruptedException {
    long quietMs = Long.getLong("start.quietMs", 200);
    long deadline = System.currentTimeMillis() + Long.getLong("start.timeoutMs", 30000);
    ShadowLooper main = shadowOf(Looper.getMainLooper());
    long lastActivity = System.currentTimeMillis();
    int seen = server.getRequestCount();
    while (System.currentTimeMillis() < deadline) {
      boolean hadWork = !main.isIdle();
      main.idle();
      int count = server.getRequestCount();
      if (hadWork || count != seen || busy.get() > 0 || !InFlight.idle()) {
        seen = count;
        lastActivity = System.currentTimeMillis();
      } else if (System.currentTimeMillis() - lastActivity >= quietMs) {
        return;
      }
      Thread.sleep(10);
    }
    System.out.println("--- still busy after " + Long.getLong("start.timeoutMs", 30000) + " ms (" + busy.get() + " tasks)");
  }

  /** The app's class of that name, or null when it isn't one (an Intent for another app). */
  @SuppressWarnings("unchecked")
  private static <T> Class<? extends T> appClass(Intent intent, Class<T> kind) {
    try {
      Class<?> cls = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
      return cls != null && kind.isAssignableFrom(cls) ? (Class<? extends T>) cls : null;
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  static Activity top() {
    return screens.isEmpty() ? null : screens.peekLast().controller.get();
  }

  /** Starts a screen over the top one, as Android does: the top pauses, the new one resumes, the old one stops. */
  static void launch(IntentForResult started) throws Exception {
    Intent intent = started.intent;
    Class<? extends Activity> cls = appClass(intent, Activity.class);
    if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) return; // follow() answers these
    if (Bluetooth.enable(started, top())) return;
    if (cls == null) {
      System.out.println("--- started outside the app: " + intent);
      if (started.requestCode >= 0) {
        outside = started;
        outsideFor = top();
      }
      return;
    }
    int launchMode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    int flags = intent.getFlags();
    if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!screens.isEmpty()) close(screens.removeLast());
    }
    Screen same = null;
    for (Screen s : screens) if (s.controller.get().getClass() == cls) same = s;
    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
    if (same != null && (clearTop || singleTop && same == screens.peekLast())) {
      boolean wasTop = same == screens.peekLast();
      while (screens.peekLast() != same) close(screens.removeLast());
      if (singleTop || launchMode != ActivityInfo.LAUNCH_MULTIPLE) { // the screen there gets the Intent and resumes
        same.controller.newIntent(intent);
        if (!wasTop) same.controller.restart().resume();
        return;
      }
      close(screens.removeLast());
    }
    Screen below = screens.peekLast();
    if (below != null) below.controller.pause();
    screens.add(new Screen(Robolectric.buildActivity(cls, intent).setup(), started));
    if (below != null) below.controller.stop();
  }

  /** Finishes a screen of the stack; only the top one is still resumed, those below it are stopped. */
  private static void close(Screen screen) {
    Activity activity = screen.controller.get();
    if (!activity.isFinishing()) activity.finish();
    if (activity.isResumed()) screen.controller.pause().stop();
    screen.controller.destroy();
  }

  /**
   * What a device does between a user's steps: runs the Services started and stops those stopped, starts the screens
   * started (in order), closes finished screens (the one below resumes, with the result when it asked for one),
   * allows the permissions a screen asked for, as a user would, and does Bluetooth's part (see Bluetooth). True when
   * anything happened.
   */
  static boolean follow() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    boolean changed = false;
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedService()) != null) {
      changed = true;
      Class<? extends Service> cls = appClass(intent, Service.class);
      if (cls == null) {
        System.out.println("--- service started outside the app: " + intent);
        continue;
      }
      ServiceController<? extends Service> service = services.get(cls.getName());
      if (service == null) {
        services.put(cls.getName(), service = Robolectric.buildService(cls, intent).create());
        System.out.println("--- service " + cls.getName() + " started");
      }
      service.withIntent(intent).startCommand(0, ++startId);
    }
    while ((intent = shadowOf(app).getNextStoppedService()) != null) {
      ServiceController<? extends Service> service = intent.getComponent() == null ? null
          : services.remove(intent.getComponent().getClassName());
      if (service != null) stop(service);
      changed |= service != null;
    }
    for (Iterator<ServiceController<? extends Service>> it = services.values().iterator(); it.hasNext(); ) {
      ServiceController<? extends Service> service = it.next();
      if (shadowOf(service.get()).isStoppedBySelf()) {
        it.remove();
        stop(service);
        changed = true;
      }
    }

    List<IntentForResult> started = new ArrayList<>();
    IntentForResult next;
    while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) started.add(0, next); // it hands the last first
    shadowOf(app).clearNextStartedActivities();
    for (IntentForResult s : started) launch(s);
    changed |= !started.isEmpty();

    while (!screens.isEmpty() && top().isFinishing()) {
      Screen gone = screens.removeLast();
      Screen below = screens.peekLast();
      gone.controller.pause();
      if (below != null && !below.controller.get().isFinishing()) {
        below.controller.restart();
        if (gone.started.requestCode >= 0) {
          shadowOf(below.controller.get()).receiveResult(gone.started.intent, shadowOf(gone.controller.get()).getResultCode(),
              shadowOf(gone.controller.get()).getResultIntent());
        }
        below.controller.resume();
      }
      gone.controller.stop().destroy();
      changed = true;
    }
    for (Iterator<Screen> it = screens.iterator(); it.hasNext(); ) { // screens below that finished go unseen
      Screen screen = it.next();
      if (screen.controller.get().isFinishing()) {
        it.remove();
        screen.controller.destroy();
      }
    }

    PermissionsRequest asked = top() == null ? null : shadowOf(top()).getLastRequestedPermission();
    if (asked != null && asked != permissionsAnswered) {
      permissionsAnswered = asked;
      System.out.println("--- permissions asked for, allowed: " + String.join(", ", asked.requestedPermissions));
      shadowOf(app).grantPermissions(asked.requestedPermissions);
      top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
      changed = true;
    }
    return Bluetooth.follow(new File(answers, "bluetooth")) || changed;
  }

  private static void stop(ServiceController<? extends Service> service) {
    service.destroy();
    System.out.println("--- service " + service.get().getClass().getName() + " stopped");
  }

  /**
   * One step: type:ID=TEXT, click:ID-or-text (a user's tap: on the view, or the row of a list showing the text),
   * done:ID (the keyboard's action key in a field), back (to the top window: a dialog over the screen, else the screen),
   * and those of Outside (wxpay:CODE, pick:FILE).
   */
  static void step(String step) throws Exception {
    Activity activity = top();
    if (activity == null) throw new IllegalStateException("no screen left for " + step);
    if (step.equals("back")) {
      List<View> windows = windowsOver(activity);
      if (windows.isEmpty()) {
        activity.onBackPressed();
      } else {
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      }
    } else if (step.startsWith("type:")) {
      int eq = step.indexOf('=');
      ((TextView) field(step.substring(5, eq))).setText(step.substring(eq + 1));
    } else if (step.startsWith("done:")) {
      TextView field = (TextView) field(step.substring(5));
      int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
      field.onEditorAction(action > EditorInfo.IME_ACTION_NONE ? action : EditorInfo.IME_ACTION_DONE);
    } else if (step.startsWith("click:")) {
      View view = find(step.substring(6));
      // a tap reaches the first clickable view holding it, or the row of a list holding it
      while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
        view = (View) view.getParent();
      }
      if (!view.isEnabled()) {
        System.out.println("--- " + view.getClass().getSimpleName() + idName(view) + " is disabled: the tap does nothing");
      } else if (!view.isClickable() && view.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
      } else {
        tap(view);
      }
    } else if (!Outside.step(step)) {
      throw new IllegalArgumentException("unknown step " + step);
    }
  }

  /** A finger down and up at the view's middle: it presses, clicks only when enabled, and its handlers see the press. */
  private static void tap(View view) {
    long now = SystemClock.uptimeMillis();
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      MotionEvent event = MotionEvent.obtain(now, now, action, view.getWidth() / 2f, view.getHeight() / 2f, 0);
      event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
      view.dispatchTouchEvent(event);
      event.recycle();
    }
  }

  /** The text field of that id: the view itself, or a form row's input. */
  private static View field(String id) {
    View field = find(id);
    return field instanceof TextView ? field : field.getFocusables(View.FOCUS_DOWN).get(0);
  }

  /**
   * The windows over the screen, lowest first: its dialogs, sheets and popups (Robolectric keeps every window in
   * WindowManagerGlobal), shown, and attached to this screen: by its token (a dialog, whatever its context), or to a
   * window of it (a popup over the screen or over one of its dialogs).
   */
  static List<View> windowsOver(Activity screen) {
    List<View> windows = new ArrayList<>();
    View decor = screen.getWindow().getDecorView();
    Set<IBinder> tokens = new HashSet<>(Arrays.asList(screen.getActivityToken(), decor.getWindowToken()));
    for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
      if (root != decor && root.getLayoutParams() instanceof WindowManager.LayoutParams
          && tokens.contains(((WindowManager.LayoutParams) root.getLayoutParams()).token)) {
        tokens.add(root.getWindowToken());
        if (root.getVisibility() == View.VISIBLE) windows.add(root);
      }
    }
    return windows;
  }

  /** In the windows over the screen first, the top one first, then in the screen. */
  private static View find(String idOrText) {
    List<View> roots = windowsOver(top());
    roots.add(0, top().getWindow().getDecorView());
    for (int i = roots.size() - 1; i >= 0; i--) {
      View view = findIn(roots.get(i), idOrText);
      if (view != null) return view;
    }
    throw new IllegalArgumentException("no view with id or text " + idOrText);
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

  /** The top screen, the windows over it and the toasts shown since the last call; a note when no screen is left. */
  static String dumpAll() {
    Activity activity = top();
    if (activity == null) return "=== no screen left: the app closed\n" + toasts();
    StringBuilder out = new StringBuilder("=== " + activity.getClass().getName() + "\n" + dump(activity.getWindow().getDecorView()));
    for (View window : windowsOver(activity)) out.append("--- window over it\n").append(dump(window));
    return out.append(toasts()).toString();
  }

  private static String toasts() {
    StringBuilder out = new StringBuilder();
    List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    for (; toastsSeen < toasts.size(); toastsSeen++) {
      Toast toast = toasts.get(toastsSeen);
      out.append("--- toast");
      if (toast.getView() != null) out.append("\n").append(dump(toast.getView()).replace("  (off-screen)", ""));
      else out.append(" \"").append((String) ReflectionHelpers.getField(shadowOf(toast), "text")).append("\"\n");
    }
    return out.toString();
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
      if (!v.isEnabled()) out.append("  (disabled)");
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
