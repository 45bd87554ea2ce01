/*
 * Tests the pass-authorization rules against the shared AuthServer, whose recorded requests and
 * canned answers are cleared before each test. The plate check runs through AuthPresenterImpl with
 * a listener that records each answer as message|code, and the stored park row decides whether the
 * plain or the nesting check endpoint is called. The old recharge screen is driven through its
 * payment field to check the amount limit, the two-decimal cut, the cents conversion and the
 * month-end end date. The add forms are then checked for the blank-plate refusal, cents in the
 * nesting recharge, which mode fragment is shown, recreation keeping one of each form, and the
 * order in which a nesting entry names missing fields.
 */
package com.dortatec.iop.manager.auth;

import static com.dortatec.iop.manager.auth.AuthServer.idleUntil;
import static com.dortatec.iop.record.RecordServer.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.services.auth.objects.AuthRecord;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.manager.auth.add.AddNestingParams;
import com.dortatec.iop.manager.auth.add.AuthFormEntity;
import com.dortatec.iop.manager.auth.add.Nesting1Activity;
import com.dortatec.iop.manager.auth.add.NestingItemView;
import com.dortatec.iop.manager.auth.add.NextAuthMainActivity;
import com.dortatec.iop.manager.auth.recharge.OldAuthRechargeActivity;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.manager.auth.widget.FormLabelInputView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rules the pass jobs rest on: the plate checks, the recharge dates and amounts, the nesting form. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {
  /**
   * One server is reused through AuthServer.shared, so its lists persist between tests and reset
   * must clear them.
   */
  private static AuthServer server;

  @BeforeClass public static void startServer() throws Exception {
    server = AuthServer.shared();
  }

  /**
   * Clears static app state first, then the recorded requests and answers, then sets a token so
   * calls go out signed in.
   */
  @Before public void reset() throws Exception {
    com.dortatec.iop.start.AppStatics.reset();
    server.requests.clear();
    server.answers.clear();
    UserConfig.INSTANCE.setToken("token-1");
    // The park table outlives a test: each begins with P001 as a plain park.
    DatabaseManager.instance.replaceAll(Collections.singletonList(park("P001", "{\"arm_version\":\"4.15.0\"}")), ParkInfo.class);
  }

  private static ParkInfo park(String code, String json) {
    // The park is parsed from a JSON fragment so each test can set only the flags it needs; the
    // code is set afterwards.
    ParkInfo info = GsonHolder.INSTANCE.getGson().fromJson(json, ParkInfo.class);
    info.setParkCode(code);
    return info;
  }

  private static String string(int res) {
    return RuntimeEnvironment.getApplication().getString(res);
  }

  private static String toastText() {
    // Reads the view with id text inside the latest toast's view, so it throws if there is no
    // toast or the toast lacks that view.
    return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
  }

  /** Each answer of a plate check as the view gets it: "message|code". */
  static final class CheckAnswers implements AuthListener {
    /**
     * check builds a fresh instance per call, so this list only ever holds the answers of one
     * check.
     */
    final List<String> answers = new ArrayList<>();

    @Override public void onCheckFailed(String message, int code) {
      answers.add(message + "|" + code);
    }
  }

  /**
   * Sets the answer for path, then runs checkValidTime in OLD mode for plate 粤B12345, card C2 and
   * depot D1 over a fixed range. The final 3 is expected back as the code in every recorded
   * answer.
   */
  private static List<String> check(String parkCode, String path, String answer) throws Exception {
    server.answers.put(path, answer);
    CheckAnswers view = new CheckAnswers();
    new AuthPresenter2.AuthPresenterImpl<AuthListener>(view).checkValidTime(AuthRecord.AuthMode.OLD, "粤B12345",
        "C2", parkCode, "D1", "1", "2026-12-01", "2027-01-31", 3);
    // Returns as soon as one answer is recorded; the callers' equality asserts then require that
    // it is the only one.
    idleUntil(() -> !view.answers.isEmpty());
    return view.answers;
  }

  @Test(timeout = 60000) public void plateCheckAnswersWithTheRefusalsMessageOrNothing() throws Exception {
    // P001 is stored as a plain park and P009 as a nesting park, and each call is expected to
    // reach the endpoint matching its park's is_nesting flag.
    DatabaseManager.instance.replaceAll(Arrays.asList(park("P001", "{\"is_nesting\":false}"),
        park("P009", "{\"is_nesting\":true}")), ParkInfo.class);
    String plain = "iop/authorization/check_valid_vpl";
    String nesting = "iop/nesting_authorization/nest_check_valid";

    // can_auth false with fail_type 1 maps to the overlapping-time message. With can_auth true,
    // the message is null even though fail_type is set, and it is still reported with code 3.
    assertEquals(Collections.singletonList(string(R.string.error_vpl_overlay_time) + "|3"),
        check("P001", plain, "{\"code\":1,\"data\":{\"vpl_check\":{\"can_auth\":false,\"fail_type\":1}}}"));
    // The plain check sends the plate in the vpl_number_list query parameter.
    assertEquals("粤B12345", server.last(plain).getRequestUrl().queryParameter("vpl_number_list"));
    assertEquals(Collections.singletonList("null|3"),
        check("P001", plain, "{\"code\":1,\"data\":{\"vpl_check\":{\"can_auth\":true,\"fail_type\":1}}}"));

    // A park on the nesting API asks the nesting check; its first result decides.
    assertEquals(Collections.singletonList(string(R.string.error_vpl_card_different) + "|3"),
        check("P009", nesting, "{\"code\":1,\"message\":\"ok\",\"data\":{\"error_info\":[{\"fail_type\":2},{\"fail_type\":3}]}}"));
    // The nesting check posts a JSON body instead, and its park_code must be the nesting park.
    JsonObject sent = new JsonParser().parse(server.body(server.last(nesting))).getAsJsonObject();
    assertEquals("P009", sent.get("park_code").getAsString());
    // An empty error_info array gives a null message, so there is no refusal.
    assertEquals(Collections.singletonList("null|3"),
        check("P009", nesting, "{\"code\":1,\"message\":\"ok\",\"data\":{\"error_info\":[]}}"));
  }

  @Test(timeout = 60000) public void oldRechargeEndsOnAMonthsLastDayAndChecksThePayment() throws Exception {
    server.answers.put("iop/auth/recharge", "{\"code\":1,\"message\":\"ok\"}");
    // An old-mode pass of auth_type 1 whose old end is the last day of January; vpl_number is a
    // JSON string that holds a nested array.
    AuthRecord pass = GsonHolder.INSTANCE.getGson().fromJson("{\"auth_id\":\"A2\",\"park_code\":\"P001\","
        + "\"cardno\":\"C2\",\"auth_model\":1,\"auth_type\":\"1\",\"card_typename\":\"vip\",\"arm_version\":\"4.15.0\","
        + "\"vpl_number\":\"[[\\\"粤B67890\\\",\\\"\\\"]]\",\"validbtime\":\"2029-11-01 00:00:00\","
        + "\"validetime\":\"2030-01-31 23:59:59\",\"remain_days\":46}", AuthRecord.class);
    OldAuthRechargeActivity activity = Robolectric.buildActivity(OldAuthRechargeActivity.class,
        new Intent().putExtra("extra-data", pass)).setup().get();

    View submit = activity.findViewById(R.id.submit);
    EditText payment = activity.findViewById(R.id.payment_amount);

    // 200000 is over the accepted amount, so the tip shows and submit is disabled.
    payment.setText("200000");
    assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_amount_tip).getVisibility());
    assertFalse(submit.isEnabled());
    payment.setText("12.345");
    // 12.345 is cut to two decimals, not rounded: 12.34. The valid amount then re-enables submit.
    assertEquals("12.34", payment.getText().toString());
    assertTrue(submit.isEnabled());

    submit.performClick();
    idleUntil(activity::isFinishing);
    JsonObject sent = new JsonParser().parse(server.body(server.last("iop/auth/recharge"))).getAsJsonObject();
    assertEquals("A2", sent.get("auth_id").getAsString());
    // The amount is posted in cents: 12.34 × 100 = 1234.
    assertEquals(1234, sent.get("amount").getAsInt());
    // The day after the old end starts February, so the new end is February's last day.
    assertEquals("2030-02-28", sent.get("end_time").getAsString());
    // The screen returns RESULT_OK with the updated pass, whose end time is the new end date at
    // 23:59:59.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    AuthRecord back = shadowOf(activity).getResultIntent().getParcelableExtra("extra-data");
    assertEquals("2030-02-28 23:59:59", back.getEndTime());
  }

  @Test(timeout = 60000) public void oldRechargeSendsCentsWithoutLosingOne() throws Exception {
    server.answers.put("iop/auth/recharge", "{\"code\":1,\"message\":\"ok\"}");
    AuthRecord pass = GsonHolder.INSTANCE.getGson().fromJson("{\"auth_id\":\"A2\",\"park_code\":\"P001\","
        + "\"cardno\":\"C2\",\"auth_model\":1,\"auth_type\":\"1\",\"arm_version\":\"4.15.0\","
        + "\"validbtime\":\"2029-11-01 00:00:00\",\"validetime\":\"2030-01-31 23:59:59\"}", AuthRecord.class);
    OldAuthRechargeActivity activity = Robolectric.buildActivity(OldAuthRechargeActivity.class,
        new Intent().putExtra("extra-data", pass)).setup().get();

    ((EditText) activity.findViewById(R.id.payment_amount)).setText("0.53");
    activity.findViewById(R.id.submit).performClick();
    idleUntil(activity::isFinishing);
    // 0.53 entered must post exactly 53 cents; the test name marks that no cent may be lost in the
    // yuan-to-cent step.
    assertEquals(53, new JsonParser().parse(server.body(server.last("iop/auth/recharge"))).getAsJsonObject().get("amount").getAsInt());
  }

  @Test(timeout = 60000) public void oldRechargeOfAStoredMoneyCardShowsItsBalanceInYuan() throws Exception {
    AuthRecord pass = GsonHolder.INSTANCE.getGson().fromJson("{\"auth_id\":\"A3\",\"park_code\":\"P001\","
        + "\"cardno\":\"C3\",\"auth_model\":1,\"auth_type\":\"100\",\"card_typename\":\"储值车\",\"arm_version\":\"4.15.0\","
        + "\"balance\":12.5,\"validbtime\":\"2029-11-01 00:00:00\",\"validetime\":\"2030-01-31 23:59:59\"}", AuthRecord.class);
    OldAuthRechargeActivity activity = Robolectric.buildActivity(OldAuthRechargeActivity.class,
        new Intent().putExtra("extra-data", pass)).setup().get();

    // A stored-value card (auth_type 100) shows its balance through the yuan formatter and hides
    // the separate unit label.
    assertEquals(com.dortatec.iop.support.date.MoneyFormatter.INSTANCE.getYuanFormat().format(12.5f),
        ((TextView) activity.findViewById(R.id.remaining_value)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.remaining_unit).getVisibility());
  }

  @Test(timeout = 60000) public void nestingAddRefusesABlankPlateWithItsMessage() throws Exception {
    // The park config has no custom fields, and one card type is offered. The park row is a
    // nesting park with the nesting form and one depot.
    server.answers.put("v2/api/web/parkAuthConfig/P001", "{\"code\":1,\"message\":\"ok\",\"data\":{\"custom_fields\":[]}}");
    server.answers.put("iop/park/vpl_types", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"card_id\":\"1\",\"card_name\":\"vip\"}]}}");
    DatabaseManager.instance.replaceAll(Collections.singletonList(park("P001", "{\"arm_version\":\"4.15.0\",\"is_nesting\":true,"
        + "\"nesting_form\":true,\"nesting_info\":[{\"depot_id\":\"D1\",\"depot_name\":\"Inner lot\"}]}")), ParkInfo.class);
    AddNestingParams params = new AddNestingParams();
    params.setParkingCode("P001");
    params.setUsername("Li");
    Nesting1Activity activity = Robolectric.buildActivity(Nesting1Activity.class,
        new Intent().putExtra(Nesting1Activity.Companion.getIN_PART_PARAM(), params)).setup().get();
    // Waits for the card-type request, so the form has loaded before confirm is pressed.
    idleUntil(() -> server.last("iop/park/vpl_types") != null);

    activity.findViewById(R.id.confirm).performClick();
    // Confirm with no plate entered is refused with the please-input-vehicle toast.
    assertEquals(string(R.string.validate_please_input_vehicle), toastText());
  }

  @Test(timeout = 60000) public void oldAddSendsADecimalRechargeInCents() throws Exception {
    // Card type 102 is the only type offered, and channel info, the plate check and the add are
    // all answered as successful.
    server.answers.put("iop/park/vpl_types", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"card_id\":\"102\",\"card_name\":\"储值周期封顶车\"}]}}");
    server.answers.put("iop/park/channel_info", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"entrance_name\":\"In\",\"exit_name\":\"Out\"}]}}");
    server.answers.put("iop/authorization/check_valid_vpl", "{\"code\":1,\"data\":{\"vpl_check\":{\"can_auth\":true}}}");
    server.answers.put("iop/auth/add", "{\"code\":1,\"message\":\"ok\"}");
    NextAuthMainActivity activity = Robolectric.buildActivity(NextAuthMainActivity.class, new Intent()
        .putExtra("extra-data", new AuthFormEntity()).putExtra("extra-park-code", "P001")).setup().get();
    idleUntil(() -> server.last("iop/park/channel_info") != null);
    // The test expects index 1 of the activity's fragments to be the visible form it fills.
    Fragment form = activity.getSupportFragmentManager().getFragments().get(1);
    View view = form.getView();

    // Opens the end-time picker and accepts its preset value with the positive button.
    view.findViewById(R.id.end_time).performClick();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ((RecyclerView) view.findViewById(R.id.plate_list)).getChildAt(0).performClick();
    // Tapping the first plate row opens the plate keyboard as a child dialog fragment. press then
    // types the keys into its window and ends on the confirm key.
    idleUntil(() -> !form.getChildFragmentManager().getFragments().isEmpty());
    press(((DialogFragment) form.getChildFragmentManager().getFragments().get(0)).getDialog().getWindow().getDecorView(),
        "粤", "B", "1", "2", "3", "4", "5", "确定");
    // The rule list and the discount picker hand their picks to the rows this way.
    ((FormInfoTipView) view.findViewById(R.id.caps_charge_rule)).setValue("Cap rule 1");
    ((FormLabelInputView) view.findViewById(R.id.discount)).setValue("9.5");
    ((FormLabelInputView) view.findViewById(R.id.caps_cycle)).setValue("1");
    ((FormLabelInputView) view.findViewById(R.id.caps_limit)).setValue("1");
    ((FormLabelInputView) view.findViewById(R.id.recharge_money)).setValue("12.5");
    ((FormLabelInputView) view.findViewById(R.id.payment_amount)).setValue("1");
    view.findViewById(R.id.submit).performClick();
    idleUntil(activity::isFinishing);
    JsonObject sent = new JsonParser().parse(server.body(server.last("iop/auth/add"))).getAsJsonObject();
    // The recharge of 12.5 yuan must be sent as 1250 cents in the first nesting_info entry.
    assertEquals(1250, sent.getAsJsonArray("nesting_info").get(0).getAsJsonObject().get("recharge").getAsInt());
  }

  @Test(timeout = 60000) public void theNewPassFormOpensOnTheOldModeFormWithTheCardTypeFormHidden() throws Exception {
    server.answers.put("iop/park/vpl_types", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"card_id\":\"1\",\"card_name\":\"vip\"}]}}");
    server.answers.put("iop/park/channel_info", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"entrance_name\":\"In\",\"exit_name\":\"Out\"}]}}");
    NextAuthMainActivity activity = Robolectric.buildActivity(NextAuthMainActivity.class, new Intent()
        .putExtra("extra-data", new AuthFormEntity()).putExtra("extra-park-code", "P001")).setup().get();
    idleUntil(() -> server.last("iop/park/channel_info") != null);

    List<String> shown = new ArrayList<>();
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      // Only fragments that are not hidden are collected, so the list shows which mode form is
      // visible.
      if (!fragment.isHidden()) shown.add(fragment.getClass().getSimpleName());
    }
    assertTrue(shown.toString(), shown.contains("OldModeAuthFragment") && !shown.contains("NewModeAuthFragment"));
  }

  @Test(timeout = 60000) public void theNewPassFormRecreatedHoldsOneOfEachForm() throws Exception {
    server.answers.put("iop/park/vpl_types", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"card_id\":\"1\",\"card_name\":\"vip\"}]}}");
    server.answers.put("iop/park/channel_info", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"entrance_name\":\"In\",\"exit_name\":\"Out\"}]}}");
    org.robolectric.android.controller.ActivityController<NextAuthMainActivity> controller = Robolectric.buildActivity(
        NextAuthMainActivity.class, new Intent().putExtra("extra-data", new AuthFormEntity()).putExtra("extra-park-code", "P001")).setup();
    idleUntil(() -> server.last("iop/park/channel_info") != null);
    // recreate rebuilds the activity while the fragment manager restores the forms, and the
    // rebuilt activity must not add a second copy of either form.
    controller.recreate();
    // The condition is already true, so this only lets queued work run before the fragments are
    // read.
    idleUntil(() -> true);

    List<String> forms = new ArrayList<>();
    for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
      // Only fragments in fragment_container are counted, each marked shown when visible; sorting
      // makes the expected string independent of fragment order.
      if (fragment.getId() == R.id.fragment_container) forms.add(fragment.getClass().getSimpleName() + (fragment.isHidden() ? "" : " shown"));
    }
    Collections.sort(forms);
    assertEquals("[NewModeAuthFragment, OldModeAuthFragment shown]", forms.toString());
  }

  @Test(timeout = 60000) public void nestingEntryNamesTheFirstMissingField() {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    NestingItemView entry = new NestingItemView(activity, false);

    // validate(true) answers true while some field is still missing; with nothing set yet, it
    // answers true before any park is given.
    assertTrue(entry.validate(true));
    entry.setParkInfo("D1", "Inner park", "P001");
    assertTrue(entry.validate(true));
    // Once the park is set, the first missing field it names in a toast is the card type.
    assertEquals("请选择授权卡类型", toastText());
    // An empty card-type list clears the card-type requirement, and the auth type then reads -1.
    entry.setCardTypes(Collections.emptyList(), activity.getSupportFragmentManager());
    assertTrue(entry.validate(true));
    assertEquals("请选择开始时间", toastText());
    entry.fillDefaultStartTime();
    assertTrue(entry.validate(true));
    assertEquals("请选择结束时间", toastText());
    // Only the end date is given, and the start comes from fillDefaultStartTime. refreshWeekRange
    // then selects every weekday, and validate answers false because nothing is missing.
    entry.setTimeRange(null, "2030-01-31");
    entry.refreshWeekRange();
    assertFalse(entry.validate(true));

    AddNestingParams.NestingInfoParams data = entry.getData();
    assertEquals("D1", data.getDepotId());
    assertEquals("-1", data.getAuthType());
    assertEquals("2030-01-31", data.getEndTime());
    // The week range covers days 1 through 7, one entry per weekday.
    assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), data.getDays());
  }
}
