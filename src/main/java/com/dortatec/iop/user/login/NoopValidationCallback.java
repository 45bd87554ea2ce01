package com.dortatec.iop.user.login;

import com.github.a.b.d_2;
import com.github.a.b.i;

/**
 * Passed to the login form validator chain. It discards every field and message it receives.
 */
final class NoopValidationCallback implements i {
    public static final NoopValidationCallback INSTANCE = new NoopValidationCallback();

    @Override
    public final void a(d_2 field, String errorMessage) {
        // DO NOTHING
    }
}
