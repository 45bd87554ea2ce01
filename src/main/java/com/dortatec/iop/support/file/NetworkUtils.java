/*
 * Reports whether the active network is available. No active network means false, but a missing
 * ConnectivityManager is treated as available.
 */
package com.dortatec.iop.support.file;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkUtils {

    public final static NetworkUtils INSTANCE = new NetworkUtils();

    private NetworkUtils() {
    }

    public final boolean isNetworkAvailable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        ConnectivityManager cm = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Without the service the state cannot be read, and this branch answers true rather than
        // false.
        if (cm == null) {
            return true;
        }
        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null) {
            return net.isAvailable();
        }
        return false;
    }
}
