package com.dortatec.iop.manager.auth.add;

import com.github.a.b.d_2;
import com.github.a.b.i;
import com.dortatec.iop.base.ToastManager;

/**
 * Shows validation messages as warning toasts. A null message shows nothing.
 */
final class InputErrorHandler implements i {

    public static final InputErrorHandler INSTANCE = new InputErrorHandler();

    @Override
    public final void a(d_2 field, String msg) {
        ToastManager toastManager = ToastManager.INSTANCE;
        if (msg != null) {
            toastManager.showWarning(msg);
        }
    }
}
