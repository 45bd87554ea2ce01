/*
 * Walks one report job end to end against the recording server. The park-report list is opened for
 * daily reports, and its list query is checked for a one-year window and the first page of thirty.
 * A tapped report opens its detail screen and is marked read, and the detail's share button leads
 * to the WeChat send. dialogTexts gathers the text of every dialog fragment that has a live
 * dialog, so the final not-installed message is found whatever dialog class shows it.
 */
package com.dortatec.iop.report;

import static com.dortatec.iop.record.RecordServer.tap;
import static com.dortatec.iop.record.RecordServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.params.MessageType;
import com.dortatec.iop.record.RecordServer;
import com.dortatec.iop.report.detail.ReportDetailActivity;
import com.dortatec.iop.report.list.ParkReportListActivity;
import com.dortatec.iop.support.date.DateUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job I1: the park reports of the last year, one read (and marked read), and its share to WeChat. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobTest {
  /**
   * Static and annotated both ways, so JUnit applies the same instance around the whole class and
   * again around each test.
   */
  @Rule @ClassRule public static final RecordServer server = new RecordServer();

  /** The texts of the dialogs the screen shows. */
  static List<String> dialogTexts(AppCompatActivity screen) {
    List<String> out = new ArrayList<>();
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      // A DialogFragment used without a dialog, or not yet shown, returns null here; skipping it
      // keeps the decor-view lookup from throwing.
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
        out.addAll(texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
      }
    }
    return out;
  }

  @Test(timeout = 60000) public void i1AReportIsReadAndSharedToWeChat() throws Exception {
    ParkReportListActivity list = server.open(ParkReportListActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ParkReportListActivity.class)
            .putExtra("extra-data", MessageType.DAILY_REPORT));
    String query = server.last("v2/api/app/park/report");
    // Both parts are checked on the one recorded query, so the order of any other parameters does
    // not matter.
    assertTrue(query, query.contains("start_time=" + DateUtils.INSTANCE.formatDaysAgo(365)) && query.contains("page=1&limit=30"));
    View listRoot = list.getWindow().getDecorView();
    assertTrue(texts(listRoot).containsAll(java.util.Arrays.asList("北门停车场12月15日日报", "车场日报已生成，点击查看")));

    tap(listRoot, "北门停车场12月15日日报");
    ReportDetailActivity detail = (ReportDetailActivity) server.openStarted();
    // The read request's JSON body must name the tapped report's message id.
    assertTrue(server.last("iop/read_message").contains("\"message_id\":\"m1\""));
    assertTrue(texts(detail.getWindow().getDecorView()).contains("北门停车场12月15日日报"));
    assertEquals("https://report-center.example/report/daily?park_code=P001&date=2026-12-15",
        shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());

    detail.findViewById(R.id.right).performClick();
    server.settle();
    // Index 0 takes the share dialog to be the only fragment the detail screen holds once the
    // click has settled.
    Fragment share = detail.getSupportFragmentManager().getFragments().get(0);
    assertTrue(share instanceof com.dortatec.iop.report.detail.ShareDialogFragment);
    share.getView().findViewById(R.id.send_to_wechat).performClick();
    server.settle();
    // No WeChat on this device: WeChatShare's API says so before anything is sent.
    assertTrue(dialogTexts(detail).toString(), dialogTexts(detail).contains(detail.getString(R.string.title_wechat_not_installed)));
  }
}
