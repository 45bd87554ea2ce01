// Stand-in for JPush's Android client (cn.jiguang.sdk:jpush with jcore). What is served, io.github.jpush:jiguang-sdk,
// is the push server's REST client without these classes; the client needs the push service and its server, which
// can't be had here, and loads native code (jcore). No-op: the device never registers, so the registration id is empty.
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
