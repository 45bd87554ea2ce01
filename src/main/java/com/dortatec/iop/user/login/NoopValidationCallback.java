/*
 * Validation message sink that drops every error, so the login form's validator reports failures
 * only through test() results.
 */
package com.dortatec.iop.user.login;

import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.MessageDisplay;

public final class NoopValidationCallback implements MessageDisplay {
    public static final NoopValidationCallback INSTANCE = new NoopValidationCallback();

    @Override
    public final void show(Input field, String errorMessage) {
        // DO NOTHING
    }
}
