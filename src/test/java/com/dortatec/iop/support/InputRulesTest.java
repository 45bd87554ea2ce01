/*
 * Checks the small helpers that forms and lists depend on: string-to-number conversions, button
 * enabling tied to EditText edits, plate length, the clipboard, the tap throttle, version
 * thresholds, and the ID-card and email patterns. Each test calls a helper directly with fixed
 * inputs under Robolectric, using the application as context for views and the clipboard.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import com.dortatec.iop.api.services.park.objects.Version;
import com.dortatec.iop.support.file.ClickThrottle;
import com.dortatec.iop.support.file.ClipboardUtils;
import com.dortatec.iop.support.file.FileUtils;
import com.dortatec.iop.support.file.VersionChecker;
import java.util.regex.Pattern;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the forms and lists rest on: numbers typed in, filled fields, plates, taps, versions. */
@RunWith(RobolectricTestRunner.class)
public class InputRulesTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test public void typedNumbers() {
    // An empty string gives 0, but toInt still throws NumberFormatException for a decimal such as
    // "1.5".
    assertEquals(0, AndroidExtensionsKt.toInt(""));
    assertEquals(12, AndroidExtensionsKt.toInt("12"));
    try {
      AndroidExtensionsKt.toInt("1.5");
      fail("only whole numbers");
    } catch (NumberFormatException expected) {
    }
    assertEquals(0f, AndroidExtensionsKt.toFloat(""), 0f);
    assertEquals(8.5f, AndroidExtensionsKt.toFloat("8.5"), 0f);
    assertEquals(3, AndroidExtensionsKt.toSafeInt("3"));
    assertEquals(0, AndroidExtensionsKt.toSafeInt(null));
    // toSafeInt falls back to 0 on null and on text with a leading space, so " 1" gives 0, not 1.
    assertEquals(0, AndroidExtensionsKt.toSafeInt(" 1"));
  }

  @Test public void buttonEnabledOnlyWhenEveryFieldIsFilled() {
    Button button = new Button(context);
    EditText park = new EditText(context);
    EditText plate = new EditText(context);
    AndroidExtensionsKt.enableWhenFilled(button, park, plate);
    park.setText("A park");
    // One filled field is not enough while the other is empty.
    assertFalse(button.isEnabled());
    plate.setText(" ");
    // A single space counts as filled, so the text is not trimmed.
    assertTrue(button.isEnabled());
    park.setText("");
    assertFalse(button.isEnabled());
  }

  @Test public void boundButtonFollowsItsPredicateOnEachEdit() {
    Button submit = new Button(context);
    final EditText code = new EditText(context);
    AndroidExtensionsKt.bindEnabled(submit, new EditText[]{code}, new Function0<Boolean>() {
      @Override public Boolean invoke() {
        return code.length() == 6;
      }
    });
    // The predicate runs only on edits, so the button keeps its initial enabled state until the
    // first change.
    assertTrue("untouched until the first edit", submit.isEnabled());
    code.setText("123");
    assertFalse(submit.isEnabled());
    code.setText("123456");
    assertTrue(submit.isEnabled());
  }

  @Test public void platesOfSevenOrEightCharactersAreShownOthersAreUnlicensed() {
    // 7 and 8 characters are valid; null, empty, 6 and 13 characters all count as invalid.
    assertFalse(ClipboardUtils.isInvalidLength("粤B12345"));
    assertFalse(ClipboardUtils.isInvalidLength("粤BD12345"));
    assertTrue(ClipboardUtils.isInvalidLength(null));
    assertTrue(ClipboardUtils.isInvalidLength(""));
    assertTrue(ClipboardUtils.isInvalidLength("粤B1234"));
    assertTrue(ClipboardUtils.isInvalidLength("1709620200123"));
  }

  @Test public void copiedPlateIsOnTheClipboard() {
    ClipboardUtils.copyToClipboard(context, "粤B12345");
    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("粤B12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  @Test public void aSecondTapWithinASecondIsRefused() {
    // The first call's result is ignored, since an earlier call on the shared INSTANCE in the same
    // run may still block it; only the immediate second call is checked.
    ClickThrottle.INSTANCE.allowTrigger();
    assertFalse(ClickThrottle.INSTANCE.allowTrigger());
  }

  @Test public void armVersionThresholdsIncludeTheThresholdItself() {
    assertTrue(VersionChecker.INSTANCE.isAtLeast414("4.1.4.3"));
    assertTrue(VersionChecker.INSTANCE.isAtLeast414("4.2"));
    assertFalse(VersionChecker.INSTANCE.isAtLeast414("4.1.4.2"));
    assertTrue(VersionChecker.INSTANCE.isAtLeast358("3.5.8.6"));
    assertFalse(VersionChecker.INSTANCE.isAtLeast358("3.5.8"));
    assertTrue(VersionChecker.INSTANCE.isAtLeast(Version.Companion.parse("3.1")));
    assertTrue(VersionChecker.INSTANCE.isAtLeast(Version.Companion.parse("4.0.2")));
    assertFalse(VersionChecker.INSTANCE.isAtLeast(Version.Companion.parse("3.0.9.9")));
  }

  @Test public void idNumbersAndEmailsOfTheBankForms() {
    // 18 characters with the last a digit or X; 17 digits or a final Y fail.
    assertTrue(Pattern.matches(FileUtils.instance.getIdCardRegex(), "11010519491231002X"));
    assertTrue(Pattern.matches(FileUtils.ID_CARD_REGEX, "110105194912310021"));
    assertFalse(Pattern.matches(FileUtils.ID_CARD_REGEX, "11010519491231002"));
    assertFalse(Pattern.matches(FileUtils.ID_CARD_REGEX, "11010519491231002Y"));
    // The domain needs a dot after the @, and text without an @ fails.
    assertTrue(Pattern.matches(FileUtils.EMAIL_REGEX, "pay.office@example.com"));
    assertFalse(Pattern.matches(FileUtils.EMAIL_REGEX, "pay.office@example"));
    assertFalse(Pattern.matches(FileUtils.EMAIL_REGEX, "example.com"));
  }
}
