/*
 * Opens ChooseParkingAty with the stored session and a preselected park, lays out its window by
 * hand, and reads the RecyclerView rows. It checks each row's name and which row shows the check
 * mark. It then taps the other park and checks the activity result, the updated preference and
 * that the screen finishes. The saved choice is cleared after the class, so other test classes
 * start without it.
 */
package com.dortatec.iop.core.carpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.home.AppServer;
import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The other version's park picker: the stored session's parks, the chosen one checked; a tap chooses another. */
@RunWith(RobolectricTestRunner.class)
public class ChooseParkingTest {
  @ClassRule public static final AppServer server = new AppServer();

  /**
   * The choice is kept in ParkRepository's preference, which lasts beyond this class, so it is
   * cleared once the class ends.
   */
  @AfterClass public static void forgetTheChosenPark() {
    ParkRepository.instance.clearPreference();
  }

  @Test(timeout = 60000) public void listsTheParksWithTheChosenOneCheckedAndChoosesAnother() throws Exception {
    AppServer.storedSession(); // start/json/session.json: P001 North Gate Park, P002 Riverside Park
    // Preselects P002 under the "select_all" key, which the screen reads to decide which row is
    // checked.
    ParkRepository.instance.savePreference("select_all", new User.ParkInfo("P002", "Riverside Park"));

    ChooseParkingAty screen = Robolectric.buildActivity(ChooseParkingAty.class).setup().get();
    server.settle();
    View root = screen.getWindow().getDecorView();
    // Forces a layout pass at 1080×1920 so the RecyclerView creates and binds its rows before they
    // are counted and read.
    root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    root.layout(0, 0, 1080, 1920);
    RecyclerView list = root.findViewById(R.id.rv_choose);

    assertEquals(2, list.getChildCount());
    View north = list.getChildAt(0);
    View riverside = list.getChildAt(1);
    assertEquals("North Gate Park", ((TextView) north.findViewById(R.id.tv_choose_text)).getText().toString());
    assertEquals("Riverside Park", ((TextView) riverside.findViewById(R.id.tv_choose_text)).getText().toString());
    // The check mark is the image's background: null on the row not chosen, and set on the chosen
    // row.
    assertNull(north.findViewById(R.id.iv_choose).getBackground());
    assertNotNull(riverside.findViewById(R.id.iv_choose).getBackground());

    // Tapping the North Gate row chooses P001, and the screen then returns RESULT_OK with the
    // name, saves the choice and finishes.
    north.findViewById(R.id.choose_parking).performClick();
    ShadowActivity shadow = shadowOf(screen);
    assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    assertEquals("North Gate Park", shadow.getResultIntent().getStringExtra("name"));
    assertEquals("P001", ParkRepository.instance.getPreference("select_all").getCode());
    assertEquals(true, screen.isFinishing());
  }
}
