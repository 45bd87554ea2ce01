// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade, native): no-op; no crash is reported.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean isDebug) {
    }

    public static void putUserData(Context context, String key, String value) {
    }

    public static void setAppChannel(Context context, String channel) {
    }
}
