/*
 * Receives the protocol screen's result. A result code of -1 continues the login for the captured
 * user with the last typed password. Any other code clears the stored session instead. invoke
 * unboxes the code from a Number and casts the data to Intent.
 */
package com.dortatec.iop.user.login;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.config.UserConfig;

public final class ProtocolResultCallback implements Function2 {
    final LoginActivityView view;
    final User user;

    ProtocolResultCallback(LoginActivityView view, User user) {
        this.view = view;
        this.user = user;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        onResult(((Number) o1).intValue(), (Intent) o2);
        return Unit.INSTANCE;
    }

    public void onResult(int resultCode, Intent data) {
        if (resultCode == -1) {
            view.continueLogin(user);
        } else {
            UserConfig.SessionHolder.clearAll();
        }
    }
}
