// Stand-in for JPush's Android client (cn.jiguang.sdk:jpush with jcore). What is served, io.github.jpush:jiguang-sdk,
// is the push server's REST client without these classes; the client needs the push service and its server, which
// can't be had here, and loads native code (jcore). The push service the app subclasses: it does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
