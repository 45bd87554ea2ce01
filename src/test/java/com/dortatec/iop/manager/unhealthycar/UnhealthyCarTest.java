/*
 * Drives the unhealthy-car screens under Robolectric against ManagerServer, which is started once
 * for the class and signed in before each test. Each test queues answers by path and acts on
 * views. It then takes the recorded requests in the order the app sent them and checks their JSON
 * bodies, followed by the toasts, dialogs, started activities or result codes. It covers adding a
 * car for a stored park, searching a plate on the records and car-list tabs of the search screen,
 * and moving a suspicious car into the unhealthy list.
 */
package com.dortatec.iop.manager.unhealthycar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.manager.ManagerServer;
import com.dortatec.iop.manager.unhealthycar.search.UnhealthySearchActivity;
import com.dortatec.iop.record.traffic.detail.RecordDetailActivity;
import com.dortatec.iop.manager.unhealthycar.suspisicous.detail.SuspiciousCarDetailActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.add.AddUnhealthyCarActivity;
import com.dortatec.iop.manager.unhealthycar.unhealthy.detail.UnhealthyCarDetailActivity;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An unhealthy car added for a park, and searched by its plate on the search screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class UnhealthyCarTest {

  /**
   * Started once for the class; the tests share it.
   */
  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  /**
   * Runs before each test, so every screen starts signed in.
   */
  @Before public void signIn() {
    ManagerServer.signIn();
  }

  /**
   * Lays the activity out first. findViewHolderForAdapterPosition returns null for a position
   * without a bound view holder, so without layout the click would throw. The list's context must
   * be the Activity for the cast to hold.
   */
  private static void clickRow(RecyclerView list, int position) {
    ManagerServer.layout((Activity) list.getContext());
    list.findViewHolderForAdapterPosition(position).itemView.performClick();
  }

  /**
   * The confirm button stays off until a plate is set. The first press without a type only warns,
   * and the second sends the add request.
   */
  @Test(timeout = 60000) public void anUnhealthyCarIsAdded() throws Exception {
    ManagerServer.answer("iop/unhealthy_cars/add_car", "null");
    // Takes the second stored park, which the assertions expect to be Riverside Park with code
    // P002.
    User.ParkInfo park = DatabaseManager.instance.queryAll(User.ParkInfo.class).get(1);
    Intent intent = new Intent().putExtra("extra-data", park);
    AddUnhealthyCarActivity activity = Robolectric.buildActivity(AddUnhealthyCarActivity.class, intent).setup().get();
    assertEquals("Riverside Park", ((TextView) activity.findViewById(R.id.park)).getText().toString());
    // The plate keyboard's confirmation writes the plate; until then the button stays off.
    assertFalse(activity.findViewById(R.id.confirm).isEnabled());
    ((TextView) activity.findViewById(R.id.plate)).setText("粤B12345");
    // Setting the plate text is enough to enable the button, as the plate keyboard's confirmation
    // would do.
    assertTrue(activity.findViewById(R.id.confirm).isEnabled());
    // No type chosen: a warning and no request.
    activity.findViewById(R.id.confirm).performClick();
    // No request is taken here, so the warning comes before anything is sent.
    assertEquals("请选择不良类型", ManagerServer.toastText());
    // Type row 1 is sent as type 2; the suspicious-car test likewise sends row 0 as type 1.
    clickRow(activity.findViewById(R.id.types), 1);
    ((TextView) activity.findViewById(R.id.memo)).setText("挑衅保安");
    activity.findViewById(R.id.confirm).performClick();
    // Matched by method and full path, not by a path fragment.
    JsonObject sent = ManagerServer.json(ManagerServer.take("POST /api/iop/unhealthy_cars/add_car"));
    assertEquals("P002", sent.get("park_code").getAsString());
    assertEquals("粤B12345", sent.get("vpl").getAsString());
    assertEquals(2, sent.get("type").getAsInt());
    assertEquals("挑衅保安", sent.get("memo").getAsString());
    // The screen finishes with RESULT_OK only after the add request is answered.
    ManagerServer.idleUntil(activity::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }

  /**
   * A single search sends three requests, taken here in order: records, car_list, then
   * suspicious_cars. Two tabs are then checked, tab 1 with the car list and tab 0 with the
   * records.
   */
  @Test(timeout = 60000) public void aPlateIsSearchedOnTheTabsOfTheParkNamed() throws Exception {
    ManagerServer.answer("iop/unhealthy_cars/car_list",
        "{\"items\":[{\"id\":\"B1\",\"vpl_number\":\"粤B12345\",\"type\":2,\"create_time\":\"2026-12-16 09:00\"}]}");
    ManagerServer.answer("iop/unhealthy_cars/suspicious_cars", "{\"items\":[]}");
    ManagerServer.answer("iop/unhealthy_cars/records", "{\"items\":[{\"id\":\"R1\",\"record_id\":\"R1\","
        + "\"park_code\":\"P002\",\"vpl_number\":\"粤B12345\",\"in_time\":\"2026-12-16 08:00:00\"}]}");
    ManagerServer.answer("iop/traffic/park_records", "{\"items\":[{\"id\":\"R1\",\"vpl_number\":\"粤B12345\"}]}");
    Intent intent = new Intent().putExtra("extra-park-code", "P002");
    UnhealthySearchActivity activity = Robolectric.buildActivity(UnhealthySearchActivity.class, intent).setup().get();
    // Lets the startup work run first, so the empty queue proves no request was made before a
    // plate was entered.
    ManagerServer.settle();
    // Nothing is asked for before a plate is entered.
    assertNull(ManagerServer.requests.poll());
    // Starts the search directly with the plate, rather than through the plate keyboard.
    activity.search("粤B12345", true);
    // The records request is taken first, before car_list and suspicious_cars.
    assertEquals("粤B12345", ManagerServer.json(ManagerServer.take("unhealthy_cars/records")).get("vpl").getAsString());
    JsonObject sent = ManagerServer.json(ManagerServer.take("car_list"));
    assertEquals("P002", sent.get("park_code").getAsString());
    assertEquals("粤B12345", sent.get("vpl").getAsString());
    // The car list starts at page 1.
    assertEquals(1, sent.get("page").getAsInt());
    assertEquals("P002", ManagerServer.json(ManagerServer.take("suspicious_cars")).get("park_code").getAsString());
    // Fragment 1 is the car-list tab.
    android.view.View page = activity.getFragments().get(1).getView();
    ManagerServer.idleUntil(() -> ManagerServer.texts(page).contains("粤B12345"));
    // Type 2 in the answer is shown as the text "cause trouble".
    assertTrue(ManagerServer.texts(page).contains("cause trouble"));
    // A row opens the car's detail.
    clickRow(page.findViewById(R.id.recycler_view), 0);
    Intent detail = shadowOf(activity).getNextStartedActivity();
    assertEquals(UnhealthyCarDetailActivity.class.getName(), detail.getComponent().getClassName());
    // The detail gets the car itself as a Parcelable extra.
    assertEquals("粤B12345", ((UnhealthyCar) detail.getParcelableExtra("extra-data")).getPlate());
    // A fake-free record's row asks for the record's detail and opens it.
    android.view.View records = activity.getFragments().get(0).getView();
    // Fragment 0 is the records tab.
    ManagerServer.idleUntil(() -> ManagerServer.texts(records).contains("粤B12345"));
    clickRow(records.findViewById(R.id.recycler_view), 0);
    // Clicking a record first fetches it by record_id, so the detail starts only after that answer
    // arrives.
    JsonObject asked = ManagerServer.json(ManagerServer.take("iop/traffic/park_records"));
    assertEquals("R1", asked.get("record_id").getAsString());
    // The start is awaited because it happens asynchronously, after the answer.
    ManagerServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
    assertEquals(RecordDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  /**
   * The intent carries the shown car, the park code and the whole list, so the screen can move on
   * to the next car.
   */
  @Test(timeout = 60000) public void aSuspiciousCarIsMovedToTheUnhealthyList() throws Exception {
    ManagerServer.answer("iop/unhealthy_cars/add_car", "null");
    SuspiciousCar first = new SuspiciousCar("S1", "粤B11111", 1, 2, 3, 4);
    SuspiciousCar second = new SuspiciousCar("S2", "粤B22222", 0, 0, 1, 0);
    Intent intent = new Intent().putExtra("extra-data", first).putExtra("extra-park-code", "P001")
        .putParcelableArrayListExtra("extra-list", new ArrayList<>(Arrays.asList(first, second)));
    // The plate shown is that of the "extra-data" car, not the first item of the list.
    SuspiciousCarDetailActivity activity = Robolectric.buildActivity(SuspiciousCarDetailActivity.class, intent).setup().get();
    assertEquals("粤B11111", ((TextView) activity.findViewById(R.id.plate)).getText().toString());
    // Type row 0 is sent as type 1.
    clickRow(activity.findViewById(R.id.types), 0);
    activity.findViewById(R.id.submit).performClick();
    JsonObject sent = ManagerServer.json(ManagerServer.take("add_car"));
    // The add request names the suspicious car it came from.
    assertEquals("S1", sent.get("suspicious_id").getAsString());
    assertEquals("粤B11111", sent.get("vpl").getAsString());
    assertEquals(1, sent.get("type").getAsInt());
    // The dialog tells of the plate added and offers the next car of the list.
    ManagerServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
        && ManagerServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("粤B11111已加入不良车"));
    // The latest dialog is the one the wait above found showing.
    android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
    // Accepting the dialog moves the screen to the next car of the list.
    dialog.findViewById(R.id.positive).performClick();
    // Lets the switch to the next car run before the plate is read.
    ManagerServer.settle();
    // The second car of the list is now shown.
    assertEquals("粤B22222", ((TextView) activity.findViewById(R.id.plate)).getText().toString());
    // RESULT_OK is already set while the screen stays open on the next car.
    assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
  }
}
