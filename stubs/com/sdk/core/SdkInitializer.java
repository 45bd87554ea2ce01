// Stand-in for the unidentified com.sdk.core SDK (not served): install is a no-op.
package com.sdk.core;

import android.content.Context;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void install(Context context) {
    }
}
