// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade, native): no-op; nothing is logged.
package com.tencent.bugly.crashreport;

public final class BuglyLog {
    private BuglyLog() {
    }

    public static void w(String tag, String message) {
    }
}
