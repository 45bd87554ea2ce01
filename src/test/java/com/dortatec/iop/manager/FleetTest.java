/*
 * Covers adding a fleet record for a park's channels. Sign-in answers the channel list with one
 * entrance, C1, and one exit, C2, both disabled, and answers the add with the id F1. Each test
 * passes park P001 through the intent, waits for its channel request and lets the answers settle
 * before touching the choices. Commit stays disabled until a channel group is chosen, and picking
 * another park reloads the channels and clears the choice.
 */
package com.dortatec.iop.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.api.services.park.objects.Version;
import com.dortatec.iop.manager.fleet.add.FleetAddActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A fleet record added for a park's chosen channels. */
@RunWith(RobolectricTestRunner.class)
public class FleetTest {

  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("v2/api/app/fleetMode/channels", "{\"channels\":[{\"id\":\"C1\",\"name\":\"East In\",\"type\":1,\"enable\":false},"
        + "{\"id\":\"C2\",\"name\":\"West Out\",\"type\":2,\"enable\":false}]}");
    // The add path is a prefix of the channel path but the dispatcher matches paths exactly, so
    // both answers live side by side; below they are told apart by method.
    ManagerServer.answer("v2/api/app/fleetMode", "\"F1\"");
  }

  @Test(timeout = 60000) public void aFleetIsAddedForTheChosenEntrances() throws Exception {
    // The version matches the 3.6.0 arm version that sign-in gave P001.
    FleetPark park = new FleetPark(null, null, "P001", "North Gate Park", Version.Companion.parse("3.6.0"));
    FleetAddActivity activity = Robolectric.buildActivity(FleetAddActivity.class, new Intent().putExtra("extra-data", park)).setup().get();
    assertTrue(ManagerServer.take("fleetMode/channels").getPath().contains("park_code=P001"));
    ManagerServer.settle();
    View commit = activity.findViewById(R.id.commit);
    // Nothing chosen yet: nothing to commit.
    assertFalse(commit.isEnabled());
    CheckBox allEntrances = activity.findViewById(R.id.in_channel_choose).findViewById(R.id.fleet_channel_all);
    // The box reports pressed during the click, as it would under a touch.
    allEntrances.setPressed(true);
    allEntrances.performClick();
    assertTrue(commit.isEnabled());
    commit.performClick();
    // Token t is the one sign-in saved, and only the entrance C1 is chosen, so out_channel is
    // empty. The "POST " prefix keeps this take from matching the channel-list GET, whose path
    // also holds fleetMode.
    assertEquals(new Gson().fromJson("{\"park_code\":\"P001\",\"in_channel\":[\"C1\"],\"out_channel\":[],\"token\":\"t\"}", JsonObject.class),
        ManagerServer.json(ManagerServer.take("POST /api/v2/api/app/fleetMode")));
    ManagerServer.idleUntil(activity::isFinishing);
    assertEquals("车队添加成功", ManagerServer.toastText());
  }

  @Test(timeout = 60000) public void aRefusedFleetShowsTheServersMessageAndTheScreenStays() throws Exception {
    // Only the add is refused; the channel list keeps its success answer from sign-in.
    ManagerServer.answerFailure("v2/api/app/fleetMode", "该通道已开启车队模式");
    FleetPark park = new FleetPark(null, null, "P001", "North Gate Park", Version.Companion.parse("3.6.0"));
    FleetAddActivity activity = Robolectric.buildActivity(FleetAddActivity.class, new Intent().putExtra("extra-data", park)).setup().get();
    ManagerServer.take("fleetMode/channels");
    ManagerServer.settle();
    CheckBox allExits = activity.findViewById(R.id.out_channel_choose).findViewById(R.id.fleet_channel_all);
    allExits.setPressed(true);
    allExits.performClick();
    activity.findViewById(R.id.commit).performClick();
    assertEquals(new Gson().fromJson("[\"C2\"]", com.google.gson.JsonArray.class),
        ManagerServer.json(ManagerServer.take("POST /api/v2/api/app/fleetMode")).get("out_channel"));
    ManagerServer.idleUntil(() -> "该通道已开启车队模式".equals(ManagerServer.toastText()));
    assertFalse(activity.isFinishing());
  }

  @Test(timeout = 60000) public void anotherParkClearsTheChoiceAndDisablesCommit() throws Exception {
    FleetPark park = new FleetPark(null, null, "P001", "North Gate Park", Version.Companion.parse("3.6.0"));
    FleetAddActivity activity = Robolectric.buildActivity(FleetAddActivity.class, new Intent().putExtra("extra-data", park)).setup().get();
    ManagerServer.take("fleetMode/channels");
    ManagerServer.settle();
    CheckBox allEntrances = activity.findViewById(R.id.in_channel_choose).findViewById(R.id.fleet_channel_all);
    allEntrances.setPressed(true);
    allEntrances.performClick();
    // Unpressed again, so the box's later change when the park switches does not happen while it
    // reports pressed.
    allEntrances.setPressed(false);
    View commit = activity.findViewById(R.id.commit);
    assertTrue(commit.isEnabled());
    activity.findViewById(R.id.choose_park).performClick();
    FleetPark other = new FleetPark(null, null, "P002", "Riverside Park", Version.Companion.parse("3.5.0"));
    // Delivers P002 as the park picker's result. The screen should then ask for that park's
    // channels and drop the earlier choice.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().putExtra("extra-data", other));
    assertTrue(ManagerServer.take("fleetMode/channels").getPath().contains("park_code=P002"));
    ManagerServer.settle();
    assertFalse(allEntrances.isChecked());
    assertFalse(commit.isEnabled());
  }
}
