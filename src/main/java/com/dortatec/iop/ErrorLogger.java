/*
 * RxJava error callback that casts the received object to Throwable and passes it to
 * CrashReporter; a non-Throwable argument fails with ClassCastException.
 */
package com.dortatec.iop;

import com.dortatec.iop.support.CrashReporter;

final class ErrorLogger<T> implements rx.functions.Action1 {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void logError(Throwable it) {
        CrashReporter crashReporter = CrashReporter.INSTANCE;
        crashReporter.reportException(it);
    }

    @Override
    public void call(Object o) {
        logError((Throwable) o);
    }
}
