package com.dortatec.iop.manager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.google.gson.Gson;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The server stand-in of the manager screens' tests: answers a path (without "/api/" and the query)
 * from the answers set by the test, records every request, and signs in a user with two parks and
 * the manager permissions before a screen starts.
 */
public final class ManagerServer {
  static final Map<String, String> answers = new ConcurrentHashMap<>();
  public static final LinkedBlockingQueue<RecordedRequest> requests = new LinkedBlockingQueue<>();
  private static MockWebServer server;

  private ManagerServer() {}

  /**
   * Call from @BeforeClass: the app reads the address when Robolectric creates it, so it is set again for each class
   * (another area's server may have taken the property meanwhile).
   */
  public static void start() throws Exception {
    com.dortatec.iop.start.AppStatics.reset();
    if (server != null) {
      System.setProperty("iop.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
      return;
    }
    server = new MockWebServer();
    server.setDispatcher(new Dispatcher() {
      @Override public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = request.getPath().replaceFirst("^/api/", "").replaceFirst("\\?.*$", "");
        String body = answers.get(path);
        return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
      }
    });
    server.start(InetAddress.getByName("127.0.0.1"), 0);
    System.setProperty("iop.api.url", "http://127.0.0.1:" + server.getPort() + "/api/");
  }

  /** Call from @Before: the user and parks of the screens, and no answers or requests of an earlier test. */
  public static void signIn() {
    answers.clear();
    requests.clear();
    User user = new Gson().fromJson("{\"token\":\"t\",\"id\":7,\"cid\":\"12\",\"park_info\":["
        + "{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\",\"arm_version\":\"3.6.0\"},"
        + "{\"park_code\":\"P002\",\"parking_name\":\"Riverside Park\",\"arm_version\":\"3.5.0\"}],\"app_rbac_power\":["
        + "{\"url\":\"iop.park_manage.approval.verify\"},{\"url\":\"iop.park_manage.empty_modify.save\"},"
        + "{\"url\":\"iop.park_manage.fleet_mode.add\"},{\"url\":\"iop.park_manage.park_list.add\"},"
        + "{\"url\":\"iop.park_manage.unhealthy_cars.add\"}]}", User.class);
    UserConfig.INSTANCE.savePermissions(user.getPermissions());
    UserConfig.INSTANCE.setToken(user.getToken());
    UserConfig.INSTANCE.setCid(user.getCid());
    UserConfig.INSTANCE.setUserId(user.getId());
    DatabaseManager.instance.setCachedParks(user.getParkInfoList());
    DatabaseManager.instance.replaceAll(user.getParkInfoList(), User.ParkInfo.class);
  }

  public static void answer(String path, String data) {
    answers.put(path, "{\"code\":1,\"message\":\"ok\",\"data\":" + data + "}");
  }

  public static void answerFailure(String path, String message) {
    answers.put(path, "{\"code\":500,\"message\":\"" + message + "\"}");
  }

  /**
   * The next request whose "METHOD path" contains part, waiting for it (10 s: the machine is shared) while the main looper
   * runs. Others that come first are kept, in order, for later takes: a screen's parallel requests arrive in any order.
   */
  public static RecordedRequest take(String part) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    java.util.List<RecordedRequest> others = new java.util.ArrayList<>();
    try {
      while (System.currentTimeMillis() < end) {
        step();
        RecordedRequest request = requests.poll(20, TimeUnit.MILLISECONDS);
        if (request == null) continue;
        if ((request.getMethod() + " " + request.getPath()).contains(part)) return request;
        others.add(request);
      }
      throw new AssertionError("no request to " + part);
    } finally {
      for (RecordedRequest later; (later = requests.poll()) != null; ) others.add(later);
      requests.addAll(others);
    }
  }

  /**
   * Runs the tasks due on the main looper (200 at most), then moves the clock 20 ms: the pull-to-refresh
   * header's scroll reposts itself until time passes, so the looper is never idled unbounded.
   */
  public static void step() {
    org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
    for (int i = 0; i < 200 && !looper.isIdle(); i++) looper.runOneTask();
    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
  }

  /** Runs the main looper until the condition holds (Rx answers arrive on it). */
  public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
      step();
      Thread.sleep(10);
    }
  }

  /** A request's JSON body. */
  public static com.google.gson.JsonObject json(RecordedRequest request) {
    return new Gson().fromJson(request.getBody().readUtf8(), com.google.gson.JsonObject.class);
  }

  /** A private field of a screen: the view or presenter object the screen joined. */
  @SuppressWarnings("unchecked")
  public static <T> T field(Object owner, String name) throws Exception {
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  /** Measures and lays out a screen so its lists create their rows. */
  public static void layout(android.app.Activity activity) {
    android.view.View root = activity.getWindow().getDecorView();
    root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
        android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
  }

  /** The text the app's latest toast shows (its toasts carry their own view). */
  public static String toastText() {
    android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
    if (toast == null) return null;
    if (toast.getView() == null) return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    return texts(toast.getView()).trim();
  }

  public static String texts(android.view.View view) {
    StringBuilder out = new StringBuilder();
    if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append(' ');
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup group = (android.view.ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
    }
    return out.toString();
  }

  /** Lets answers in flight arrive: 30 steps after the last server call in flight ended (10 s at most). */
  public static void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    for (int i = 0; i < 30; i++) {
      if (!com.dortatec.iop.start.InFlight.idle() && System.currentTimeMillis() < end) i = 0;
      step();
      Thread.sleep(10);
    }
  }
}
