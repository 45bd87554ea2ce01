/*
 * Drives four summary screens under Robolectric against a StatServer that answers fixed JSON per
 * request path. The tests read what each screen shows through its views and what it sent through
 * the recorded requests. Each test registers its answers before building the activity, then waits
 * with StatServer.runUntil until the data has reached the views before asserting. Money arrives in
 * cents and is expected back as grouped yuan, so 1234500 becomes "12,345.00". answerDashboard and
 * values are public so SummaryRulesTest can reuse the dashboard answers and read the same
 * left/right value items.
 */
package com.dortatec.iop.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.home.park.ChooseParkActivity;
import com.dortatec.iop.summary.group.AllParkSummaryActivity;
import com.dortatec.iop.summary.group.ParkSummaryActivity;
import com.dortatec.iop.summary.saturation.SaturationActivity;
import com.google.gson.Gson;
import java.util.Arrays;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** C2 parks chosen and ordered, C3 all-parks summary, C4 one park's dashboard, C5 vehicles in the park. */
@RunWith(RobolectricTestRunner.class)
public class SummaryJobsTest {
  /**
   * A bare success answer with code 1 and no data, enough for a call whose reply the screen only
   * has to accept.
   */
  public static final String OK = "{\"code\":1,\"message\":\"\"}";
  /**
   * One static instance carries both rule annotations, so JUnit applies it around the whole class
   * and around each test.
   */
  @Rule @ClassRule public static final StatServer server = new StatServer();

