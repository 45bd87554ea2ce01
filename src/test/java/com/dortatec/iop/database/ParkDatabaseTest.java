/*
 * Checks the park store in two ways. First, parks are replaced wholesale in the database and then
 * looked up by code through ParkRepository. Second, a preferred park is remembered for each key
 * beside a given list. The helper builds each row by parsing a JSON body with the shared Gson and
 * then setting the code, because none of the bodies here carry one. Both tests go through the
 * singleton instances, so the database and preferences they touch are shared state.
 */
package com.dortatec.iop.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.services.coupon.objects.CouponPark;
import com.dortatec.iop.api.services.park.objects.ParkInfo;
import com.dortatec.iop.api.services.user.objects.User;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parks saved in and read back from the app's database. */
@RunWith(RobolectricTestRunner.class)
public class ParkDatabaseTest {
  /** As the app stores a park: parsed from the server's answer, then given the code it was asked for. */
  private static ParkInfo parkInfo(String code, String json) {
    ParkInfo info = GsonHolder.INSTANCE.getGson().fromJson(json, ParkInfo.class);
    info.setParkCode(code);
    return info;
  }

  @Test public void storedParksAreQueriedByCode() {
    DatabaseManager.instance.replaceAll(Arrays.asList(
        parkInfo("P1", "{\"arm_version\":\"4.1.4.3\",\"nesting_form\":1}"),
        parkInfo("P2", "{\"arm_version\":\"3.5.8\"}")), ParkInfo.class);

    ParkRepository parks = ParkRepository.instance;
    assertEquals("4.1.4.3", parks.getParkVersion("P1").getName());
    // The names must be compared as versions: P2's 3.5.8 ranks below P1's 4.1.4.3.
    assertTrue(parks.getParkVersion("P2").isLowerThan(parks.getParkVersion("P1")));
    assertNull(parks.getParkVersion("P3"));
    // A nesting_form of 1 makes P1 a nesting park, while P2, which has no nesting_form field, is
    // not one.
    assertTrue(parks.isNestingPark("P1"));
    assertFalse(parks.isNestingPark("P2"));

    // replaceAll drops the earlier rows rather than adding to them. After storing P3 alone, P1 is
    // gone and exactly one row remains.
    DatabaseManager.instance.replaceAll(Arrays.asList(parkInfo("P3", "{}")), ParkInfo.class);
    assertNull(parks.findParkInfo("P1"));
    assertEquals(1, DatabaseManager.instance.queryAll(ParkInfo.class).size());
  }

  @Test public void preferredParkIsRememberedPerKey() {
    List<User.ParkInfo> list = Arrays.<User.ParkInfo>asList(new CouponPark("A", "东门"), new CouponPark("B", "西门"));
    ParkRepository parks = ParkRepository.instance;
    // With nothing saved for the key, the first park of the list is chosen.
    assertEquals("A", parks.selectPark("home", list).getCode());

    parks.savePreference("home", list.get(1));
    // Saving the same park twice leaves one choice. Keys are independent, so "stat" keeps A while
    // "home" turns to B.
    parks.savePreference("home", list.get(1));
    parks.savePreference("stat", list.get(0));

    assertEquals("B", parks.selectPark("home", list).getCode());
    assertEquals("A", parks.selectPark("stat", list).getCode());
    // clearPreference clears every key, so "home" falls back to the list's first park.
    parks.clearPreference();
    assertEquals("A", parks.selectPark("home", list).getCode());
  }
}
