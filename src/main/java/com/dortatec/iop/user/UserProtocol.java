/*
 * Declares two navigation calls to the password-reset screens: each method is annotated with its
 * target activity, and each argument with the extra key it travels under.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

public interface UserProtocol {
    @com.githang.dinny.annotations.ToActivity(value = ResetPasswordActivity.class)
    Intent openResetPassword(Context context, @com.githang.dinny.annotations.Extra(value = "extra-phone") String phone, @com.githang.dinny.annotations.Extra(value = "extra-data") String code, @com.githang.dinny.annotations.Extra(value = "extra-name") String name);

    @com.githang.dinny.annotations.ToActivity(value = ResetInitialPasswordActivity.class)
    void openResetInitialPassword(Context context, @com.githang.dinny.annotations.Extra(value = "extra-name") String name);
}
