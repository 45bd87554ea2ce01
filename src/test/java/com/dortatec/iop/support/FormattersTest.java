/*
 * Pins the text formats of money, numbers, dates and masked values by calling the formatter
 * singletons with fixed inputs. Locale and time zone are set to China before each test, so
 * grouping separators and the mapping of epoch seconds to local time are the same on any machine.
 * Money inputs are cents.
 */
package com.dortatec.iop.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.support.date.NumberFormat;
import com.dortatec.iop.support.date.PhoneMasker;
import com.dortatec.iop.support.date.PrivacyMasker;
import com.dortatec.iop.support.format.NumberFormats;
import com.dortatec.iop.support.format.NumberFormatter;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The money, number, date and masking formats the screens show their values in. */
@RunWith(RobolectricTestRunner.class)
public class FormattersTest {
  private static final DateUtils dates = DateUtils.INSTANCE;

  @Before public void chinaTime() {
    Locale.setDefault(Locale.CHINA);
    TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
  }

  @Test public void centAmountsAsYuan() {
    MoneyFormatter money = MoneyFormatter.INSTANCE;
    // 12345 cents are 123.45 yuan, and thousands get a comma, so 1234567 becomes 12,345.67.
    assertEquals("123.45", money.formatYuanFromCents(12345));
    assertEquals("12,345.67", money.formatYuanFromCents(1234567));
    assertEquals("0.05", money.formatYuanFromCents(5));
    // The 6 leaves the prefix and suffix arguments to their defaults, which give "¥" in front and
    // nothing after; the explicit call below passes "+" and "元".
    assertEquals("¥123.45", MoneyFormatter.formatYuanWithSign$default(money, 12345, null, null, 6, null));
    assertEquals("¥0.05", MoneyFormatter.formatYuanWithSign$default(money, 5, null, null, 6, null));
    assertEquals("+1.00元", money.formatYuanWithSign(100, "+", "元"));
    // The full-width yuan sign becomes the ordinary ¥.
    assertEquals("¥", money.normalizeYuanSign("￥"));
  }

  @Test public void negativeAmountsUnderAYuanKeepTheirSign() {
    MoneyFormatter money = MoneyFormatter.INSTANCE;
    // -50 cents have a yuan part of zero, yet the minus must survive: "-0.50", not "0.50".
    assertEquals("-0.50", money.formatYuanFromCents(-50));
    assertEquals("¥-0.50", MoneyFormatter.formatYuanWithSign$default(money, -50, null, null, 6, null));
    assertEquals("-0.50", money.formatYuanFen(-50L));
    assertEquals("-1.50", money.formatYuanFromCents(-150));
  }

  @Test public void hundredthsAsDecimalsOnTheOrderScreens() {
    // Inputs are hundredths, so 5 gives 0.05 and 123 gives 1.23, always with two decimals.
    assertEquals("0.05", NumberFormatter.INSTANCE.formatTenthsInt(5));
    assertEquals("0.45", NumberFormatter.INSTANCE.formatTenthsInt(45));
    assertEquals("1.23", NumberFormatter.INSTANCE.formatTenthsInt(123));
    assertEquals("1.00", NumberFormatter.INSTANCE.formatTenthsInt(100));
    assertEquals("123.45", MoneyFormatter.INSTANCE.formatTenthsLong(12345L));
  }

  @Test public void countsRatiosAndDiscounts() {
    // Up to 9999 a count stays plain; 12345 is 1.2345 ten-thousands, shown to two places as 1.23万.
    assertEquals("9999", NumberFormats.INSTANCE.formatShortInt(9999));
    assertEquals("1.23万", NumberFormats.INSTANCE.formatShortInt(12345));
    assertEquals("12.35%", NumberFormats.INSTANCE.formatCapped(NumberFormats.INSTANCE.getPercentFormat2dp(), 0.12345f));
    // Ratios above 1 are capped, so 1.5 shows as 100%, not 150%.
    assertEquals("100%", NumberFormats.INSTANCE.formatCapped(NumberFormats.INSTANCE.getPercentFormat2dp(), 1.5f));
    // This format drops trailing zeros ("25%"), while getPercentFormat keeps one decimal.
    assertEquals("25%", NumberFormat.PERCENT2.format(0.25f));
    assertEquals("12.3%", MoneyFormatter.INSTANCE.getPercentFormat().format(0.1234));
    // The discount is given in tenths of the full price: 85 gives 8.5折, and 80 drops the zero to
    // 8折.
    assertEquals("8.5折", MoneyFormatter.INSTANCE.formatDiscount(85));
    assertEquals("8折", MoneyFormatter.INSTANCE.formatDiscount(80));
  }

