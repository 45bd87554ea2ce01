/*
 * Opens HomeActivity with a stored session while the AppServer test server answers the update
 * endpoint with a newer build. It waits for the update request and checks the version it reports,
 * then inspects the dialog the check shows. Finally it winds the activity down.
 */
package com.dortatec.iop.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.widget.TextView;
import com.dortatec.iop.home.AppServer;
import com.dortatec.iop.home.HomeActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job A4: the home screen checks for a newer build and offers it; a forced one can't be put off. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
  /**
   * The class-wide AppServer answers requests from its answers map and records them, so a test can
   * await them.
   */
  @ClassRule public static final AppServer server = new AppServer();

  @Test(timeout = 60000) public void aNewerBuildIsOfferedOverHome() throws Exception {
    // Puts a stored session in place before the home screen opens.
    AppServer.storedSession();
    // The answer names version code 40031, upgrade_type 2 and a release note that the dialog must
    // show.
    server.answers.put("app_manager/app/lastInfo", "{\"status\":1,\"msg\":\"ok\",\"data\":{\"package\":\"com.dortatec.iop\","
        + "\"version_code\":40031,\"version_name\":\"4.4.0\",\"upgrade_type\":2,\"file_size\":\"300\","
        + "\"upgrade_url\":\"http://127.0.0.1/iop.apk\",\"release_note\":\"修复问题\"}}");
    // setup() runs create, start and resume, which is where the home screen starts the update
    // check.
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
    // await blocks until the update request arrives, and the request reports the running build as
    // version_name 4.3.0.
    assertEquals("4.3.0", server.await("app_manager/app/lastInfo").getRequestUrl().queryParameter("version_name"));

    AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("修复问题", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
    // With this answer the dialog cannot be cancelled, so the user can't dismiss the update.
    assertFalse(org.robolectric.Shadows.shadowOf(offer).isCancelable());
    // Ends the activity's lifecycle so it does not stay alive for later tests in the same process.
    home.pause().stop().destroy();
  }
}
