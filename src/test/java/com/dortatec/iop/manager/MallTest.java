/*
 * Reviews a park-place mall application on its detail screen. Sign-in answers the detail with one
 * pending application and its car owner, and the status change with a null success. Each test
 * passes the record to review, waits for the detail request, and taps approve or reject once the
 * buttons become visible. Approval posts a MallEvent and closes the screen for a single record;
 * opened from a waiting list, it loads the next record instead. The last test opens the mall list
 * when no park uses the mall.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.services.mall.objects.ApplyRecord;
import com.dortatec.iop.manager.mall.MallEvent;
import com.dortatec.iop.manager.mall.detail.ReviewDetailActivity;
import com.dortatec.iop.manager.mall.list.MallActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A park-place mall application reviewed. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
  private static final String DETAIL = "{\"main\":{\"apply_id\":\"A1\",\"apply_status\":0,\"parking_name\":\"North Gate Park\","
      + "\"card_name\":\"Monthly\",\"time_start\":\"2026-12-01\",\"time_end\":\"2026-12-31\",\"sharing_nums\":1,\"price\":300,"
      + "\"createn\":\"2026-11-30\"},\"items\":[{\"id\":\"U1\",\"owner_name\":\"Li\",\"mobile\":\"13800000000\",\"vpl\":\"粤B12345\"}]}";
  /**
   * Events received while this instance is subscribed; only the approval test registers it.
   */
  private final ArrayList<Object> events = new ArrayList<>();

  @Subscribe public void onMall(MallEvent event) {
    events.add(event);
  }

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("iop/card/apply_record_detail", DETAIL);
    ManagerServer.answer("iop/card/modify_apply", "null");
  }

  /**
   * A pending record with apply_status 0 and the given id, parsed with the app's own Gson so its
   * fields are read as the app reads them.
   */
  private static ApplyRecord record(String id) {
    return GsonHolder.INSTANCE.getGson().fromJson("{\"id\":\"" + id + "\",\"apply_status\":0,\"vpl\":\"粤B12345\"}", ApplyRecord.class);
  }

  @Test(timeout = 60000) public void anApplicationIsApprovedAndTheListsAreTold() throws Exception {
    // EventBus's default bus outlives the test, so the subscriber is removed in finally even when
    // an assertion fails.
    EventBus.getDefault().register(this);
    try {
      ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class,
          new Intent().putExtra("extra-data", record("A1"))).setup().get();
      // The record id is expected somewhere in the detail request body.
      assertTrue(ManagerServer.json(ManagerServer.take("apply_record_detail")).toString().contains("A1"));
      View approve = activity.findViewById(R.id.approve);
      ManagerServer.idleUntil(() -> approve.getVisibility() == View.VISIBLE);
      approve.performClick();
      JsonObject sent = ManagerServer.json(ManagerServer.take("modify_apply"));
      assertEquals("A1", sent.get("id").getAsString());
      // Approval sends apply_status 1; the rejection test below expects 2.
      assertEquals(1, sent.get("apply_status").getAsInt());
      ManagerServer.idleUntil(() -> events.size() == 1);
      // Reviewed alone (no list of waiting applications): the screen closes.
      ManagerServer.idleUntil(activity::isFinishing);
    } finally {
      EventBus.getDefault().unregister(this);
    }
  }

  @Test(timeout = 60000) public void aRejectionIsSentOnlyOnceConfirmed() throws Exception {
    ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class,
        new Intent().putExtra("extra-data", record("A1"))).setup().get();
    ManagerServer.take("apply_record_detail");
    View reject = activity.findViewById(R.id.reject);
    ManagerServer.idleUntil(() -> reject.getVisibility() == View.VISIBLE);
    reject.performClick();
    // Reject only opens a confirm dialog, and no change is sent until its ok button is clicked.
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("确定驳回该申请？", ((TextView) confirm.findViewById(R.id.text)).getText().toString());
    confirm.findViewById(R.id.ok).performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("modify_apply"));
    assertEquals("A1", sent.get("id").getAsString());
    assertEquals(2, sent.get("apply_status").getAsInt());
  }

  @Test(timeout = 60000) public void fromTheWaitingListTheNextApplicationFollows() throws Exception {
    ArrayList<ApplyRecord> waiting = new ArrayList<>();
    waiting.add(record("A1"));
    waiting.add(record("A2"));
    // The record opened is also the first in the list, which gives the screen a next record to
    // load.
    ReviewDetailActivity activity = Robolectric.buildActivity(ReviewDetailActivity.class,
        new Intent().putExtra("extra-data", waiting.get(0)).putParcelableArrayListExtra("extra-list", waiting)).setup().get();
    ManagerServer.take("apply_record_detail");
    View approve = activity.findViewById(R.id.approve);
    ManagerServer.idleUntil(() -> approve.getVisibility() == View.VISIBLE);
    approve.performClick();
    ManagerServer.take("modify_apply");
    // Half a second later the next waiting application is loaded in place.
    String asked;
    // The detail may be asked for A1 again before A2 comes, so takes go on until one names A2,
    // each failing after 10 s.
    do {
      asked = ManagerServer.json(ManagerServer.take("apply_record_detail")).toString();
    } while (!asked.contains("A2"));
    assertTrue(!activity.isFinishing());
  }

  @Test(timeout = 60000) public void theMallOpensWithNoParkChosenWhenNoParkHasTheMall() throws Exception {
    // use is empty, so no signed-in park has the mall.
    ManagerServer.answer("iop/setting/use_parking_mall", "{\"use\":[]}");
    MallActivity activity = Robolectric.buildActivity(MallActivity.class).setup().get();
    ManagerServer.take("use_parking_mall");
    ManagerServer.settle();
    String title = activity.getTitle().toString();
    assertTrue(title, !title.contains("North Gate Park") && !title.contains("Riverside Park"));
    Dialog shown = ShadowDialog.getLatestDialog();
    // No dialog should be shown; if one is, its texts become the failure message.
    assertNull(shown == null ? "" : ManagerServer.texts(shown.getWindow().getDecorView()), shown);
  }
}
