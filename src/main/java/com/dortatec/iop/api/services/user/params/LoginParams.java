package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.d.a_2;

public final class LoginParams extends com.dortatec.iop.api.request.Params {
    
    public LoginParams(java.lang.String username, java.lang.String password, java.lang.String rasPassword) {
        super();
        put("username", username);
        put("password", a_2.a("", password));
        put("rsa_password", rasPassword);
    }
}
