package com.dortatec.iop.base;

import com.dortatec.iop.support.date.DateUtils;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class BaseConfig {
    private static boolean enabled;
    private static int limit;
    private static String mode;
    public static final BaseConfig INSTANCE;
    private static final long startTime;

    private BaseConfig() {
    }

    public final int getLimit() {
        return limit;
    }

    public final void setEnabled(boolean z) {
        enabled = z;
    }

    public final String getMode() {
        return mode;
    }

    static  {
        limit = 10;
        mode = "ADD";
        INSTANCE = new BaseConfig();
        Date date = DateUtils.INSTANCE.getDateFormatter().parseDate("");
        // The date is a hidden string, blank here, so it parses to null: startTime (read nowhere) stays 0 rather than
        // failing the class that the upload lists and date pickers read mode and limit from.
        startTime = date == null ? 0 : date.getTime();
        limit = 10;
        mode = "ADD";
    }
}
