/*
 * Adds password-change values to request parameters: the old password goes through
 * DigestUtil.doDigest, the new one is put as given, and the builder returns itself for chaining.
 */
package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.security.DigestUtil;

public final class ModifyPasswordParams extends com.dortatec.iop.api.request.Params {
    
    public final com.dortatec.iop.api.services.user.params.ModifyPasswordParams password(java.lang.String oldPassword, java.lang.String newPassword) {
        put("", DigestUtil.doDigest("", oldPassword));
        put("", newPassword);
        put("", newPassword);
        return this;
    }
}
