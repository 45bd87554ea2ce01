/*
 * Checks the system-message dialog over the home screen. A message the server returns as effective
 * is shown with its OK button disabled until a countdown runs out. The countdown runs on the Rx
 * computation scheduler, replaced here by a TestScheduler. Acknowledging the message posts a read
 * request carrying its id and dismisses the dialog. Robolectric only records the home screen's
 * service start, so the test builds and starts that service itself.
 */
package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import java.util.concurrent.TimeUnit;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job A2: a system message the server holds pops up over the home screen and is marked read when acknowledged. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
  /** The home screen a test opened: destroyed after it, so that its event subscribers go. */
  private ActivityController<HomeActivity> controller;

  @org.junit.After public void destroyHome() {
    if (controller != null) controller.pause().stop().destroy();
  }

  @ClassRule public static final AppServer server = new AppServer();

  @After public void resetHooks() {
    RxJavaHooks.setOnComputationScheduler(null); // the io hook that counts server calls in flight stays
  }

  @Test(timeout = 60000) public void theMessageShowsOverHomeAndIsMarkedReadAfterItsCountdown() throws Exception {
    TestScheduler clock = new TestScheduler();
    // The clock is installed before home is built, so the dialog's countdown runs on it.
    RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    AppServer.storedSession();
    // Both answers are set before home starts, so the service's check finds message M7.
    server.answers.put("iop/message_effective", "{\"code\":1,\"message\":\"\",\"data\":{\"msg_id\":\"M7\",\"title\":\"notice\"}}");
    server.answers.put("iop/read_message", "{\"code\":1,\"message\":\"\"}");

    controller = Robolectric.buildActivity(HomeActivity.class).setup();
    HomeActivity home = controller.get();
    // Home starts the message service; Robolectric records the start, the service runs here
    Intent started;
    // Every recorded service start is read off. Only the message service is created and given a
    // start command, with startId 1.
    while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
      if (started.getComponent().getClassName().equals(SystemMessageService.class.getName())) {
        Robolectric.buildService(SystemMessageService.class, started).create().startCommand(0, 1);
      }
    }
    server.settle();
    // The dialog is found by type among home's fragments, and the test fails if it was never
    // shown.
    SystemMessageDialog dialog = (SystemMessageDialog) home.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof SystemMessageDialog).findFirst().orElseThrow(AssertionError::new);
    assertEquals("M7", dialog.getMessageId());
    Button ok = dialog.getView().findViewById(R.id.btn_ok);
    // The button stays disabled while the countdown runs.
    assertFalse(ok.isEnabled());

    // Six seconds on the test clock end the countdown, and settle then runs the main looper so
    // that the button's update shows.
    clock.advanceTimeBy(6, TimeUnit.SECONDS);
    server.settle();
    assertTrue(ok.isEnabled());
    // lastRequestTo takes every queued request, so asking for a path nothing uses empties the
    // queue. The next call then sees only what the click sent.
    server.lastRequestTo("none");
    ok.performClick();
    server.settle();
    // This is the last read_message request queued since the queue was emptied; its JSON body
    // names M7.
    RecordedRequest read = server.lastRequestTo("iop/read_message");
    assertTrue(read.getBody().readUtf8().contains("\"message_id\":\"M7\""));
    // Once acknowledged, the dialog is no longer attached to home.
    assertFalse(dialog.isAdded());
    shadowOf(Looper.getMainLooper()).idle();
  }
}
