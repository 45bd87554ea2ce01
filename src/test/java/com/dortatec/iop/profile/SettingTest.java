/*
 * Exercises the Mine tab, the settings screen, the password change form and the about screens
 * under Robolectric, against a ProfileServer that the class shares. Most tests first restore the
 * signed-in user from start/json through signIn, so the token and the profile come from that
 * session. Both logout paths are answered once for the class. The password tests set the
 * change_pwd answer per test, to choose acceptance or refusal. Checks go through recorded
 * requests, the next started activity, dialogs and toasts. The password rules test needs neither a
 * session nor the server, because the form itself refuses every case.
 */
package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.profile.about.AboutAppActivity;
import com.dortatec.iop.profile.about.OpenSourceListActivity;
import com.dortatec.iop.profile.about.WebViewActivity;
import com.dortatec.iop.profile.goods.MyGoodsListActivity;
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.modifypassword.ModifySuccessActivity;
import com.dortatec.iop.profile.notification.SystemMessageActivity;
import com.dortatec.iop.profile.setting.SettingActivity;
import com.dortatec.iop.user.login.LoginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab; G1 password change, logout and the password form's rules; G2 about and its open-source list. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
  /**
   * Shared by all tests and created before the first one, so its answers persist across tests
   * unless overwritten.
   */
  private static ProfileServer server;

  /**
   * These answers serve both the logout test and the logout_all call that follows a successful
   * password change.
   */
  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    server.answer("/api/iop/auth/logout", "{\"code\":1,\"message\":\"\"}");
    server.answer("/api/iop/auth/logout_all", "{\"code\":1,\"message\":\"\"}");
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }

  /**
   * Every test that uses the session restores it again, so a test's result does not depend on the
   * token left by another test.
   */
  @Test(timeout = 60000) public void theMineTabShowsTheUserAndReachesItsScreens() throws Exception {
    ProfileServer.signIn();
    FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    // ProfileFragment is hosted in a plain FragmentActivity and committed with commitNow, so its
    // views exist as soon as this line returns.
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commitNow();

    // The phone appears with its middle four digits masked, and the parks line gives the session's
    // park count followed by their names.
    assertEquals("138****0000", ((TextView) host.findViewById(R.id.profile_phone)).getText().toString());
    assertEquals("2个车场：North Gate Park、Riverside Park", ((TextView) host.findViewById(R.id.profile_parks)).getText().toString());
    // getNextStartedActivity removes the intent it returns, so each check after a click sees only
    // the intent of that click.
    host.findViewById(R.id.profile_goods).performClick();
    assertEquals(MyGoodsListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    host.findViewById(R.id.profile_messages).performClick();
    assertEquals(SystemMessageActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    host.findViewById(R.id.profile_setting).performClick();
    assertEquals(SettingActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
  }

  @Test(timeout = 60000) public void thePasswordIsChangedAndEverySessionLoggedOut() throws Exception {
    ProfileServer.signIn();
    // Set before the form is submitted, so the change_pwd request finds this accepting answer.
    server.answer("/api/iop/auth/change_pwd", "{\"code\":1,\"message\":\"修改成功\"}");
    // The shared helper fills the form with valid values and presses confirm.
    ModifyPasswordActivity activity = changePassword();

    RecordedRequest request = server.take("/api/iop/auth/change_pwd");
    JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    // ModifyPasswordParams puts its values under hidden, blank keys; the new password is the last one put.
    assertEquals("Abc12345", body.get("").getAsString());
    // The token sent is the one stored by signIn from the session file.
    assertEquals("token-of-the-start-user", body.get("token").getAsString());
    // After an accepted change the app also calls logout_all; take fails after five seconds if
    // that request never arrives.
    server.take("/api/iop/auth/logout_all");
    // The form finishes only after the logout chain completes, and the success screen is the one
    // it started.
    ProfileServer.idleUntil(activity::isFinishing);
    assertEquals(ModifySuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test(timeout = 60000) public void aRefusedPasswordChangeShowsTheServersMessage() throws Exception {
    ProfileServer.signIn();
    // Code 0 with a message makes the app show that message instead of continuing.
    server.answer("/api/iop/auth/change_pwd", "{\"code\":0,\"message\":\"原密码错误\"}");
    ModifyPasswordActivity activity = changePassword();

    server.take("/api/iop/auth/change_pwd");
    // Both the dialog and its text view are awaited, because the answer reaches the main thread
    // only while the looper is idled.
    ProfileServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null
        && ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm_content_auth) != null);
    TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm_content_auth);
    assertEquals("原密码错误", message.getText().toString());
    // A refused change leaves the form open.
    assertFalse(activity.isFinishing());
  }

  /**
   * The new password differs from the current one and matches its repeat, so the form passes its
   * own checks and sends the request. The new password field sits inside the pwv widget, so it is
   * found through that widget.
   */
  private static ModifyPasswordActivity changePassword() {
    ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.current_password)).setText("Old12345");
    ((EditText) activity.findViewById(R.id.pwv).findViewById(R.id.password)).setText("Abc12345");
    ((EditText) activity.findViewById(R.id.new_password_again)).setText("Abc12345");
    activity.findViewById(R.id.confirm).performClick();
    return activity;
  }

  @Test(timeout = 60000) public void logoutClearsTheSessionAndReturnsToLogin() throws Exception {
    ProfileServer.signIn();
    SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    // Logging out sends the request before the session is dropped.
    activity.findViewById(R.id.logout).performClick();

    RecordedRequest request = server.take("/api/iop/auth/logout");
    // The logout request must use POST.
    assertEquals("POST", request.getMethod());
    ProfileServer.idleUntil(activity::isFinishing);
    // After logout the stored token is empty, and the login screen is the next one started.
    assertEquals("", UserConfig.INSTANCE.getToken());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
  }

  /**
   * Each step changes one value so that exactly the next rule is broken, and the toast names that
   * rule.
   */
  @Test(timeout = 60000) public void passwordFormNamesTheFirstRuleBroken() {
    ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    EditText current = activity.findViewById(R.id.current_password);
    EditText password = activity.findViewById(R.id.pwv).findViewById(R.id.password);
    EditText again = activity.findViewById(R.id.new_password_again);
    Button confirm = activity.findViewById(R.id.confirm);

    current.setText("Old12345");
    password.setText("Abc12345");
    // While the repeat field is empty, the confirm button stays disabled.
    assertFalse(confirm.isEnabled());

    again.setText("Abc12346");
    // Once all three fields have text the button is enabled, even though the two new passwords
    // differ. The difference is then the rule reported.
    assertTrue(confirm.isEnabled());
    confirm.performClick();
    assertEquals(activity.getString(R.string.the_new_passwords_is_different), toast());

    // A matching pair of "abc" passes the equality check but is refused with the new-password
    // prompt.
    password.setText("abc");
    again.setText("abc");
    confirm.performClick();
    assertEquals(activity.getString(R.string.please_input_new_password), toast());

    // A new password equal to the current one is refused last, after it has matched its repeat.
    password.setText("Old12345");
    again.setText("Old12345");
    confirm.performClick();
    assertEquals(activity.getString(R.string.old_and_new_password_can_not_be_same), toast());
  }

  /**
   * Clicking easter_egg on the about screen starts the open-source list.
   */
  @Test(timeout = 60000) public void aboutOpensTheOpenSourceListAndALibrarysPage() throws Exception {
    ProfileServer.signIn();
    AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
    about.findViewById(R.id.easter_egg).performClick();
    Intent list = shadowOf(about).getNextStartedActivity();
    assertEquals(OpenSourceListActivity.class.getName(), list.getComponent().getClassName());

    // The list screen is built from the very intent the about screen started.
    OpenSourceListActivity libraries = Robolectric.buildActivity(OpenSourceListActivity.class, list).setup().get();
    RecyclerView recycler = libraries.findViewById(R.id.recycler_view);
    recycler.measure(0, 0);
    // Laying the list out on a 1080 by 1920 area creates the row at position 0, whose name is read
    // before it is clicked.
    recycler.layout(0, 0, 1080, 1920);
    View row = recycler.getLayoutManager().findViewByPosition(0);
    String name = ((TextView) row.findViewById(R.id.text)).getText().toString();
    row.performClick();

    Intent page = shadowOf(libraries).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    assertEquals(name, page.getStringExtra("title"));
    // The started page's url must be the LIBRARIES entry keyed by the row's name, so the list and
    // the map agree.
    assertEquals(OpenSourceListActivity.Companion.getLIBRARIES().get(name), page.getStringExtra("url"));
  }

  /**
   * Reads the R.id.text child of the most recent toast's view.
   */
  private static String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }
}
