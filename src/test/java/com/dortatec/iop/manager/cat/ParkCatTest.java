package com.dortatec.iop.manager.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.BtGetMsg;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.manager.ManagerServer;
import com.dortatec.iop.start.AppStatics;
import com.dortatec.iop.start.Bluetooth;
import com.dortatec.iop.user.ParkConfigActivity;
import com.google.gson.JsonObject;
import java.io.File;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The park-cat's network setup. The screen finds the cat, connects and reads its sn and network over Bluetooth
 * (start's Bluetooth stand-in, answering from start/manager/bluetooth); a cat bound to a park asks for the SMS code first.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkCatTest {
  private static final BtGetMsg CAT = new BtGetMsg("SN42", "192.168.1.20", "192.168.1.1", "255.255.255.0", "8.8.8.8");
  private static final File CAT_ANSWERS = new File("start/manager/bluetooth");

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() throws Exception {
    ManagerServer.signIn();
    // No screen of an earlier test left subscribed to the link's events, and no link left open.
    AppStatics.reset();
    CatBluetoothManager.INSTANCE.disconnect();
    UserConfig.INSTANCE.setPhone("13800000000");
    ManagerServer.answer("v2/api/app/sn/getPark", "{\"park_code\":\"1001\",\"iot_status\":1}");
    ManagerServer.answer("v2/api/open/sms/sendCode", "null");
    ManagerServer.answer("v2/api/app/sms/netWorkSettingVerifyCode", "null");
  }

  private static ParkCatConfigActivity open() {
    ParkCatConfigActivity activity = Robolectric.buildActivity(ParkCatConfigActivity.class).setup().get();
    // The Bluetooth and location permission request it starts with.
    shadowOf(activity).getNextStartedActivity();
    return activity;
  }

  /** The screen as a user reaches the cat: Bluetooth allowed and on, a search, the cat chosen, connected and read. */
  private static ParkCatConfigActivity openOnTheCat() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    ParkCatConfigActivity activity = Robolectric.buildActivity(ParkCatConfigActivity.class).setup().get();
    activity.findViewById(R.id.btn_search).performClick();
    Bluetooth.follow(CAT_ANSWERS); // the scan finds the cat and ends
    RecyclerView devices = activity.findViewById(R.id.rc_list);
    ManagerServer.idleUntil(() -> {
      ManagerServer.layout(activity);
      return devices.getChildCount() > 0;
    });
    devices.getChildAt(0).performClick();
    ManagerServer.idleUntil(CatBluetoothManager.INSTANCE::isConnected);
    Bluetooth.follow(CAT_ANSWERS); // the cat answers on the link
    return activity;
  }

  /** Past the bind check's warning to the code dialog. */
  private View openCodeDialog(ParkCatConfigActivity activity) throws Exception {
    assertTrue(ManagerServer.take("sn/getPark").getPath().contains("sn=SN42"));
    ManagerServer.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof DialogFragment && f.getView() != null));
    View warning = activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof DialogFragment).findFirst().get().getView();
    assertTrue(ManagerServer.texts(warning).contains("当前设备已被车场使用"));
    warning.findViewById(R.id.positive).performClick();
    ManagerServer.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
        .anyMatch(f -> f instanceof VerifyCodeDialog && f.getView() != null));
    return activity.getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof VerifyCodeDialog).findFirst().get().getView();
  }

  @Test(timeout = 60000) public void theVerifyCodeIsSentAndTheNetworkSetupOpens() throws Exception {
    ParkCatConfigActivity activity = openOnTheCat();
    View dialog = openCodeDialog(activity);
    dialog.findViewById(R.id.send_code).performClick();
    assertEquals("13800000000", ManagerServer.json(ManagerServer.take("sms/sendCode")).get("phone").getAsString());
    ManagerServer.idleUntil(() -> !dialog.findViewById(R.id.send_code).isEnabled());
    ((EditText) dialog.findViewById(R.id.sms_code)).setText("123456");
    dialog.findViewById(R.id.ok).performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("netWorkSettingVerifyCode"));
    assertEquals("123456", sent.get("code").getAsString());
    assertEquals("13800000000", sent.get("phone").getAsString());
    assertEquals("1001", sent.get("park_code").getAsString());
    assertEquals("SN42", sent.get("sn").getAsString());
    // Verified: the cat's IP setup opens with its network.
    ManagerServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(ParkCatIpActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(CAT, next.getParcelableExtra(ParkCatIpActivity.DATA_BTGETMSG));
    // The cat online: the park setup for its sn follows, and this screen closes.
    shadowOf(activity).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("extra-data", "SN42"));
    Intent setup = shadowOf(activity).getNextStartedActivity();
    assertEquals(ParkConfigActivity.class.getName(), setup.getComponent().getClassName());
    assertEquals("SN42", setup.getStringExtra("key_sn"));
    assertTrue(activity.isFinishing());
  }

  @Test(timeout = 60000) public void theCodeRules() throws Exception {
    ParkCatConfigActivity activity = openOnTheCat();
    View dialog = openCodeDialog(activity);
    // No code typed: a warning and no request.
    dialog.findViewById(R.id.ok).performClick();
    assertEquals("请输入验证码", ManagerServer.toastText());
    // A refused code: the server's message, and the setup does not open.
    ManagerServer.answerFailure("v2/api/app/sms/netWorkSettingVerifyCode", "验证码错误");
    ((EditText) dialog.findViewById(R.id.sms_code)).setText("000000");
    dialog.findViewById(R.id.ok).performClick();
    ManagerServer.idleUntil(() -> "验证码错误".equals(ManagerServer.toastText()));
    assertNull(shadowOf(activity).peekNextStartedActivity());
    // A user without a phone can't be sent a code.
    UserConfig.INSTANCE.setPhone("");
    View again = openCodeDialog(openOnTheCat());
    again.findViewById(R.id.ok).performClick();
    assertEquals("您未绑定手机号,请先绑定手机号", ManagerServer.toastText());
  }

  @Test(timeout = 60000) public void theNetworkInputRulesAndTheCatReachingThePlatform() throws Exception {
    ManagerServer.answer("v2/api/app/sn/iotStatus", "{\"iot_status\":1}");
    Intent intent = ParkCatIpActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), CAT);
    ParkCatIpActivity activity = Robolectric.buildActivity(ParkCatIpActivity.class, intent).setup().get();
    assertTrue(ManagerServer.texts(activity.findViewById(R.id.ll_edit).getRootView()).contains("SN序列号：SN42"));
    LabelInputView ip = activity.findViewById(R.id.liv_ip);
    LabelInputView gateway = activity.findViewById(R.id.liv_gateway);
    LabelInputView mask = activity.findViewById(R.id.liv_mask);
    View submit = activity.findViewById(R.id.btn_setting);
    submit.performClick();
    assertEquals("请输入可连接外网IP地址", ManagerServer.toastText());
    ip.setValue("192.168.1.300");
    submit.performClick();
    assertEquals("请输入可连接外网IP地址", ManagerServer.toastText());
    ip.setValue("192.168.1.30");
    gateway.setValue("192.168.1");
    submit.performClick();
    assertEquals("请输入正确的网关地址", ManagerServer.toastText());
    gateway.setValue("192.168.1.1");
    mask.setValue("255.255.0.1");
    submit.performClick();
    assertEquals("请输入正确的子网掩码", ManagerServer.toastText());
    // After the cat took the settings over Bluetooth, the app asks the platform whether it is online.
    HeartbeatSender heartbeat = ManagerServer.field(activity, "heartbeat");
    heartbeat.start("SN42");
    assertTrue(ManagerServer.take("sn/iotStatus").getPath().contains("sn=SN42"));
    TextView result = activity.findViewById(R.id.iv_result_msg);
    ManagerServer.idleUntil(() -> "设置成功".equals(result.getText().toString()));
    activity.findViewById(R.id.btn_result).performClick();
    assertTrue(activity.isFinishing());
    assertEquals("SN42", shadowOf(activity).getResultIntent().getStringExtra("extra-data"));
  }

  @Test(timeout = 60000) public void noSearchUntilBluetoothsStateIsKnown() {
    // The permission not yet granted, Bluetooth's state is unknown: no button to open it or search (the search crashed).
    ParkCatConfigActivity activity = open();
    for (int id : new int[] {R.id.btn_open_bt, R.id.btn_search, R.id.btn_list_search}) {
      assertFalse(activity.findViewById(id).isShown());
    }
  }

  @Test(timeout = 60000) public void theBluetoothPagesAndTheCatsFound() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    shadowOf(adapter).setEnabled(false);
    ParkCatConfigActivity activity = Robolectric.buildActivity(ParkCatConfigActivity.class).setup().get();
    // Bluetooth off: the screen asks to turn it on.
    assertEquals("请先开启手机蓝牙，允许大掌柜使用蓝牙", ((TextView) activity.findViewById(R.id.tv_center_tip)).getText().toString());
    assertEquals(View.GONE, activity.findViewById(R.id.btn_search).getVisibility());
    activity.findViewById(R.id.btn_open_bt).performClick();
    Intent enable = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
    shadowOf(activity).receiveResult(enable, Activity.RESULT_OK, null);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_search).getVisibility());
    // A search lists the cats the scan finds.
    activity.findViewById(R.id.btn_search).performClick();
    assertEquals("正在搜索附近蓝牙...", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
    BluetoothDevice cat = adapter.getRemoteDevice("00:11:22:33:44:55");
    shadowOf(cat).setName("ParkCat-01");
    EventBus.getDefault().post(new BluetoothEvent(1, cat));
    ManagerServer.layout(activity);
    String rows = ManagerServer.texts(activity.findViewById(R.id.rc_list));
    assertTrue(rows, rows.contains("ParkCat-01") && rows.contains("00:11:22:33:44:55"));
  }
}
