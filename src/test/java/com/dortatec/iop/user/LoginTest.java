/*
 * Exercises LoginActivity and the screens that follow it against the AppServer class rule. Its
 * answers map holds a canned body per path, and await, settle and lastRequestTo expose what the
 * app sent. Each test builds a screen, types into its fields, clicks, and waits for the request.
 * It then checks what the user sees through dialogText, latestToast or the next started activity.
 * The @Before step clears the stored user and records the accepted agreement version. Tests that
 * put answers clear them at the end, and the other user tests reuse dialogText and latestToast.
 */
package com.dortatec.iop.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.user.login.LoginActivity;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import javax.crypto.Cipher;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job B1: logging in; the form's checks, the password key, the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
  @ClassRule public static final AppServer server = new AppServer();

  /** The agreement was accepted on this device earlier, so no protocol dialog covers the form. */
  @Before public void loggedOut() {
    // Clearing the user makes each test start logged out, whatever an earlier test stored.
    UserConfig.INSTANCE.clearAll();
    AppConfig.INSTANCE.setProtocolVersion("4.3.0");
  }

  /**
   * Looks the field up by id on each call, so it needs the screen to hold an EditText with that
   * id.
   */
  private static void type(LoginActivity login, int id, String text) {
    ((EditText) login.findViewById(id)).setText(text);
  }

  /** Title and message of the last message dialog the screen showed. */
  public static String dialogText(android.support.v4.app.FragmentActivity activity) {
    // Stays null when no message dialog is added. When several are added, the one that comes last
    // in the fragment manager's list wins.
    String text = null;
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (f instanceof MessageDialogFragment && f.isAdded()) {
        text = ((TextView) f.getView().findViewById(R.id.title)).getText() + "|"
            + ((TextView) f.getView().findViewById(R.id.message)).getText();
      }
    }
    return text;
  }

  static String latestToast() {
    // Reads the R.id.text child of the toast's view, so it depends on the toast having a custom
    // view that contains that id.
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }

  @Test(timeout = 60000) public void theFormNeedsAccountAndPasswordAndForgettingNeedsTheAccount() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    View button = login.findViewById(R.id.login);

    // The button follows both fields: an empty account keeps it disabled even with a password, and
    // filling both fields enables it.
    type(login, R.id.username, "");
    type(login, R.id.password, "Abcd1234!");
    assertFalse(button.isEnabled());
    type(login, R.id.username, "operator");
    type(login, R.id.password, "Abcd1234!");
    assertTrue(button.isEnabled());

    // With the account empty again, the forgotten-password action must stop at a dialog and never
    // reach the password-check endpoint.
    type(login, R.id.username, "");
    login.findViewById(R.id.forget_password).performClick();
    // No request is sent here for await to wait on, so settle is used to let pending work finish
    // before the dialog is read.
    server.settle();
    assertEquals("账号输入|请输入账号后，进行该操作", dialogText(login));
    assertNull(server.lastRequestTo("iop/auth/get_pass_check"));
  }

  @Test(timeout = 60000) public void thePasswordGoesEncryptedWithTheServersKeyAndItsRefusalsAreShown() throws Exception {
    // A fresh RSA pair is made on each run: the public half is served as the key, and the private
    // half decrypts what the app sent.
    KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
    // The served secret_key is Base64 of PEM-style text whose body is itself Base64 of the encoded
    // public key, so the app has to decode twice to read it.
    String pem = "-----BEGIN PUBLIC KEY-----" + Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP)
        + "-----END PUBLIC KEY-----";
    server.answers.put("v2/api/app/secure/pkey", "{\"code\":1,\"message\":\"\",\"data\":{\"secret_key\":\""
        + Base64.encodeToString(pem.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}}");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "operator");
    type(login, R.id.password, "Abcd1234!");

    // an error status the screen does not handle itself: the server's message
    server.answers.put("iop/auth/login", "{\"code\":1020,\"message\":\"系统维护中，请稍后再试\"}");
    login.findViewById(R.id.login).performClick();
    // await returns the recorded request; its body is read below for the username and the
    // encrypted password.
    RecordedRequest sent = server.await("iop/auth/login");
    assertEquals("系统维护中，请稍后再试", latestToast());
    JsonObject body = new JsonParser().parse(sent.getBody().readUtf8()).getAsJsonObject();
    assertEquals("operator", body.get("username").getAsString());
    // The rsa_password field must be Base64 text of RSA with PKCS#1 v1.5 padding under the served
    // key, since only that decrypts to the typed password.
    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
    assertEquals("Abcd1234!", new String(cipher.doFinal(
        Base64.decode(body.get("rsa_password").getAsString(), Base64.DEFAULT)), StandardCharsets.UTF_8));

    // wrong account or password
    server.answers.put("iop/auth/login", "{\"code\":1014,\"message\":\"\"}");
    login.findViewById(R.id.login).performClick();
    server.await("iop/auth/login");
    // For code 1014 the dialog takes the app's own strings and ignores the empty server message.
    assertEquals(login.getString(R.string.title_incorrect_account_or_password) + "|"
        + login.getString(R.string.msg_please_check_account_or_password), dialogText(login));

    // locked: the server's message, and no more logging in
    server.answers.put("iop/auth/login", "{\"code\":499,\"message\":\"账号已锁定，请30分钟后再试\"}");
    login.findViewById(R.id.login).performClick();
    server.await("iop/auth/login");
    assertTrue(dialogText(login).endsWith("|账号已锁定，请30分钟后再试"));
    // After the locked answer the button stays disabled even though both fields are still filled.
    assertFalse(login.findViewById(R.id.login).isEnabled());
    // Clears the answers so the next test does not inherit these login errors.
    server.answers.clear();
  }

  @Test(timeout = 60000) public void anAcceptedLoginStoresTheUserAndOpensHome() throws Exception {
    // register_status 3, together with a token, user fields and a park list, is the answer that
    // leads to home; compare register_status 1 in the park configuration test.
    server.answers.put("iop/auth/login", "{\"code\":1,\"message\":\"\",\"data\":{\"register_status\":3,"
        + "\"token\":\"token-after-login\",\"id\":7,\"username\":\"operator\",\"phone\":\"13800000000\",\"cid\":\"12\",\"utype\":\"1\",\"theme\":\"\","
        + "\"consent_agree\":1,\"is_new_user\":false,\"park_info\":[{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}]}}");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "operator");
    type(login, R.id.password, "Abcd1234!");
    login.findViewById(R.id.login).performClick();
    server.await("iop/auth/login");

    // The answer's token must be stored, and home must be the next activity the application
    // starts.
    assertEquals("token-after-login", UserConfig.INSTANCE.getToken());
    assertEquals(HomeActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    server.answers.clear();
  }

  /** Job B5: a new user's first password is checked, changed, and used to log in again. */
  @Test(timeout = 60000) public void aNewUserReplacesTheInitialPasswordAndLogsInWithIt() throws Exception {
    AppServer.storedSession();
    // The new-user flag is set here and must be cleared by the time home opens.
    UserConfig.INSTANCE.setNewUser(true);
    android.app.Activity reset = Robolectric.buildActivity(com.dortatec.iop.user.init.ResetInitialPasswordActivity.class,
        new android.content.Intent().putExtra("extra-name", "operator")).setup().get();
    // Each row holds the new password, its repeat, and the message the tips dialog must show. The
    // first row is the short password abc; the second is two passwords that differ.
    String[][] refused = {{"abc", "abc", reset.getString(R.string.please_input_new_password)},
        {"Abcd1234!", "Abcd1234?", reset.getString(R.string.the_new_passwords_is_different)}};
    for (String[] pair : refused) {
      ((EditText) reset.findViewById(R.id.new_password)).setText(pair[0]);
      ((EditText) reset.findViewById(R.id.new_password_again)).setText(pair[1]);
      reset.findViewById(R.id.submit).performClick();
      TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_confirm_content_auth);
      assertEquals(pair[2], message.getText().toString());
    }
    ((EditText) reset.findViewById(R.id.new_password_again)).setText("Abcd1234!");
    // Only the repeat field was changed before this click, because the first field still holds
    // Abcd1234! from the last refused row.
    reset.findViewById(R.id.submit).performClick();
    // The password update must be followed by a fresh login with the same account before home
    // opens.
    server.await("iop/auth/update_phone_and_password");
    JsonObject login = new JsonParser().parse(server.await("iop/auth/login").getBody().readUtf8()).getAsJsonObject();
    assertEquals("operator", login.get("username").getAsString());
    assertEquals(HomeActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    assertFalse(UserConfig.INSTANCE.isNewUser());
  }

  /** Job B7: a user without parks goes from login to the park configuration pages, which get the token through the bridge. */
  @Test(timeout = 60000) public void aUserWithoutParksConfiguresThemInTheWebPortal() throws Exception {
    // register_status 1 with only a token sends the user to ParkConfigActivity instead of home.
    server.answers.put("iop/auth/login", "{\"code\":1,\"message\":\"\",\"data\":{\"register_status\":1,\"token\":\"token-of-a-new-group\"}}");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "operator");
    type(login, R.id.password, "Abcd1234!");
    login.findViewById(R.id.login).performClick();
    server.await("iop/auth/login");
    android.content.Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ParkConfigActivity.class.getName(), opened.getComponent().getClassName());

    ParkConfigActivity config = Robolectric.buildActivity(ParkConfigActivity.class, opened).setup().get();
    android.view.ViewGroup root = config.findViewById(R.id.root_view);
    // The web view is taken as the root view's last child, so this lookup depends on the screen
    // adding it last.
    android.webkit.WebView page = (android.webkit.WebView) root.getChildAt(root.getChildCount() - 1);
    // The page reaches the bridge under the name Android; calling getToken here does what the
    // page's own call would do.
    ParkConfigActivity.JsBridge bridge = (ParkConfigActivity.JsBridge) shadowOf(page).getJavascriptInterface("Android");
    bridge.getToken();
    // The main looper is drained so that the bridge's reply to the page has run before the loaded
    // URL is read.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // The token reaches the page through a javascript: URL that calls onGetTokenSuccess with the
    // token as a quoted string.
    assertEquals("javascript:onGetTokenSuccess(\"token-of-a-new-group\")", shadowOf(page).getLastLoadedUrl());
    server.answers.clear();
  }

  /** Forgotten password refused: an unknown account, an account without a phone, a message for the form. */
  @Test(timeout = 60000) public void aForgottenPasswordForAnAccountThatCannotBeVerifiedIsExplained() throws Exception {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    type(login, R.id.username, "nobody");
    // Codes 1045 and 1046 each get a fixed dialog from the app, and the dialog is read after each
    // await.
    server.answers.put("iop/auth/get_pass_check", "{\"code\":1045,\"message\":\"\"}");
    login.findViewById(R.id.forget_password).performClick();
    server.await("iop/auth/get_pass_check");
    assertEquals("账号不存在|输入账号不存在，请重新输入后，再尝试！", dialogText(login));
    server.answers.put("iop/auth/get_pass_check", "{\"code\":1046,\"message\":\"\"}");
    login.findViewById(R.id.forget_password).performClick();
    server.await("iop/auth/get_pass_check");
    assertTrue(dialogText(login).startsWith("账号未绑定手机|"));
    // Code 10201 shows the server's message under the form in error_tip rather than in a dialog,
    // and no new screen is opened.
    server.answers.put("iop/auth/get_pass_check", "{\"code\":10201,\"message\":\"今日找回次数已用完\"}");
    login.findViewById(R.id.forget_password).performClick();
    server.await("iop/auth/get_pass_check");
    assertEquals("今日找回次数已用完", ((TextView) login.findViewById(R.id.error_tip)).getText().toString());
    assertEquals(View.VISIBLE, login.findViewById(R.id.error_tip).getVisibility());
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    server.answers.clear();
  }
}
