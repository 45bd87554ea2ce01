/*
 * Adds the password under the password key after DigestUtil.doDigest and returns the result of
 * putParams, so calls can be chained.
 */
package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.security.DigestUtil;

public final class ResetInitialPasswordParams extends com.dortatec.iop.api.request.Params {
    
    public final com.dortatec.iop.api.services.user.params.ResetInitialPasswordParams password(java.lang.String password) {
        return putParams(this, "password", DigestUtil.doDigest("", password));
    }
}
