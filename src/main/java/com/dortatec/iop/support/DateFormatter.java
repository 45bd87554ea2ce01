/*
 * Formats and parses dates with one pattern, keeping a separate SimpleDateFormat per thread
 * because that class is not thread-safe. The first get() on a thread calls initialValue, which
 * builds the format through createFormat. Null dates and strings map to null, and a string that
 * fails to parse is reported through CrashReporter and also yields null.
 */
package com.dortatec.iop.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatter extends ThreadLocal<SimpleDateFormat> {

    private final String pattern;

    public DateFormatter(String pattern) {
        Intrinsics.checkParameterIsNotNull(pattern, "pattern");
        this.pattern = pattern;
    }

    public final String formatMillis(long millis) {
        return get().format(new Date(millis));
    }

    public final String formatDate(Date date) {
        return date == null ? null : get().format(date);
    }

    protected SimpleDateFormat createFormat() {
        // Uses the default locale in effect when a thread first needs a format, so a later locale
        // change does not reach threads that already have one.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /** The names some callers use for formatDate, formatMillis and parseDate. */
    public final String format(Date date) {
        return formatDate(date);
    }

    public final String format(long millis) {
        return formatMillis(millis);
    }

    public final Date parse(String formatted) {
        return parseDate(formatted);
    }

    public final Date parseDate(String formatted) {
        return formatted == null ? null : parseDate0(formatted);
    }

    private Date parseDate0(String formatted) {
        final SimpleDateFormat format = get();
        Date result;
        try {
            result = format.parse(formatted);
        } catch (ParseException e) {
            CrashReporter.INSTANCE.reportException(e);
            result = null;
        }
        return result;
    }

    @Override
    public SimpleDateFormat initialValue() {
        return createFormat();
    }

}
