/*
 * Wraps one PlateKeyboardDialog behind a simple facade. attach stores the FragmentManager and
 * creates a new dialog; show and each setter then forward to that dialog and do nothing when no
 * dialog exists. The order matters: call attach, then configure, then show. The callback is also
 * kept in a field, but it only reaches a dialog that already exists; a dialog created by a later
 * attach does not receive it.
 */
package com.dortatec.iop.widgets.keyboarddialog;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PlateKeyboardManager {
    private PlateKeyboardDialog dialog;
    private FragmentManager manager;
    private PlateCallback callback;

    public static final Companion companion = new Companion(null);

    private final void createDialog(Context context) {
        PlateKeyboardDialog keyboardDialog = new PlateKeyboardDialog();
        // Each attach replaces the dialog, so settings made on the previous one are lost.
        this.dialog = keyboardDialog;
    }

    public final void show() {
        PlateKeyboardDialog keyboardDialog = this.dialog;
        // If the dialog is non-null, attach has run, so manager is set and the uninitialized check
        // below cannot fire.
        if (keyboardDialog != null) {
            FragmentManager fragmentManager = this.manager;
            if (fragmentManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("manager");
            }
            keyboardDialog.showDialog(fragmentManager);
        }
    }

    public final void attach(Context context, FragmentManager manager) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(manager, "manager");
        this.manager = manager;
        // The FragmentManager is stored before the dialog is created, so show has both once attach
        // returns.
        createDialog(context);
    }

    public final void setCallback(PlateCallback keyboardCallback) {
        Intrinsics.checkParameterIsNotNull(keyboardCallback, "keyboardCallback");
        this.callback = keyboardCallback;
        // Forwards only if attach has run; called before attach, the callback stays in the field
        // only.
        PlateKeyboardDialog keyboardDialog = this.dialog;
        if (keyboardDialog != null) {
            keyboardDialog.setCallback(keyboardCallback);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void setPlate(String plate) {
        Intrinsics.checkParameterIsNotNull(plate, "plate");
        PlateKeyboardDialog keyboardDialog = this.dialog;
        if (keyboardDialog != null) {
            // The dialog reads this in onViewCreated, so it must be set before show to appear.
            keyboardDialog.setNumber(plate);
        }
    }

    public final void setCnKeyboardEnabled(boolean enabled) {
        PlateKeyboardDialog keyboardDialog = this.dialog;
        if (keyboardDialog != null) {
            // Read when the dialog's view is built, so it must be called before show.
            keyboardDialog.setCnKeyboardEnabled(enabled);
        }
    }

    public final void dismiss() {
        if (this.dialog != null) {
            PlateKeyboardDialog keyboardDialog = this.dialog;
            if (keyboardDialog == null) {
                Intrinsics.throwNpe();
            }
            // Dismisses only a dialog that exists and is visible; in every other case the call
            // does nothing.
            if (keyboardDialog.isVisible()) {
                PlateKeyboardDialog visibleDialog = this.dialog;
                if (visibleDialog != null) {
                    visibleDialog.dismiss();
                }
            }
        }
    }

    public final void setNormalModeEnabled(boolean enabled) {
        PlateKeyboardDialog keyboardDialog = this.dialog;
        if (keyboardDialog != null) {
            // Like the other settings, this reaches the keyboard only if it is set before the
            // dialog's view is created.
            keyboardDialog.setNormalModeEnabled(enabled);
        }
    }
}
