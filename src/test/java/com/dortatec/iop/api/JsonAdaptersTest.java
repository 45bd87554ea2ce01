/*
 * Checks the rules of the Gson instance held by GsonHolder, reading JSON built from raw token
 * strings. Fields are read through the flattened vpl_check path into VplCheckResult. The tests
 * cover how booleans, value enums, floats and Version values are read and written, and which
 * tokens are rejected.
 */
package com.dortatec.iop.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.services.auth.objects.FailType;
import com.dortatec.iop.api.services.auth.objects.VplCheckResult;
import com.dortatec.iop.api.services.park.objects.Version;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import org.junit.Test;

/** The rules of the app's Gson: lenient booleans and floats, versions, value enums and flattened paths. */
public class JsonAdaptersTest {
  /**
   * The one Gson the app shares, so these rules are the ones every service response is parsed
   * with.
   */
  private final Gson gson = GsonHolder.INSTANCE.getGson();

  private VplCheckResult check(String canAuth, String failType) {
    // The arguments are pasted in as raw JSON tokens, so callers add their own quotes:
    // check("\"1\"", "2") parses {"vpl_check":{"can_auth":"1","fail_type":2}}.
    return gson.fromJson("{\"vpl_check\":{\"can_auth\":" + canAuth + ",\"fail_type\":" + failType + "}}", VplCheckResult.class);
  }

  @Test public void flattenedPathReadsBooleansAndValueEnumsTheServerSends() {
    // Booleans accept "1", "TRUE", true and any non-zero number such as 5, while 0 and "yes" read
    // as false.
    assertTrue(check("\"1\"", "2").getCanAuthorize());
    assertEquals(FailType.CARD_TYPE_DIFFERENT, check("\"1\"", "2").getFailType());
    assertTrue(check("\"TRUE\"", "\"3\"").getCanAuthorize());
    assertEquals(FailType.END_TIME_EXPIRED, check("true", "\"3\"").getFailType());
    assertTrue(check("5", "1").getCanAuthorize());
    assertFalse(check("0", "1").getCanAuthorize());
    assertFalse(check("\"yes\"", "1").getCanAuthorize());
    // An empty string, an unknown value such as 9, or null all give a null fail type rather than
    // an error.
    assertNull(check("0", "\"\"").getFailType());
    assertNull(check("0", "9").getFailType());
    assertNull(check("0", "null").getFailType());
  }

  @Test public void valueEnumsAreWrittenAsTheirValue() {
    // A value enum is written back as its value in string form, not as its constant name.
    assertEquals("\"2\"", gson.toJson(FailType.CARD_TYPE_DIFFERENT));
  }

  @Test public void booleanAndValueEnumRejectOtherTokens() {
    try {
      // An array is rejected for a boolean, and a non-numeric string is rejected for a value enum.
      check("[1]", "1");
      fail("an array is no boolean");
    } catch (IllegalStateException | JsonParseException expected) {
    }
    try {
      check("1", "\"x\"");
      fail("a value enum takes numbers only");
    } catch (NumberFormatException | JsonParseException expected) {
    }
  }

  @Test public void floatsComeFromNumbersStringsAndNull() {
    // A float can come from a quoted string or a number, and null reads as 0.
    assertEquals(2.5f, gson.fromJson("\"2.5\"", float.class), 0f);
    assertEquals(3f, gson.fromJson("3", float.class), 0f);
    assertEquals(0f, gson.fromJson("null", float.class), 0f);
  }

  @Test public void versionsTravelAsStringsAndCompareByNumber() {
    Version v = gson.fromJson("\"3.5.10.0\"", Version.class);
    assertEquals("\"3.5.10.0\"", gson.toJson(v));
    assertTrue(Version.Companion.parse("3.5.9.9").isLowerThan(v));
    assertFalse(v.isLowerThan(Version.Companion.parse("3.5.10")));
    // A non-numeric part makes parse return null.
    assertNull(Version.Companion.parse("3.x"));
    try {
      gson.fromJson("3", Version.class);
      fail("a version is a string");
    } catch (IllegalStateException | JsonParseException expected) {
    }
  }
}
