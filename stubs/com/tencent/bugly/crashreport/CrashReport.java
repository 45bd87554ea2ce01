// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade, native): no-op; no crash is reported.
package com.tencent.bugly.crashreport;

public final class CrashReport {
    private CrashReport() {
    }

    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable throwable) {
    }
}
