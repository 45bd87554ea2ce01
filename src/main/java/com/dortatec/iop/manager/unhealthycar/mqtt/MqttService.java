package com.dortatec.iop.manager.unhealthycar.mqtt;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the unhealthy-car alert service (MQTT): HomeActivity starts it for users holding
 * the unhealthy-car permission and LoginActivity stops it. The tree holds neither its MQTT client,
 * broker, topics nor message format, so it runs and stops with them and receives nothing.
 */
public final class MqttService extends Service {
    public static final Companion Companion = new Companion();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class Companion {
        private Companion() {
        }

        public final void start(Context context) {
            context.startService(new Intent(context, MqttService.class));
        }

        public final void stop(Context context) {
            context.stopService(new Intent(context, MqttService.class));
        }
    }
}
