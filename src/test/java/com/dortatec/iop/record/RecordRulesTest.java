/*
 * Checks two rules of the records list under Robolectric, with RecordServer answering from
 * start/json and signing in before each test. The first rule is that the out-of-park tab refuses a
 * shortest duration above the longest and sends hours as seconds. The second is that the menu
 * status returned for the park decides the tip shown and whether search is offered. A third test
 * shows that the payment list asks for the next page only after a full page. Each test opens a
 * screen with open or server.open, which settle the looper and network before returning.
 */
package com.dortatec.iop.record;

import static com.dortatec.iop.record.RecordServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.record.traffic.list.RecordsActivity;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the record list rests on: the duration filter of the out-of-park tab, the record menu's status. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
  /**
   * One static field serves as both rule and class rule: server for the class, reset before each
   * test.
   */
  @Rule @ClassRule public static final RecordServer server = new RecordServer();

  RecordsActivity open() throws Exception {
    return server.open(RecordsActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecordsActivity.class));
  }

  /**
   * Descends through the toast's view by always taking the last child until a TextView is reached,
   * and returns that text.
   */
  static String toastText() {
    View view = ShadowToast.getLatestToast().getView();
    while (!(view instanceof TextView)) view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
    return ((TextView) view).getText().toString();
  }

  @Test(timeout = 60000) public void outOfParkDurationsAreHoursAndTheShortestMayNotPassTheLongest() throws Exception {
    RecordsActivity screen = open();
    ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
    server.settle();
    // The pull frame ends a refresh that took less than its half-second minimum only after that time, and a search
    // before then is ignored.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    server.settle();
    ((EditText) screen.findViewById(R.id.et_short_time_2)).setText("3");
    ((EditText) screen.findViewById(R.id.et_long_time_2)).setText("1");
    // The request count is taken before the click, so the check after it can prove no search was
    // sent.
    int sent = server.sent("iop/traffic/park_records").size();
    screen.findViewById(R.id.btn_ok_2).performClick();
    server.settle();
    // A shortest of 3 and a longest of 1 breaks the rule; the toast reports it, and the count of
    // requests stays the same.
    assertEquals("最短时长不可大于最长时长", toastText());
    assertEquals(sent, server.sent("iop/traffic/park_records").size());

    ((EditText) screen.findViewById(R.id.et_long_time_2)).setText("5");
    screen.findViewById(R.id.btn_ok_2).performClick();
    // The search's request may reach the server after a quiet spell of the looper, and before or after the tab's own load.
    long end = System.currentTimeMillis() + 10000;
    String query;
    do {
      server.settle();
      // The first request carrying duration fields is picked. Otherwise the last request is used,
      // so the loop keeps settling until one appears or ten seconds pass.
      query = server.sent("iop/traffic/park_records").stream().filter(q -> q.contains("query_duration_from")).findFirst()
          .orElse(server.last("iop/traffic/park_records"));
    } while (!query.contains("query_duration_from") && System.currentTimeMillis() < end);
    assertTrue(query, query.contains("\"query_type\":\"2\"") && query.contains("\"query_duration_from\":10800")
        && query.contains("\"query_duration_to\":18000"));
  }

  @Test(timeout = 60000) public void theRecordMenusStatusDecidesTheTipAndTheSearch() throws Exception {
    // Each case pairs the menu data the server returns with the start of the tip expected, or null
    // when no tip should show.
    String[][] cases = {
        {"{\"menu_status\":0}", "该车场暂未购买车场记录功能"},
        {"{\"menu_status\":2}", "该车场车场记录功能已过期"},
        {"{\"menu_status\":1,\"is_identical\":false}", "该车场车场记录功能购买通道数小于线下配置通道数"},
        {"{\"menu_status\":1,\"is_identical\":true}", null}};
    for (String[] c : cases) {
      // The answer is replaced before each screen is opened; reset runs only between tests, not
      // between loop passes.
      server.answer("iop/auth_menu/group_menu", "{\"code\":1,\"message\":\"\",\"data\":" + c[0] + "}");
      RecordsActivity screen = open();
      TextView tip = screen.findViewById(R.id.tv_tip);
      List<String> shown = texts(screen.getWindow().getDecorView());
      // The records load whatever the menu status is.
      assertTrue(shown.toString(), shown.contains("京A12345"));
      if (c[1] == null) {
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.right).getVisibility());
      } else {
        assertTrue(c[0], tip.getVisibility() == View.VISIBLE && tip.getText().toString().startsWith(c[1]));
        // When a tip shows, the search button on the right is hidden.
        assertEquals(c[0], View.GONE, screen.findViewById(R.id.right).getVisibility());
      }
      // The screen is finished so that each pass opens a fresh one.
      screen.finish();
    }
  }

  @Test(timeout = 60000) public void paymentRecordsPageOnAtTheEndOfAFullPage() throws Exception {
    // A full page holds 30 rows, matching the limit of 30 the list asks for. Plates are padded so
    // every number has two digits: i = 7 gives B10007 and i = 12 gives B10012.
    StringBuilder page = new StringBuilder("{\"code\":1,\"message\":\"\",\"data\":{\"list\":[");
    for (int i = 0; i < 30; i++) {
      page.append(i == 0 ? "" : ",").append("{\"id\":\"p").append(i).append("\",\"trade_no\":\"T").append(i)
          .append("\",\"business\":{\"parking_charge\":100,\"total_charge\":100},\"s_fee_value\":\"1.00\",")
          .append("\"pay_time\":\"2026-12-16 09:00:00\",\"vpl_number\":\"京B100").append(i < 10 ? "0" : "").append(i).append("\"}");
    }
    server.answer("v2/api/web/pay/record", page.append("]}}").toString());
    com.dortatec.iop.record.payment.list.PaymentRecordsActivity screen = server.open(
        com.dortatec.iop.record.payment.list.PaymentRecordsActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), com.dortatec.iop.record.payment.list.PaymentRecordsActivity.class));
    String first = server.last("v2/api/web/pay/record");
    assertTrue(first, first.contains("page=1&limit=30"));

    ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.recycler_view)).scrollBy(0, 100000);
    server.settle();
    String next = server.last("v2/api/web/pay/record");
    assertTrue(next, next.contains("page=2&limit=30"));
    // Apart from the page number, the second query must be identical to the first, so the filters
    // carry over.
    assertEquals(first.replace("page=1", ""), next.replace("page=2", ""));
  }
}
