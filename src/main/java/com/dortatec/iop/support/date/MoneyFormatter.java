/*
 * Formats money, percentages, discounts and counts for display, using shared DecimalFormat
 * instances and a few hand-built string routines. Amounts held in cents are split by integer
 * division into a yuan part and a two-digit remainder. Values between -1 and -99 get an explicit
 * minus sign, because their yuan part would otherwise print as 0. The alias methods and the
 * $default helpers forward to the main routines, the latter filling in Kotlin-style default
 * arguments.
 */
package com.dortatec.iop.support.date;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * 统一管理金额展示的格式处理
 */
public final class MoneyFormatter {

    public static final MoneyFormatter INSTANCE = new MoneyFormatter();


    /**
     * The percent suffix multiplies by 100, and the value rounds half-even to one decimal with a
     * trailing zero dropped: 0.1234 -> "12.3%", 0.5 -> "50%".
     */
    private static final DecimalFormat PERCENT_1DP = new DecimalFormat("0.#%");

    private static final DecimalFormat PERCENT_2DP = new DecimalFormat("0.##%");

    private static final DecimalFormat PERCENT_FIXED_2DP = new DecimalFormat("0.00%");

    /**
     * 用于展示金额，带￥符号的
     */
    private static final DecimalFormat YUAN_2DP = new DecimalFormat("\u00a50.##");

    /**
     * 用于展示金额，带￥符号的，展示固定2位小数
     */
    private static final DecimalFormat YUAN_FIXED_2DP = new DecimalFormat("\u00a50.00");

    private static final DecimalFormat YUAN_FIXED_4DP = new DecimalFormat("\u00a50.0000");

    /**
     * 用于展示金额，带元字符的
     */
    private static final DecimalFormat YUAN_UNIT = new DecimalFormat("0.##\u5143");
    /**
     * Up to two decimals with trailing zeros dropped: 3.10 -> "3.1", 2.0 -> "2".
     */
    private static final DecimalFormat SHORT_FLOAT = new DecimalFormat("0.##");
    private static final DecimalFormat WAN_UNIT = new DecimalFormat("0.##\u4e07");
    private static final DecimalFormat DISCOUNT = new DecimalFormat("0.#\u6298");
    /**
     * Groups by thousands with at least one digit and no decimals: 1234567 -> "1,234,567", 0 ->
     * "0".
     */
    private static final DecimalFormat INTEGER_COMMA = new DecimalFormat("###,###,###,##0");

    /**
     * Has no integer digit, so it renders a fraction as only its dot and two decimals: 0.05 ->
     * ".05". The cents routines append this to the grouped yuan part.
     */
    private static final DecimalFormat CENTS_FORMAT = new DecimalFormat(".00");

    private MoneyFormatter() {
    }

    /**
     * 百分比显示
     */
    public final DecimalFormat getPercentFormat() {
        // Each getter returns the same shared instance, so a setting changed on it, such as its
        // rounding mode, affects every other user.
        return PERCENT_1DP;
    }

    public final DecimalFormat getPercentFormat2dp() {
        return PERCENT_2DP;
    }

    /**
     * 百分比显示，固定两位小数
     */
    public final DecimalFormat getPercentFixedFormat() {
        return PERCENT_FIXED_2DP;
    }

    /**
     * 金额展示
     */
    public final DecimalFormat getYuanFormat() {
        return YUAN_2DP;
    }

    /**
     * 金额展示，固定两位小数
     */
    public final DecimalFormat getYuanFixedFormat() {
        return YUAN_FIXED_2DP;
    }

    public final DecimalFormat yuanFixedFormat() {
        return YUAN_FIXED_2DP;
    }

    /**
     * 金额展示，固定4位小数
     */
    public final DecimalFormat getYuanFixedFormat4dp() {
        return YUAN_FIXED_4DP;
    }

    /**
     * 金额展示，单位元
     */
    public final DecimalFormat getYuanUnitFormat() {
        return YUAN_UNIT;
    }

    /**
     * 短浮点型展示
     */
    public final DecimalFormat getShortFloatFormat() {
        return SHORT_FLOAT;
    }

    /**
     * 格式化为两位小数，8 => 0.08、12 => 0.12、123 => 1.23
     */
    public final String formatTenthsInt(int value) {
        if (10 > value) return "0.0" + value;
        // Values of 100 and up get a dot two digits from the end (123 -> "1.23", 12345 ->
        // "123.45"). Values from 10 to 99 fall to the else branch: 12 -> "0.12".
        if (10 > value || 99 < value) {
            if (value < 100) return "";
            final StringBuilder sb = new StringBuilder(String.valueOf(value));
            sb.insert(String.valueOf(value).length() - 2, ".");
            return sb.toString();
        } else {
            return "0." + value;
        }
    }

    public final String formatTenthsLong(long value) {
        if (10 > value) return "0.0" + value;
        if (10 > value || 99 < value) {
            if (value < 100) return "";
            final StringBuilder sb = new StringBuilder(String.valueOf(value));
            sb.insert(String.valueOf(value).length() - 2, ".");
            return sb.toString();
        } else {
            return "0." + value;
        }
    }

