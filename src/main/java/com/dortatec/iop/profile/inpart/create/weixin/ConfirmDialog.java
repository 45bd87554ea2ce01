/*
 * Provides a Dialog whose theme is always R.style.confirmDialog, so callers pass only a Context. A
 * single factory instance is exposed as a static field.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.app.Dialog;
import android.content.Context;

import com.dortatec.iop.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialog extends Dialog {
    public static final ConfirmDialog.ConfirmDialogFactory FACTORY = new ConfirmDialog.ConfirmDialogFactory((DefaultConstructorMarker)null);

    public ConfirmDialog(Context context) {
        super((Context)context, R.style.confirmDialog);
    }

    public static final class ConfirmDialogFactory {
        private ConfirmDialogFactory() {
        }

        /**
         * The marker argument is ignored; this constructor only forwards to the private one, which
         * is how FACTORY is built with null.
         */
        public ConfirmDialogFactory(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
