package com.dortatec.iop.support;

import android.util.Log;

/**
 * The app's trace messages, written to logcat under one tag. A null message is written as "null".
 */
public final class Logger {

    private static final String TAG = "iop";

    private Logger() {
    }

    public static void log(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(Object message) {
        Log.i(TAG, String.valueOf(message));
    }
}
