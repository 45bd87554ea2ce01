/*
 * Checks that the park channel screen and the park device screen each ask for the list of the park
 * code given in the launch intent, then show each record as a row. Each test sets a canned answer
 * and launches the activity with Robolectric. It then asserts that the request path carries the
 * park code and reads a row's text through row. The server is started once per class, and a
 * sign-in runs before each test.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.parking.channel.ParkingChannelActivity;
import com.dortatec.iop.manager.parking.device.ParkingDeviceActivity;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A park's channels and devices listed. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
  }

  /**
   * Waits until the adapter exists and holds more than position items, then lays out the activity
   * so the view holder is attached before its texts are joined. Without the layout pass,
   * findViewHolderForAdapterPosition can return null for a row that has not been laid out.
   */
  private static String row(Activity activity, int position) throws InterruptedException {
    RecyclerView list = activity.findViewById(R.id.recycler_view);
    ManagerServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
    ManagerServer.layout(activity);
    return ManagerServer.texts(list.findViewHolderForAdapterPosition(position).itemView);
  }

  @Test(timeout = 60000) public void theChannelsOfAParkAreListedWithTheirDirection() throws Exception {
    // Two records of type 1 and type 2. The first row must show the entrance label, the gate code
    // and the ARM code with their prefixes; the second row must show the exit label.
    ManagerServer.answer("iop/saas/get_park_channel", "{\"records\":[{\"gate_name\":\"East\",\"type\":1,\"gate\":\"01\",\"arm_code\":\"A1\"},"
        + "{\"gate_name\":\"West\",\"type\":2,\"gate\":\"02\",\"arm_code\":\"A2\"}]}");
    Activity activity = Robolectric.buildActivity(ParkingChannelActivity.class,
        new Intent().putExtra(ParkingChannelActivity.PARKING_CODE, "P001")).setup().get();
    assertTrue(ManagerServer.take("get_park_channel").getPath().contains("park_code=P001"));
    String east = row(activity, 0);
    assertTrue(east, east.contains("East") && east.contains("入口") && east.contains("通道编号：01") && east.contains("ARM编号：A1"));
    assertTrue(row(activity, 1).contains("出口"));
  }

  @Test(timeout = 60000) public void theDevicesOfAParkAreListedWithTheirNetworkState() throws Exception {
    ManagerServer.answer("iop/saas/get_park_device", "{\"records\":[{\"sn\":\"SN1\",\"model\":\"M1\",\"ip\":\"10.0.0.2\",\"role\":\"main\","
        + "\"chanel_num_th\":\"2\",\"chanel_num_real\":\"2\",\"net_status\":1,\"device_used\":0.5}]}");
    Activity activity = Robolectric.buildActivity(ParkingDeviceActivity.class,
        new Intent().putExtra(ParkingDeviceActivity.PARKING_CODE, "P001")).setup().get();
    assertTrue(ManagerServer.take("get_park_device").getPath().contains("park_code=P001"));
    String device = row(activity, 0);
    // The single record has net_status 1, and the row is expected to show the abnormal label for
    // it next to the SN-prefixed serial.
    assertTrue(device, device.contains("SN：SN1") && device.contains("异常"));
  }
}
