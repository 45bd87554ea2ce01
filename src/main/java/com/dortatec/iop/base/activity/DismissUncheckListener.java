/*
 * Unchecks the stored button when its popup window is dismissed, so the button's checked state
 * follows whether the popup is open.
 */
package com.dortatec.iop.base.activity;

import android.widget.CompoundButton;
import android.widget.PopupWindow;

final class DismissUncheckListener implements PopupWindow.OnDismissListener {
    final /* synthetic */ CompoundButton button;

    DismissUncheckListener(CompoundButton compoundButton) {
        this.button = compoundButton;
    }

    public final void onDismiss() {
        this.button.setChecked(false);
    }
}