    /**
     * 格式化折扣
     */
    public final String formatDiscount(int value) {
        // Tenths of the full price: 85 -> 8.5 -> "8.5" followed by the discount unit, and 80 ->
        // "8" with the unit.
        return DISCOUNT.format(value / 10f);
    }

    /**
     * 格式化短浮点数。如： (0+).##，去除小数点尾部的0，最多显示两位小数
     */
    public final String formatShortFloat(float value) {
        return SHORT_FLOAT.format(value);
    }

    public final String formatShortInt(int value) {
        // From 10000 up, the value is shown in units of ten thousand with up to two decimals:
        // 12345 -> 1.2345 -> "1.23" plus the unit. 9999 stays "9999".
        if (value >= 10000) {
            return WAN_UNIT.format(value / 10000f);
        } else {
            return SHORT_FLOAT.format(value);
        }
    }

    /**
     * 格式化为金额（分转元），如： 10 -> 0.10, 12345 -> 123.45
     */
    public final String formatYuanFromCents(int value) {
        // 12345 -> "123" + ".45" = "123.45"; 10 -> "0.10"; -150 -> "-1.50". For -50 the division
        // gives 0, so the leading "-" is added explicitly to give "-0.50".
        return (value < 0 && value > -100 ? "-" : "") + INTEGER_COMMA.format(value / 100) + CENTS_FORMAT.format(Math.abs(value % 100) / 100f);
    }

    public final String formatYuanWithSign(int cents, String prefix, String postfix) {
        Intrinsics.checkParameterIsNotNull(prefix, "prefix");
        Intrinsics.checkParameterIsNotNull(postfix, "postfix");

        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");

        // Same split, with %02d for the remainder. With prefix ¥: 5 -> "¥0.05", -250 -> "¥-2.50",
        // and -5 gets the sign after the prefix, "¥-0.05". There is no thousands grouping here.
        Object[] args = {cents < 0 && cents > -100 ? prefix + "-" : prefix, Integer.valueOf(cents / 100), Integer.valueOf(Math.abs(cents % 100)), postfix};
        String format = String.format(locale, "%s%d.%02d%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    /**
     * Kotlin default-argument bridge: mask bit 2 replaces prefix with the yuan sign and bit 4
     * replaces postfix with an empty string; marker is ignored. With mask 6, 1999 cents ->
     * "¥19.99".
     */
    public static String formatYuanWithSign$default(MoneyFormatter formatter, int cents, String prefix, String postfix, int mask, Object marker) {
        if ((mask & 2) != 0) {
            prefix = "\u00a5";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        return formatter.formatYuanWithSign(cents, prefix, postfix);
    }

    /**
     * formatYuanWithSign$default under the names some callers use.
     */
    public static String formatMoney$default(MoneyFormatter formatter, int cents, String prefix, String postfix, int mask, Object marker) {
        return formatYuanWithSign$default(formatter, cents, prefix, postfix, mask, marker);
    }

    public static String format$default(MoneyFormatter formatter, int cents, String prefix, String postfix, int mask, Object marker) {
        return formatYuanWithSign$default(formatter, cents, prefix, postfix, mask, marker);
    }

    /** The names the goods and summary screens use for formatTenthsLong, formatTenthsInt, formatYuanFen and formatIntegerComma. */
    public final String formatPrice(long cents) {
        return formatTenthsLong(cents);
    }

    public final String formatTotal(int cents) {
        return formatTenthsInt(cents);
    }

    public final String formatMoney(long cents) {
        return formatYuanFen(cents);
    }

    public final String formatCount(int count) {
        return formatIntegerComma(count);
    }

    public final String formatYuanFen(long fette) {
        // Long version of formatYuanFromCents, with the same sign handling: 123456789 ->
        // "1,234,567.89".
        return (fette < 0 && fette > -100 ? "-" : "") + INTEGER_COMMA.format(fette / 100) + CENTS_FORMAT.format(Math.abs(fette % 100) / 100f);
    }

    public final String formatIntegerComma(int value) {
        return INTEGER_COMMA.format((long) value);
    }

    public final String normalizeYuanSign(String input) {
        // Swaps the fullwidth yen sign for the standard one, so strings match the yuan formats
        // above; null passes through.
        return input != null ? StringsKt.replace(input, "\uffe5", "\u00a5", false) : null;
    }

    public final String formatCapped(DecimalFormat formatter, float value) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        // Caps the value at 1, so a percent format never shows more than 100%: 1.3 with the
        // one-decimal percent format -> "100%". There is no lower bound.
        String format = formatter.format(Float.valueOf(RangesKt.coerceAtMost(value, 1.0f)));
        Intrinsics.checkExpressionValueIsNotNull(format, "formatter.format(value.coerceAtMost(1f))");
        return format;
    }
}
