/*
 * Pins the rules behind the statistics screens, one per test. They cover the daily screen's
 * default day and its pay-type shares, income requests dropped with a screen destroyed before they
 * run, and fragments not duplicated when a screen is recreated. They also cover a day picked in
 * the date dialog being reloaded, an empty flow answer showing the empty view, and the
 * free-release bars past six reasons. Each test runs against the StatServer rule, which clears its
 * requests before every test, so request counts start at zero. The helpers build one grouped
 * income item, count container fragments and find the DatePicker inside a dialog.
 */
package com.dortatec.iop.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.stat.daily.DailyStatActivity;
import com.dortatec.iop.stat.flow.FlowStatActivity;
import com.dortatec.iop.stat.release.FreeReleaseStatActivity;
import com.dortatec.iop.summary.StatServer;
import com.dortatec.iop.summary.SummaryJobsTest;
import com.dortatec.iop.support.date.DateUtils;
import in.srain.cube.views.ptr.PtrFrameLayout;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the statistics rest on: the default day, the pay-type shares and their "other" slice, the "other" bar. */
@RunWith(RobolectricTestRunner.class)
public class StatRulesTest {
  @Rule @ClassRule public static final StatServer server = new StatServer();

  /**
   * Builds one hourly income item for a pay type called name, paying cents once; the pay id is
   * derived as c-name.
   */
  private static String item(String name, int cents) {
    return "{\"ctime\":\"08\",\"pay_cid\":\"c-" + name + "\",\"s_pay_cid\":\"" + name + "\",\"pay_amount\":" + cents + ",\"times\":1}";
  }

