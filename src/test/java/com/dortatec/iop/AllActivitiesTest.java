package com.dortatec.iop;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.start.Session;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens every Activity of the manifest as a user who logged in earlier (start/json/session.json), with the extras its
 * callers pass, against the server answering from start/json; fails on a crash, a missing resource or a missing view.
 */
@RunWith(RobolectricTestRunner.class)
public class AllActivitiesTest {
  private static AppServer server;

  /** The extras the callers of a screen pass (keys as their starters and Dinny routes write them). */
  private static final Map<String, Consumer<Intent>> EXTRAS = new HashMap<>();

  static {
    EXTRAS.put("com.dortatec.iop.report.list.ParkReportListActivity",
        i -> i.putExtra("extra-data", com.dortatec.iop.api.services.message.params.MessageType.DAILY_REPORT));
  }

  @BeforeClass public static void startServer() throws Exception {
    server = new AppServer();
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  @SuppressWarnings("unchecked")
  @Test public void everyActivityOfTheManifestOpens() throws Exception {
    Session.restore(new File("start/json"));
    Application app = RuntimeEnvironment.getApplication();
    ActivityInfo[] activities = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
    List<String> failures = new ArrayList<>();
    for (ActivityInfo info : activities) {
      Intent intent = new Intent().setClassName(app, info.name);
      Consumer<Intent> extras = EXTRAS.get(info.name);
      if (extras != null) extras.accept(intent);
      try {
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        server.settle();
        controller.pause().stop().destroy();
      } catch (Throwable t) {
        failures.add(info.name + ": " + t);
      }
    }
    assertTrue(activities.length + " activities, " + failures.size() + " failed:\n" + String.join("\n", failures),
        failures.isEmpty());
  }
}
