/*
 * Tracks whether a network is available and reports each connectivity broadcast to a subclass.
 * register stores the context, reads the current state through NetworkUtils and subscribes to
 * connectivity-change broadcasts. onReceive rereads the state and passes it to
 * onConnectionChanged, and unregister removes the receiver from the context given to register.
 */
package com.dortatec.iop.summary.group;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.support.file.NetworkUtils;

public abstract class NetworkStateReceiver extends BroadcastReceiver {
    /**
     * Starts true, so isConnected reports connected until register first reads the real state.
     */
    private boolean connected = true;
    private Context context;

    public abstract void onConnectionChanged(boolean connected);

    public final boolean isConnected() {
        return this.connected;
    }

    public final void register(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.context = context;
        this.connected = NetworkUtils.INSTANCE.isNetworkAvailable(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(this, intentFilter);
    }

    public final void unregister() {
        Context context2 = this.context;
        if (context2 == null) {
            // Calling unregister before register throws here, since no context has been stored
            // yet.
            Intrinsics.throwUninitializedPropertyAccessException("context");
        }
        if (context2 != null) {
            context2.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.connected = NetworkUtils.INSTANCE.isNetworkAvailable(context);
        onConnectionChanged(this.connected);
    }
}
