// Stand-in for the com.sdk.core SDK (no artifact known). Its one caller, IopApplication.initSecret, installs it
// with the application first when it starts the third-party services once the user has accepted the agreement (the update
// check, JPush, TalkingData); the tree shows nothing more of it. install is a no-op.
package com.sdk.core;

import android.content.Context;

public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void install(Context context) {
    }
}
