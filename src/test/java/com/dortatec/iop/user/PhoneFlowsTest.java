/*
 * Walks the phone-based flows screen by screen against the AppServer class rule. The first is the
 * forgotten-password path from LoginActivity through VerifyUserPhoneActivity to
 * ResetPasswordActivity. Others bind a phone on VerifyPhoneActivity and AddPhoneActivity, and
 * check that countdowns stop when a code screen closes. Before each test the RxJava computation
 * scheduler is replaced by a TestScheduler, so resend countdowns move only when the test triggers
 * or advances it. Each next screen is built from the intent the previous one started, and results
 * are handed back by hand with receiveResult.
 */
package com.dortatec.iop.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;
import com.dortatec.iop.user.verify.VerifyPhoneActivity;
import com.dortatec.iop.user.verify.VerifyUserPhoneActivity;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Jobs B4 (forgot password: the account's phone, its code, the new password) and B6 (bind or change the phone). */
@RunWith(RobolectricTestRunner.class)
public class PhoneFlowsTest {
  @ClassRule public static final AppServer server = new AppServer();

  private final TestScheduler clock = new TestScheduler();

  /** The resend countdowns run on the test's clock. */
  @Before public void countdownsOnTestClock() {
    // Every request for a computation scheduler gets the same clock, so all countdowns in a test
    // share one virtual time.
    RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
  }

  @After public void resetHooks() {
    RxJavaHooks.setOnComputationScheduler(null); // the io hook that counts server calls in flight stays
    // Clears the answers so one test's login answers do not leak into the next.
    server.answers.clear();
  }

  /**
   * Each call consumes the next intent the application started, so repeated calls move through the
   * starts in order.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  private static void type(Activity screen, int id, String text) {
    ((EditText) screen.findViewById(id)).setText(text);
  }

  /**
   * Waits for the request to the path and returns its body as text, which the tests check by
   * substring.
   */
  private static String body(String path) throws InterruptedException {
    return server.await(path).getBody().readUtf8();
  }

  @Test(timeout = 60000) public void aForgottenPasswordIsResetThroughTheAccountsPhone() throws Exception {
    UserConfig.INSTANCE.clearAll();
    AppConfig.INSTANCE.setProtocolVersion("4.3.0");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "operator");
    login.findViewById(R.id.forget_password).performClick();
    // The password check must carry the typed account; the verify screen that follows is expected
    // to show 13800000000.
    assertTrue(body("iop/auth/get_pass_check").contains("\"username\":\"operator\""));

    Activity verify = Robolectric.buildActivity(VerifyUserPhoneActivity.class, nextStarted()).setup().get();
    assertEquals("13800000000", ((TextView) verify.findViewById(R.id.tv_user_phone)).getText().toString());
    verify.findViewById(R.id.send_code).performClick();
    assertTrue(body("iop/auth/send_code").contains("\"phone\":\"13800000000\""));
    // triggerActions runs the countdown's first tick at the current virtual time, and settle lets
    // the main thread apply it; after that the send button is disabled.
    clock.triggerActions();
    server.settle();
    assertFalse(verify.findViewById(R.id.send_code).isEnabled());
    type(verify, R.id.sms_code, "1357");
    // The code 1357 typed here is carried on to the reset screen and sent there with the new
    // password.
    verify.findViewById(R.id.confirm).performClick();

    Intent resetIntent = nextStarted();
    Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class, resetIntent).setup().get();
    EditText password = reset.findViewById(R.id.pwv).findViewById(R.id.password);
    password.setText("Abcd1234!");
    type(reset, R.id.new_password_again, "Abcd1234?");
    // Passwords that differ are refused with a toast, and no update request is awaited for that
    // click.
    reset.findViewById(R.id.confirm).performClick();
    assertEquals(reset.getString(R.string.the_new_passwords_is_different), LoginTest.latestToast());
    type(reset, R.id.new_password_again, "Abcd1234!");
    reset.findViewById(R.id.confirm).performClick();
    String sent = body("iop/auth/update_password");
    assertTrue(sent, sent.contains("\"phone\":\"13800000000\"") && sent.contains("\"code\":\"1357\""));
    assertEquals("密码修改成功", LoginTest.latestToast());
    assertTrue(reset.isFinishing());
    // The reset screen's RESULT_OK is handed to the verify screen by hand, and the verify screen
    // must then finish as well.
    shadowOf(verify).receiveResult(resetIntent, Activity.RESULT_OK, null);
    assertTrue(verify.isFinishing());
  }

  @Test(timeout = 60000) public void aNewPhoneIsCheckedSentACodeAndBound() throws Exception {
    AppServer.storedSession();
    // With the bind flag set, the verify screen runs in bind mode, which shows in its title.
    UserConfig.INSTANCE.setNeedBindPhone(true);
    Activity verify = Robolectric.buildActivity(VerifyPhoneActivity.class,
        VerifyPhoneActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    assertEquals(verify.getString(R.string.msg_bind_phone), verify.getTitle().toString());

    // A seven-digit number keeps the send button disabled; the eleven-digit number typed next lets
    // it be clicked.
    type(verify, R.id.phone, "1390000");
    assertFalse(verify.findViewById(R.id.send_code).isEnabled());
    type(verify, R.id.phone, "13900000001");
    verify.findViewById(R.id.send_code).performClick();
    // The phone goes to check_phone as a URL query parameter, and a send_code request is also
    // expected.
    assertEquals("13900000001", server.await("iop/auth/check_phone").getRequestUrl().queryParameter("phone"));
    server.await("iop/auth/send_code");
    type(verify, R.id.sms_code, "2468");
    verify.findViewById(R.id.confirm).performClick();

    String sent = body("iop/auth/update_phone");
    assertTrue(sent, sent.contains("\"phone\":\"13900000001\"") && sent.contains("\"code\":\"2468\""));
    // A successful update stores the new phone locally and closes the screen with RESULT_OK.
    assertEquals("13900000001", UserConfig.INSTANCE.getPhone());
    ShadowActivity shadow = shadowOf(verify);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertTrue(verify.isFinishing());
  }

  /** Job B1's phone step: a user without a phone binds one with a code, then the login goes on. */
  @Test(timeout = 60000) public void aUserWithoutAPhoneBindsOneBeforeTheLoginGoesOn() throws Exception {
    UserConfig.INSTANCE.clearAll();
    AppConfig.INSTANCE.setProtocolVersion("4.3.0");
    // The login succeeds with an empty phone, and the next screen gets the answer's token under
    // tokenkey.
    server.answers.put("iop/auth/login", "{\"code\":1,\"message\":\"\",\"data\":{\"register_status\":3,"
        + "\"token\":\"token-without-phone\",\"id\":9,\"username\":\"nophone\",\"phone\":\"\",\"cid\":\"12\",\"utype\":\"1\",\"theme\":\"\",\"park_info\":[]}}");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "nophone");
    type(login, R.id.password, "Abcd1234!");
    login.findViewById(R.id.login).performClick();
    server.await("iop/auth/login");
    Intent addPhone = nextStarted();
    assertEquals("token-without-phone", addPhone.getStringExtra("tokenkey"));

    Activity bind = Robolectric.buildActivity(com.dortatec.iop.user.register.AddPhoneActivity.class, addPhone).setup().get();
    // Confirming without a phone number is refused with a toast.
    bind.findViewById(R.id.confirm).performClick();
    assertEquals("请输入手机号", LoginTest.latestToast());
    ((com.dortatec.iop.widgets.LabelInputView) bind.findViewById(R.id.liv_phone)).getInputView().setText("13900000002");
    bind.findViewById(R.id.send_code).performClick();
    server.await("iop/auth/send_code");
    type(bind, R.id.sms_code, "8642");
    bind.findViewById(R.id.confirm).performClick();
    // The bind request must carry the phone, the code and the token that arrived in the intent.
    String sent = body("iop/saas/user_edit");
    assertTrue(sent, sent.contains("\"phone\":\"13900000002\"") && sent.contains("\"code\":\"8642\"")
        && sent.contains("\"token\":\"token-without-phone\""));
    assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());

    // Once RESULT_OK reaches the login screen, it sends the login again for the same account.
    shadowOf(login).receiveResult(addPhone, Activity.RESULT_OK, null);
    assertTrue(body("iop/auth/login").contains("\"username\":\"nophone\""));
  }

  /** Jobs B3, B4, B6: a code screen left while its resend countdown runs is written to no more. */
  @Test(timeout = 60000) public void aCodeCountdownEndsWithItsScreen() throws Exception {
    AppServer.storedSession();
    android.app.Application app = RuntimeEnvironment.getApplication();
    // Four screens, each given the extras it needs to open; every one of them must stop its
    // countdown once destroyed.
    Intent[] screens = {new Intent(app, com.dortatec.iop.user.register.AddPhoneActivity.class).putExtra("tokenkey", "token"),
        new Intent(app, com.dortatec.iop.user.register.RegisterActivity.class), VerifyPhoneActivity.Companion.createIntent(app),
        new Intent(app, VerifyUserPhoneActivity.class).putExtra("extra-data",
            new com.dortatec.iop.api.services.user.objects.UserPhone("13800000000", "operator"))};
    for (Intent intent : screens) {
      org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
      Activity screen = controller.get();
      android.view.View phone = screen.findViewById(R.id.liv_phone);
      // A screen holds its phone field either in a LabelInputView or in a plain EditText, and
      // whichever of the two exists is filled.
      if (phone != null) ((com.dortatec.iop.widgets.LabelInputView) phone).getInputView().setText("13900000003");
      if (screen.findViewById(R.id.phone) != null) type(screen, R.id.phone, "13900000003");
      screen.findViewById(R.id.send_code).performClick();
      server.await("iop/auth/send_code");
      // The first tick is run and applied, so the button shows its counting text, which is
      // recorded.
      clock.triggerActions();
      server.settle();
      TextView send = screen.findViewById(R.id.send_code);
      String counting = send.getText().toString();

      // After destruction, advancing the clock 91 seconds runs every further tick a still-running
      // countdown would have had.
      controller.pause().stop().destroy();
      clock.advanceTimeBy(91, java.util.concurrent.TimeUnit.SECONDS);
      server.settle();
      // The text must match the recorded one, and the short class name tells which screen failed.
      assertEquals(intent.getComponent().getShortClassName(), counting, send.getText().toString());
    }
  }
}
