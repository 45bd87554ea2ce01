/*
 * Receives plate events. Only confirmation must be implemented; change and dismiss notifications
 * do nothing by default.
 */
package com.dortatec.iop.widgets.keyboarddialog;

import kotlin.jvm.internal.Intrinsics;

public abstract class PlateCallback {

    public abstract void onPlateConfirmed(String number);

    public void onDismissed(boolean dismissed) {
    }

    public void onPlateChanged(boolean completed, String number) {
        Intrinsics.checkParameterIsNotNull(number, "number");
    }
}
