package com.dortatec.iop.api.services.user.params;

import com.dortatec.iop.api.request.Params;

public final class BindPhoneParamsKt {
    
    // adds the SMS verification code under the "code" key
    public static final <T extends com.dortatec.iop.api.services.user.params.BindPhoneParams>T smsCode(T params, java.lang.String code) {
        return (T) params.putParams((Params) params, "code", code);
    }
}
