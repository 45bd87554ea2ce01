/*
 * Base activity that sends runtime permission handling through the PermissionManager and
 * PermissionDialogs helpers. Subclasses call requestPermission, and the system's result callback
 * is passed on to PermissionManager. The rationale callback shows its dialog only once. The two
 * annotated handlers answer a refused request with a warning toast and a permanent refusal with a
 * settings dialog. The activity also keeps a per-activity cache of views looked up by id.
 */
package com.dortatec.iop.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.permission.PermissionDialogs;
import com.dortatec.permission.PermissionManager;
import com.dortatec.permission.annotation.PermissionNeverAskAgain;
import com.dortatec.permission.annotation.PermissionDenied;
import com.dortatec.permission.callback.RationaleListener;
import com.dortatec.permission.callback.RequestExecutor;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint({"Registered"})
public class PermissionActivity extends BaseActivity implements RationaleListener {
    // Maps view ids to views already found; it stays null until the first cached lookup creates
    // it.
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A null result is stored too, but the null check above treats it as a miss, so an id with
        // no view is looked up again on every call.
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @PermissionDenied
    public final void onPermissionDenied() {
        ToastManager.INSTANCE.showWarning(R.string.msg_you_denied_the_permission_request);
    }

    @PermissionNeverAskAgain
    public final void onPermissionNeverAskAgain(int requestCode) {
        PermissionDialogs.showSettingsDialog((Activity) this, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // The base class handles the result first, then PermissionManager gets the same request
        // code, permissions and grant results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult((Activity) this, requestCode, permissions, grantResults);
    }

    public boolean onShowRationale(RequestExecutor executor, int requestCode, String[] permissions, boolean rationaleShown) {
        Intrinsics.checkParameterIsNotNull(executor, "executor");
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        // The dialog is shown only while rationaleShown is false; once it has been shown, the
        // method returns false and shows nothing.
        if (rationaleShown) {
            return false;
        }
        // The dialog gets the executor, the request code and a copy of the permissions array, not
        // the caller's array itself.
        PermissionDialogs.showRationaleDialog((Context) this, executor, requestCode, Arrays.copyOf(permissions, permissions.length));
        return true;
    }

    public final void requestPermission(int requestCode, String[]... permission) {
        Intrinsics.checkParameterIsNotNull(permission, "permission");
        // Only the outer varargs array is copied before the request is passed on.
        PermissionManager.request((Activity) this, requestCode, Arrays.copyOf(permission, permission.length));
    }
}
