/*
 * Extends the phone-binding parameters, so the phone key is set on construction, and password()
 * adds the digested password under the password key. Because it is a BindPhoneParams, the smsCode
 * helper also accepts it.
 */
package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.security.DigestUtil;

public final class RetrievePasswordParams extends com.dortatec.iop.api.services.user.params.BindPhoneParams {
    
    public RetrievePasswordParams(java.lang.String phone) {
        super(phone);
    }
    
    public final com.dortatec.iop.api.services.user.params.RetrievePasswordParams password(java.lang.String password) {
        return putParams(this, "password", DigestUtil.doDigest("", password));
    }
}
