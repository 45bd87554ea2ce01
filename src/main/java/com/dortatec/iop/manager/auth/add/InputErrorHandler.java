/*
 * Shows validator messages as warning toasts through a single shared instance. A null message is
 * ignored, and the field argument is not used.
 */
package com.dortatec.iop.manager.auth.add;

import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.MessageDisplay;
import com.dortatec.iop.base.ToastManager;

final class InputErrorHandler implements MessageDisplay {

    public static final InputErrorHandler INSTANCE = new InputErrorHandler();

    @Override
    public final void show(Input field, String msg) {
        ToastManager toastManager = ToastManager.INSTANCE;
        if (msg != null) {
            toastManager.showWarning(msg);
        }
    }
}
