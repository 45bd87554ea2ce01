/*
 * Opens the income pie screen and the park income screen against StatServer, which answers each
 * path with a canned JSON body. StatServer.runUntil waits for the first filled-in text before
 * anything is read. Each test checks the exact request path, with its date window built from the
 * current date, and the formatted figures. Amounts arrive in hundredths: 300000 shows as 3,000.00.
 */
package com.dortatec.iop.core.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.core.income.statistics.IncomeStatisticsActivity;
import com.dortatec.iop.core.income.trend.IncomePieChartActivity;
import com.dortatec.iop.summary.StatServer;
import com.dortatec.iop.support.date.DateUtils;
import java.util.Calendar;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's income screens: a month's pay types in the pie screen, a park's income overview. */
@RunWith(RobolectricTestRunner.class)
public class IncomeScreensTest {
  /**
   * The same StatServer serves as both the class rule and the per-test rule.
   */
  @Rule @ClassRule public static final StatServer server = new StatServer();

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /**
   * WeChat and WeChat MP add up to 400000, which shows as 4,000.00, and with Alipay's 150000 that
   * makes 5,500.00 online. Cash 62300 plus Card 10000 makes 723.00 offline. Each share is its
   * amount over the total of 622300, cut after two decimals rather than rounded: 400000/622300 =
   * 64.2776… shows as 64.27%, and 10000/622300 = 1.6069… shows as 1.60%.
   */
  @Test(timeout = 60000) public void theMonthsPayTypesOnlineAndOfflineWithTheirShares() throws Exception {
    // Two WeChat pay types count as one; an unknown pay type is offline, "others".
    server.answer("/v2/api/web/income/group", "{\"code\":1,\"message\":\"\",\"data\":{\"total\":{\"pay_amount\":622300,"
        + "\"times\":160},\"items\":[{\"pay_cid\":\"channel-1\",\"s_pay_cid\":\"WeChat\",\"pay_amount\":300000,\"times\":80},"
        + "{\"pay_cid\":\"channel-2\",\"s_pay_cid\":\"WeChat MP\",\"pay_amount\":100000,\"times\":10},"
        + "{\"pay_cid\":\"channel-3\",\"s_pay_cid\":\"Alipay\",\"pay_amount\":150000,\"times\":46},"
        + "{\"pay_cid\":\"channel-1000001\",\"s_pay_cid\":\"Cash\",\"pay_amount\":62300,\"times\":20},"
        + "{\"pay_cid\":\"channel-9\",\"s_pay_cid\":\"Card\",\"pay_amount\":10000,\"times\":4}]}}");
    Activity screen = Robolectric.buildActivity(IncomePieChartActivity.class).setup().get();
    // Waits for the online total to be filled in, since the answer arrives off the main thread.
    StatServer.runUntil(() -> text(screen, R.id.online_money).length() > 0);

    // The window is the current month: from day 01 at 00:00:00 to its actual last day at 23:59:59,
    // which is 28 for February in a non-leap year.
    String month = new java.text.SimpleDateFormat("yyyy-MM").format(Calendar.getInstance().getTime());
    String last = String.valueOf(Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
    // In the expected path, spaces appear as %20, colons as %3A and the group_by[] brackets as
    // %5B%5D.
    assertEquals("/v2/api/web/income/group?start_time=" + month + "-01%2000%3A00%3A00&end_time=" + month + "-" + last
        + "%2023%3A59%3A59&type=day&business_type=1&group_by%5B%5D=pay_cid",
        server.requestsTo("/v2/api/web/income/group").get(0).getPath());
    assertEquals("5,500.00|723.00", text(screen, R.id.online_money) + "|" + text(screen, R.id.offline_money));
    assertEquals("微信|4,000.00|64.27%", text(screen, R.id.weixin_online_wename1) + "|"
        + text(screen, R.id.weixin_online_wename1_money) + "|" + text(screen, R.id.weixin_online_wename1_mom));
    assertEquals("支付宝|1,500.00|24.10%", text(screen, R.id.online_name2) + "|"
        + text(screen, R.id.online_name2_money) + "|" + text(screen, R.id.online_name2_mom));
    assertEquals("现金|623.00|10.01%|其他|100.00|1.60%", text(screen, R.id.offline2_name) + "|"
        + text(screen, R.id.offline2_money) + "|" + text(screen, R.id.offline2_mom) + "|" + text(screen, R.id.offline3_name)
        + "|" + text(screen, R.id.offline3_money) + "|" + text(screen, R.id.offline3_mom));
    // The month before answered the same: no change on it.
    assertEquals("0.00%", text(screen, R.id.online_mom));
    // The year label is the current year followed by 年.
    assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", text(screen, R.id.tv_income_years));
  }

  @Test(timeout = 60000) public void aParksIncomeOverviewAndItsPieScreen() throws Exception {
    // parking_charge 3512300 shows as today's income 35123.00 without a thousands separator, while
    // total_charge 3860000 shows as 38,600.00.
    server.answer("/v2/api/web/income/summaryTotal",
        "{\"code\":1,\"message\":\"\",\"data\":{\"total_charge\":3860000,\"parking_charge\":3512300,\"pay_times\":1046}}");
    server.answer("/v2/api/web/income/group", "{\"code\":1,\"message\":\"\",\"data\":{\"total\":{\"pay_amount\":512300,"
        + "\"times\":146},\"items\":[{\"ctime\":\"2026-12-14\",\"pay_cid\":\"channel-1\",\"s_pay_cid\":\"WeChat\","
        + "\"pay_amount\":512300,\"times\":146}]}}");
    // The park code P001 in extra-data is the value sent as park_codes.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeStatisticsActivity.class)
        .putExtra("extra-data", "P001").putExtra("extra-charge", 0);
    Activity screen = Robolectric.buildActivity(IncomeStatisticsActivity.class, intent).setup().get();
    // The screen is ready once today's income shows the summaryTotal figure.
    StatServer.runUntil(() -> text(screen, R.id.today_income).equals("35123.00"));

    // The summary window runs from seven days ago at 00:00:00 to yesterday at 23:59:59, both
    // formatted by DateUtils.
    String week = "start_time=" + DateUtils.INSTANCE.formatDaysAgo(7) + "%2000%3A00%3A00&end_time="
        + DateUtils.INSTANCE.formatDaysAgo(1) + "%2023%3A59%3A59";
    assertEquals("/v2/api/web/income/summaryTotal?park_codes=P001&" + week,
        server.requestsTo("/v2/api/web/income/summaryTotal").get(0).getPath());
    assertEquals("1046|38,600.00", text(screen, R.id.pay_times) + "|" + text(screen, R.id.amount_receivable));
    assertEquals("收入统计", text(screen, R.id.title));

    // The title bar's right button opens the pie screen for the same income.
    screen.findViewById(R.id.right).performClick();
    assertEquals(IncomePieChartActivity.class.getName(),
        shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
  }
}
