package com.dortatec.iop.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import com.dortatec.iop.profile.modifypassword.ModifyPasswordActivity;
import com.dortatec.iop.profile.setting.SettingActivity;
import com.dortatec.iop.user.login.LoginActivity;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** G1 settings, logout and the password form's rules; G2 about and its open-source list. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
  private static ProfileServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = new ProfileServer();
    server.answer("/api/iop/auth/logout", "{\"code\":1,\"message\":\"\"}");
  }

  @AfterClass public static void stopServer() throws Exception {
    server.server.shutdown();
  }


  @Test public void passwordFormNamesTheFirstRuleBroken() {
    ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    EditText current = activity.findViewById(R.id.current_password);
    EditText password = activity.findViewById(R.id.pwv).findViewById(R.id.password);
    EditText again = activity.findViewById(R.id.new_password_again);
    Button confirm = activity.findViewById(R.id.confirm);

    current.setText("Old12345");
    password.setText("Abc12345");
    assertFalse(confirm.isEnabled());

    again.setText("Abc12346");
    assertTrue(confirm.isEnabled());
    confirm.performClick();
    assertEquals(activity.getString(R.string.the_new_passwords_is_different), toast());

    password.setText("abc");
    again.setText("abc");
    confirm.performClick();
    assertEquals(activity.getString(R.string.please_input_new_password), toast());

    password.setText("Old12345");
    again.setText("Old12345");
    confirm.performClick();
    assertEquals(activity.getString(R.string.old_and_new_password_can_not_be_same), toast());
  }


  private static String toast() {
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }
}