  @Test public void timestampsInSecondsOrMillisAndMissingOnes() {
    // 2024-03-05 14:30:00 in China
    assertEquals("2024-03-05 14:30:00", dates.formatTimestamp(1709620200L, dates.getDateTimeFormatter()));
    // A millisecond value is told apart from seconds, so 1709620200000 gives the same time; 0
    // counts as missing and shows "-".
    assertEquals("2024-03-05 14:30:00", dates.formatTimestamp(1709620200000L, dates.getDateTimeFormatter()));
    assertEquals("-", dates.formatTimestamp(0L, dates.getDateTimeFormatter()));
    assertEquals("2024-03-05", dates.formatTime(Long.valueOf(1709620200L), dates.getDateFormatter()));
    assertEquals("-", dates.formatTime((Long) null, dates.getDateFormatter()));
    assertEquals("2024.03.05", dates.formatTimeString("1709620200", dates.getDotDateFormatter()));
    // Empty, zero and non-numeric strings all give "-" rather than throwing.
    assertEquals("-", dates.formatTimeString("", dates.getDateFormatter()));
    assertEquals("-", dates.formatTimeString("0", dates.getDateFormatter()));
    assertEquals("-", dates.formatTimeString("soon", dates.getDateFormatter()));
  }

  @Test public void dateArithmeticOnDayStrings() {
    // The count includes both ends: Jan 1 to Jan 3 is 3 days, and the same day is 1.
    assertEquals(3, dates.getDaysBetween("2024-01-01", "2024-01-03"));
    assertEquals(1, dates.getDaysBetween("2024-01-01", "2024-01-01"));
    // 2024 is a leap year, so two days after Feb 28 is Mar 1 and the last day of February is the
    // 29th.
    assertEquals("2024-03-01", dates.addDays("2024-02-28", 2));
    assertEquals("2024-02-29", dates.getLastDayOfMonth("2024-02-10"));
    assertEquals("2024.02.10", dates.convertFormat("2024-02-10", dates.getDateFormatter(), dates.getDotDateFormatter()));
    // An unparseable input gives null, not an exception.
    assertNull(dates.convertFormat("not a date", dates.getDateFormatter(), dates.getDotDateFormatter()));
    assertFalse(dates.isValidDate("2024/02/10", dates.getDateFormatter()));
    assertTrue(dates.isBeforeToday("2000-01-01", dates.getDateFormatter()));
    // Today is not before today, so the comparison is strict.
    assertFalse(dates.isBeforeToday(dates.getCurrentDateString(), dates.getDateFormatter()));
  }

  @Test public void calendarStepsChangeTheCalendarAndRollOver() {
    Calendar c = Calendar.getInstance();
    // Clearing removes the current time of day, so only the date set next is left.
    c.clear();
    c.set(2024, Calendar.JANUARY, 31);
    // Each step changes c itself, so every line starts from the previous result. Jan 31 plus a
    // month is clamped to Feb 29, plus a year gives Feb 28, 2025, and minus a day gives Feb 27.
    assertEquals("2024-02-29", AndroidExtensionsKt.formatDate(AndroidExtensionsKt.plusMonths(c, 1), dates.getDateFormatter()));
    assertEquals("2025-02-28", AndroidExtensionsKt.formatDate(AndroidExtensionsKt.plusYears(c, 1), dates.getDateFormatter()));
    assertEquals("2025-02-27", AndroidExtensionsKt.formatDate(AndroidExtensionsKt.plusDays(c, -1), dates.getDateFormatter()));
    // getMonth gives the zero-based Calendar month, 1 for February.
    assertEquals(1, AndroidExtensionsKt.getMonth(c));
  }

  @Test public void phonesAreMaskedAndMissingValuesShowADash() {
    // An 11-character number keeps its first three and last four digits. The 7-character one is
    // returned as is, and null stays null.
    assertEquals("138****5678", PhoneMasker.INSTANCE.maskPhone("13812345678"));
    assertEquals("1381234", PhoneMasker.INSTANCE.maskPhone("1381234"));
    assertNull(PhoneMasker.INSTANCE.maskPhone(null));
    // PrivacyMasker shows "-" for null and empty text and returns other text unchanged.
    assertEquals("-", PrivacyMasker.mask(null));
    assertEquals("-", PrivacyMasker.mask(""));
    assertEquals("东门入口", PrivacyMasker.INSTANCE.mask("东门入口"));
  }
}
