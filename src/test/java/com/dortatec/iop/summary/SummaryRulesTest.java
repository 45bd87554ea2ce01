/*
 * Covers the edge rules of the summary screens with the same StatServer setup. The cases are
 * hidden figures when the saved permission list is empty, an error answer, a park with zero
 * spaces, a large highlighted hour amount, and the saturation chart folding small authorised types
 * into one bar. Each test registers answers, builds the activity, and waits with
 * StatServer.runUntil for a visible sign that the data arrived before reading views. Two tests
 * reuse SummaryJobsTest.answerDashboard, then register one path again with their own answer.
 */
package com.dortatec.iop.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.dortatec.hichart.data.Line;
import com.dortatec.hichart.view.LineChartView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.summary.group.AllParkSummaryActivity;
import com.dortatec.iop.summary.group.ParkSummaryActivity;
import com.dortatec.iop.summary.saturation.SaturationActivity;
import com.dortatec.iop.widgets.chart.doubleline.DoubleYAxisLineChart;
import android.widget.TextView;
import com.google.gson.Gson;
import org.robolectric.shadows.ShadowToast;
import java.util.Collections;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The rules the summaries rest on: figures hidden without the daily-statistics permission, the saturation chart's "other". */
@RunWith(RobolectricTestRunner.class)
public class SummaryRulesTest {
  @Rule @ClassRule public static final StatServer server = new StatServer();

  /** Without the daily-statistics permission the money and counts show "**", the flows still show, rows open nothing. */
  @Test(timeout = 60000) public void allParksFiguresAreHiddenWithoutTheDailyStatisticsPermission() throws Exception {
    // Saving an empty list removes every permission, and this is done before the activity is
    // built. The header keeps its layout: five masked fields, then 480 and 455.
    UserConfig.INSTANCE.savePermissions(Collections.emptyList());
    server.answer("/v2/api/app/workbench/nowUserOverview", "{\"code\":1,\"message\":\"\",\"data\":{\"pay_amount\":1234500,"
        + "\"parking_charge\":1000000,\"parking_times\":321,\"total_in_metric\":480,\"total_out_metric\":455,"
        + "\"charging_fee\":234500,\"charging_times\":57,\"list\":[{\"park_code\":\"P001\",\"name\":\"North Gate Park\","
        + "\"is_connected\":1,\"charging_pile_nums\":8,\"charging_pile_offline_nums\":1}]}}");
    Activity screen = Robolectric.buildActivity(AllParkSummaryActivity.class).setup().get();
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    StatServer.runUntil(() -> list.findViewHolderForAdapterPosition(1) != null);

    assertEquals("**|**|**|**|**|480|455|", StatServer.texts(list.findViewHolderForAdapterPosition(0).itemView));
    list.findViewHolderForAdapterPosition(1).itemView.performClick();
    // No activity was queued by the click on the park row.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** An error answer shows the server's message, ends the refresh and leaves the header without figures. */
  @Test(timeout = 60000) public void anErrorAnswerShowsItsMessageAndEndsTheRefresh() throws Exception {
    // code 0 marks the failure, and its message is what the toast must show.
    server.answer("/v2/api/app/workbench/nowUserOverview", "{\"code\":0,\"message\":\"服务繁忙\"}");
    Activity screen = Robolectric.buildActivity(AllParkSummaryActivity.class).setup().get();
    in.srain.cube.views.ptr.PtrFrameLayout refresh = screen.findViewById(R.id.ptr_layout);
    // Waits for both the toast and the end of the pull-to-refresh, so a failed load must still
    // stop the refresh.
    StatServer.runUntil(() -> ShadowToast.getLatestToast() != null && !refresh.isRefreshing());

    assertEquals("服务繁忙", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    RecyclerView list = screen.findViewById(R.id.recycler_view);
    // Only the header remains; no park rows are added.
    assertEquals(1, list.getAdapter().getItemCount());
  }

  /** A park without spaces shows no occupancy rather than dividing by zero. */
  @Test(timeout = 60000) public void aParkWithoutSpacesShowsNoOccupancy() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    // Registered after the dashboard answers; the assertions below expect the screen to get this
    // zero-space summary.
    server.answer("/v2/api/web/income/summary", "{\"code\":1,\"message\":\"\",\"data\":{\"total_charge\":0,"
        + "\"parking_charge\":0,\"pay_times\":0,\"in_metric\":4,\"out_metric\":1,\"empty_space\":0,\"total_space\":0}}");
    User.ParkInfo park = new Gson().fromJson("{\"park_code\":\"P009\",\"parking_name\":\"Kerbside\"}", User.ParkInfo.class);
    Activity screen = Robolectric.buildActivity(ParkSummaryActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ParkSummaryActivity.class)
            .putExtra("park_info", park)).setup().get();
    // Flows "4|1|" show that the zero-space summary has been applied before the ratio is read.
    StatServer.runUntil(() -> SummaryJobsTest.values(screen, R.id.flow_item).equals("4|1|"));

    // With total_space 0 the occupancy shows "0%", and the right value stays empty.
    assertEquals("0%||", SummaryJobsTest.values(screen, R.id.ratio_item));
  }

