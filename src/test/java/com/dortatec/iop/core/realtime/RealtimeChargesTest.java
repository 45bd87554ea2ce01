/*
 * Drives the realtime charges screen under Robolectric against RecordServer, which answers the
 * pay-record path with JSON pages built by page(). Each test queues the answer for the next
 * request, opens the screen with a day total in its intent, and then scrolls, refreshes or
 * settles. It then checks the page number in the last query and the rows shown. Each answer is set
 * before the action that should receive it. Before each refresh the main looper idles for a second
 * so the pull-to-refresh frame can finish the previous one.
 */
package com.dortatec.iop.core.realtime;

import static com.dortatec.iop.record.RecordServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.record.RecordServer;
import com.dortatec.iop.support.date.DateUtils;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's today's charges: the chosen park's pay records of today, a page at a time. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChargesTest {
  @Rule @ClassRule public static final RecordServer server = new RecordServer();

  /**
   * Builds a successful answer (code 1) with rows records: record i has trade number Ti, a 600
   * charge shown as fee 6.00 and plate plate+i, so page("京A1230", 30) lists 京A12300 to 京A123029,
   * and rows 0 gives an empty list.
   */
  private static String page(String plate, int rows) {
    StringBuilder list = new StringBuilder();
    for (int i = 0; i < rows; i++) {
      // The comma goes before every record but the first, so the array stays valid JSON.
      list.append(i == 0 ? "" : ",").append("{\"trade_no\":\"T").append(i).append("\",\"pay_type\":4,")
          .append("\"business\":{\"parking_charge\":600,\"total_charge\":600},\"s_fee_value\":\"6.00\",")
          .append("\"pay_time\":\"2026-12-16 10:00:00\",\"vpl_number\":\"").append(plate).append(i).append("\"}");
    }
    return "{\"code\":1,\"message\":\"\",\"data\":{\"list\":[" + list + "]}}";
  }

  @Test(timeout = 60000) public void todaysChargesOfTheChosenParkTheNextPageAtTheEndAndTheFirstAnewOnRefresh() throws Exception {
    // The park last chosen in the current screens: P002 of the session's P001 and P002.
    for (User.ParkInfo park : DatabaseManager.instance.queryAll(User.ParkInfo.class)) {
      // Saved under the select_all preference, P002 should be the park the screen queries, as the
      // park_code=P002 check below expects.
      if ("P002".equals(park.getCode())) ParkRepository.instance.savePreference("select_all", park);
    }
    server.answer("v2/api/web/pay/record", page("京A1230", 30));
    RealtimeChargesAty screen = server.open(RealtimeChargesAty.class,
        new Intent(RuntimeEnvironment.getApplication(), RealtimeChargesAty.class).putExtra("Todaymoney", "¥180.00"));
    // The query must span this whole day, from 00:00:00 to 23:59:59, with the space and colons
    // URL-encoded as %20 and %3A.
    String today = DateUtils.INSTANCE.formatDaysAgo(0);
    String query = server.last("v2/api/web/pay/record");
    assertTrue(query, query.contains("start_time=" + today + "%2000%3A00%3A00&end_time=" + today + "%2023%3A59%3A59"
        + "&park_code=P002&vpl_number=&page=1&limit=30"));
    List<String> shown = texts(screen.getWindow().getDecorView());
    // The first value is the intent's Todaymoney extra (30 rows at 6.00 also make 180.00); the
    // plate, fee and pay time come from record 0.
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("¥180.00", "京A12300", "6.00", "2026-12-16 10:00:00")));

    // A full page of 30 equals the limit, so scrolling to the end should ask for page 2; its
    // one-row answer is queued first.
    server.answer("v2/api/web/pay/record", page("京B4560", 1));
    RecyclerView list = screen.findViewById(R.id.rv_realtimechares);
    list.scrollBy(0, 100000);
    server.settle();
    assertTrue(server.last("v2/api/web/pay/record"), server.last("v2/api/web/pay/record").contains("&page=2&limit=30"));

    // A refresh shows the first page anew, not after the rows already shown.
    server.answer("v2/api/web/pay/record", page("京C7890", 1));
    // Counting requests now lets the wait below tell the refresh's request apart from earlier
    // ones.
    int asked = server.sent("v2/api/web/pay/record").size();
    // The frame ends a refresh that took less than its half-second minimum only after that time.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    server.settle();
    ((in.srain.cube.views.ptr.PtrFrameLayout) screen.findViewById(R.id.ptr_layout)).autoRefresh();
    long end = System.currentTimeMillis() + 20000;
    // Keeps settling until a new request has gone out and the 31 rows (30 plus the one from page
    // 2) are gone, leaving at most 5 items, or until 20 seconds pass.
    while ((server.sent("v2/api/web/pay/record").size() == asked || list.getAdapter().getItemCount() > 5)
        && System.currentTimeMillis() < end) {
      server.settle();
    }
    assertTrue(server.last("v2/api/web/pay/record"), server.last("v2/api/web/pay/record").contains("&page=1&limit=30"));
    // Fewer than 5 items means the one-row first page replaced the list instead of being appended
    // after the 31 rows.
    assertTrue("rows: " + list.getAdapter().getItemCount(), list.getAdapter().getItemCount() < 5);
  }

  /**
   * A failure answer (code 0) to a refresh must leave the three rows already loaded in place.
   */
  @Test(timeout = 60000) public void aFailedRefreshKeepsTheShownChargesShown() throws Exception {
    server.answer("v2/api/web/pay/record", page("京A1230", 3));
    RealtimeChargesAty screen = server.open(RealtimeChargesAty.class,
        new Intent(RuntimeEnvironment.getApplication(), RealtimeChargesAty.class).putExtra("Todaymoney", "¥18.00"));
    RecyclerView list = screen.findViewById(R.id.rv_realtimechares);
    int rows = list.getAdapter().getItemCount();

    server.answer("v2/api/web/pay/record", "{\"code\":0,\"message\":\"busy\",\"data\":null}");
    int asked = server.sent("v2/api/web/pay/record").size();
    // Lets the frame's minimum refresh time run out before the next refresh starts.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    ((in.srain.cube.views.ptr.PtrFrameLayout) screen.findViewById(R.id.ptr_layout)).autoRefresh();
    server.settle();
    // Shows the refresh did reach the server, so the unchanged count is not just a refresh that
    // never ran.
    assertTrue(server.sent("v2/api/web/pay/record").size() > asked);
    assertEquals(rows, list.getAdapter().getItemCount());
    List<String> shown = texts(screen.getWindow().getDecorView());
    // Records 0 and 2 of the first page are still on screen.
    assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("京A12300", "京A12302")));
  }

  /** A day that starts without charges gets its header and paging once rows come; an empty last page keeps them. */
  @Test(timeout = 60000) public void rowsAfterAnEmptyStartPageOnAndAnEmptyLastPageKeepsThem() throws Exception {
    // An empty first page; the day total from the intent must still show.
    server.answer("v2/api/web/pay/record", page("京A1230", 0));
    RealtimeChargesAty screen = server.open(RealtimeChargesAty.class,
        new Intent(RuntimeEnvironment.getApplication(), RealtimeChargesAty.class).putExtra("Todaymoney", "¥0.00"));
    RecyclerView list = screen.findViewById(R.id.rv_realtimechares);
    assertTrue(texts(screen.getWindow().getDecorView()).contains("¥0.00"));

    server.answer("v2/api/web/pay/record", page("京A1230", 30));
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    ((in.srain.cube.views.ptr.PtrFrameLayout) screen.findViewById(R.id.ptr_layout)).autoRefresh();
    long end = System.currentTimeMillis() + 20000;
    while (list.getAdapter().getItemCount() < 30 && System.currentTimeMillis() < end) server.settle();
    // Once rows exist, the view tv_list_todayNoCountMoney is not in the layout.
    assertEquals(null, screen.findViewById(R.id.tv_list_todayNoCountMoney));

    server.answer("v2/api/web/pay/record", page("京B4560", 0));
    int rows = list.getAdapter().getItemCount();
    // With 30 rows the screen asks for page 2 at the end; the answer queued for it is an empty
    // page.
    list.scrollBy(0, 100000);
    server.settle();
    assertTrue(server.last("v2/api/web/pay/record"), server.last("v2/api/web/pay/record").contains("&page=2&limit=30"));
    // The empty last page adds and removes nothing, and tv_list_todayNoCountMoney stays absent.
    assertEquals(rows, list.getAdapter().getItemCount());
    assertEquals(null, screen.findViewById(R.id.tv_list_todayNoCountMoney));
  }
}
