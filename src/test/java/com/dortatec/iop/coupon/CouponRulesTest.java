/*
 * Checks the rules that the coupon screens and the issue-record presenter keep, against the same
 * JsonAnswers server. The recharge form is submitted after each edit, and the test waits for the
 * toast about the first missing or wrong field, in the order park, merchant, amount, type, face
 * value and count. After the drain, no request follows these submits. A revocation answered with a
 * non-success code shows a toast and leaves the screen open. The presenter is driven with a stub
 * view to check that the page number advances only after a successful load.
 */
package com.dortatec.iop.coupon;

import static com.dortatec.iop.coupon.JsonAnswers.idleUntil;
import static com.dortatec.iop.coupon.JsonAnswers.lastToast;
import static com.dortatec.iop.coupon.JsonAnswers.pickInLatestDialog;
import static com.dortatec.iop.coupon.JsonAnswers.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Category;
import com.dortatec.iop.api.services.coupon.objects.IssueRecord;
import com.dortatec.iop.api.services.coupon.objects.RechargeRecord;
import com.dortatec.iop.api.services.coupon.objects.UsageType;
import com.dortatec.iop.coupon.issuerecord.IssueRecordHost;
import com.dortatec.iop.coupon.issuerecord.IssueRecordsPresenter;
import com.dortatec.iop.coupon.rechargerecord.RechangeDetailActivity;
import com.dortatec.iop.coupon.rechargerecord.RechargeActivity;
import java.util.ArrayList;
import java.util.List;
import okhttp3.mockwebserver.MockResponse;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the coupon jobs rest on: the recharge form's checks, a record that cannot be revoked, paging. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {
  @Rule @ClassRule public static final JsonAnswers server = new JsonAnswers();

  /**
   * Taps confirm and waits until the latest toast's text equals message.
   */
  private static void submitAndExpect(Activity activity, String message) throws Exception {
    activity.findViewById(R.id.confirm).performClick();
    idleUntil(() -> message.equals(lastToast()));
  }

  @Test(timeout = 60000) public void theRechargeFormNamesWhatIsMissingOrWrong() throws Exception {
    server.answers.put("iop/ecp/available_parks", "{\"code\":1,\"message\":\"ok\",\"data\":{\"dropdown\":[{\"park_code\":\"P001\",\"parking_name\":\"North Park\"}]}}");
    server.answers.put("iop/ecp/shop_dropdown", "{\"code\":1,\"message\":\"ok\",\"data\":{\"dropdown\":[{\"id\":\"m1\",\"name\":\"Shop A\"}]}}");
    server.answers.put("iop/ecp/shop_detail", "{\"code\":1,\"message\":\"ok\",\"data\":{\"supports\":\"1,3\"}}");
    Activity form = Robolectric.buildActivity(RechargeActivity.class).setup().get();

    // With nothing chosen, the park is the first thing the form asks for.
    submitAndExpect(form, "请选择车场");
    form.findViewById(R.id.lvv_merchant).performClick();
    // Opening the merchant list before a park is chosen is refused with a toast.
    idleUntil(() -> "请先选择车场".equals(lastToast()));
    form.findViewById(R.id.lvv_park).performClick();
    pickInLatestDialog("North Park");
    submitAndExpect(form, "请选择商户");
    form.findViewById(R.id.lvv_merchant).performClick();
    pickInLatestDialog("Shop A");
    // A negative amount is rejected before the type is checked.
    type(form, R.id.liv_money, "-3");
    submitAndExpect(form, "请输入正确的缴费金额");
    type(form, R.id.liv_money, "25");
    submitAndExpect(form, "请选择券类型");
    form.findViewById(R.id.lvv_type).performClick();
    pickInLatestDialog("金额");
    // Drops the dropdown and detail requests made so far, so quiet() below sees only what the
    // submits send.
    server.drain();
    type(form, R.id.liv_miane, "0");
    submitAndExpect(form, "请输入正确的面额");
    type(form, R.id.liv_miane, "2.5");
    // 10001 exceeds the 10000 maximum and gets its own message; a negative count then gets
    // another.
    type(form, R.id.liv_number, "10001");
    submitAndExpect(form, "张数最大为10000张");
    type(form, R.id.liv_number, "-3");
    submitAndExpect(form, "请输入正确的张数");
    // None of the rejected submits sent a request.
    assertTrue(server.quiet());
  }

  @Test(timeout = 60000) public void aRecordThatCannotBeRevokedStays() throws Exception {
    // Code 5000 is not success: the screen should show a toast and not finish.
    server.answers.put("iop/ecp/recharge_revocation", "{\"code\":5000,\"message\":\"used\"}");
    RechargeRecord record = new RechargeRecord("c2", 1, "2026-12-15 10:20:30", 500, "Shop A", UsageType.MONEY,
        Category.CUSTOM, null, null, "300");
    Activity detail = Robolectric.buildActivity(RechangeDetailActivity.class,
        new Intent().putExtra("order_code", record).putExtra("park_code", "P001")).setup().get();

    detail.findViewById(R.id.confirm).performClick();
    server.take("iop/ecp/recharge_revocation");
    idleUntil(() -> "该记录不可撤销".equals(lastToast()));
    assertFalse(detail.isFinishing());
  }

  @Test(timeout = 60000) public void issueRecordsPageOnAndAFailedPageIsAskedAgain() throws Exception {
    server.answers.put("iop/ecp/coupon_records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[]}}");
    List<String> events = new ArrayList<>();
    // A stub view that records only showItems and onLoadComplete calls, so events shows what the
    // presenter reported.
    IssueRecordHost.IssueRecordFactory view = new IssueRecordHost.IssueRecordFactory() {
      @Override public Activity getActivity() {
        return null;
      }

      @Override public void requestPage(boolean isFirstPage) {
      }

      @Override public void showItems(List<? extends IssueRecord> items, boolean isFirstPage) {
        events.add("items " + isFirstPage);
      }

      @Override public void onLoadComplete(boolean isSuccess) {
        events.add("complete " + isSuccess);
      }
    };
    IssueRecordsPresenter presenter = new IssueRecordsPresenter.IssueRecordsPresenterImpl(view);

    // A first-page load asks for page 1, and each following load asks for the next page after a
    // success.
    presenter.loadRecords("P001", null, null, null, true);
    assertEquals("1", server.take("iop/ecp/coupon_records").getRequestUrl().queryParameter("page"));
    idleUntil(() -> events.size() == 1);
    presenter.loadRecords("P001", null, null, null, false);
    assertEquals("2", server.take("iop/ecp/coupon_records").getRequestUrl().queryParameter("page"));
    idleUntil(() -> events.size() == 2);

    // Without an answer the dispatcher returns 404, so this load of page 3 fails.
    server.answers.remove("iop/ecp/coupon_records");
    presenter.loadRecords("P001", null, null, null, false);
    assertEquals("3", server.take("iop/ecp/coupon_records").getRequestUrl().queryParameter("page"));
    idleUntil(() -> events.contains("complete false"));
    server.answers.put("iop/ecp/coupon_records", "{\"code\":1,\"message\":\"ok\",\"data\":{\"items\":[]}}");
    presenter.loadRecords("P001", null, null, null, false);
    // After the failure the presenter asks for page 3 again instead of moving on to page 4.
    assertEquals("3", server.take("iop/ecp/coupon_records").getRequestUrl().queryParameter("page"));
  }
}
