package com.dortatec.iop.user.verify;

import com.github.yoojia.inputs.AndroidNextInputs;

import kotlin.jvm.functions.Function0;

/**
 * Adapts AndroidNextInputs.test to a Function0 so it can be passed to bindEnabled.
 */
final class PhoneCheckPredicate implements Function0<Boolean> {

    final AndroidNextInputs validator;

    PhoneCheckPredicate(AndroidNextInputs validator) {
        this.validator = validator;
    }

    @Override
    public Boolean invoke() {
        return validator.test();
    }

}
