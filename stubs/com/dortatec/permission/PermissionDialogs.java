// Stand-in for the maker's runtime-permission library (com.dortatec.permission), which no registry serves: the rationale and settings dialogs.
package com.dortatec.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.dortatec.permission.callback.RequestExecutor;

/**
 * The two permission dialogs.
 */
public final class PermissionDialogs {

    private PermissionDialogs() {
    }

    /**
     * Tells the user the permission can only be granted in the app's settings and offers to open
     * them (started for result with requestCode).
     */
    public static void showSettingsDialog(final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("所需权限已被拒绝且不再询问，请在应用设置中开启。")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lists the permissions and lets the user go on (executor.execute()) or give up
     * (executor.cancel()).
     */
    public static void showRationaleDialog(Context context, final RequestExecutor executor, int requestCode, String... permissions) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("此功能需要以下权限：\n" + TextUtils.join("\n", permissions))
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
