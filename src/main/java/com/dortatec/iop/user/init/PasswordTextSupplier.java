/*
 * Adapts an EditText to the validation library's Loader1A, so a rule reads the field's text each
 * time validation runs instead of once when the rule is built.
 */
package com.dortatec.iop.user.init;

import android.widget.EditText;

import com.github.yoojia.inputs.Loader1A;
import com.dortatec.iop.support.AndroidExtensionsKt;

final class PasswordTextSupplier<T> implements Loader1A {
    final EditText editText;

    @Override
    public Object getValue() {
        return getText();
    }

    public final String getText() {
        return AndroidExtensionsKt.getTextString(this.editText);
    }

    PasswordTextSupplier(final EditText editText) {
        this.editText = editText;
    }
}
