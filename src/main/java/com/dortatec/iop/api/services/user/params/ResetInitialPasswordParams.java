package com.dortatec.iop.api.services.user.params;

import com.githang.android.snippet.d.a_2;

public final class ResetInitialPasswordParams extends com.dortatec.iop.api.request.Params {
    
    public final com.dortatec.iop.api.services.user.params.ResetInitialPasswordParams password(java.lang.String password) {
        return putParams(this, "password", a_2.a("", password));
    }
}
