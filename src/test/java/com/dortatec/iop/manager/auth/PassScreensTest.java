/*
 * Drives the pass screens under Robolectric against one local HTTP server, checking both what each
 * screen shows and what the app sent. Before each test the server's answer table is refilled and
 * its recorded requests are cleared, and one token and one park are seeded. Each test then builds
 * a single activity and waits in idleUntil until a text appears, a request is recorded or the
 * activity finishes. It then reads the last request to a path through server.last and server.body.
 * The server is created in startServer before Robolectric builds any app, so the app's API address
 * points at it.
 */
package com.dortatec.iop.manager.auth;

import static com.dortatec.iop.manager.auth.AuthServer.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.user.objects.GroupPermission;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.manager.auth.add.AuthMainActivity;
import com.dortatec.iop.manager.auth.detail.AuthDetailActivity;
import com.dortatec.iop.manager.auth.list.AuthListActivity;
import com.dortatec.iop.manager.auth.recharge.NewAuthRechargeActivity;
import com.dortatec.iop.manager.auth.widget.FormInfoView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pass screens as a user reaches them: list, delete, detail with its log, add, recharge. */
@RunWith(RobolectricTestRunner.class)
public class PassScreensTest {
  /**
   * One pass as the server sends it: park P001, card number C1, card id M1 priced 30000, plate
   * 粤B12345 inside a JSON string of nested arrays, valid until 2027-03-31 23:59:59. It is the
   * list's only item, and record() parses it into the extra handed to the detail and recharge
   * screens. The recharge assertions match 30000 / 100 × months: 300.00 yuan for one month and
   * 600.00 for two.
   */
  static final String NEW_PASS = "{\"auth_id\":\"A1\",\"park_code\":\"P001\",\"cardno\":\"C1\",\"auth_model\":2,"
      + "\"auth_type\":\"1\",\"card_typename\":\"Monthly card\",\"card_id\":\"M1\",\"card_price\":30000,"
      + "\"arm_version\":\"4.15.0\",\"vpl_number\":\"[[\\\"粤B12345\\\",\\\"\\\"]]\","
      + "\"validbtime\":\"2026-12-01 00:00:00\",\"validetime\":\"2027-03-31 23:59:59\",\"remain_days\":105,"
      + "\"share_park\":1,\"username\":\"Li\",\"createon\":\"2026-12-01 09:30:00\",\"operator\":\"admin\"}";

  /**
   * Held statically because the server lives for the whole JVM and every test uses its address.
   */
  private static AuthServer server;

  /**
   * Must run before any activity is built, since shared() sets the iop.api.url property the app
   * reads for its base address.
   */
  @BeforeClass public static void startServer() throws Exception {
    server = AuthServer.shared();
  }

  @Before public void answers() throws Exception {
    // The server constructor resets these statics only once per JVM, so each test resets them
    // again here.
    com.dortatec.iop.start.AppStatics.reset();
    // Cleared so that server.last only sees requests made by the current test.
    server.requests.clear();
    server.answers.clear();
    // Keys are paths with the /api/ prefix and the query removed, the same form the dispatcher
    // looks up. Any path missing from the table gets a 404.
    server.answers.put("iop/auth_menu/group_menu", "{\"code\":1,\"message\":\"ok\",\"data\":{\"menu_status\":1,\"is_identical\":true}}");
    server.answers.put("iop/park_info", "{\"code\":1,\"message\":\"ok\",\"data\":{\"arm_version\":\"4.15.0\"}}");
    // The records answer carries NEW_PASS as its single item, so the list shows exactly one row.
    server.answers.put("iop/authorization/records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[" + NEW_PASS + "]}}");
    server.answers.put("iop/authorization/logs", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"createon\":\"2026-12-01 09:30:00\","
        + "\"log_type\":\"充值\",\"operator\":\"admin\",\"charge_money\":\"30000\"}]}}");
    server.answers.put("iop/auth/delete", "{\"code\":1,\"message\":\"ok\"}");
    server.answers.put("iop/auth_new/show_validetime", "{\"code\":1,\"message\":\"ok\",\"data\":{\"validetime\":\"2027-04-30\"}}");
    server.answers.put("iop/authorization/check_valid_vpl", "{\"code\":1,\"message\":\"ok\",\"data\":{\"vpl_check\":{\"can_auth\":true}}}");
    server.answers.put("iop/auth_new/recharge", "{\"code\":1,\"message\":\"ok\"}");
    // The list test expects this token in the body of its records request.
    UserConfig.INSTANCE.setToken("token-1");
    // P001 is the only stored park, and the list request is expected to carry it as park_code.
    DatabaseManager.instance.replaceAll(Collections.singletonList(new User.ParkInfo("P001", "Demo park")), User.ParkInfo.class);
  }

