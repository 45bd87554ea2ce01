package com.dortatec.iop.user;

import android.content.Context;
import android.content.Intent;

import com.dortatec.iop.user.init.ResetInitialPasswordActivity;
import com.dortatec.iop.user.reset.ResetPasswordActivity;

public interface UserProtocol {
    @com.githang.b.a.b_2(a = ResetPasswordActivity.class)
    Intent openResetPassword(Context context, @com.githang.b.a.a_2(a = "extra-phone") String phone, @com.githang.b.a.a_2(a = "extra-data") String code, @com.githang.b.a.a_2(a = "extra-name") String name);

    @com.githang.b.a.b_2(a = ResetInitialPasswordActivity.class)
    void openResetInitialPassword(Context context, @com.githang.b.a.a_2(a = "extra-name") String name);
}