  /**
   * The database holds P002 before P001, and the list must show that stored order. The first click
   * on R.id.right is expected to start sorting and the second to save, sending park_order as the
   * codes joined by commas, "P002,P001". Picking row 1 must then return P001 under "extra-data"
   * with RESULT_OK and finish the screen.
   */
  @Test(timeout = 60000) public void aChosenParkGoesBackAndTheOrderShownIsSaved() throws Exception {
    Gson gson = new Gson();
    DatabaseManager.instance.replaceAll(Arrays.asList(
        gson.fromJson("{\"park_code\":\"P002\",\"parking_name\":\"Riverside Park\"}", User.ParkInfo.class),
        gson.fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", User.ParkInfo.class)),
        User.ParkInfo.class);
    server.answer("/iop/setting/parks_order", OK);
    Application app = RuntimeEnvironment.getApplication();
    Activity screen = Robolectric.buildActivity(ChooseParkActivity.class,
        HomeRouter.INSTANCE.createChooseParkIntent(app, true)).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // A holder at position 1 means both rows are bound; checked any earlier, the texts could be
    // partial.
    StatServer.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
    assertEquals("Riverside Park|North Gate Park|", StatServer.texts(list));

    screen.findViewById(R.id.right).performClick(); // sort
    screen.findViewById(R.id.right).performClick(); // save
    StatServer.runUntil(() -> !server.requestsTo("/iop/setting/parks_order").isEmpty());
    RecordedRequest save = server.requestsTo("/iop/setting/parks_order").get(0);
    assertTrue(save.getBody().readUtf8().contains("\"park_order\":\"P002,P001\""));

    // Waits again so the click after the save lands on a bound row.
    StatServer.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    User.ParkInfo chosen = shadowOf(screen).getResultIntent().getParcelableExtra("extra-data");
    assertEquals("P001", chosen.getCode());
    assertTrue(screen.isFinishing());
  }

  /**
   * The header row comes from the overview. pay_amount 1234500, parking_charge 1000000 and
   * charging_fee 234500 cents show as 12,345.00, 10,000.00 and 2,345.00, with the counts 321 and
   * 57 between them, then the in and out metrics 480 and 455. Each park becomes a row after the
   * header, in the answer's order, with is_connected 1 and 0 shown as the two status labels
   * checked below.
   */
  @Test(timeout = 60000) public void allParksSummaryShowsTotalsAndParks() throws Exception {
    server.answer("/v2/api/app/workbench/nowUserOverview", "{\"code\":1,\"message\":\"\",\"data\":{\"pay_amount\":1234500,"
        + "\"parking_charge\":1000000,\"parking_times\":321,\"total_in_metric\":480,\"total_out_metric\":455,"
        + "\"charging_fee\":234500,\"charging_times\":57,\"list\":[{\"park_code\":\"P001\",\"name\":\"North Gate Park\","
        + "\"is_connected\":1,\"charging_pile_nums\":8,\"charging_pile_offline_nums\":1},{\"park_code\":\"P002\","
        + "\"name\":\"Riverside Park\",\"is_connected\":0,\"charging_pile_nums\":4,\"charging_pile_offline_nums\":4}]}}");
    AllParkSummaryActivity screen = Robolectric.buildActivity(AllParkSummaryActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // Three items are the header plus the two parks; waiting for the holder at position 2 makes
    // sure the last row is bound.
    StatServer.runUntil(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);

    assertEquals("12,345.00|10,000.00|321|2,345.00|57|480|455|",
        StatServer.texts(list.findViewHolderForAdapterPosition(0).itemView));
    String parks = StatServer.texts(list.findViewHolderForAdapterPosition(1).itemView)
        + StatServer.texts(list.findViewHolderForAdapterPosition(2).itemView);
    // The park texts are passed as the message so a failing check shows both rows.
    assertTrue(parks, parks.startsWith("North Gate Park|在线|8|1|") && parks.contains("Riverside Park|离线|4|4|"));

    // a park's row opens its daily statistics
    list.findViewHolderForAdapterPosition(2).itemView.performClick();
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.dortatec.iop.stat.daily.DailyStatActivity", next.getComponent().getClassName());
    // Position 2 is Riverside Park, the second park in the answer, so its code P002 is what must
    // travel as extra-park-code.
    assertEquals("P002", next.getStringExtra("extra-park-code"));
  }

  /**
   * today_income is expected to show parking_charge 512300 as 5123.00, not total_charge. The 69.2%
   * is the occupied share (120 − 37) / 120 = 83 / 120 ≈ 0.692. The flow item comes from in_metric
   * and out_metric, and the record item from exception_times and free_times.
   */
  @Test(timeout = 60000) public void oneParkDashboardShowsTheDayAndItsCharts() throws Exception {
    answerDashboard(server);
    Application app = RuntimeEnvironment.getApplication();
    User.ParkInfo park = new Gson().fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", User.ParkInfo.class);
    Activity screen = Robolectric.buildActivity(ParkSummaryActivity.class,
        new Intent(app, ParkSummaryActivity.class).putExtra("park_info", park)).setup().get();
    TextView income = screen.findViewById(R.id.today_income);
    // Waits for both the summary answer, seen through today's income, and the income grouping,
    // seen through the pay-type table, since they come from separate requests.
    StatServer.runUntil(() -> "5123.00".equals(income.getText().toString())
        && StatServer.texts(screen.findViewById(R.id.recycler_view_table)).contains("WeChat"));

    // The date is read at run time, so the request path is checked against today's date rather
    // than a fixed day.
    String today = com.dortatec.iop.support.date.DateUtils.INSTANCE.getCurrentDateString();
    assertEquals("/v2/api/web/income/summary?park_codes=P001&date=" + today,
        server.requestsTo("/v2/api/web/income/summary").get(0).getPath());
    assertEquals("North Gate Park", ((TextView) screen.findViewById(R.id.title)).getText().toString());
    assertEquals("210|198|", values(screen, R.id.flow_item));
    assertEquals("3|12|", values(screen, R.id.record_item));
    assertEquals("69.2%||", values(screen, R.id.ratio_item));
    // income tab: pay types by amount, with their shares; amount and count lines of the hours
    String table = StatServer.texts(screen.findViewById(R.id.recycler_view_table));
    // 58.55 and 29.27 are 300000 and 150000 over the total 512300, cut to two places, and 12.18 is
    // what remains of 100.00, so the shares must add up to exactly 100. The rows are ordered by
    // amount, not in the answer's order.
    assertTrue(table, table.contains("WeChat|3,000.00|58.55%|Alipay|1,500.00|29.27%|Cash|623.00|12.18%|"));
    // Two lines, the hours' amounts and their counts, on the double-axis chart.
    assertEquals(2, ((com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart) screen.findViewById(R.id.double_line_chart))
        .getLineChart().getLineData().size());
  }

  /**
   * inside_cars is asked with the park code from the intent, and its totals 83 and 120 fill the
   * saturation item. The answer lists Fleet, Monthly, Temporary, yet the table must end with
   * Temporary first, then the others by in_amount, 25 before 8, each rate followed by a percent
   * sign.
   */
  @Test(timeout = 60000) public void vehiclesInTheParkListTemporaryFirstWithTheirShare() throws Exception {
    server.answer("/iop/statistics/inside_cars", "{\"code\":1,\"message\":\"\",\"data\":{\"in_total\":83,\"space_total\":120,"
        + "\"table_data\":[{\"in_amount\":8,\"is_temp\":false,\"rate\":9.64,\"type_name\":\"Fleet\"},"
        + "{\"in_amount\":25,\"is_temp\":false,\"rate\":30.12,\"type_name\":\"Monthly\"},"
        + "{\"in_amount\":50,\"is_temp\":true,\"rate\":60.24,\"type_name\":\"Temporary\"}]}}");
    Activity screen = Robolectric.buildActivity(SaturationActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SaturationActivity.class).putExtra("extra-park-code", "P001")).setup().get();
    RecyclerView table = screen.findViewById(R.id.recycler_view);
    // Four items are the three types plus one more before them, which is why the text check uses
    // endsWith.
    StatServer.runUntil(() -> table.getAdapter().getItemCount() == 4);

    assertEquals("/iop/statistics/inside_cars?park_code=P001", server.requestsTo("/iop/statistics/inside_cars").get(0).getPath());
    assertEquals("83|120|", values(screen, R.id.saturation_item));
    assertTrue(StatServer.texts(table), StatServer.texts(table).endsWith(
        "Temporary|50|60.24%|Monthly|25|30.12%|Fleet|8|9.64%|"));
    // chart: the temporary bar, then the others by count
    com.dortatec.hichart.view.LineChartView chart = screen.findViewById(R.id.chart_view);
    assertEquals(50f, chart.getLineData().get(0).getPoint(0).x, 0f);
    assertEquals(25f, chart.getLineData().get(1).getPoint(0).x, 0f);
    assertEquals(8f, chart.getLineData().get(1).getPoint(1).x, 0f);
  }

  /**
   * Reads left_value and right_value inside the given item and joins them as "left|right|", so an
   * empty value shows as nothing between bars, e.g. "69.2%||".
   */
  public static String values(Activity screen, int item) {
    return ((TextView) screen.findViewById(item).findViewById(R.id.left_value)).getText() + "|"
        + ((TextView) screen.findViewById(item).findViewById(R.id.right_value)).getText() + "|";
  }

  /** The day's summary, income, traffic and saturation answers of a park's dashboard and daily statistics. */
  public static void answerDashboard(StatServer server) {
    // Amounts are cents. total_space 120 with empty_space 37 gives the 69.2% the dashboard test
    // expects, and in_metric 210 and out_metric 198 agree with the traffic answer's in_total and
    // out_total.
    server.answer("/v2/api/web/income/summary", "{\"code\":1,\"message\":\"\",\"data\":{\"total_charge\":560000,"
        + "\"parking_charge\":512300,\"pay_times\":146,\"exception_times\":3,\"free_times\":12,\"in_metric\":210,"
        + "\"charge_ratio\":91.5,\"out_metric\":198,\"last_week_ratio\":-4.2,\"empty_space\":37,\"total_space\":120}}");
    // The three items add up to the total, 512300 cents and 146 times, which the table's shares
    // are measured against.
    server.answer("/v2/api/web/income/group", "{\"code\":1,\"message\":\"\",\"data\":{\"total\":{\"pay_amount\":512300,"
        + "\"times\":146},\"items\":[{\"ctime\":\"08\",\"pay_cid\":\"channel-3\",\"s_pay_cid\":\"Alipay\",\"pay_amount\":150000,"
        + "\"times\":46},{\"ctime\":\"09\",\"pay_cid\":\"channel-1\",\"s_pay_cid\":\"WeChat\",\"pay_amount\":300000,\"times\":80},"
        + "{\"ctime\":\"10\",\"pay_cid\":\"channel-1000001\",\"s_pay_cid\":\"Cash\",\"pay_amount\":62300,\"times\":20}]}}");
    server.answer("/iop/hourly/traffic_statistics", "{\"code\":1,\"message\":\"\",\"data\":{\"in_total\":210,\"out_total\":198,"
        + "\"series\":[{\"in_flow\":[10,30,50],\"out_flow\":[5,25,45],\"vpl_type\":\"\"}],\"table_data\":["
        + "{\"in_amount\":150,\"in_ratio\":71.43,\"out_amount\":140,\"out_ratio\":70.71,\"vpl_type\":\"Temporary\"},"
        + "{\"in_amount\":60,\"in_ratio\":28.57,\"out_amount\":58,\"out_ratio\":29.29,\"vpl_type\":\"Monthly\"}]}}");
    // Two hours, with each hour's auth_amount plus temp_amount equal to its total_amount (4 + 6 =
    // 10, 8 + 12 = 20).
    server.answer("/iop/hourly/saturation_statistics", "{\"code\":1,\"message\":\"\",\"data\":{\"series\":{\"in_amount\":"
        + "[10,20],\"saturation\":[8.3,16.7]},\"table_data\":[{\"auth_amount\":4,\"hour\":\"08:00\",\"temp_amount\":6,"
        + "\"total_amount\":10},{\"auth_amount\":8,\"hour\":\"09:00\",\"temp_amount\":12,\"total_amount\":20}]}}");
  }
}