  /**
   * Parses through the app's own Gson, so field names map the same way they do for server answers.
   */
  static AuthRecord record(String json) {
    return GsonHolder.INSTANCE.getGson().fromJson(json, AuthRecord.class);
  }

  static JsonObject json(String body) {
    // Throws if the body is not a JSON object, which fails the test at that point.
    return new JsonParser().parse(body).getAsJsonObject();
  }

  /**
   * Walks the view tree depth first and keeps every TextView subclass, including buttons and edit
   * fields. A view is kept only while isShown() is true, meaning it and all its ancestors are
   * visible. Hidden pages and rows are therefore skipped.
   */
  static List<TextView> texts(View view) {
    List<TextView> found = new ArrayList<>();
    if (view instanceof TextView && view.isShown()) found.add((TextView) view);
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(texts(((ViewGroup) view).getChildAt(i)));
    }
    return found;
  }

  /**
   * Returns the first shown view, in tree order, whose text contains the fragment, or null. The
   * null case lets it serve directly as an idleUntil condition.
   */
  static TextView shown(Activity activity, String text) {
    for (TextView view : texts(activity.getWindow().getDecorView())) {
      if (view.getText().toString().contains(text)) return view;
    }
    return null;
  }

  /**
   * Opens the list and checks the row's plate and card type, plus the park, first page and token
   * sent in the JSON body of the records request.
   */
  @Test(timeout = 60000) public void listAsksForTheSelectedParksPassesAndShowsThem() throws Exception {
    AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
    idleUntil(() -> shown(activity, "粤B12345") != null);

    assertNotNull(shown(activity, "粤B12345"));
    assertNotNull(shown(activity, "Monthly card"));
    JsonObject sent = json(server.body(server.last("iop/authorization/records")));
    assertEquals("P001", sent.get("park_code").getAsString());
    assertEquals(1, sent.get("page").getAsInt());
    assertEquals("token-1", sent.get("token").getAsString());
  }

  /**
   * The date is formatted in Locale.US so the digits stay ASCII. The replace call changes only
   * createon, because "2026-12-01 09:30:00" appears nowhere else; validbtime has 00:00:00. The
   * list must show the full date, year included.
   */
  @Test(timeout = 60000) public void listShowsTheYearOfAPassCreatedOnTodaysDayAYearAgo() throws Exception {
    Calendar yearAgo = Calendar.getInstance();
    yearAgo.add(Calendar.YEAR, -1);
    String created = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(yearAgo.getTime());
    server.answers.put("iop/authorization/records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":["
        + NEW_PASS.replace("2026-12-01 09:30:00", created + " 09:30:00") + "]}}");
    AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
    idleUntil(() -> shown(activity, "粤B12345") != null);

    assertNotNull(shown(activity, created));
  }

  /**
   * The delete permission is saved first; the test needs it for a long press to lead to the
   * confirm dialog.
   */
  @Test(timeout = 60000) public void longPressAndConfirmDeletesThePass() throws Exception {
    UserConfig.INSTANCE.savePermissions(Collections.singletonList(
        new GroupPermission("iop.park_manage.park_auth.delete", null)));
    AuthListActivity activity = Robolectric.buildActivity(AuthListActivity.class).setup().get();
    idleUntil(() -> shown(activity, "粤B12345") != null);

    // Starts from the plate's text view and climbs through its parents to the first long-clickable
    // view, which is the row.
    View row = shown(activity, "粤B12345");
    while (!row.isLongClickable()) row = (View) row.getParent();
    row.performLongClick();
    // The long press opens this dialog. Its text must begin with the plate of the pass being
    // deleted.
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertTrue(((TextView) confirm.findViewById(R.id.text)).getText().toString().startsWith("粤B12345"));
    confirm.findViewById(R.id.ok).performClick();
    // Waits for both the delete request and a toast, so the dialog's result has been handled
    // before the body is read.
    idleUntil(() -> server.last("iop/auth/delete") != null && ShadowToast.getLatestToast() != null);

    JsonObject sent = json(server.body(server.last("iop/auth/delete")));
    assertEquals("P001", sent.get("park_code").getAsString());
    assertEquals("A1", sent.get("auth_id").getAsString());
  }

  /**
   * The pass comes in as an extra, so only the log is fetched. The wait holds until 充值, the
   * log_type from the logs answer, is on screen.
   */
  @Test(timeout = 60000) public void detailShowsThePassAndTheLogOfItsCard() throws Exception {
    Intent intent = new Intent().putExtra("extra-data", record(NEW_PASS));
    AuthDetailActivity activity = Robolectric.buildActivity(AuthDetailActivity.class, intent).setup().get();
    idleUntil(() -> server.last("iop/authorization/logs") != null && shown(activity, "充值") != null);

    assertNotNull(shown(activity, "Monthly card"));
    assertNotNull(shown(activity, "2027-03-31 23:59:59"));
    assertNotNull(shown(activity, "粤B12345"));
    RecordedRequest logs = server.last("iop/authorization/logs");
    // The logs request carries its fields as query parameters, unlike the JSON body of the records
    // request.
    assertEquals("C1", logs.getRequestUrl().queryParameter("cardno"));
    assertEquals("P001", logs.getRequestUrl().queryParameter("park_code"));
    assertEquals("1", logs.getRequestUrl().queryParameter("page"));
  }

  /**
   * Extra paths answered only here: an empty custom field list, a support flag and the add call
   * itself.
   */
  @Test(timeout = 60000) public void temporaryPassIsAddedWithThePlateAndTheMarkedMemo() throws Exception {
    server.answers.put("v2/api/web/parkAuthConfig/P001", "{\"code\":1,\"message\":\"ok\",\"data\":{\"custom_fields\":[]}}");
    server.answers.put("v2/api/app/park/auth/support", "{\"code\":1,\"message\":\"ok\",\"data\":{\"support\":1}}");
    server.answers.put("iop/auth/add", "{\"code\":1,\"message\":\"ok\"}");
    Intent intent = new Intent().putExtra("extra-park-code", "P001");
    AuthMainActivity activity = Robolectric.buildActivity(AuthMainActivity.class, intent).setup().get();
    // The form is filled only after the support check has been requested.
    idleUntil(() -> server.last("v2/api/app/park/auth/support") != null);

    // The plate keyboard hands its plate to the row this way (onPlateConfirmed).
    ((FormInfoView) activity.findViewById(R.id.plate)).setValue("粤B12345");
    ((EditText) activity.findViewById(R.id.memo)).setText("visitor");
    // The test waits for the activity to finish, not for a toast.
    activity.findViewById(R.id.confirm).performClick();
    idleUntil(activity::isFinishing);

    JsonObject sent = json(server.body(server.last("iop/auth/add")));
    assertEquals("P001", sent.get("park_code").getAsString());
    // The memo typed by the user is sent with the 【临时授权】 prefix in front.
    assertEquals("【临时授权】visitor", sent.get("memo").getAsString());
    // Checked on the element's JSON text, so the test holds whatever shape the plate value is sent
    // in.
    assertTrue(sent.get("vpl_number").toString().contains("粤B12345"));
    assertEquals(1, sent.getAsJsonArray("nesting_info").size());
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  /**
   * Opening the screen asks for the end time of one month, which starts at the pass's current end.
   * The answered end time becomes the end of the plate check. One press of increase asks again for
   * two months.
   */
  @Test(timeout = 60000) public void rechargeAsksTheEndTimeAndPriceOfTheChosenMonthsAndChecksThePlates() throws Exception {
    Intent intent = new Intent().putExtra("extra-data", record(NEW_PASS));
    NewAuthRechargeActivity activity = Robolectric.buildActivity(NewAuthRechargeActivity.class, intent).setup().get();
    // Waiting for the plate check is enough, since it uses the end time answered by
    // show_validetime.
    idleUntil(() -> server.last("iop/authorization/check_valid_vpl") != null);

    RecordedRequest endTime = server.last("iop/auth_new/show_validetime");
    assertEquals("M1", endTime.getRequestUrl().queryParameter("card_id"));
    assertEquals("1", endTime.getRequestUrl().queryParameter("card_amount"));
    // The new period starts where the pass's validetime ends.
    assertEquals("2027-03-31 23:59:59", endTime.getRequestUrl().queryParameter("validbtime"));
    assertEquals("300.00 yuan", ((TextView) activity.findViewById(R.id.pay_money)).getText().toString());
    // The end time answered is the end of the plate check.
    RecordedRequest check = server.last("iop/authorization/check_valid_vpl");
    assertEquals("2027-04-30", check.getRequestUrl().queryParameter("validetime"));
    assertEquals("粤B12345", check.getRequestUrl().queryParameter("vpl_number_list"));

    // Cleared so the next last() can only find the request caused by the increase press.
    server.requests.clear();
    activity.findViewById(R.id.increase).performClick();
    idleUntil(() -> server.last("iop/auth_new/show_validetime") != null);
    // The month count goes from 1 to 2, and the shown price doubles from 300.00 to 600.00.
    assertEquals("2", server.last("iop/auth_new/show_validetime").getRequestUrl().queryParameter("card_amount"));
    assertEquals("600.00 yuan", ((TextView) activity.findViewById(R.id.pay_money)).getText().toString());
  }
}
