/*
 * Checks that the space summary screen adds up each count over the park's depots. ManagerServer
 * answers get_park_nesting with two depots, and the test reads the figure in each summary row.
 */
package com.dortatec.iop.core.space;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.dortatec.iop.R;
import com.dortatec.iop.manager.ManagerServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other version's space summary: a park's spaces summed over its depots. */
@RunWith(RobolectricTestRunner.class)
public class SpaceSummaryTest {
  /**
   * Two depots whose sums are fixed 10+6=16, temp 20+30=50, empty fixed 4+1=5 and empty temp
   * 5+12=17.
   */
  private static final String DEPOTS = "["
      + "{\"depot\":\"D1\",\"name\":\"Main\",\"fixed\":10,\"temp\":20,\"empty_fixed\":4,\"empty_temp\":5,\"is_split_parkno_type\":1},"
      + "{\"depot\":\"D2\",\"name\":\"Basement\",\"fixed\":6,\"temp\":30,\"empty_fixed\":1,\"empty_temp\":12,\"is_split_parkno_type\":1}]";

  /**
   * Starts the server once for the class, before any activity is built.
   */
  @BeforeClass public static void server() throws Exception {
    ManagerServer.start();
  }

  /**
   * Runs before every test: it signs in and sets the depot answer again.
   */
  @Before public void signIn() {
    ManagerServer.signIn();
    ManagerServer.answer("iop/saas/get_park_nesting", DEPOTS);
  }

  /**
   * Each summary row is a view with its own id; its figure sits in the child with id value.
   */
  private static String value(SpaceSummaryActivity activity, int row) {
    return ((TextView) activity.findViewById(row).findViewById(R.id.value)).getText().toString();
  }

  @Test(timeout = 60000) public void theParkSpacesAreShownSummedOverItsDepots() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceSummaryActivity.class)
        .putExtra("extra-data", "P002");
    SpaceSummaryActivity activity = Robolectric.buildActivity(SpaceSummaryActivity.class, intent).setup().get();
    // The park code from the intent's extra-data must be sent as park_code.
    assertTrue(ManagerServer.take("get_park_nesting").getPath().contains("park_code=P002"));
    // The answer arrives asynchronously, so the test waits until the fixed row has text before
    // comparing.
    ManagerServer.idleUntil(() -> !value(activity, R.id.space_fixed).isEmpty());
    assertEquals("16", value(activity, R.id.space_fixed));
    assertEquals("50", value(activity, R.id.space_temp));
    assertEquals("5", value(activity, R.id.space_empty_fixed));
    assertEquals("17", value(activity, R.id.space_empty_temp));
    // Checks the label too, so that the row id and its title match.
    assertEquals("固定空车位", ((TextView) activity.findViewById(R.id.space_empty_fixed).findViewById(R.id.label)).getText().toString());
  }
}
