/*
 * Checks how the launch screens route. The splash waits on an Rx timer, run here on a
 * TestScheduler installed as the computation scheduler, and opens login or home depending on the
 * stored token and protocol version. The welcome screen waits on the main looper instead. Before
 * each test the user config and the agreed protocol version are cleared; after each, the
 * computation hook is removed. A test that opens home keeps its controller so that the
 * after-method can destroy it.
 */
package com.dortatec.iop.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.MainActivity;
import com.dortatec.iop.R;
import com.dortatec.iop.SplashActivity;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.user.login.LoginActivity;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job A1: the launch decides between login and home from the stored session and protocol version. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
  /** The home screen a test opened: destroyed after it, so that its event subscribers go. */
  private ActivityController<HomeActivity> controller;

  @org.junit.After public void destroyHome() {
    if (controller != null) controller.pause().stop().destroy();
  }

  @ClassRule public static final AppServer server = new AppServer();
  /**
   * Each test gets a fresh TestScheduler; its time moves only when a test advances it.
   */
  private final TestScheduler clock = new TestScheduler();

  @Before public void splashTimerOnTestClock() {
    UserConfig.INSTANCE.clearAll();
    AppConfig.INSTANCE.setProtocolVersion("");
    // The hook returns the test clock for every computation scheduler, so splash timers fire only
    // when the clock is advanced.
    RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
  }

  @After public void resetHooks() {
    RxJavaHooks.setOnComputationScheduler(null); // the io hook that counts server calls in flight stays
  }

  private Intent nextStarted() {
    Application app = RuntimeEnvironment.getApplication();
    return shadowOf(app).getNextStartedActivity();
  }

  @Test(timeout = 60000) public void withoutASessionTheSplashOpensLoginAfterItsTimer() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    // With no stored session there is no advert to show.
    assertEquals(View.GONE, splash.get().findViewById(R.id.rl_advert).getVisibility());

    // At three seconds nothing has started yet. The fourth second ends the timer, and the looper
    // must then run so that the posted start takes place.
    clock.advanceTimeBy(3, TimeUnit.SECONDS);
    assertEquals(null, nextStarted());
    clock.advanceTimeBy(1, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();

    Intent login = nextStarted();
    assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    // The splash finishes after handing over to login.
    assertTrue(splash.get().isFinishing());
    // the launch counts the version as seen; the agreement itself is left for the login screen to ask
    assertEquals("4.3.0", UserConfig.INSTANCE.getProtocolVersion());
    assertEquals("", AppConfig.INSTANCE.getProtocolVersion());
    // Login built from the splash's intent shows the protocol dialog. Pressing its positive button
    // is what stores the agreed version in AppConfig.
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    assertTrue(com.dortatec.iop.user.LoginTest.dialogText(screen).startsWith("用户协议和隐私政策|"));
    // The dialog is the login screen's first fragment, and its positive button has the id
    // positive.
    screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.positive).performClick();
    assertEquals("4.3.0", AppConfig.INSTANCE.getProtocolVersion());
  }

  @Test(timeout = 60000) public void aSplashClosedBeforeItsTimerOpensNothing() {
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    clock.advanceTimeBy(2, TimeUnit.SECONDS);
    // Destroying the splash at two seconds cancels its timer: the clock then passes the
    // four-second mark and nothing starts.
    splash.pause().stop().destroy();

    clock.advanceTimeBy(3, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(null, nextStarted());
  }

  @Test(timeout = 60000) public void aWelcomeScreenOpensLoginAfterItsDelayAndCloses() {
    MainActivity welcome = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The welcome screen's delay runs on the main looper, not on the Rx clock, so two seconds of
    // looper time are enough for it to start login.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(welcome.isFinishing());
  }

  @Test(timeout = 60000) public void aWelcomeScreenClosedBeforeItsDelayOpensNothing() {
    ActivityController<MainActivity> welcome = Robolectric.buildActivity(MainActivity.class).setup();
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    // The screen is destroyed at one second, before its delay ends, so the later idling must start
    // nothing.
    welcome.pause().stop().destroy();

    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    assertEquals(null, nextStarted());
  }

  @Test(timeout = 60000) public void aStoredSessionOpensHomeWithItsThreeTabsAndTheCurrentAdvert() throws Exception {
    AppServer.storedSession();
    // The advert image URL points at the test server, so loading it stays local.
    UserConfig.INSTANCE.setLaunchAdImage("http://127.0.0.1:" + server.server.getPort() + "/advert.png");
    UserConfig.INSTANCE.setLaunchAdTargetGoods("G42");
    // The expiry is set a day ahead, so the advert counts as current and the splash shows it.
    UserConfig.INSTANCE.setLaunchAdOutedTime(
        DateUtils.INSTANCE.formatTime(System.currentTimeMillis() + 86400000L, DateUtils.INSTANCE.getDateTimeFormatter()));

    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    assertEquals(View.VISIBLE, splash.get().findViewById(R.id.rl_advert).getVisibility());
    // Clicking the advert opens home at once, with no clock advance, and posts a sticky
    // LaunchEvent carrying the advert's goods id.
    splash.get().findViewById(R.id.iv_advert).performClick();

    Intent home = nextStarted();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    LaunchEvent event = EventBus.getDefault().getStickyEvent(LaunchEvent.class);
    assertNotNull(event);
    assertEquals("G42", event.getGoodsId());
    // The sticky event is removed so that it does not linger on the process-wide default bus.
    EventBus.getDefault().removeStickyEvent(event);

    controller = Robolectric.buildActivity(HomeActivity.class, home).setup();
    HomeActivity activity = controller.get();
    // Home's requests are answered before its tabs are read.
    server.settle();
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    assertEquals(3, tabs.getTabCount());
    // The three custom tab views must show the Summary, Operation and Mine strings, in that order.
    int[] titles = {R.string.summary, R.string.operation, R.string.mine};
    for (int i = 0; i < 3; i++) {
      TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text);
      assertEquals(activity.getString(titles[i]), title.getText().toString());
    }
  }

  @Test(timeout = 60000) public void anOlderProtocolVersionSendsAStoredSessionToLogin() {
    // A token stored with an older protocol version than the one the launch records must not open
    // home.
    UserConfig.INSTANCE.setToken("token-of-the-user");
    UserConfig.INSTANCE.setProtocolVersion("4.2.0");
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    clock.advanceTimeBy(4, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    // Routing to login here also clears the stored token.
    assertEquals("", UserConfig.INSTANCE.getToken());
  }
}
