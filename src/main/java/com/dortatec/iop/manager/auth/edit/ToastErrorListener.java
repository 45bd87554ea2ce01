/*
 * Shows each non-null NextInputs validation message as a warning toast and ignores the failing
 * field; the validator in AuthEditView uses its single INSTANCE.
 */
package com.dortatec.iop.manager.auth.edit;

import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.MessageDisplay;
import com.dortatec.iop.base.ToastManager;

final class ToastErrorListener implements MessageDisplay {

    public static final ToastErrorListener INSTANCE = new ToastErrorListener();

    @Override
    public final void show(Input field, String message) {
        ToastManager toastManager = ToastManager.INSTANCE;
        if (null != message) {
            toastManager.showWarning(message);
        }
    }

    private ToastErrorListener() {
    }
}
