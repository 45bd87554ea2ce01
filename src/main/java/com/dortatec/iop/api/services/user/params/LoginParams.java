/*
 * Builds login request parameters: username and rsa_password are stored as given, while the
 * password is first passed through DigestUtil.doDigest and only the result is sent.
 */
package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.security.DigestUtil;

public final class LoginParams extends com.dortatec.iop.api.request.Params {
    
    public LoginParams(java.lang.String username, java.lang.String password, java.lang.String rasPassword) {
        super();
        put("username", username);
        put("password", DigestUtil.doDigest("", password));
        put("rsa_password", rasPassword);
    }
}
