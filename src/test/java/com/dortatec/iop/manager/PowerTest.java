/*
 * Exercises the boss free-pass screen and its presenter against canned answers. Choosing a park in
 * the dialog list triggers a free-pass function query for that park's code. The plate is then
 * handed to the form, a plate-status query fills the dates, and confirming posts an authorization
 * add. The remaining tests cover the refusals and the date filling: no park chosen, a park without
 * the function, a server failure that keeps the screen open, and an entry time setting the start
 * date. ManagerServer.field reaches the activity's members named view and presenter by name.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.R;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import com.dortatec.iop.manager.power.PowerActivity;
import com.dortatec.iop.manager.power.PowerEditView;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.LabelView;
import com.dortatec.iop.manager.power.PowerPresenter;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A boss free pass added for a plate, through the presenter the power screen joined. */
@RunWith(RobolectricTestRunner.class)
public class PowerTest {

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
  }

  /** Opens the screen and picks the park of the given row in the park list. */
  private PowerActivity openAndChoosePark(int row) throws Exception {
    // settle lets the click's work finish before the latest dialog is read; row serves as both
    // position and id for performItemClick.
    PowerActivity activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
    activity.findViewById(R.id.lv_park).performClick();
    ManagerServer.settle();
    ListView parks = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
    parks.performItemClick(null, row, row);
    return activity;
  }

  @Test(timeout = 60000) public void aFreePassIsAddedAndTheScreenCloses() throws Exception {
    ManagerServer.answer("v2/api/app/bossPrivilege/freePass", "{\"func_status\":true}");
    ManagerServer.answer("v2/api/app/park/vplStatus", "{\"in_time\":0}");
    ManagerServer.answer("iop/auth/add", "null");
    PowerActivity activity = openAndChoosePark(0);
    // Row 0 is expected to be park P001, shown as North Gate Park; the refusal test uses row 1 as
    // P002.
    assertTrue(ManagerServer.take("freePass").getPath().contains("park_code=P001"));
    LabelView park = activity.findViewById(R.id.lv_park);
    // The park name is only shown after the freePass answer with func_status true is handled.
    ManagerServer.idleUntil(() -> "North Gate Park".equals(park.getValueText()));
    // The plate keyboard's confirmation hands the plate to the form.
    PowerEditView form = ManagerServer.field(activity, "view");
    form.setPlateNumber("粤B12345");
    LabelView end = activity.findViewById(R.id.lv_end_time);
    // The end date fills in after the plate-status answer, and waiting for it keeps confirm from
    // being pressed on a half-filled form.
    ManagerServer.idleUntil(() -> !end.getValueText().isEmpty());
    ((LabelInputView) activity.findViewById(R.id.liv_remarks)).setValue("guest");
    activity.findViewById(R.id.confirm).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("粤B12345", ((TextView) confirm.findViewById(R.id.tv_vpl)).getText().toString());
    confirm.findViewById(R.id.ok).performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("POST /api/iop/auth/add"));
    // The posted body marks the source as free_pass and prefixes the remarks with the
    // boss-privilege tag. It also sends the plate as the first item of the vpl_number array.
    assertEquals("free_pass", sent.get("src").getAsString());
    assertEquals("P001", sent.get("park_code").getAsString());
    assertEquals("【老板特权】guest", sent.get("memo").getAsString());
    assertEquals("粤B12345", sent.getAsJsonArray("vpl_number").get(0).getAsString());
    ManagerServer.idleUntil(activity::isFinishing);
    assertEquals("操作成功", ManagerServer.toastText());
  }

  @Test(timeout = 60000) public void aParkWithoutTheFunctionOrAnEmptyFormIsRefused() throws Exception {
    ManagerServer.answer("v2/api/app/bossPrivilege/freePass", "{\"func_status\":false}");
    PowerActivity activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
    activity.findViewById(R.id.confirm).performClick();
    // With no park chosen, confirm is refused with the choose-park toast.
    assertEquals("请选择车场", ManagerServer.toastText());
    activity.findViewById(R.id.lv_park).performClick();
    ManagerServer.settle();
    ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view)).performItemClick(null, 1, 1);
    assertTrue(ManagerServer.take("freePass").getPath().contains("park_code=P002"));
    ManagerServer.idleUntil(() -> "该车场未购买老板特权功能，请切换车场或前往商品中心购买包含此功能的商品。".equals(ManagerServer.toastText()));
    // After func_status false, the park field is left empty, so the refused park stays unselected.
    assertEquals("", ((LabelView) activity.findViewById(R.id.lv_park)).getValueText());
  }

  @Test(timeout = 60000) public void theServersRefusalIsShownAndTheScreenStays() throws Exception {
    // answerFailure makes the add call fail with this message; the presenter must toast it and
    // leave the activity open.
    ManagerServer.answerFailure("iop/auth/add", "该车牌已有授权");
    PowerActivity activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
    PowerPresenter.Impl presenter = ManagerServer.field(activity, "presenter");
    // The presenter is called directly, bypassing the form, with park P001, a fixed time range and
    // empty remarks.
    presenter.addFreePass("2", "P001", "operator", "粤B12345", "2026-12-16 00:00", "2026-12-20 23:59", "");
    ManagerServer.idleUntil(() -> "该车牌已有授权".equals(ManagerServer.toastText()));
    assertFalse(activity.isFinishing());
  }

  @Test(timeout = 60000) public void theEntryTimeOfThePlateFillsTheStartDate() throws Exception {
    // A nonzero in_time is expected to show as the asserted day in the start field.
    ManagerServer.answer("v2/api/app/park/vplStatus", "{\"in_time\":1765886400}");
    PowerActivity activity = Robolectric.buildActivity(PowerActivity.class).setup().get();
    PowerPresenter.Impl presenter = ManagerServer.field(activity, "presenter");
    LabelView start = activity.findViewById(R.id.lv_start_time);
    presenter.loadVplStatus("P002", "粤B12345");
    assertTrue(ManagerServer.take("vplStatus").getPath().contains("park_code=P002"));
    ManagerServer.idleUntil(() -> "2025-12-16".equals(start.getValueText()));
    // No entry time: the start date is today.
    ManagerServer.answer("v2/api/app/park/vplStatus", "{\"in_time\":0}");
    presenter.loadVplStatus("P002", "粤B12345");
    // today uses the field's yyyy-MM-dd pattern with the JVM's default clock and time zone.
    String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    ManagerServer.idleUntil(() -> today.equals(start.getValueText()));
  }
}
