/*
 * Walks jobs E1 to E5 through the record screens under Robolectric, with RecordServer answering
 * from start/json and signing in the session user before each test. A test opens a screen with
 * server.open, which settles the main looper and the network. It then checks the query the screen
 * sent, through sent or last, and the texts the screen shows. It follows started screens with
 * openStarted. The plate keyboard is reached through the search screen's fragments and typed on
 * with press, and a list row is opened with tap on one of its texts.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordServer.press;
import static com.dortatec.iop.record.RecordServer.tap;
import static com.dortatec.iop.record.RecordServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.dortatec.iop.R;
import com.dortatec.iop.record.payment.detail.PayDetailActivity;
import com.dortatec.iop.record.payment.list.PaymentRecordsActivity;
import com.dortatec.iop.record.personnelaccount.PersonnelAccountActivity;
import com.dortatec.iop.record.tracking.detail.VehicleDetailActivity;
import com.dortatec.iop.record.tracking.search.SearchVehicleActivity;
import com.dortatec.iop.record.traffic.abnormal.AbnormalRecordsActivity;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import com.dortatec.iop.record.traffic.search.SearchTrafficActivity;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardDialog;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs E1 to E5 through their screens, against the answers of start/json. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {
  /**
   * One static field serves as both rule and class rule. The class pass runs the server around the
   * whole class, and the per-test pass runs reset before each test.
   */
  @Rule @ClassRule public static final RecordServer server = new RecordServer();

  /**
   * Intents built on the application context, for screens that are opened directly.
   */
  static Intent intent(Class<?> screen) {
    return new Intent(RuntimeEnvironment.getApplication(), screen);
  }

  /**
   * The decor view lets texts and tap search the whole window, not only the content layout.
   */
  static View root(Activity screen) {
    return screen.getWindow().getDecorView();
  }

  /** The plate keyboard the search screens open. */
  static View keyboard(AppCompatActivity screen) {
    // The keyboard is a DialogFragment, so its keys live in the dialog's own window, outside the
    // activity's view tree.
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof PlateKeyboardDialog) return ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }
    throw new AssertionError("no plate keyboard");
  }

  @Test(timeout = 60000) public void e1RecordsOfTheLastWeekAreSearchedAndOneIsShown() throws Exception {
    RecordsActivity records = server.open(RecordsActivity.class, intent(RecordsActivity.class));
    // sent gives each request as its path with query plus its body. The first request must ask for
    // park P001, query type 0, and a start seven days back at midnight, as formatted by DateUtils.
    String query = server.sent("iop/traffic/park_records").toString();
    assertTrue(query, query.contains("\"park_code\":\"P001\"") && query.contains("\"query_type\":\"0\"")
        && query.contains("\"query_date_begin\":\"" + DateUtils.INSTANCE.formatDaysAgo(7) + " 00:00\""));
    assertTrue(texts(root(records)).toString(), texts(root(records)).contains("京A12345"));

    // The right button opens the search screen; the typed plate is submitted with the last key.
    records.findViewById(R.id.right).performClick();
    SearchTrafficActivity search = (SearchTrafficActivity) server.openStarted();
    press(keyboard(search), "京", "B", "6", "7", "8", "9", "0", "确定");
    // Submitting makes the records list send a new request with the typed plate; settle waits for
    // quiet, so last sees that request.
    server.settle();
    assertTrue(server.last("iop/traffic/park_records"), server.last("iop/traffic/park_records").contains("京B67890"));

    // tap climbs from the matching text to its nearest clickable ancestor, which is the list row.
    tap(root(records), "京A12345");
    Activity detail = server.openStarted();
    assertTrue(detail instanceof RecordDetailActivity);
    List<String> shown = texts(root(detail));
    // The detail screen must show the plate, the entrance name and the fee formatted with two
    // decimals.
    assertTrue(shown.toString(), shown.contains("京A12345") && shown.contains("East In") && shown.contains("¥15.00"));
  }

  @Test(timeout = 60000) public void e2AbnormalRecordsOfADayAreAskedForTheWholeDay() throws Exception {
    // The extras name the park and one day.
    Activity screen = server.open(AbnormalRecordsActivity.class, intent(AbnormalRecordsActivity.class)
        .putExtra("extra-park-code", "P001").putExtra("extra-date", "2026-12-15"));
    String query = server.last("iop/traffic/park_records");
    // The request spans that day from its first second to its last, 00:00:00 to 23:59:59.
    assertTrue(query, query.contains("\"query_date_begin\":\"2026-12-15 00:00:00\"")
        && query.contains("\"query_date_end\":\"2026-12-15 23:59:59\""));
    assertTrue(texts(root(screen)).contains("京A12345"));
  }

  @Test(timeout = 60000) public void e3PaymentRecordsOfTheParkAndOnesDetail() throws Exception {
    Activity screen = server.open(PaymentRecordsActivity.class, intent(PaymentRecordsActivity.class));
    // This list sends its filters as a query string: the session's park, page 1 and a page size of
    // 30.
    String query = server.last("v2/api/web/pay/record");
    assertTrue(query, query.contains("park_code=P001") && query.contains("page=1&limit=30"));
    assertTrue(texts(root(screen)).containsAll(java.util.Arrays.asList("京B54321", "8.00", "已开票", "未开票")));

    tap(root(screen), "京B54321");
    Activity detail = server.openStarted();
    assertTrue(detail instanceof PayDetailActivity);
    assertTrue(texts(root(detail)).containsAll(java.util.Arrays.asList("京B54321", "T100", "2026-12-16 08:00:00")));
  }

  @Test(timeout = 60000) public void e4AVehicleIsTrackedByItsPlate() throws Exception {
    SearchVehicleActivity search = server.open(SearchVehicleActivity.class, intent(SearchVehicleActivity.class));
    // The plate is typed without a province key, so AB123 is what gets sent.
    press(keyboard(search), "A", "B", "1", "2", "3", "确定");
    Activity detail = server.openStarted();
    assertTrue(detail instanceof VehicleDetailActivity);
    // Tracking asks the trace path for all parks, then the records path with the full plate.
    assertTrue(server.last("iop/traffic/vpl_trace").contains("park_code=all&vpl_number=AB123"));
    assertTrue(server.last("iop/traffic/park_records").contains("\"full_vpl_number\":\"AB123\""));
    List<String> shown = texts(root(detail));
    assertTrue(shown.toString(), shown.contains("AB123") && shown.contains("12-16 08:00:00") && shown.contains("¥12.00"));
  }

  /**
   * Checks that building, settling and recreating the detail screen still leaves the tabs fragment
   * holding exactly one child fragment.
   */
  @Test(timeout = 60000) public void aRecreatedVehicleDetailHoldsEachRecordTabOnce() throws Exception {
    org.robolectric.android.controller.ActivityController<VehicleDetailActivity> controller = org.robolectric.Robolectric.buildActivity(
        VehicleDetailActivity.class, intent(VehicleDetailActivity.class).putExtra("extra-park-code", "all").putExtra("extra-data", "AB123")).setup();
    server.settle();
    controller.recreate();
    server.settle();

    // The tabs fragment is expected as the first fragment of the recreated activity.
    Fragment tabs = controller.get().getSupportFragmentManager().getFragments().get(0);
    assertEquals("ParkRecordTabsFragment", tabs.getClass().getSimpleName());
    assertEquals(1, tabs.getChildFragmentManager().getFragments().size());
  }

  @Test(timeout = 60000) public void e5ACollectorsAccountOfToday() throws Exception {
    Activity screen = server.open(PersonnelAccountActivity.class, intent(PersonnelAccountActivity.class));
    // formatDaysAgo(0) gives today's date.
    String today = DateUtils.INSTANCE.formatDaysAgo(0);
    String query = server.last("v2/api/web/charger/record");
    // The start time is URL-encoded: the space becomes %20 and each colon %3A, so midnight reads
    // %2000%3A00%3A00.
    assertTrue(query, query.contains("park_codes=P001") && query.contains("start_time=" + today + "%2000%3A00%3A00"));
    List<String> shown = texts(root(screen));
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("collector-1", "30.00", "25.00")));
  }
}
