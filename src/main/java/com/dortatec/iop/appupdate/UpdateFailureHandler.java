/*
 * Reports a failed update check as a short toast on the main thread. A failure with code 2004 is
 * silent unless AppUpdateManager.isShowNoVersionToast was set before the check. The flag is
 * cleared after each failure, so it only covers the failure that follows it.
 */
package com.dortatec.iop.appupdate;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dortatec.iop.IopApplication;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.entity.UpdateError;

import kotlin.jvm.internal.Intrinsics;

final class UpdateFailureHandler implements OnUpdateFailureListener {
    public static final UpdateFailureHandler INSTANCE = new UpdateFailureHandler();

    UpdateFailureHandler() {
    }

    @Override
    public final void onFailure(final UpdateError updateError) {
        updateError.printStackTrace();
        if (!AppUpdateManager.isShowNoVersionToast) {
            Intrinsics.checkExpressionValueIsNotNull(updateError, "error");
            // 2004: no new version; only reported when the check was started by the user
            if (updateError.getCode() == 2004) {
                AppUpdateManager.isShowNoVersionToast = false;
                return;
            }
        }
        // Posted to the main looper so the toast can be shown whichever thread reports the
        // failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                Toast.makeText(IopApplication.Companion.getGlobal(), updateError.toString(), Toast.LENGTH_SHORT).show();
            }
        });
        // Clears the flag after a shown error too, so the next check has to set it again.
        AppUpdateManager.isShowNoVersionToast = false;
    }
}
