/*
 * Wraps the Bugly crash-reporting SDK in one singleton. init configures Bugly for the application,
 * attaches revision and flavor user data and a channel, and sets the user id from GlobalConfig.
 * After that, setUserId, logWarning and reportException forward directly to Bugly's CrashReport
 * and BuglyLog.
 */
package com.dortatec.iop.support;

import android.app.Application;
import android.content.Context;

import com.dortatec.iop.base.config.GlobalConfig;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import kotlin.jvm.internal.Intrinsics;

public final class CrashReporter {

    public static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() {
    }

    public final void init(Application context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Context ctx = context;

        // init
        Bugly.init(ctx, "YOUR_BUGLY_APP_ID", false);

        // app version
        Bugly.putUserData(ctx, "revision", "fc2e8b8d6");
        Bugly.putUserData(ctx, "flavor", "Official");

        // Default app channel
        Bugly.setAppChannel(ctx, "base");

        // Default userId
        INSTANCE.setUserId(GlobalConfig.INSTANCE.getUsername());
    }

    public final void setUserId(String userId) {
        // init calls this with GlobalConfig's username; later calls overwrite that value.
        CrashReport.setUserId(userId);
    }

    public final void logWarning(String tag, String message) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(message, "message");

        BuglyLog.w(tag, message);
    }

    public final void reportException(Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(throwable, "throwable");

        // Posts a caught throwable as a handled report, so the app keeps running; DateFormatter
        // sends its ParseException here.
        CrashReport.postCatchedException(throwable);
    }
}
