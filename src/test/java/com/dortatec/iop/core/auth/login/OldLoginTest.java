/*
 * Drives this login screen's LoginActivity against the AppServer test server, with the user logged
 * out before each test. The tests check its form errors and that nothing is sent while a field is
 * missing. With both fields filled, a key request and then a login request go out, the returned
 * token and username are stored, and Home opens. The tests also cover the toast for an
 * invalid-token extra and the back-twice exit that finishes screens registered in
 * ActivityRegistry.
 */
package com.dortatec.iop.core.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.core.about.AboutDortaTec;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.home.HomeActivity;
import com.google.gson.JsonParser;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The other version's login screen: its form checks, the login it sends, the expired-login tip, the back-twice exit. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
  @ClassRule public static final AppServer server = new AppServer();

  @Before public void loggedOut() {
    // Clears stored user data before each test, so no token from an earlier test makes the screen
    // think it is logged in.
    UserConfig.INSTANCE.clearAll();
  }

  private static LoginActivity open(Intent intent) {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    // Idles the main looper after setup so work posted while the screen opens has run before the
    // test looks at it.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    return login;
  }

  private static EditText input(Activity activity, int id) {
    return activity.findViewById(id);
  }

  @Test(timeout = 60000) public void theFormNeedsAccountAndPasswordThenLogsInAndOpensHome() throws Exception {
    LoginActivity login = open(new Intent());
    // Clicking with both fields empty only sets the username error.
    login.findViewById(R.id.login).performClick();
    assertEquals("请输入账号", String.valueOf(input(login, R.id.username).getError()));
    input(login, R.id.username).setText("operator");
    login.findViewById(R.id.login).performClick();
    // Once the username is filled in, its error is cleared and the error moves to the password
    // field.
    assertNull(input(login, R.id.username).getError());
    assertEquals("请输入密码", String.valueOf(input(login, R.id.password).getError()));
    server.settle();
    // After the server settles, no key request has been made, so a form that fails its checks
    // sends nothing.
    assertNull(server.lastRequestTo("v2/api/app/secure/pkey"));

    input(login, R.id.password).setText("Abcd1234!");
    login.findViewById(R.id.login).performClick();
    // The key request comes first and the login request second, and each await blocks until its
    // request has arrived.
    server.await("v2/api/app/secure/pkey");
    String sent = server.await("iop/auth/login").getBody().readUtf8();
    assertEquals("operator", new JsonParser().parse(sent).getAsJsonObject().get("username").getAsString());
    // The token comes from AppServer's login answer, and the typed username is stored in
    // GlobalConfig.
    assertEquals("token-of-the-start-user", UserConfig.INSTANCE.getToken());
    assertEquals("operator", GlobalConfig.INSTANCE.getUsername());
    assertEquals(HomeActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }

  @Test(timeout = 60000) public void anInvalidTokenShowsTheExpiredLoginTip() {
    // The "token" extra with this text makes the screen show the expired-login toast as soon as it
    // opens.
    open(new Intent().putExtra("token", "token 无效"));
    // The toast uses a custom view, so its text is read from the R.id.text view rather than from
    // the toast itself.
    TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
    assertEquals("登录失效", text.getText().toString());
  }

  @Test(timeout = 60000) public void backTwiceWithinTwoSecondsFinishesTheRegisteredScreens() {
    // Another screen is registered so the test can see the exit finish screens other than the
    // login.
    Activity other = Robolectric.buildActivity(AboutDortaTec.class).setup().get();
    ActivityRegistry.register(other);
    LoginActivity login = open(new Intent());
    KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    // The first back press is consumed and only shows the tip, and the other screen stays open.
    assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    assertFalse(other.isFinishing());
    assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, back));
    // A second press straight after shows no new toast, so the count stays 1, and it finishes the
    // registered screen.
    assertEquals(1, ShadowToast.shownToastCount());
    assertTrue(other.isFinishing());
  }
}
