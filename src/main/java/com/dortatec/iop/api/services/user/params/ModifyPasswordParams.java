package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.d.a_2;

public final class ModifyPasswordParams extends com.dortatec.iop.api.request.Params {
    
    public final com.dortatec.iop.api.services.user.params.ModifyPasswordParams password(java.lang.String oldPassword, java.lang.String newPassword) {
        put("", a_2.a("", oldPassword));
        put("", newPassword);
        put("", newPassword);
        return this;
    }
}
