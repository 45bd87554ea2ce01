package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.githang.b.Dinny;
import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserProtocolRouter implements UserProtocol {
    public static final UserProtocolRouter INSTANCE = new UserProtocolRouter();
    private final UserProtocol userProtocol;

    @Override
    @com.githang.b.a.b_2(a = ResetPasswordActivity.class)
    public Intent openResetPassword(Context context, @com.githang.b.a.a_2(a = "extra-phone") String phone, @com.githang.b.a.a_2(a = "extra-data") String code, @com.githang.b.a.a_2(a = "extra-name") String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(code, "code");
        return this.userProtocol.openResetPassword(context, phone, code, name);
    }

    @Override
    @com.githang.b.a.b_2(a = ResetInitialPasswordActivity.class)
    public void openResetInitialPassword(Context context, @com.githang.b.a.a_2(a = "extra-name") String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.userProtocol.openResetInitialPassword(context, name);
    }

    private UserProtocolRouter() {
        Object protocol = Dinny.create(UserProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(protocol, "Dinny.create(UserProtocol::class.java)");
        this.userProtocol = (UserProtocol) protocol;
    }
}