  /**
   * Without a date the daily statistics show yesterday. Each pay type's share is cut to two decimals and the last
   * one takes what the others leave of 100%; a pay type without income is left out; past six, the pie keeps five
   * slices and sums the rest into one.
   */
  @Test(timeout = 60000) public void dailyStatisticsShowYesterdayAndShareTheIncomeByPayType() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    // Eight items sum to 2800 cents, with H at zero between F and G, so dropping H must not change
    // which row is last. 700 is 25%, 600 is 21.428% cut to 21.42%, 500 cuts to 17.85%, 400 to
    // 14.28%, 300 to 10.71% and 200 to 7.14%. G then takes 100 − 96.40 = 3.6% instead of its own
    // 3.57%.
    server.answer("/v2/api/web/income/group", "{\"code\":1,\"message\":\"\",\"data\":{\"total\":{\"pay_amount\":2800,"
        + "\"times\":8},\"items\":[" + item("A", 700) + "," + item("B", 600) + "," + item("C", 500) + "," + item("D", 400)
        + "," + item("E", 300) + "," + item("F", 200) + "," + item("H", 0) + "," + item("G", 100) + "]}}");
    Activity screen = Robolectric.buildActivity(DailyStatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        DailyStatActivity.class).putExtra("extra-park-code", "P001")).setup().get();
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.recycler_view_table)).contains("G|"));

    // No extra-date was given, so the day must be yesterday as DateUtils formats it.
    String yesterday = DateUtils.INSTANCE.formatDaysAgo(1);
    assertEquals("/v2/api/web/income/summary?park_codes=P001&date=" + yesterday,
        server.requestsTo("/v2/api/web/income/summary").get(0).getPath());
    String table = StatServer.texts(screen.findViewById(R.id.recycler_view_table));
    assertTrue(table, table.endsWith("|A|7.00|25%|B|6.00|21.42%|C|5.00|17.85%|D|4.00|14.28%|E|3.00|10.71%|F|2.00|7.14%|G|1.00|3.6%|"));
    assertFalse(table.contains("H|"));
    StringBuilder legends = new StringBuilder();
    // Seven pay types have income, more than six, so the six legends show the five largest and
    // then the other slice.
    for (int id : new int[] {R.id.legend1, R.id.legend2, R.id.legend3, R.id.legend4, R.id.legend5, R.id.legend6}) {
      legends.append(StatServer.texts(screen.findViewById(id)));
    }
    assertEquals("A|B|C|D|E|" + screen.getString(R.string.other_type) + "|", legends.toString());
  }

  /** A statistics screen closed before its income requests ran sends none of them: they go with the screen. */
  @Test(timeout = 60000) public void theIncomeRequestsOfAScreenClosedBeforeTheyRunAreDropped() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    android.app.Application app = RuntimeEnvironment.getApplication();
    Intent[] screens = {new Intent(app, com.dortatec.iop.stat.income.IncomeStatActivity.class).putExtra("extra-park-code", "P001"),
        new Intent(app, com.dortatec.iop.summary.group.ParkSummaryActivity.class).putExtra("park_info", new com.google.gson.Gson()
            .fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", com.dortatec.iop.api.services.user.objects.User.ParkInfo.class))};
    for (Intent intent : screens) {
      // A fresh TestScheduler per screen holds every action put on the IO scheduler until
      // triggerActions, so the screen's income requests are queued but not yet sent.
      rx.schedulers.TestScheduler io = new rx.schedulers.TestScheduler();
      rx.plugins.RxJavaHooks.setOnIOScheduler(scheduler -> io);
      try {
        // The screen is taken through its whole lifecycle to destroy before any queued action
        // runs; triggering afterwards must then send nothing for it.
        Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
            .setup().pause().stop().destroy();
        io.triggerActions();
      } finally {
        com.dortatec.iop.start.InFlight.count();
      }
      // The short class name in the message tells which screen sent a request. Counting across the
      // loop works because each screen must leave the count at zero.
      assertEquals(intent.getComponent().getShortClassName(), 0, server.requestsTo("/v2/api/web/income/group").size());
    }
  }

  /** A recreated statistics screen holds its own pages once, not the restored copies as well. */
  @Test(timeout = 60000) public void aRecreatedStatisticsScreenHoldsItsPagesOnce() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    android.app.Application app = RuntimeEnvironment.getApplication();
    Intent[] screens = {new Intent(app, com.dortatec.iop.stat.income.IncomeStatActivity.class).putExtra("extra-park-code", "P001"),
        new Intent(app, FlowStatActivity.class).putExtra("extra-park-code", "P001"),
        new Intent(app, com.dortatec.iop.summary.group.ParkSummaryActivity.class).putExtra("park_info", new com.google.gson.Gson()
            .fromJson("{\"park_code\":\"P001\",\"parking_name\":\"North Gate Park\"}", com.dortatec.iop.api.services.user.objects.User.ParkInfo.class))};
    for (Intent intent : screens) {
      org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
          Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
      // Counted before recreate, which restores the fragments from saved state; a screen that
      // added fresh pages on top of the restored ones would count more afterwards.
      int pages = pages(controller.get());
      controller.recreate();
      StatServer.runUntil(() -> true);
      assertEquals(intent.getComponent().getShortClassName(), pages, pages(controller.get()));
      controller.pause().stop().destroy();
    }
  }

  /** The fragments in the screen's containers (dialogs left out). */
  private static int pages(Activity screen) {
    // A fragment added to a container gets the container's id; one added without a container, such
    // as a dialog, has id 0 and is not counted.
    int pages = 0;
    for (Fragment fragment : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
      if (fragment.getId() != 0) pages++;
    }
    return pages;
  }

  /** A day picked in the date dialog is shown and loaded; the dialog offers at most yesterday. */
  @Test(timeout = 60000) public void aPickedDayIsLoaded() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    Activity screen = Robolectric.buildActivity(DailyStatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        DailyStatActivity.class).putExtra("extra-park-code", "P001")).setup().get();
    screen.findViewById(R.id.pick_date).performClick();
    android.widget.DatePicker picker = datePicker(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    // DatePicker months are zero-based, hence the +1 before comparing with yesterday's yyyy-MM-dd
    // text.
    assertEquals(DateUtils.INSTANCE.formatDaysAgo(1), String.format("%04d-%02d-%02d",
        picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    String picked = DateUtils.INSTANCE.formatDaysAgo(10);
    // The date text is split by position and the month lowered by one for the picker. Changing the
    // date triggers a second summary request, which runUntil waits for.
    picker.updateDate(Integer.parseInt(picked.substring(0, 4)), Integer.parseInt(picked.substring(5, 7)) - 1,
        Integer.parseInt(picked.substring(8, 10)));
    StatServer.runUntil(() -> server.requestsTo("/v2/api/web/income/summary").size() == 2);

    assertEquals(picked, ((android.widget.TextView) screen.findViewById(R.id.date)).getText().toString());
    assertEquals("/v2/api/web/income/summary?park_codes=P001&date=" + picked,
        server.requestsTo("/v2/api/web/income/summary").get(1).getPath());
  }

  /**
   * Depth-first search through the dialog's views for the first DatePicker. It returns null when
   * none is found, so a missing picker fails later with a NullPointerException.
   */
  private static android.widget.DatePicker datePicker(android.view.View view) {
    if (view instanceof android.widget.DatePicker) return (android.widget.DatePicker) view;
    if (!(view instanceof android.view.ViewGroup)) return null;
    for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
      android.widget.DatePicker found = datePicker(((android.view.ViewGroup) view).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  /** A successful flow answer without data lists no days: the list shows its empty view and no error dialog. */
  @Test(timeout = 60000) public void aFlowAnswerWithoutDataListsNoDays() throws Exception {
    SummaryJobsTest.answerDashboard(server);
    server.answer("/iop/traffic_report", SummaryJobsTest.OK);
    FlowStatActivity screen = Robolectric.buildActivity(FlowStatActivity.class, new Intent(RuntimeEnvironment.getApplication(),
        FlowStatActivity.class).putExtra("extra-park-code", "P001")).setup().get();
    ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
    // After the second tab is selected, the test waits both for its request and for refreshing to
    // end, so the list has handled the answer before it is checked.
    PtrFrameLayout refresh = screen.findViewById(R.id.ptr_layout);
    StatServer.runUntil(() -> !server.requestsTo("/iop/traffic_report").isEmpty() && !refresh.isRefreshing());

    assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    assertEquals("暂无数据|日期|入场车流量|出场车流量", ((TextView) screen.findViewById(R.id.empty_view).findViewById(R.id.text)).getText()
        + "|" + ((TextView) screen.findViewById(R.id.header_left)).getText() + "|" + ((TextView) screen.findViewById(R.id.header_middle)).getText()
        + "|" + ((TextView) screen.findViewById(R.id.header_right)).getText());
    // Dialogs show up as fragments here, so none may be a DialogFragment: an empty successful
    // answer must not raise an error.
    for (Fragment shown : screen.getSupportFragmentManager().getFragments()) assertFalse(shown instanceof DialogFragment);
  }

  /** Past six reasons, the bars keep six and sum the rest into one "other" bar. */
  @Test(timeout = 60000) public void freeReleaseReasonsPastSixAreSummedIntoOneBar() throws Exception {
    StringBuilder reasons = new StringBuilder();
    // Builds reasons R8 down to R1, each with a count equal to its number (36 in all) and a rate
    // of i·100/36; a comma goes before every entry but the first.
    for (int i = 8; i >= 1; i--) {
      reasons.append(i < 8 ? "," : "").append("{\"reason\":\"R").append(i).append("\",\"vpl_count\":").append(i)
          .append(",\"rate\":").append(i * 100 / 36.0).append('}');
    }
    server.answer("/iop/daily/free_trend", "{\"code\":1,\"message\":\"\",\"data\":{\"series\":[36],\"xAxis\":[\"2026-12-15\"]}}");
    server.answer("/iop/daily/free_stat", "{\"code\":1,\"message\":\"\",\"data\":{\"charger_table\":[],\"reason_table\":["
        + reasons + "]}}");
    Activity screen = Robolectric.buildActivity(FreeReleaseStatActivity.class).setup().get();
    StatServer.runUntil(() -> StatServer.texts(screen.findViewById(R.id.bar_fragment_container)).contains("R3"));

    // The six largest, R8 to R3, keep their bars, and R2 + R1 = 3 become one other bar.
    assertEquals("R8|8次|R7|7次|R6|6次|R5|5次|R4|4次|R3|3次|" + screen.getString(R.string.other_sum) + "|3|",
        StatServer.texts(screen.findViewById(R.id.bar_fragment_container)));
  }
}
