package com.dortatec.iop.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The income pie's months. A page's index counts months back from the current one (0 this month, 1 the month
 * before, -1 the next); its label, the key of its data and the month asked for are all "yyyy-MM".
 */
public final class ChartLabelUtils {

    private ChartLabelUtils() {
    }

    /** The first day of the month monthsBack months before the current one. */
    public static Date offsetDate(int monthsBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -monthsBack);
        return calendar.getTime();
    }

    /** The month of date as the presenter asks for it: "yyyy-MM". */
    public static String toRequestDate(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(date);
    }

    public static String currentDate() {
        return toRequestDate(offsetDate(0));
    }

    /** The month of the page with that index. */
    public static String getLabel(int index) {
        return toRequestDate(offsetDate(index));
    }

    /** "2026-12" as the page label shows it: "12月"; anything else as it is. */
    public static String formatLabel(String label) {
        if (label == null || !label.matches("\\d{4}-\\d{2}")) {
            return label;
        }
        return Integer.parseInt(label.substring(5)) + "月";
    }

    /** The year of a "yyyy-MM" month: "2026". */
    public static String getYear(String date) {
        return date == null || date.length() < 4 ? "" : date.substring(0, 4);
    }
}
