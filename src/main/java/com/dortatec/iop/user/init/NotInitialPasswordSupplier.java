package com.dortatec.iop.user.init;

import com.github.yoojia.inputs.Loader1A;

/**
 * Supplies the initial password that a new password must differ from. The server sets that
 * password and the app never receives it (login sends only a digest), so the value is empty and
 * the rule rejects only an empty new password.
 */
final class NotInitialPasswordSupplier implements Loader1A {
    static final NotInitialPasswordSupplier INSTANCE = new NotInitialPasswordSupplier();

    private NotInitialPasswordSupplier() {
    }

    @Override
    public Object getValue() {
        return "";
    }
}
