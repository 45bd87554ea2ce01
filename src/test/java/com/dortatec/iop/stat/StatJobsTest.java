/*
 * Opens each park statistics screen on the recording StatServer and checks three things: the exact
 * request paths and queries it sends, the figures it formats from the answers, and the contents of
 * its tables and charts. Most tests first load the shared dashboard answers, add the ones their
 * screen needs, start the activity through setup(), then poll with runUntil until the awaited
 * texts appear, since the screens load asynchronously. The daily, income and flow screens take the
 * park code as an intent extra; the duration and free-release screens are started without one and
 * still query P001.
 */
package com.dortatec.iop.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.duration.DurationStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.income.IncomeStatActivity;
import com.dortatec.iop.stat.release.FreeReleaseStatActivity;
import com.dortatec.iop.summary.StatServer;
import com.dortatec.iop.summary.SummaryJobsTest;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** D1 daily, D2 income, D3 flow, D4 duration and D5 free-release statistics of a park, with their chart data. */
@RunWith(RobolectricTestRunner.class)
public class StatJobsTest {
  @Rule @ClassRule public static final StatServer server = new StatServer();

  /**
   * Extras come as key, value pairs of strings; an odd count throws on the missing value. setup()
   * drives the activity through create, start and resume before returning it.
   */
  private static Activity open(Class<? extends Activity> screen, String... extras) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
    for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
    return Robolectric.buildActivity(screen, intent).setup().get();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  @Test(timeout = 60000) public void dailyStatisticsOfADayWithItsRatiosAndCharts() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    Activity screen = open(DailyStatActivity.class, "extra-park-code", "P001", "extra-date", "2026-12-15");
    // Both conditions are needed because the table and the income figure come from separate
    // requests that can finish in either order.
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.recycler_view_table)).contains("Cash")
        && text(screen, R.id.today_income).equals("5123.00"));

    // The whole path, query included, is compared, so both the parameter order and the date passed
    // through the extra are fixed.
    assertEquals("/v2/api/web/income/summary?park_codes=P001&date=2026-12-15",
        server.requestsTo("/v2/api/web/income/summary").get(0).getPath());
    assertEquals("/iop/hourly/traffic_statistics?duration_type=hour&park_code=P001&query_date=2026-12-15",
        server.requestsTo("/iop/hourly/traffic_statistics").get(0).getPath());
    assertTrue(server.requestsTo("/v2/api/web/income/group").get(0).getPath()
        .contains("start_time=2026-12-15&end_time=2026-12-15&type=hour"));
    // 2026-12-15 is a Tuesday: compared with the Tuesday before, and with the day before
    assertEquals("上周二", text(screen, R.id.relative_ratio_label));
    assertEquals("-4.20%", text(screen, R.id.relative_ratio));
    assertEquals("+91.50%", text(screen, R.id.loop_ratio));
    assertEquals("146", text(screen, R.id.pay_times));
    assertEquals("5,600.00", text(screen, R.id.amount_receivable));
    // The shares are cut, not rounded. WeChat 3000 of 5123 is 58.557%, shown as 58.55%, and Alipay
    // 1500 of 5123 is 29.279%, shown as 29.27%. Cash, as the last row, takes the remainder, 100 −
    // 58.55 − 29.27 = 12.18%, although 623 of 5123 alone would be 12.16%. endsWith lets other rows
    // come before the pay types.
    assertTrue(StatServer.texts(screen.findViewById(R.id.recycler_view_table))
        .endsWith("WeChat|3,000.00|58.55%|Alipay|1,500.00|29.27%|Cash|623.00|12.18%|"));
    // the income chart: the hours' amounts and payment counts, the latest hour highlighted
    DoubleYAxisLineChart chart = screen.findViewById(R.id.double_line_chart);
    assertEquals(2, chart.getLineChart().getLineData().size());
    // The two value labels show the highlighted point: the amount on the left axis and the payment
    // count on the right.
    assertEquals("623.00|20|", ((TextView) chart.findViewById(R.id.left_value)).getText() + "|"
        + ((TextView) chart.findViewById(R.id.right_value)).getText() + "|");
  }

  @Test(timeout = 60000) public void incomeStatisticsOfTheLastSevenDays() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    // Amounts are in cents: total_charge 3860000 becomes the receivable 38,600.00 with a grouping
    // comma, parking_charge 3512300 becomes today's income 35123.00 without one, and pay_times
    // 1046 is shown as it is.
    server.answer("/v2/api/web/income/summaryTotal",
        "{\"code\":1,\"message\":\"\",\"data\":{\"total_charge\":3860000,\"parking_charge\":3512300,\"pay_times\":1046}}");
    Activity screen = open(IncomeStatActivity.class, "extra-park-code", "P001");
    StatServer.runUntil(() -> text(screen, R.id.today_income).equals("35123.00")
        && StatServer.texts(screen.findViewById(R.id.recycler_view_table)).contains("Cash"));

    // The seven-day window runs from the start of the day seven days ago to the end of yesterday;
    // the space and colons of the times are URL-encoded as %20 and %3A.
    String week = "start_time=" + DateUtils.INSTANCE.formatDaysAgo(7) + "%2000%3A00%3A00&end_time="
        + DateUtils.INSTANCE.formatDaysAgo(1) + "%2023%3A59%3A59";
    assertEquals("/v2/api/web/income/summaryTotal?park_codes=P001&" + week,
        server.requestsTo("/v2/api/web/income/summaryTotal").get(0).getPath());
    // The grouped request reuses the same window but buckets by day, where the daily screen asked
    // for hours.
    assertTrue(server.requestsTo("/v2/api/web/income/group").get(0).getPath().contains(week + "&type=day"));
    assertEquals("1046", text(screen, R.id.pay_times));
    assertEquals("38,600.00", text(screen, R.id.amount_receivable));
    assertTrue(StatServer.texts(screen.findViewById(R.id.recycler_view_table))
        .endsWith("WeChat|3,000.00|58.55%|Alipay|1,500.00|29.27%|Cash|623.00|12.18%|"));
    DoubleYAxisLineChart chart = screen.findViewById(R.id.double_line_chart);
    assertEquals(3, chart.getLineChart().getLineData().get(0).getPointCount());
  }

  /**
   * The iop endpoints take the same seven days as bare dates, under their own parameter names.
   */
  private static String week() {
    return "query_date_begin=" + DateUtils.INSTANCE.formatDaysAgo(7) + "&query_date_end=" + DateUtils.INSTANCE.formatDaysAgo(1);
  }

  @Test(timeout = 60000) public void flowStatisticsOfTheLastSevenDays() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    server.answer("/iop/traffic_report", SummaryJobsTest.OK);
    Activity screen = open(FlowStatActivity.class, "extra-park-code", "P001");
    // Waits for both the flow items and the plate-type bars, which come from different requests.
    StatServer.runUntil(() -> SummaryJobsTest.values(screen, R.id.flow_item).equals("210|198|")
        && StatServer.texts(screen.findViewById(R.id.recycler_view_bars)).contains("Monthly"));

    assertEquals("/iop/hourly/traffic_statistics?duration_type=day&park_code=P001&" + week(),
        server.requestsTo("/iop/hourly/traffic_statistics").get(0).getPath());
    // plate types ranked by their flow, out and in
    assertEquals("1. Temporary|150辆|140辆|2. Monthly|60辆|58辆|", StatServer.texts(screen.findViewById(R.id.recycler_view_bars)));
    // the park's out and in lines, the latest day highlighted
    DoubleYAxisLineChart chart = screen.findViewById(R.id.double_line_chart);
    assertEquals(2, chart.getLineChart().getLineData().size());
    assertEquals("45|50|", ((TextView) chart.findViewById(R.id.left_value)).getText() + "|"
        + ((TextView) chart.findViewById(R.id.right_value)).getText() + "|");
  }

  /**
   * The answered sum_table holds a total row with rate 100. The share view must leave it out,
   * while the table shows it with -- as its rate. detail_table lists the newer day first.
   */
  @Test(timeout = 60000) public void durationStatisticsWithTheirShareAndStackedLines() throws Exception {
    server.answer("/iop/daily/parking_duration_stat", "{\"code\":1,\"message\":\"\",\"data\":{\"sum_table\":["
        + "{\"duration_name\":\"< 1 h\",\"rate\":55,\"vpl_count\":110},{\"duration_name\":\"> 1 h\",\"rate\":45,"
        + "\"vpl_count\":90},{\"duration_name\":\"合计\",\"rate\":100,\"vpl_count\":200}],\"detail_table\":["
        + "{\"time\":\"2026-12-15\",\"total\":110,\"type1\":60,\"type2\":35,\"type3\":15,\"type4\":0,\"type5\":0,"
        + "\"type6\":0,\"type7\":0,\"type8\":0,\"type9\":0},{\"time\":\"2026-12-14\",\"total\":90,\"type1\":50,"
        + "\"type2\":25,\"type3\":15,\"type4\":0,\"type5\":0,\"type6\":0,\"type7\":0,\"type8\":0,\"type9\":0}]}}");
    Activity screen = open(DurationStatActivity.class);
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.fragment_container)).contains("> 1 h"));

    assertEquals("/iop/daily/parking_duration_stat?park_code=P001&" + week(),
        server.requestsTo("/iop/daily/parking_duration_stat").get(0).getPath());
    // the share of each duration, the total left out; then the table with the total
    assertEquals("< 1 h|110辆|> 1 h|90辆|", StatServer.texts(screen.findViewById(R.id.fragment_container)));
    // Switching to the right-hand radio replaces the share view with the table in the same
    // container, so the test waits for the total row to appear.
    screen.findViewById(R.id.radio_right).performClick();
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.fragment_container)).contains("合计"));
    String table = StatServer.texts(screen.findViewById(R.id.fragment_container));
    assertTrue(table, table.endsWith("< 1 h|110|55%|> 1 h|90|45%|合计|200|--|"));
    // nine stacked lines over the days, oldest first; the value axis rounded up above the largest day's total
    com.dortatec.hichart.view.LineChartView chart = screen.findViewById(R.id.line_chart);
    // There is one line per field from type1 to type9, including the six that are zero on both
    // days.
    assertEquals(9, chart.getLineData().size());
    // The answer lists the newer day first, yet point 0 of the first line holds 50 from the older
    // day and point 1 holds 60 from the newer one, so the days are reversed before plotting.
    assertEquals(50f, chart.getLineData().get(0).getPoint(0).y, 0f);
    assertEquals(60f, chart.getLineData().get(0).getPoint(1).y, 0f);
    // The largest daily total is 110, and the axis top is 150.
    assertEquals(150f, chart.getYAxis().getMaxValue(), 0f);
  }

  @Test(timeout = 60000) public void freeReleasesByReasonAndByStaff() throws Exception {
    // The trend series 4+7+2, the reason counts 4+9 and the staff counts 5+8 all sum to 13, the
    // total the screen shows.
    server.answer("/iop/daily/free_trend", "{\"code\":1,\"message\":\"\",\"data\":{\"series\":[4,7,2],"
        + "\"xAxis\":[\"2026-12-13\",\"2026-12-14\",\"2026-12-15\"]}}");
    server.answer("/iop/daily/free_stat", "{\"code\":1,\"message\":\"\",\"data\":{\"charger_table\":["
        + "{\"charger\":\"Li\",\"vpl_count\":5,\"rate\":38.46},{\"charger\":\"Wang\",\"vpl_count\":8,\"rate\":61.54}],"
        + "\"reason_table\":[{\"reason\":\"Fault\",\"vpl_count\":4,\"rate\":30.77},{\"reason\":\"Staff car\","
        + "\"vpl_count\":9,\"rate\":69.23}]}}");
    Activity screen = open(FreeReleaseStatActivity.class);
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.table_fragment_container)).contains("Fault"));

    assertEquals("/iop/daily/free_stat?park_code=P001&" + week(), server.requestsTo("/iop/daily/free_stat").get(0).getPath());
    assertEquals("13", text(screen, R.id.total_free_times));
    // reasons by count, with the total first in the table
    assertEquals("Staff car|9次|Fault|4次|", StatServer.texts(screen.findViewById(R.id.bar_fragment_container)));
    assertTrue(StatServer.texts(screen.findViewById(R.id.table_fragment_container))
        .endsWith("合计|13|--|Staff car|9|69.23%|Fault|4|30.77%|"));
    // The right-hand radio switches both the bars and the table to the per-staff counts, again
    // with the larger count first.
    screen.findViewById(R.id.radio_right).performClick();
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.table_fragment_container)).contains("Wang"));
    assertEquals("Wang|8次|Li|5次|", StatServer.texts(screen.findViewById(R.id.bar_fragment_container)));
    assertTrue(StatServer.texts(screen.findViewById(R.id.table_fragment_container)).endsWith("Wang|8|61.54%|Li|5|38.46%|"));
  }
}