  /** A highlighted hour's amount of ten thousand yuan or more shows shortened, in 万. */
  @Test(timeout = 60000) public void aHighlightedAmountOfTenThousandYuanShowsInWan() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    // 1500000 cents are 15000 yuan, which is 1.50 in units of ten thousand, hence "1.50万".
    server.answer("/v2/api/web/income/group", "{\"code\":1,\"message\":\"\",\"data\":{\"total\":{\"pay_amount\":1500000,"
        + "\"times\":46},\"items\":[{\"ctime\":\"08\",\"pay_cid\":\"channel-1\",\"s_pay_cid\":\"WeChat\",\"pay_amount\":1500000,\"times\":46}]}}");
    User.ParkInfo park = new Gson().fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", User.ParkInfo.class);
    Activity screen = Robolectric.buildActivity(ParkSummaryActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ParkSummaryActivity.class).putExtra("park_info", park)).setup().get();
    DoubleYAxisLineChart chart = screen.findViewById(R.id.double_line_chart);
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.recycler_view_table)).contains("WeChat")
        && chart.getLineChart().getLineData().size() == 2);

    // Highlighting with these arguments is expected to fill the chart's own left_value view with
    // the hour's amount.
    chart.getLineChart().highlight(1, 0);
    assertEquals("1.50万", ((TextView) chart.findViewById(R.id.left_value)).getText().toString());
  }

  /** Past six authorised vehicle types, the chart keeps the five largest and sums the rest into one bar; the table keeps all. */
  @Test(timeout = 60000) public void saturationChartSumsAuthorisedTypesPastFive() throws Exception {
    // Temporary with 40 vehicles, then seven authorised types T1 to T7 with in_amount 1 to 7, so
    // in_total 68 is 40 + 28.
    StringBuilder items = new StringBuilder("{\"in_amount\":40,\"is_temp\":true,\"rate\":40,\"type_name\":\"Temporary\"}");
    for (int i = 1; i <= 7; i++) {
      items.append(",{\"in_amount\":").append(i).append(",\"is_temp\":false,\"rate\":1,\"type_name\":\"T").append(i).append("\"}");
    }
    server.answer("/iop/statistics/inside_cars", "{\"code\":1,\"message\":\"\",\"data\":{\"in_total\":68,\"space_total\":100,"
        + "\"table_data\":[" + items + "]}}");
    Activity screen = Robolectric.buildActivity(SaturationActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), SaturationActivity.class).putExtra("extra-park-code", "P001")).setup().get();
    RecyclerView table = screen.findViewById(R.id.recycler_view);
    // Nine items are the eight types plus one more, so the table keeps every type.
    StatServer.runUntil(() -> table.getAdapter().getItemCount() == 9);

    Line authorised = ((LineChartView) screen.findViewById(R.id.chart_view)).getLineData().get(1);
    StringBuilder bars = new StringBuilder();
    for (int i = 0; i < authorised.getPointCount(); i++) bars.append((int) authorised.getPoint(i).x).append('|');
    // The five largest, 7 down to 3, come first in descending order, and the last bar is 2 + 1 = 3
    // for T2 and T1 together.
    assertEquals("7|6|5|4|3|3|", bars.toString());
    // The legend names the five kept types, then labels the summed bar with the other_sum string.
    assertEquals("T7|T6|T5|T4|T3|" + screen.getString(R.string.other_sum) + "|",
        StatServer.texts(screen.findViewById(R.id.auth_legends)));
  }
}
