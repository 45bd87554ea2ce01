/*
 * Drives a park's charging statistics, pile and price screens against ManagerServer's local
 * server. Each test first sets answers for the paths the screen calls and builds the activity with
 * park P001 in its intent. It then takes the recorded requests to check they name that park, and
 * runs the main looper until the views show what the answers held. The class-wide start and
 * per-test sign-in give every test the same user and parks, and an empty request queue.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.electric.stat.ElectricPileActivity;
import com.dortatec.iop.manager.electric.stat.ElectricPriceActivity;
import com.dortatec.iop.manager.electric.stat.ElectricStatActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A park's electric charging statistics, and a pile price's periods. */
@RunWith(RobolectricTestRunner.class)
public class ElectricTest {
  /**
   * Two price periods. The rows checked below are expected to show 1.25 for the first, matching 80
   * + 45 = 125 in hundredths, and 0.6 for the second, matching 40 + 20 = 60.
   */
  private static final String PRICES = "[{\"start_time\":\"08:00\",\"end_time\":\"12:00\",\"flag\":1,\"charge_fee\":80,\"server_fee\":45},"
      + "{\"start_time\":\"12:00\",\"end_time\":\"18:00\",\"flag\":2,\"charge_fee\":40,\"server_fee\":20}]";

  /**
   * One period's statistics, reused for the now, yesterday and week fields of the first test's
   * answer, so all three hold the same shape.
   */
  private static final String DAY = "{\"charging_duration\":3600,\"charging_fee\":1250,\"charging_power\":20.5,\"charging_times\":4,"
      + "\"charging_income\":{\"items\":[{\"key\":\"08\",\"charging_fee\":1250,\"electricity_fee\":800,\"server_fee\":450}]},"
      + "\"charging_pile_power\":{\"items\":[{\"key\":\"08\",\"charging_power\":20.5}]}}";

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
  }

  @Test(timeout = 60000) public void theStatisticsOfTheChosenParkAreShown() throws Exception {
    ManagerServer.answer("v2/api/app/charging/support/park", "[{\"park_code\":\"P001\",\"park_name\":\"North Gate Park\"}]");
    ManagerServer.answer("v2/api/app/charging/statistic", "{\"now\":" + DAY + ",\"yesterday\":" + DAY + ",\"week\":" + DAY + "}");
    ManagerServer.answer("v2/api/app/charging/park", "{\"address\":\"1 North Road\",\"charging_near_info\":\"最近充电2天前\","
        + "\"charging_info\":[{\"charging_type\":1,\"free\":3,\"total\":8}],\"now_charging_price\":125,\"group\":{}}");
    Intent intent = new Intent().putExtra("extra-park-code", "P001");
    ElectricStatActivity activity = Robolectric.buildActivity(ElectricStatActivity.class, intent).setup().get();
    // The park list is taken first. The statistic and park requests that follow may arrive in
    // either order, and take keeps one that comes early for its own later take.
    ManagerServer.take("charging/support/park");
    // The selected park is among the electric parks: its statistics load at once.
    assertTrue(ManagerServer.take("charging/statistic").getPath().contains("park_code=P001"));
    assertTrue(ManagerServer.take("charging/park").getPath().contains("park_code=P001"));
    TextView location = activity.findViewById(R.id.tv_park_location);
    // The park answer lands on the main looper, so the address is awaited rather than read at
    // once; idleUntil fails after 10 s.
    ManagerServer.idleUntil(() -> "1 North Road".contentEquals(location.getText()));
    assertEquals("最近充电2天前", ((TextView) activity.findViewById(R.id.tv_last_time)).getText().toString());
  }

  @Test(timeout = 60000) public void aParkWithoutChargingShowsTheTip() throws Exception {
    ManagerServer.answer("v2/api/app/charging/support/park", "[{\"park_code\":\"P002\",\"park_name\":\"Riverside Park\"}]");
    // The supported list holds only P002 while the intent asks for P001, and no statistic or park
    // answer is set, so the toast is the only outcome checked.
    Robolectric.buildActivity(ElectricStatActivity.class, new Intent().putExtra("extra-park-code", "P001")).setup();
    ManagerServer.idleUntil(() -> "该车场未开通充电桩功能".equals(ManagerServer.toastText()));
  }

  /**
   * Builds one pile's JSON for park P001. remark is itself a JSON string, escaped twice, whose
   * gun_nickname repeats the serial number.
   */
  private static String pile(String sn, int status) {
    return "{\"park_code\":\"P001\",\"sn\":\"" + sn + "\",\"status\":" + status + ",\"charging_near_info\":\"\",\"charging_time\":0,"
        + "\"vpl_number\":\"\",\"remark\":\"{\\\"gun_nickname\\\":\\\"" + sn + "\\\"}\"}";
  }

  @Test(timeout = 60000) public void thePilesAreCountedByState() throws Exception {
    // Charging, free, faulty and offline piles.
    ManagerServer.answer("v2/api/app/charging/pile", "{\"items\":[" + pile("S1", 5) + "," + pile("S2", 3) + "," + pile("S3", 10) + ","
        + pile("S4", 11) + "]}");
    ElectricPileActivity activity = Robolectric.buildActivity(ElectricPileActivity.class,
        new Intent().putExtra("extra-park-code", "P001")).setup().get();
    assertTrue(ManagerServer.take("charging/pile").getPath().contains("park_code=P001"));
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    // Tab 0 counts all four piles, and each of the next four tabs expects one, since one pile of
    // each status was sent.
    ManagerServer.idleUntil(() -> "全部(4)".contentEquals(tabs.getTabAt(0).getText()));
    assertEquals("占用(1)", tabs.getTabAt(1).getText().toString());
    assertEquals("空闲(1)", tabs.getTabAt(2).getText().toString());
    assertEquals("故障(1)", tabs.getTabAt(3).getText().toString());
    assertEquals("未接入(1)", tabs.getTabAt(4).getText().toString());
  }

  @Test(timeout = 60000) public void thePricePeriodsOfAParkAreListed() throws Exception {
    ManagerServer.answer("v2/api/app/charging/price", PRICES);
    ElectricPriceActivity activity = Robolectric.buildActivity(ElectricPriceActivity.class,
        new Intent().putExtra("extra-park-code", "P001")).setup().get();
    assertTrue(ManagerServer.take("charging/price").getPath().contains("park_code=P001"));
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    ManagerServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
    // The list creates its rows only once laid out, so the screen is measured at 1080 by 1920
    // before the view holders are looked up.
    ManagerServer.layout(activity);
    String first = ManagerServer.texts(list.findViewHolderForAdapterPosition(0).itemView);
    assertTrue(first, first.contains("08:00-12:00") && first.contains("高峰") && first.contains("1.25"));
    String second = ManagerServer.texts(list.findViewHolderForAdapterPosition(1).itemView);
    assertTrue(second, second.contains("低峰") && second.contains("0.6"));
  }
}
