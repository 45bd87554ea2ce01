/*
 * Shows error dialogs built with MessageDialogFragment on a given activity, worded from string
 * resources. The network and internal-error variants go through showOnce. That method records an
 * error key per activity in shownDialogs and skips the call while the key is present. The key is
 * removed only when the dialog's "i_known" button is pressed, through DismissCallback. The WeChat
 * variants call showDialog directly, so each call adds another dialog.
 */
package com.dortatec.iop.widgets.dialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArraySet;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

import java.util.Set;
import java.util.WeakHashMap;

/**
 * 错误对话框提供辅助类。
 */
public final class ErrorDialogHelper {

    public static final ErrorDialogHelper INSTANCE = new ErrorDialogHelper();

    /**
     * 已经显示了的错误对话框ID集合。
     */
    private static final WeakHashMap<AppCompatActivity, Set<Integer>> shownDialogs = new WeakHashMap();

    private ErrorDialogHelper() {
    }

    private void showOnce(AppCompatActivity activity, int errorKey, int titleId, int messageId) {
        Set shownSet = this.getShownSet(activity);
        // The key is added before showing, so a second call for the same error and activity, made
        // while the first dialog is open, does nothing.
        if (!shownSet.contains(errorKey)) {
            shownSet.add(errorKey);
            // DismissCallback captures this activity's set and key, so a button press re-enables
            // only this error on this activity.
            this.showDialog(activity, titleId, messageId, (kotlin.jvm.functions.Function1) (new DismissCallback(shownSet, errorKey)));
        }

    }

    private void showDialog(AppCompatActivity activity, int titleId, int messageId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> dismissCallback) {
        // No negative button is set, so its text stays null and the fragment hides it. The
        // fragment is also not cancelable, so the positive button is the only way to close it.
        MessageDialogFragment messageFragment = MessageDialogFragment.Companion.newBuilder((Context) activity).setTitle(titleId).setMessage(messageId).setPositiveButton(R.string.i_known, dismissCallback).build();
        FragmentManager fm = activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(fm, "activity.supportFragmentManager");
        messageFragment.show(fm);
    }

    private Set<Integer> getShownSet(AppCompatActivity activity) {
        Set result = shownDialogs.get(activity);
        // The first request for an activity creates an empty ArraySet and stores it, so later
        // calls share that set.
        if (result == null) {
            result = (Set) (new ArraySet());
            shownDialogs.put(activity, result);
        }

        return result;
    }

    /**
     * 显示网络无法访问的对话框。
     */
    public final void showNetworkUnreachable(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // Keys 1, 2 and 3 keep the three once-only errors apart; reusing a key would let one error
        // block another.
        this.showOnce(activity, 1, R.string.title_network_unreachable, R.string.msg_network_unreachable);
    }

    /**
     * 显示网络权限被限制的对话框。
     */
    public final void showNetworkPermissionDenied(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.showOnce(activity, 2, R.string.title_network_permission_denied, R.string.msg_network_permission_denied);
    }

    /**
     * 显示APP内部错误的对话框。
     */
    public final void showAppInternalError(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.showOnce(activity, 3, R.string.title_app_internal_error, R.string.msg_app_internal_error);
    }

    /**
     * 显示微信未安装的对话框。
     */
    public final void showWechatNotInstalled(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        // A null listener leaves the button with only its dismiss action.
        this.showDialog(activity, R.string.title_wechat_not_installed, R.string.msg_wechat_not_installed, (kotlin.jvm.functions.Function1) null);
    }

    /**
     * 显示微信不支持的对话框。
     */
    public final void showWechatUnsupported(AppCompatActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.showDialog(activity, R.string.title_wechat_unsupported, R.string.msg_wechat_unsupported, (kotlin.jvm.functions.Function1) null);
    }

}
