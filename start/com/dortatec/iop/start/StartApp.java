package com.dortatec.iop.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Starts the app in Robolectric, its host, against a local stand-in of its server, and prints each screen.
 * Not a test (surefire's default includes skip the name). Run it through start/run:
 *   start/run DIR [SCREEN [key=value ...]] [-- STEP ...]
 * DIR holds the server's answers: a request for /a/b is answered from DIR/a/b.json (404 when missing).
 * SCREEN is an Activity class (relative to com.dortatec.iop when it starts with a dot) started with the
 * given string extras; without it the manifest's launcher starts. STEPs drive the app:
 *   type:ID=TEXT   type TEXT into the view whose id is ID
 *   click:ID       tap the view whose id is ID, or else the first visible view showing the text ID (a list's row
 *                  showing it is chosen); in the windows over the screen first, the top one first
 *   done:ID        press the keyboard's action key in the field whose id is ID
 *   back           press back (the top window over the screen gets it first)
 *   wxpay:CODE     WeChat hands the app its pay answer, unpaid only (-1 failed, -2 cancelled); see Outside
 *   pick:FILE      the gallery answers the app's request for a photo with FILE; see Outside
 * The app's Services run as on a device; after each step the screen, the windows over it and the toasts shown print.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
  private static MockWebServer server;
  /** Robolectric loads this class again in its sandbox, so the arguments travel as a system property. */
  private static final String ARGS = "start.args";
  private static String[] args;

  public static void main(String[] argv) {
    System.setProperty(ARGS, String.join("\n", argv));
    Result result = new JUnitCore().run(StartApp.class);
    result.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Runs before Robolectric creates the Application, so its onCreate() already sees the server's address. */
  @BeforeClass public static void startServer() throws Exception {
    args = System.getProperty(ARGS, "").isEmpty() ? new String[0] : System.getProperty(ARGS).split("\n");
    if (args.length == 0) throw new IllegalArgumentException("usage: StartApp DIR [SCREEN [key=value ...]] [-- STEP ...]");
    server = AppDriver.startJsonServer(new File(args[0]));
    String base = AppDriver.baseUrl(server);
    System.setProperty("iop.api.url", base);
    System.setProperty("iop.update.url", base + "app_manager/app/lastInfo");
    System.setProperty("iop.protocol.url", base + "static/protocol/agreement.html");
    System.setProperty("iop.upload.url", base + "ipk/img_upload");
    System.setProperty("iop.etc.upload.url", base + "iop/ipk/img_upload");
    System.setProperty("iop.ocr.url", base + "ocr/");
    System.out.println("server stand-in " + base + " answering from " + new File(args[0]).getAbsolutePath());
  }

  @AfterClass public static void stopServer() throws Exception {
    if (server != null) server.shutdown();
  }

  @Test public void start() throws Exception {
    List<String> rest = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
    int dash = rest.indexOf("--");
    List<String> steps = dash < 0 ? new ArrayList<>() : rest.subList(dash + 1, rest.size());
    List<String> screen = dash < 0 ? rest : rest.subList(0, dash);

    Application app = RuntimeEnvironment.getApplication();
    // Rx timers (the splash's 4 s, countdowns) run on the main looper's clock, which settle() moves forward
    rx.plugins.RxJavaHooks.setOnComputationScheduler(scheduler -> mainLooperClock());
    // the app's background tasks (its requests, on the io scheduler) count as busy from their scheduling to their end
    InFlight.count();
    System.out.println("=== application " + app.getClass().getName() + " started");
    if (Session.restore(new File(args[0]))) {
      System.out.println("=== session of a user who logged in earlier restored from session.json");
    }
    Intent intent;
    if (!screen.isEmpty()) {
      String name = screen.get(0).startsWith(".") ? "com.dortatec.iop" + screen.get(0) : screen.get(0);
      intent = new Intent().setClassName(app, name);
      for (String extra : screen.subList(1, screen.size())) {
        int eq = extra.indexOf('=');
        String value = extra.substring(eq + 1);
        Enum<?> constant = enumConstant(value);
        if (constant != null) intent.putExtra(extra.substring(0, eq), constant);
        else intent.putExtra(extra.substring(0, eq), value);
      }
    } else {
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    try {
      Class.forName(intent.getComponent().getClassName());
    } catch (ClassNotFoundException e) {
      AppDriver.idleUntilQuiet(server);
      System.out.println(intent.getComponent().getClassName() + " is not in the build yet: the application alone was started");
      return;
    }
    AppDriver.launch(new ShadowActivity.IntentForResult(intent, -1));
    settle();
    for (String step : steps) {
      System.out.println(">>> " + step);
      AppDriver.step(step);
      settle();
    }
  }

  /**
   * The main thread's scheduler, telling the main looper's time: Rx plans each next tick of a periodic timer (interval)
   * from its scheduler's now(), which would be the wall clock, standing still here while settle() moves the looper's.
   */
  private static Scheduler mainLooperClock() {
    Scheduler main = AndroidSchedulers.mainThread();
    return new Scheduler() {
      @Override public Worker createWorker() {
        Worker worker = main.createWorker();
        return new Worker() {
          @Override public Subscription schedule(Action0 action) {
            return worker.schedule(action);
          }

          @Override public Subscription schedule(Action0 action, long delay, TimeUnit unit) {
            return worker.schedule(action, delay, unit);
          }

          @Override public long now() {
            return SystemClock.uptimeMillis();
          }

          @Override public void unsubscribe() {
            worker.unsubscribe();
          }

          @Override public boolean isUnsubscribed() {
            return worker.isUnsubscribed();
          }
        };
      }

      @Override public long now() {
        return SystemClock.uptimeMillis();
      }
    };
  }

  /** An extra written .pkg.EnumType.NAME (or in full) is that enum constant, as the callers pass it; else null. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Enum<?> enumConstant(String value) {
    String name = value.startsWith(".") ? "com.dortatec.iop" + value : value;
    int dot = name.lastIndexOf('.');
    try {
      Class<?> type = dot > 0 ? Class.forName(name.substring(0, dot)) : null;
      return type != null && type.isEnum() ? Enum.valueOf((Class) type, name.substring(dot + 1)) : null;
    } catch (ClassNotFoundException | IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * Lets requests and timers run, and the device follow (Services, screens started and closed, permissions) until
   * nothing more happens; then prints the top screen, the windows over it and the toasts shown.
   */
  private static void settle() throws Exception {
    int rounds = 0;
    do {
      AppDriver.idleUntilQuiet(server);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("start.advanceMs", 5000)));
    } while (AppDriver.follow() && ++rounds < 10);
    AppDriver.idleUntilQuiet(server);
    System.out.print(AppDriver.dumpAll());
  }
}
