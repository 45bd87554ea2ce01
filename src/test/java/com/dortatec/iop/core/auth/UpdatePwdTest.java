package com.dortatec.iop.core.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.home.AppServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other version's change-password screen: the change sent, its checks' messages, a refusal's message. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdTest {
  @ClassRule public static final AppServer server = new AppServer();
  private UpdatePwdActivity activity;

  @Before public void open() throws Exception {
    AppServer.storedSession();
    server.answers.clear();
    activity = Robolectric.buildActivity(UpdatePwdActivity.class).setup().get();
  }

  /** Types into each field in turn, moving the focus as a user does (the checks run on focus changes). */
  private void fill(String old, String newPassword, String again) {
    type(R.id.et_login_before_pwd, old);
    type(R.id.et_login_before_new_pwd, newPassword);
    type(R.id.et_change_againpwd, again);
  }

  private void type(int id, String text) {
    EditText field = activity.findViewById(id);
    field.requestFocus();
    field.setText(text);
  }

  private String text(int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  @Test(timeout = 60000) public void theChangeIsSentAndTheSuccessScreenOpens() throws Exception {
    fill("Old12345", "Abc12345", "Abc12345");
    assertTrue(activity.findViewById(R.id.btu_update_login).isEnabled());
    activity.findViewById(R.id.btu_update_login).performClick();

    RecordedRequest request = server.await("iop/auth/change_pwd");
    JsonObject body = new JsonParser().parse(request.getBody().readUtf8()).getAsJsonObject();
    // ModifyPasswordParams puts its values under hidden, blank keys; the new password is the last one put.
    assertEquals("Abc12345", body.get("").getAsString());
    assertEquals("token-of-the-start-user", body.get("token").getAsString());
    assertEquals(UpdatePwdSuccessActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test(timeout = 60000) public void theChecksNameTheRuleBroken() {
    // Too weak for the password rule: the new password's message, and the empty repeat differs.
    fill("Old12345", "abcdefgh", "");
    assertEquals(activity.getString(R.string.please_input_new_password), text(R.id.tv_changpwd_newpwd));
    assertFalse(activity.findViewById(R.id.btu_update_login).isEnabled());

    // The same as the old one: emptied, with its message.
    type(R.id.et_login_before_new_pwd, "Old12345");
    activity.findViewById(R.id.et_change_againpwd).requestFocus();
    assertEquals("新旧密码不能相同", text(R.id.tv_changpwd_newpwd));
    assertEquals("", text(R.id.et_login_before_new_pwd));

    // A repeat that differs keeps submit off; the matching one turns it on.
    type(R.id.et_login_before_new_pwd, "Abc12345");
    type(R.id.et_change_againpwd, "Abc12346");
    assertEquals(activity.getString(R.string.the_new_passwords_is_different), text(R.id.tv_changpwd_againpwd));
    assertFalse(activity.findViewById(R.id.btu_update_login).isEnabled());
    type(R.id.et_change_againpwd, "Abc12345");
    assertEquals("", text(R.id.tv_changpwd_newpwd) + text(R.id.tv_changpwd_againpwd));
    assertTrue(activity.findViewById(R.id.btu_update_login).isEnabled());
  }

  @Test(timeout = 60000) public void aRefusalShowsTheServersMessageOverAnEmptyForm() throws Exception {
    server.answers.put("iop/auth/change_pwd", "{\"code\":0,\"message\":\"原密码错误\"}");
    fill("Wrong123", "Abc12345", "Abc12345");
    activity.findViewById(R.id.btu_update_login).performClick();

    server.await("iop/auth/change_pwd");
    assertEquals("原密码错误", text(R.id.tv_changpwd_usererrorMsg));
    assertEquals("", text(R.id.et_login_before_pwd) + text(R.id.et_login_before_new_pwd) + text(R.id.et_change_againpwd));
    assertFalse(activity.findViewById(R.id.btu_update_login).isEnabled());
    assertTrue(activity.findViewById(R.id.et_login_before_pwd).hasFocus());
  }
}
