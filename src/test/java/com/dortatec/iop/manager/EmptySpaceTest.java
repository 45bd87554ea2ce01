/*
 * Checks the screen that corrects a park's empty-space counts per depot. Sign-in answers the depot
 * list with one depot of 10 fixed and 20 temporary spaces, and the update with a null success.
 * Each test builds the screen without an intent, and its request names P001, the first of the
 * signed-in parks. The first test follows a successful change to the closing tip; the second
 * covers input limits, an empty submit and a refused change.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.dortatec.iop.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dortatec.iop.manager.space.ModifyEmptyActivity;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The empty-space count of a park's depots changed. */
@RunWith(RobolectricTestRunner.class)
public class EmptySpaceTest {
  private static final String DEPOTS = "[{\"depot\":\"D1\",\"name\":\"Main\",\"fixed\":10,\"temp\":20,"
      + "\"empty_fixed\":4,\"empty_temp\":5,\"is_split_parkno_type\":1}]";

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("iop/saas/get_park_nesting", DEPOTS);
    ManagerServer.answer("iop/saas/update_park_space", "null");
  }

  /**
   * Waits until the single depot's row has been added, since the list arrives on the main looper,
   * and returns the container of rows.
   */
  private LinearLayout rows(ModifyEmptyActivity activity) throws InterruptedException {
    LinearLayout rows = activity.findViewById(R.id.ll_content);
    ManagerServer.idleUntil(() -> rows.getChildCount() == 1);
    return rows;
  }

  @Test(timeout = 60000) public void theCorrectedCountsOfADepotAreSent() throws Exception {
    ModifyEmptyActivity activity = Robolectric.buildActivity(ModifyEmptyActivity.class).setup().get();
    assertTrue(ManagerServer.take("get_park_nesting").getPath().contains("park_code=P001"));
    ((EditText) rows(activity).getChildAt(0).findViewById(R.id.actual_empty_temp)).setText("7");
    ((EditText) rows(activity).getChildAt(0).findViewById(R.id.actual_empty)).setText("3");
    activity.findViewById(R.id.modify).performClick();
    RecordedRequest sent = ManagerServer.take("update_park_space");
    JsonObject body = ManagerServer.json(sent);
    assertEquals("P001", body.get("park_code").getAsString());
    // Gson compares objects by member, not by order. depot_id carries the depot field D1, and the
    // totals 20 and 10 are sent back unchanged beside the typed 7 and 3.
    assertEquals(new Gson().fromJson("[{\"temp\":20,\"empty_temp\":7,\"empty_fixed\":3,\"fixed\":10,\"depot_id\":\"D1\"}]",
        JsonArray.class), body.get("nesting"));
    // The server took it: the screen says so, and confirming closes it.
    // The loading dialog may still be the latest one a moment after the answer.
    ManagerServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ManagerServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("空车位修改成功"));
    Dialog tip = ShadowDialog.getLatestDialog();
    tip.findViewById(R.id.tips_ok_auth).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test(timeout = 60000) public void inputRules() throws Exception {
    ModifyEmptyActivity activity = Robolectric.buildActivity(ModifyEmptyActivity.class).setup().get();
    EditText temp = rows(activity).getChildAt(0).findViewById(R.id.actual_empty_temp);
    // A count above the depot's total is cut to the total; text that is no number is wiped.
    temp.setText("35");
    // 35 exceeds the depot's 20 temporary spaces, so the field ends up holding 20.
    assertEquals("20", temp.getText().toString());
    temp.setText("x");
    assertEquals("", temp.getText().toString());
    // Nothing typed: a warning and no request.
    ManagerServer.requests.clear();
    activity.findViewById(R.id.modify).performClick();
    assertEquals("请输入修改空车位后，再提交修改", ManagerServer.toastText());
    // settle waits for calls in flight and then 30 more looper steps before the queue is checked.
    ManagerServer.settle();
    assertNull(ManagerServer.requests.poll());
    // The server refuses: its message, and the screen stays.
    ManagerServer.answerFailure("iop/saas/update_park_space", "车场离线");
    temp.setText("6");
    activity.findViewById(R.id.modify).performClick();
    ManagerServer.take("update_park_space");
    ManagerServer.idleUntil(() -> "车场离线".equals(ManagerServer.toastText()));
    assertFalse(activity.isFinishing());
    // After the refusal the loading dialog is expected to have been dismissed.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
