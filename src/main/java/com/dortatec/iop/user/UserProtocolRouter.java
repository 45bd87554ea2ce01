/*
 * Singleton that checks arguments and forwards both navigation calls to a UserProtocol
 * implementation, obtained once from Dinny.create when the class is initialised.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.githang.dinny.Dinny;
import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserProtocolRouter implements UserProtocol {
    /**
     * The only instance; the private constructor prevents any others.
     */
    public static final UserProtocolRouter INSTANCE = new UserProtocolRouter();
    private final UserProtocol userProtocol;

    @Override
    @com.githang.dinny.annotations.ToActivity(value = ResetPasswordActivity.class)
    public Intent openResetPassword(Context context, @com.githang.dinny.annotations.Extra(value = "extra-phone") String phone, @com.githang.dinny.annotations.Extra(value = "extra-data") String code, @com.githang.dinny.annotations.Extra(value = "extra-name") String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(code, "code");
        // Only context, phone and code are checked; name is forwarded as given and may be null.
        return this.userProtocol.openResetPassword(context, phone, code, name);
    }

    @Override
    @com.githang.dinny.annotations.ToActivity(value = ResetInitialPasswordActivity.class)
    public void openResetInitialPassword(Context context, @com.githang.dinny.annotations.Extra(value = "extra-name") String name) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(name, "name");
        // Unlike in openResetPassword, name must be non-null here.
        this.userProtocol.openResetInitialPassword(context, name);
    }

    private UserProtocolRouter() {
        // Runs once in the private constructor, so every call through INSTANCE uses the same
        // object from Dinny.create.
        Object protocol = Dinny.create(UserProtocol.class);
        Intrinsics.checkExpressionValueIsNotNull(protocol, "Dinny.create(UserProtocol::class.java)");
        this.userProtocol = (UserProtocol) protocol;
    }
}
