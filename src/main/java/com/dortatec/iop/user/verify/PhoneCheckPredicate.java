package com.dortatec.iop.user.verify;

import com.github.form.validation.FormValidator;

import kotlin.jvm.functions.Function0;

/**
 * Adapts FormValidator.test to a Function0 so it can be passed to bindEnabled.
 */
final class PhoneCheckPredicate implements Function0<Boolean> {

    final FormValidator validator;

    PhoneCheckPredicate(FormValidator validator) {
        this.validator = validator;
    }

    @Override
    public Boolean invoke() {
        return validator.test();
    }

}
