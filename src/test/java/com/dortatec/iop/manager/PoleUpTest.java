/*
 * Drives the remote pole-up screen against canned answers for the channel list, the lift call and
 * the menu purchase check. open launches the activity, waits until both channels from CHANNELS are
 * listed, and lays them out so rows can be clicked. One test picks the second channel, confirms in
 * the dialog, and checks the posted body and the closing toast. The other test walks the refusals:
 * a park without the bought function, a lift with no channel picked, and a switch to a park whose
 * ARM is too old.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.pole.PoleUpActivity;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The barrier lifted on a channel, from the boss's remote pole-up screen. */
@RunWith(RobolectricTestRunner.class)
public class PoleUpTest {
  /**
   * Two channels of one park, of type 1 and type 2. The lift test picks the second one, so its id
   * C2 and type 2 must reach the posted body.
   */
  private static final String CHANNELS = "[{\"name\":\"East In\",\"type\":1,\"park_code\":\"P001\",\"id\":\"C1\"},"
      + "{\"name\":\"East Out\",\"type\":2,\"park_code\":\"P001\",\"id\":\"C2\"}]";

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("v2/api/app/bossPrivilege/channels", CHANNELS);
    // The lift call is answered with a JSON null body, and the test still expects the screen to
    // close with its completion toast.
    ManagerServer.answer("v2/api/app/bossPrivilege/channel", "null");
  }

  private PoleUpActivity open() throws InterruptedException {
    PoleUpActivity activity = Robolectric.buildActivity(PoleUpActivity.class).setup().get();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Waiting for exactly two rows ties open to the size of CHANNELS, so the two must change
    // together.
    ManagerServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    ManagerServer.layout(activity);
    return activity;
  }

  @Test(timeout = 60000) public void theBarrierOfTheChosenChannelIsLifted() throws Exception {
    ManagerServer.answer("iop/auth_menu/group_menu", "{\"menu_status\":1}");
    PoleUpActivity activity = open();
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // Clicking the row's background view selects that channel, and the confirmation dialog must
    // then name it.
    list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_bg).performClick();
    activity.findViewById(R.id.btn_pole_up).performClick();
    Dialog confirm = ShadowDialog.getLatestDialog();
    assertEquals("East Out", ManagerServer.texts(confirm.findViewById(R.id.tv_channel_name)).trim());
    confirm.findViewById(R.id.ok).performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("POST /api/v2/api/app/bossPrivilege/channel"));
    assertEquals("P001", sent.get("park_code").getAsString());
    assertEquals("C2", sent.get("channel_id").getAsString());
    assertEquals(2, sent.get("type").getAsInt());
    ManagerServer.idleUntil(activity::isFinishing);
    assertEquals("远程抬杆完成", ManagerServer.toastText());
  }

  @Test(timeout = 60000) public void thePoleUpRules() throws Exception {
    // A park that has not bought the function: no channels and a warning.
    ManagerServer.answer("iop/auth_menu/group_menu", "{\"menu_status\":0}");
    PoleUpActivity activity = Robolectric.buildActivity(PoleUpActivity.class).setup().get();
    // The menu_name query parameter names the function whose purchase is checked for the park.
    assertTrue(ManagerServer.take("group_menu").getPath().contains("menu_name=boss_privilege_raise_pole"));
    // The refusal toast only appears once the menu answer is handled, so the test waits for it
    // instead of asserting at once.
    ManagerServer.idleUntil(() -> ManagerServer.toastText() != null);
    assertEquals("该车场未购买“远程抬杆”功能，请切换车场或前往商品中心购买包含此功能的商品。", ManagerServer.toastText());
    // Bought, but no channel chosen: a warning and no request.
    ManagerServer.answer("iop/auth_menu/group_menu", "{\"menu_status\":1}");
    activity = open();
    activity.findViewById(R.id.btn_pole_up).performClick();
    assertEquals("请选择出入口", ManagerServer.toastText());
    // Switching to a park whose ARM is older than 3.5.8: a warning, and the channels go.
    activity.findViewById(R.id.title).performClick();
    ListView parks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
        .findViewById(R.id.list_view);
    // Position 1 and id 1 select the second entry of the park popup's list.
    parks.performItemClick(null, 1, 1);
    assertEquals("该车场 ARM 版本过低，不支持此功能。", ManagerServer.toastText());
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    // After the warning, the channel list is emptied and the lift button is disabled, so no
    // channel of that park can be chosen.
    assertEquals(0, list.getAdapter().getItemCount());
    assertFalse(activity.findViewById(R.id.btn_pole_up).isEnabled());
  }
}
