/*
 * Tests RegisterActivity, ProtocolConfirmActivity and AgreementActivity against the AppServer
 * class rule. Registration is checked field by field through toasts, then a code is sent. The
 * agreement screen's result supplies the read time, and the test checks the register request and
 * the next screen. The agreement tests drive the web view client by hand and rely on real time and
 * the main looper, so their bounds are loose. After each test the computation scheduler hook is
 * reset and the answers are cleared.
 */
package com.dortatec.iop.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.user.register.RegisterActivity;
import com.dortatec.iop.user.register.RegisterGroupActivity;
import com.dortatec.iop.widgets.LabelInputView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/** Job B3: registering a new account, from the form to the request and the company step. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
  @ClassRule public static final AppServer server = new AppServer();

  @After public void resetHooks() {
    RxJavaHooks.setOnComputationScheduler(null); // the io hook that counts server calls in flight stays
    server.answers.clear();
  }

  /**
   * A field may be a LabelInputView wrapper or a plain EditText; the wrapper's inner input is used
   * when there is one.
   */
  private static void type(Activity screen, int id, String text) {
    EditText input = screen.findViewById(id) instanceof LabelInputView
        ? ((LabelInputView) screen.findViewById(id)).getInputView() : screen.findViewById(id);
    input.setText(text);
  }

  /**
   * Clicks confirm, lets pending work settle, then expects the given toast as the latest one.
   */
  private static void submitExpecting(Activity screen, String message) throws Exception {
    screen.findViewById(R.id.confirm).performClick();
    server.settle();
    assertEquals(message, LoginTest.latestToast());
  }

  @Test(timeout = 60000) public void theFormIsCheckedThenTheAgreementReadAndTheAccountRequested() throws Exception {
    // A TestScheduler that this test never advances keeps the code countdown from ticking.
    RxJavaHooks.setOnComputationScheduler(scheduler -> new TestScheduler());
    UserConfig.INSTANCE.clearAll();
    server.answers.put("iop/saas/register", "{\"code\":1,\"message\":\"\",\"data\":{\"token\":\"token-of-new-user\",\"username\":\"newop\"}}");
    RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    // The form is checked in the order name, password, phone; each step fills one more field and
    // expects the next refusal.
    submitExpecting(register, "请输入用户名");
    type(register, R.id.liv_user_name, "newop");
    ((EditText) register.findViewById(R.id.pwv).findViewById(R.id.password)).setText("abc");
    // A password of abc is refused with the same string the password reset screen uses.
    submitExpecting(register, register.getString(R.string.please_input_new_password));
    ((EditText) register.findViewById(R.id.pwv).findViewById(R.id.password)).setText("Abcd1234!");
    submitExpecting(register, "请输入手机号");

    type(register, R.id.liv_phone, "13900000000");
    register.findViewById(R.id.send_code).performClick();
    assertTrue(server.await("iop/auth/send_code").getBody().readUtf8().contains("\"phone\":\"13900000000\""));

    type(register, R.id.sms_code, "2468");
    // Confirming opens the agreement screen instead of registering; the register request goes out
    // only after that screen returns RESULT_OK with read_time 12.
    register.findViewById(R.id.confirm).performClick();
    Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ProtocolConfirmActivity.class.getName(), agreement.getComponent().getClassName());
    shadowOf(register).receiveResult(agreement, Activity.RESULT_OK, new Intent().putExtra("read_time", 12));

    JsonObject sent = new JsonParser().parse(server.await("iop/saas/register").getBody().readUtf8()).getAsJsonObject();
    assertEquals("newop", sent.get("username").getAsString());
    assertEquals("13900000000", sent.get("phone").getAsString());
    assertEquals("2468", sent.get("code").getAsString());
    // The read time comes back in the request as enable_log.reader_keep.
    assertEquals(12, sent.getAsJsonObject("enable_log").get("reader_keep").getAsInt());
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(RegisterGroupActivity.class.getName(), next.getComponent().getClassName());
    // The token from the register answer is passed to the company step under
    // RegisterGroupActivity.TOKEN.
    assertEquals("token-of-new-user", next.getStringExtra(RegisterGroupActivity.TOKEN));
  }

  @Test(timeout = 60000) public void theAgreementLoadedAgainCountsAtMostOneReadSecondPerSecond() throws Exception {
    ProtocolConfirmActivity screen = Robolectric.buildActivity(ProtocolConfirmActivity.class).setup().get();
    android.webkit.WebView page = screen.findViewById(R.id.web_view);
    long start = System.currentTimeMillis();
    // Finishing the page twice is how the test loads the agreement again.
    shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    Thread.sleep(2500);
    screen.findViewById(R.id.approve).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // Approving opens a dialog, taken as the first fragment, whose positive button sets the
    // result.
    screen.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.positive).performClick();
    // Truncated to whole seconds: about 2 after the 2.5 s sleep, which is what the upper bound is
    // built on.
    long seconds = (System.currentTimeMillis() - start) / 1000;
    int read = shadowOf(screen).getResultIntent().getIntExtra(ProtocolConfirmActivity.KEY_READ_TIME, -1);
    // a load's count starts with one at once, so the first load may have added one before the second replaced it
    assertTrue(read >= 1 && read <= seconds + 2);
  }

  @Test(timeout = 60000) public void aClosedAgreementScreenStopsCountingReadSeconds() throws Exception {
    org.robolectric.android.controller.ActivityController<ProtocolConfirmActivity> controller =
        Robolectric.buildActivity(ProtocolConfirmActivity.class).setup();
    android.webkit.WebView page = controller.get().findViewById(R.id.web_view);
    // Starts a count with a finished load, then destroys the screen before the count can tick.
    shadowOf(page).getWebViewClient().onPageFinished(page, page.getUrl());
    controller.pause().stop().destroy();
    Thread.sleep(1200);
    shadowOf(Looper.getMainLooper()).idle();

    Thread.sleep(1200);
    // After one drain and a second wait, the main looper must have no new work, which means no
    // tick rescheduled itself.
    assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
  }

  /** Job B2: the agreement the registration links to is the server's text. */
  @Test(timeout = 60000) public void theAgreementShowsTheServersText() throws Exception {
    Activity agreement = Robolectric.buildActivity(com.dortatec.iop.user.register.agreement.AgreementActivity.class).setup().get();
    // The agreement text is requested from iop/saas/agreement and loaded into the web view as data
    // with a base URL.
    server.await("iop/saas/agreement");
    android.webkit.WebView page = agreement.findViewById(R.id.web_view);
    // start/json/iop/saas/agreement.json
    assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Terms of use of the parking operator service."));
  }
}
