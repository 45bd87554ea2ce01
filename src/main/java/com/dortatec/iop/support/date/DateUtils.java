/*
 * Formats and parses dates and times through shared DateFormatter patterns, exposes those patterns
 * and three UnitFormatter duration formatters through getters, and does whole-day arithmetic on
 * date strings. Parsing goes through parseTime, which returns 0 when the formatter yields no date,
 * and output goes through formatTime(long, DateFormatter), so most helpers are a parse, a shift by
 * whole days in milliseconds, and a format. In formatTime(Long), formatTimestamp and
 * formatTimeString a value of exactly ten digits is taken as seconds and padded to milliseconds,
 * and a zero, null or empty input is shown as "-". getDayOfWeek and isToday share one Calendar per
 * thread from CalendarHolder and set its time before reading it; other Calendar work makes a fresh
 * instance.
 */
package com.dortatec.iop.support.date;

import com.github.cloudhi.anyunit.UnitFormatter;

import android.text.TextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.DateFormatter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    /**
     * Singleton that the $default bridges and Kotlin callers call into; the private constructor
     * keeps it the only instance.
     */
    public static final DateUtils INSTANCE = new DateUtils();
    /**
     * Plain date pattern, used for parsing in getDaysBetween, formatDaysBefore and addDays and as
     * the default for the one-argument and most $default formatting paths.
     */
    private static final DateFormatter DATE_FORMAT = new DateFormatter("yyyy-MM-dd");
    /**
     * Date with time to the second; only formatTimestampDefault$default falls back to it.
     */
    private static final DateFormatter DATE_TIME_FORMAT = new DateFormatter("yyyy-MM-dd HH:mm:ss");
    private static final DateFormatter MINUTE_FORMAT = new DateFormatter("yyyy-MM-dd HH:mm");
    /** The day of month alone: the daily flow list labels its rows with it. */
    private static final DateFormatter DAY_FORMAT = new DateFormatter("dd");
    /**
     * isToday compares strings in this pattern to reject the same day number in another month or
     * year.
     */
    private static final DateFormatter MONTH_FORMAT = new DateFormatter("yyyy-MM");
    private static final DateFormatter FORMAT_E = new DateFormatter("");
    private static final DateFormatter FORMAT_F = new DateFormatter("");
    private static final DateFormatter FORMAT_G = new DateFormatter("");
    private static final DateFormatter FORMAT_H = new DateFormatter("");
    private static final DateFormatter FORMAT_I = new DateFormatter("");
    private static final DateFormatter FORMAT_J = new DateFormatter("");
    private static final DateFormatter FORMAT_K = new DateFormatter("");
    private static final DateFormatter DOT_DATE_FORMAT = new DateFormatter("yyyy.MM.dd");
    /**
     * FORMAT_M and FORMAT_N are the pair that the chart label getters below hand out.
     */
    private static final DateFormatter FORMAT_M = new DateFormatter("");
    private static final DateFormatter FORMAT_N = new DateFormatter("");

    /**
     * Built once in the static block and shared; formatDuration feeds them a count of seconds as a
     * double.
     */
    private static final UnitFormatter DURATION_FORMATTER_HOURS;
    private static final UnitFormatter DURATION_FORMATTER_DAYS;
    private static final UnitFormatter DURATION_FORMATTER_DAYS_ALT;

    static {
        // Each chain is built fluently and then checked, so a null from the builder makes class
        // initialisation throw instead of storing null. The hours chain steps by 60 twice, the
        // days chain adds a step of 24, and the alt chain puts its first 60 on of() itself rather
        // than on a then() call; all three use precision 0.
        UnitFormatter hoursFormatter = UnitFormatter.of("").then("", 60).then("", 60).precision(0);
        if (hoursFormatter == null) {
            Intrinsics.throwNpe();
        }
        DURATION_FORMATTER_HOURS = hoursFormatter;
        UnitFormatter daysFormatter = UnitFormatter.of("").then("", 60).then("", 60)
                .then("", 24).precision(0);
        if (daysFormatter == null) {
            Intrinsics.throwNpe();
        }
        DURATION_FORMATTER_DAYS = daysFormatter;
        UnitFormatter daysAltFormatter = UnitFormatter.of("", 60).then("", 60).then("", 24).precision(0);
        if (daysAltFormatter == null) {
            Intrinsics.throwNpe();
        }
        DURATION_FORMATTER_DAYS_ALT = daysAltFormatter;
    }

    private DateUtils() {
    }

    /**
     * Kotlin default-argument bridge: bit 2 of mask marks the formatter argument as omitted, so it
     * is replaced by DATE_TIME_FORMAT, while a mask of 0 keeps the caller's formatter. The
     * trailing Object is not read.
     */
    public static String formatTimestampDefault$default(DateUtils dateUtils, long timestamp, DateFormatter dateFormatter, int mask, Object obj) {
        if ((mask & 2) != 0) {
            dateFormatter = DATE_TIME_FORMAT;
        }
        return dateUtils.formatTimestamp(timestamp, dateFormatter);
    }

    /**
     * Same bridge for a Long time, falling back to DATE_FORMAT when mask bit 2 is set and then
     * going to formatTime(Long, DateFormatter).
     */
    public static String formatTimeDefault$default(DateUtils dateUtils, Long time, DateFormatter dateFormatter, int mask, Object obj) {
        if ((mask & 2) != 0) {
            dateFormatter = DATE_FORMAT;
        }
        return dateUtils.formatTime(time, dateFormatter);
    }

    /**
     * Same again for a string time, routed to formatTimeString, which accepts only numeric
     * strings.
     */
    public static String formatTimeStringDefault$default(DateUtils dateUtils, String time, DateFormatter dateFormatter, int mask, Object obj) {
        if ((mask & 2) != 0) {
            dateFormatter = DATE_FORMAT;
        }
        return dateUtils.formatTimeString(time, dateFormatter);
    }

    /**
     * The bridges above under the names some callers use: a Long or a String time with the date
     * format, and a long timestamp with the date-time format.
     */
    public static String formatTime$default(DateUtils dateUtils, Long time, DateFormatter dateFormatter, int mask, Object obj) {
        return formatTimeDefault$default(dateUtils, time, dateFormatter, mask, obj);
    }

    public static String formatTime$default(DateUtils dateUtils, String time, DateFormatter dateFormatter, int mask, Object obj) {
        return formatTimeStringDefault$default(dateUtils, time, dateFormatter, mask, obj);
    }

    /**
     * Despite its name this returns a formatted string: it goes to formatTimeString, not to
     * parseTime.
     */
    public static String parseTime$default(DateUtils dateUtils, String time, DateFormatter dateFormatter, int mask, Object obj) {
        return formatTimeStringDefault$default(dateUtils, time, dateFormatter, mask, obj);
    }

    /**
     * Takes a long, so it ends in formatTimestamp with DATE_TIME_FORMAT as its default rather than
     * DATE_FORMAT.
     */
    public static String formatTimeString$default(DateUtils dateUtils, long timestamp, DateFormatter dateFormatter, int mask, Object obj) {
        return formatTimestampDefault$default(dateUtils, timestamp, dateFormatter, mask, obj);
    }

    public final DateFormatter getDateFormatter() {
        return DATE_FORMAT;
    }

    public final DateFormatter getDateTimeFormatter() {
        return DATE_TIME_FORMAT;
    }

    /** The month of a date, the group the daily flow list puts its days under. */
    public final DateFormatter getMonthFormatter() {
        return MONTH_FORMAT;
    }

    public final DateFormatter getFormatE() {
        return FORMAT_E;
    }

    public final DateFormatter getFormatF() {
        return FORMAT_F;
    }

    public final DateFormatter getFormatG() {
        return FORMAT_G;
    }

    public final DateFormatter getFormatH() {
        return FORMAT_H;
    }

    public final DateFormatter getFormatI() {
        return FORMAT_I;
    }

    public final DateFormatter getFormatJ() {
        return FORMAT_J;
    }

    public final DateFormatter getFormatK() {
        return FORMAT_K;
    }

    public final DateFormatter getDotDateFormatter() {
        return DOT_DATE_FORMAT;
    }

    public final DateFormatter getFormatM() {
        return FORMAT_M;
    }

    public final DateFormatter getFormatN() {
        return FORMAT_N;
    }

    /**
     * The chart axes label their first and last days with format N and the days between with
     * format M (FreeTrendView); other charts ask for the same pair by these names.
     */
    public final DateFormatter getEdgeLabelFormat() {
        return FORMAT_N;
    }

    public final DateFormatter getFullFormatter() {
        return FORMAT_N;
    }

    public final DateFormatter getInnerLabelFormat() {
        return FORMAT_M;
    }

    public final DateFormatter getShortFormatter() {
        return FORMAT_M;
    }

    public final DateFormatter getDayFormatter() {
        return DAY_FORMAT;
    }

    public final DateFormatter getMinuteFormatter() {
        return MINUTE_FORMAT;
    }

    public final UnitFormatter getDurationFormatterHours() {
        return DURATION_FORMATTER_HOURS;
    }

    public final UnitFormatter getDurationFormatterDays() {
        return DURATION_FORMATTER_DAYS;
    }

    public final UnitFormatter getDurationFormatterDaysAlt() {
        return DURATION_FORMATTER_DAYS_ALT;
    }

    /**
     * Setting the time before reading keeps an earlier value on the same thread's shared Calendar
     * from leaking in. Field 7 is Calendar.DAY_OF_WEEK, so the result runs from 1 for Sunday to 7
     * for Saturday.
     */
    public final int getDayOfWeek(long timestamp) {
        Calendar calendar = (Calendar) DateUtils.CalendarHolder.Companion.getInstance().get();
        Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
        calendar.setTimeInMillis(timestamp);
        return calendar.get(7);
    }

    /**
     * Counts days inclusively: both strings are parsed with DATE_FORMAT, and the gap in
     * milliseconds is divided by one day, truncated toward zero, plus 1. A start of 0 and an end
     * of 172800000 give 1 + 2 = 3, and equal dates give 1. An unparseable string counts as 0 ms,
     * and a start two days after the end gives -1.
     */
    public final int getDaysBetween(String startTime, String endTime) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        long startMillis = parseTime(startTime, DATE_FORMAT);
        long endMillis = parseTime(endTime, DATE_FORMAT);
        long dayTime = 86400000L;
        long longValue = 1L + ((endMillis - startMillis) / dayTime);
        return (int) longValue;
    }

    /**
     * Returns the epoch milliseconds of the parsed date, or 0 when the formatter yields no date,
     * so a bad string lands on the epoch in addDays and the helpers like it. Only formatter is
     * checked for null; time is passed on as is.
     */
    public final long parseTime(String time, DateFormatter formatter) {
        long value;
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        value = 0L;
        Date date = formatter.parseDate(time);
        if (date != null) {
            value = date.getTime();
        }
        return value;
    }

    public final String formatDaysAgo(int days) {
        return formatDaysAgo(days, DATE_FORMAT);
    }

    /**
     * Subtracts whole 24-hour days from the current clock before formatting, so a negative days
     * moves forward.
     */
    public final String formatDaysAgo(int days, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        long currentTimeMillis = System.currentTimeMillis();
        TimeUnit dayTimeUnit = TimeUnit.DAYS;
        long dayMillis = dayTimeUnit.toMillis((long) days);
        long daysAgoMillis = currentTimeMillis - dayMillis;
        return formatTime(daysAgoMillis, formatter);
    }

    /**
     * date is always parsed with DATE_FORMAT, and formatter only shapes the output. Seven days
     * before a parsed value of 604800000 ms is 0 ms, the epoch, which is then formatted with
     * formatter.
     */
    public final String formatDaysBefore(int days, String date, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        long parseMillis = parseTime(date, DATE_FORMAT);
        TimeUnit dayTimeUnit = TimeUnit.DAYS;
        long dayMillis = dayTimeUnit.toMillis((long) days);
        long startMillis = parseMillis - dayMillis;
        return formatTime(startMillis, formatter);
    }

    /**
     * Most helpers end in this call. It does no seconds detection, so a 10-digit value passed here
     * is read as milliseconds.
     */
    public final String formatTime(long time, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        return formatter.formatMillis(time);
    }

    /**
     * Passes the second count to the chosen UnitFormatter as a double and rejects a null result.
     */
    public final String formatDuration(UnitFormatter unit, int seconds) {
        Intrinsics.checkParameterIsNotNull(unit, "unit");
        String format = unit.format((double) seconds);
        Intrinsics.checkExpressionValueIsNotNull((Object) format, "unit.format(seconds.toDouble())");
        return format;
    }

    /**
     * The Kotlin callers' one-argument form: the date format, as formatTimeDefault$default uses.
     */
    public final String formatTime(Long time) {
        return formatTime(time, DATE_FORMAT);
    }

    /**
     * Null and 0 both give "-". Only the decimal length of the value decides its unit: 1234567890
     * has ten digits and becomes 1234567890000 ms, while a nine- or eleven-digit value is
     * formatted as milliseconds unchanged.
     */
    public final String formatTime(Long time, DateFormatter pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        if (time != null && time.longValue() != 0L) {
            String nowTimeStamp = String.valueOf(time.longValue());
            // a 10-digit value is in seconds, so it is padded to milliseconds
            long millis = nowTimeStamp.length() == 10
                    ? Long.parseLong(nowTimeStamp + "000") : time.longValue();
            return formatTime(millis, pattern);
        }
        return "-";
    }

    /**
     * Returns the last day of the month that date falls in, in DATE_FORMAT, using a fresh Calendar
     * in the default time zone; a date in a 30-day month gives day 30 of that month. An empty
     * string comes back only when formatDate gives null.
     */
    public final String getLastDayOfMonth(String date) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
        calendar.setTime(DATE_FORMAT.parseDate(date));
        // From the first of the month: one month on, one day back.
        calendar.set(5, 1);
        calendar.add(2, 1);
        calendar.add(5, -1);
        String lastDateStr = DATE_FORMAT.formatDate(calendar.getTime());
        return lastDateStr != null ? lastDateStr : "";
    }

    /**
     * Shifts by days times 24 hours in milliseconds and reformats with DATE_FORMAT. A negative
     * days goes back, and an unparseable date starts from the epoch.
     */
    public final String addDays(String date, int days) {
        Intrinsics.checkParameterIsNotNull(date, "date");
        long originTime = parseTime(date, DATE_FORMAT);
        TimeUnit dayTimeUnit = TimeUnit.DAYS;
        long dayTime = dayTimeUnit.toMillis((long) days);
        long newDate = originTime + dayTime;
        return formatTime(newDate, DATE_FORMAT);
    }

    /** The names some callers use for convertFormat, formatTime and parseTime. */
    public final String convert(String time, DateFormatter fromFormat, DateFormatter toFormat) {
        return convertFormat(time, fromFormat, toFormat);
    }

    public final String format(long time, DateFormatter formatter) {
        return formatTime(time, formatter);
    }

    public final long parse(String time, DateFormatter formatter) {
        return parseTime(time, formatter);
    }

    /**
     * Parses with fromFormat and reformats with toFormat, returning null rather than "-" when
     * parsing fails.
     */
    public final String convertFormat(String time, DateFormatter fromFormat, DateFormatter toFormat) {
        Intrinsics.checkParameterIsNotNull(fromFormat, "fromFormat");
        Intrinsics.checkParameterIsNotNull(toFormat, "toFormat");
        String str = null;
        Date date = fromFormat.parseDate(time);
        if (date != null) {
            str = toFormat.formatDate(date);
        }
        return str;
    }

    /**
     * Applies the same seconds rule as formatTime(Long), but the argument is a primitive, so only
     * 0 maps to "-".
     */
    public final String formatTimestamp(long timestamp, DateFormatter pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        if (timestamp == 0L) {
            return "-";
        }
        String realTimeStamp = String.valueOf(timestamp);
        // a 10-digit value is in seconds, so it is padded to milliseconds
        return formatTime(realTimeStamp.length() == 10 ? Long.parseLong(realTimeStamp + "000") : timestamp, pattern);
    }

    /**
     * Accepts only strings that parse as a Long: empty, null, non-numeric and zero strings all
     * give "-". A numeric string of ten characters has "000" appended before parsing, and a
     * leading sign or leading zeros count toward that length.
     */
    public final String formatTimeString(String time, DateFormatter pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        if (!TextUtils.isEmpty(time)) {
            Long value = null;
            if ((time != null ? kotlin.text.StringsKt.toLongOrNull(time) : null) != null) {
                if (time != null) {
                    value = kotlin.text.StringsKt.toLongOrNull(time);
                }
                if (value == null || value.longValue() != 0L) {
                    // a 10-digit value is in seconds, so it is padded to milliseconds
                    return formatTime(Long.parseLong(time.toString().length() == 10 ? time.toString() + "000" : time), pattern);
                }
            }
        }
        return "-";
    }

    /**
     * Despite its name, returns the value that AndroidExtensionsKt.getDayOfMonth reads from the
     * parsed date's Calendar, or null when time does not parse or no Calendar comes back.
     */
    public final Integer getDayOfWeekValue(String time, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        Integer value = null;
        Date date = formatter.parseDate(time);
        if (date != null) {
            Calendar toCalendar = AndroidExtensionsKt.toCalendar(date);
            if (toCalendar != null) {
                value = Integer.valueOf(AndroidExtensionsKt.getDayOfMonth(toCalendar));
            }
        }
        return value;
    }

    /**
     * True only when the day value matches today's from this thread's Calendar and the
     * MONTH_FORMAT strings of both times are equal, so the same day number in another month or
     * year is rejected. An unparseable time gives false.
     */
    public final boolean isToday(String time, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        Calendar calendar = (Calendar) CalendarHolder.Companion.getInstance().get();
        Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "calendar");
        long currentTimeMillis = System.currentTimeMillis();
        // Reset to now before reading, because the holder shares one Calendar across all calls on
        // this thread.
        calendar.setTimeInMillis(currentTimeMillis);
        Integer dayOfWeekValue = getDayOfWeekValue(time, formatter);
        if (dayOfWeekValue != null) {
            int today = AndroidExtensionsKt.getDayOfMonth(calendar);
            if (dayOfWeekValue.intValue() == today && formatTime(parseTime(time, formatter), MONTH_FORMAT).equals(formatTime(currentTimeMillis, MONTH_FORMAT))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only checks that format yields a date; no range or round-trip check is made.
     */
    public final boolean isValidDate(String time, DateFormatter format) {
        Intrinsics.checkParameterIsNotNull(time, "time");
        Intrinsics.checkParameterIsNotNull(format, "format");
        Date date = format.parseDate(time);
        return date != null;
    }

    /**
     * Compares against local midnight today: fields 11 to 14 are hour of day, minute, second and
     * millisecond, each cleared on a fresh Calendar. An unparseable time parses to 0 and so counts
     * as before today.
     */
    public final boolean isBeforeToday(String time, DateFormatter formatter) {
        Intrinsics.checkParameterIsNotNull(formatter, "formatter");
        long timeMillis = parseTime(time, formatter);
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(11, 0);
        todayStart.set(12, 0);
        todayStart.set(13, 0);
        todayStart.set(14, 0);
        Intrinsics.checkExpressionValueIsNotNull((Object) todayStart, "calendar");
        long todayStartTimeMillis = todayStart.getTimeInMillis();
        return timeMillis < todayStartTimeMillis;
    }

    public final String getCurrentDateString() {
        long currentTimeMillis = System.currentTimeMillis();
        return formatTime(currentTimeMillis, DATE_FORMAT);
    }

    public final String getCurrentTimeCN() {
        // Makes a new SimpleDateFormat under Locale.CHINA on each call instead of using one of the
        // shared formatters.
        String current = new SimpleDateFormat("", Locale.CHINA).format(new Date());
        Intrinsics.checkExpressionValueIsNotNull((Object) current, "format.format(Date())");
        return current;
    }

    /**
     * Per-thread Calendar cache: each thread calling get() receives its own instance, created by
     * initialValue on first use, because a Calendar is mutable and callers reset its time on every
     * use.
     */
    public static final class CalendarHolder extends ThreadLocal {
        public static final Companion Companion = new Companion(null);
        private static final DateUtils.CalendarHolder INSTANCE = new CalendarHolder();

        private CalendarHolder() {
        }

        public static final CalendarHolder sharedInstance() {
            return INSTANCE;
        }

        /**
         * initialValue delegates here, so a subclass can change the Calendar each thread receives.
         */
        protected Calendar createCalendar() {
            Calendar calendar = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "Calendar.getInstance()");
            return calendar;
        }

        @Override
        public Object initialValue() {
            return createCalendar();
        }

        /**
         * Static access path for callers: getInstance returns the one CalendarHolder. The public
         * marker constructor forwards to the private one, and the Companion field is built through
         * it with null.
         */
        public static final class Companion {

            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            public final CalendarHolder getInstance() {
                return CalendarHolder.sharedInstance();
            }
        }
    }
}
