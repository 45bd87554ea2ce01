package com.dortatec.iop.manager.auth.edit;

import com.github.a.b.d_2;
import com.github.a.b.i;
import com.dortatec.iop.base.ToastManager;

/**
 * Shows each validation failure as a warning toast and ignores null messages.
 */
final class ToastErrorListener implements i {

    public static final ToastErrorListener INSTANCE = new ToastErrorListener();

    @Override
    public final void a(d_2 field, String message) {
        ToastManager toastManager = ToastManager.INSTANCE;
        if (null != message) {
            toastManager.showWarning(message);
        }
    }

    private ToastErrorListener() {
    }
}
