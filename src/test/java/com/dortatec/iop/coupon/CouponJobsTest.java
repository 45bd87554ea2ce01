/*
 * Runs each coupon screen under Robolectric against JsonAnswers, which answers every path after
 * /api/ with the JSON put in its answers map, and with 404 when none is set. Before each test the
 * session is restored and the coupon park table holds only P001, so screens query P001 unless a
 * test changes that. A test puts its answers first and builds the activity. It then takes the
 * requests it expects, checking query parameters or JSON bodies, and waits on the main looper with
 * idleUntil until the expected text or state appears. take keeps requests to other paths for later
 * calls, so a test can leave unchecked requests unread.
 */
package com.dortatec.iop.coupon;

import static com.dortatec.iop.coupon.JsonAnswers.findText;
import static com.dortatec.iop.coupon.JsonAnswers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.api.services.coupon.objects.UsageType;
import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.coupon.issuerecord.IssueRecordsActivity;
import com.dortatec.iop.coupon.issuestat.IssueStatActivity;
import com.dortatec.iop.coupon.merchant.ChooseMerchantActivity;
import com.dortatec.iop.coupon.merchantstat.MerchantStatActivity;
import com.dortatec.iop.coupon.rechargerecord.RechangeDetailActivity;
import com.dortatec.iop.coupon.rechargerecord.RechargeActivity;
import com.dortatec.iop.coupon.rechargerecord.RechargeRecordsActivity;
import com.dortatec.iop.database.DatabaseManager;
import java.util.Arrays;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The coupon jobs: issue records by merchant, issue and usage statistics, merchant statistics, recharge records. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
  @Rule @ClassRule public static final JsonAnswers server = new JsonAnswers();

  @Before public void storeCouponPark() throws Exception {
    // Session state is restored from start/json before each test, and the coupon park table is
    // then replaced with the single park P001.
    com.dortatec.iop.start.Session.restore(new java.io.File("start/json"));
    DatabaseManager.instance.replaceAll(Arrays.asList(new CouponPark("P001", "North Park")), CouponPark.class);
  }

  @Test(timeout = 60000) public void issueRecordsAreFilteredByTheChosenMerchant() throws Exception {
    server.answers.put("iop/ecp/coupon_records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"id\":\"r1\","
        + "\"ctime\":\"2026-12-15 09:30:00\",\"face_value\":500,\"derate\":500,\"send_people\":\"Shop A\",\"status\":2,"
        + "\"stay_time\":120,\"ex_type\":2,\"type\":1,\"vpl\":\"A12345\"}]}}");
    Activity activity = Robolectric.buildActivity(IssueRecordsActivity.class).setup().get();

    // The first load carries the only stored park and no merchant filter.
    HttpUrl all = server.take("iop/ecp/coupon_records").getRequestUrl();
    assertEquals("P001", all.queryParameter("park_code"));
    assertNull(all.queryParameter("clt_id"));
    idleUntil(() -> findText(activity.getWindow().getDecorView(), "A12345") != null);
    // Drops the remaining requests from opening, so the loop below mostly meets the filtered ones.
    server.drain();

    activity.findViewById(R.id.choose_merchant).performClick();
    // Tapping choose_merchant starts the chooser with the current park; the test answers it by
    // hand instead of running it.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(ChooseMerchantActivity.class.getName(), chooser.getComponent().getClassName());
    assertEquals("P001", chooser.getStringExtra("extra-park-code"));
    // Delivering a Merchant as the result should reload the list filtered by its id.
    shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("extra-data", new Merchant("m1", "Shop A")));

    // The list asks for its first page twice on opening; the second may reach the server after the drain above.
    HttpUrl filtered;
    do filtered = server.take("iop/ecp/coupon_records").getRequestUrl();
    while (filtered.queryParameter("clt_id") == null);
    assertEquals("m1", filtered.queryParameter("clt_id"));
    // A new filter restarts paging at page 1.
    assertEquals("1", filtered.queryParameter("page"));
    idleUntil(() -> findText(activity.getWindow().getDecorView(), "Shop A") != null);
  }

  @Test(timeout = 60000) public void anIssueRecordWithoutStatusIsListed() throws Exception {
    server.answers.put("iop/ecp/coupon_records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[{\"id\":\"r2\","
        + "\"ctime\":\"2026-12-15 09:30:00\",\"face_value\":500,\"derate\":500,\"send_people\":\"Shop A\","
        + "\"stay_time\":120,\"ex_type\":2,\"type\":1,\"vpl\":\"B67890\"}]}}");
    Activity activity = Robolectric.buildActivity(IssueRecordsActivity.class).setup().get();

    server.take("iop/ecp/coupon_records");
    idleUntil(() -> findText(activity.getWindow().getDecorView(), "B67890") != null);
  }

  @Test(timeout = 60000) public void issueAndUsageStatisticsOfAPark() throws Exception {
    // All three statistics endpoints are answered before the activity is built, since it asks for
    // them during setup.
    server.answers.put("iop/ecp/issue_stat", "{\"code\":1,\"message\":\"ok\",\"data\":{\"total_count\":12,\"use_count\":5}}");
    server.answers.put("iop/ecp/issue_mode_trend", "{\"code\":1,\"message\":\"ok\",\"data\":{\"xAxis\":[\"2026-12-14\",\"2026-12-15\"],"
        + "\"series\":{\"sum\":[{\"name\":\"issue\",\"data\":[5,7]},{\"name\":\"use\",\"data\":[2,3]}]}}}");
    server.answers.put("iop/ecp/issue_use_stat", "{\"code\":1,\"message\":\"ok\",\"data\":{\"stat_table\":"
        + "[{\"issue_count\":8,\"use_count\":3,\"type\":1},{\"issue_count\":4,\"use_count\":2,\"type\":0}]}}");
    Activity activity = Robolectric.buildActivity(IssueStatActivity.class).setup().get();

    // Every statistics request must name the park and a range whose begin is not after its end in
    // string order.
    for (String path : new String[] {"iop/ecp/issue_stat", "iop/ecp/issue_mode_trend", "iop/ecp/issue_use_stat"}) {
      HttpUrl url = server.take(path).getRequestUrl();
      assertEquals("P001", url.queryParameter("park_code"));
      assertTrue(url.queryParameter("query_date_begin").compareTo(url.queryParameter("query_date_end")) <= 0);
    }
    View root = activity.getWindow().getDecorView();
    // Waits for a row label to be rendered before reading the summary.
    idleUntil(() -> findText(root, "1. 金额券") != null);
    View summary = activity.findViewById(R.id.issue_use_item);
    // The summary shows issue_stat's total_count 12 on the left and use_count 5 on the right.
    assertEquals("12", ((TextView) summary.findViewById(R.id.left_value)).getText().toString());
    assertEquals("5", ((TextView) summary.findViewById(R.id.right_value)).getText().toString());
  }

  @Test(timeout = 60000) public void merchantStatisticsOfAPark() throws Exception {
    server.answers.put("iop/ecp/shop_issue_stat", "{\"code\":1,\"message\":\"ok\",\"data\":{\"detail_table\":["
        + "{\"name\":\"Shop B\",\"issue_rate\":33.3,\"issue_total\":4,\"use_rate\":40,\"use_total\":2},"
        + "{\"name\":\"Shop A\",\"issue_rate\":66.7,\"issue_total\":8,\"use_rate\":60,\"use_total\":3}]}}");
    Activity activity = Robolectric.buildActivity(MerchantStatActivity.class).setup().get();

    // The merchant statistics are asked for the stored park; a shop name from detail_table shows
    // once they are rendered.
    assertEquals("P001", server.take("iop/ecp/shop_issue_stat").getRequestUrl().queryParameter("park_code"));
    View root = activity.getWindow().getDecorView();
    idleUntil(() -> findText(root, "Shop A") != null);
  }

  @Test(timeout = 60000) public void aMerchantIsRecharged() throws Exception {
    // One answer for each step of the form: parks, the park's merchants, the merchant's supported
    // types and the submit.
    server.answers.put("iop/ecp/available_parks", "{\"code\":1,\"message\":\"ok\",\"data\":{\"dropdown\":[{\"park_code\":\"P001\",\"parking_name\":\"North Park\"}]}}");
    server.answers.put("iop/ecp/shop_dropdown", "{\"code\":1,\"message\":\"ok\",\"data\":{\"dropdown\":[{\"id\":\"m1\",\"name\":\"Shop A\"}]}}");
    server.answers.put("iop/ecp/shop_detail", "{\"code\":1,\"message\":\"ok\",\"data\":{\"supports\":\"0,1,2\"}}");
    server.answers.put("iop/ecp/self_recharge", "{\"code\":1,\"message\":\"recharged\"}");
    Activity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();

    activity.findViewById(R.id.lvv_park).performClick();
    JsonAnswers.pickInLatestDialog("North Park");
    activity.findViewById(R.id.lvv_merchant).performClick();
    // The merchant list is fetched only on tapping it, for the park picked just before.
    assertEquals("P001", server.take("iop/ecp/shop_dropdown").getRequestUrl().queryParameter("park_code"));
    JsonAnswers.pickInLatestDialog("Shop A");
    activity.findViewById(R.id.lvv_type).performClick();
    // The type list is likewise fetched on tapping, for the picked merchant's id.
    assertEquals("m1", server.take("iop/ecp/shop_detail").getRequestUrl().queryParameter("id"));
    JsonAnswers.pickInLatestDialog("金额");
    JsonAnswers.type(activity, R.id.liv_money, "25");
    JsonAnswers.type(activity, R.id.liv_miane, "2.5");
    JsonAnswers.type(activity, R.id.liv_number, "100");
    activity.findViewById(R.id.confirm).performClick();

    // The body carries amounts times 100: amount 25 becomes charge_str 2500 and face value 2.5
    // becomes 250.0. The count 100 and the merchant id go as entered, and the picked type goes as
    // "1".
    com.google.gson.JsonObject body = JsonAnswers.json(server.take("iop/ecp/self_recharge"));
    assertEquals("m1", body.get("clt_id_str").getAsString());
    assertEquals(2500, body.get("charge_str").getAsInt());
    assertEquals("1", body.get("type").getAsString());
    assertEquals(250.0, body.get("face_value").getAsDouble(), 0.001);
    assertEquals(100, body.get("count").getAsInt());
    // A successful answer (code 1) finishes the form.
    idleUntil(activity::isFinishing);
  }

  @Test(timeout = 60000) public void aRechargeRecordIsClosed() throws Exception {
    server.answers.put("iop/ecp/recharge_revocation", "{\"code\":1,\"message\":\"revoked\"}");
    // The record is built here and handed over in the intent under order_code, together with
    // park_code.
    RechargeRecord record = new RechargeRecord("c1", 100, "2026-12-15 10:20:30", 500, "Shop A", UsageType.MONEY,
        Category.PREDEFINE, "2026-12-15", "2027-01-15", "300");
    Intent intent = new Intent().putExtra("order_code", record).putExtra("park_code", "P001");
    Activity activity = Robolectric.buildActivity(RechangeDetailActivity.class, intent).setup().get();
    assertTrue(findText(activity.getWindow().getDecorView(), "North Gate Park") != null);

    activity.findViewById(R.id.confirm).performClick();
    RecordedRequest request = server.take("iop/ecp/recharge_revocation");
    // The revocation body names the record by its id.
    assertTrue(request.getBody().readUtf8().contains("\"id\":\"c1\""));
    // With code 1 the detail screen closes itself.
    idleUntil(activity::isFinishing);
  }

  @Test(timeout = 60000) public void rechargeRecordsOfAnotherParkAreAskedForAllMerchants() throws Exception {
    // Two parks and no stored preference: the list should open on P001, the first of them.
    DatabaseManager.instance.replaceAll(Arrays.asList(new CouponPark("P001", "North Park"), new CouponPark("P002", "South Park")),
        CouponPark.class);
    com.dortatec.iop.database.ParkRepository.instance.clearPreference();
    server.answers.put("iop/ecp/shop_dropdown", "{\"code\":1,\"message\":\"ok\",\"data\":{\"dropdown\":[{\"id\":\"m1\",\"name\":\"Shop A\"}]}}");
    server.answers.put("iop/ecp/recharge_records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[]}}");
    ActivityController<RechargeRecordsActivity> screen = Robolectric.buildActivity(RechargeRecordsActivity.class).setup();
    Activity activity = screen.get();
    assertEquals("P001", server.take("iop/ecp/recharge_records").getRequestUrl().queryParameter("park_code"));

    activity.findViewById(R.id.rl_user).performClick();
    idleUntil(() -> findText(activity.getWindow().getDecorView(), "Shop A") != null);
    // refreshing() is awaited first because the list drops a new filter's refresh while one is
    // still running; row 1 of the merchant list is then tapped.
    idleUntil(() -> !refreshing(activity));
    ((android.widget.ListView) activity.findViewById(R.id.fl_select_2).findViewById(R.id.list_view)).performItemClick(null, 1, 1);
    HttpUrl url;
    // Skips requests without a merchant filter until the filtered one arrives.
    do url = server.take("iop/ecp/recharge_records").getRequestUrl();
    while (url.queryParameter("clt_id") == null);
    assertEquals("m1", url.queryParameter("clt_id"));

    idleUntil(() -> !refreshing(activity));
    // The title opens a popup list of parks; its row 1 is tapped, and the loop below waits for a
    // request with park_code P002.
    activity.findViewById(R.id.title).performClick();
    shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .<android.widget.ListView>findViewById(R.id.list_view).performItemClick(null, 1, 1);
    // Pending P001 requests are skipped until the P002 one arrives.
    do url = server.take("iop/ecp/recharge_records").getRequestUrl();
    while (!"P002".equals(url.queryParameter("park_code")));
    // Changing park clears the merchant filter.
    assertNull(url.queryParameter("clt_id"));

    // Opened again, the list is filtered for all merchants too.
    screen.pause().stop().destroy();
    // A fresh activity after the old one is destroyed; its opening request and any stray ones are
    // discarded.
    Activity again = Robolectric.buildActivity(RechargeRecordsActivity.class).setup().get();
    server.take("iop/ecp/recharge_records");
    server.drain();
    idleUntil(() -> !refreshing(again));
    // The tab panel's type list fills asynchronously; its second entry is picked and confirmed
    // with btn_ok_1.
    again.findViewById(R.id.rl_tab).performClick();
    idleUntil(() -> ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.rcv_type)).getChildCount() > 1);
    ((android.support.v7.widget.RecyclerView) again.findViewById(R.id.rcv_type)).getChildAt(1).performClick();
    again.findViewById(R.id.btn_ok_1).performClick();
    // Reopened, the confirmed filter still asks for all merchants, without clt_id.
    assertNull(server.take("iop/ecp/recharge_records").getRequestUrl().queryParameter("clt_id"));
  }

  /** The records list holds a refresh for a while and drops a new filter's refresh meanwhile. */
  private static boolean refreshing(Activity activity) {
    // Finds the pull-to-refresh frame inside the list container and reports whether it is
    // refreshing.
    return activity.findViewById(R.id.fl_list).<in.srain.cube.views.ptr.PtrFrameLayout>findViewById(R.id.ptr_layout).isRefreshing();
  }
}
