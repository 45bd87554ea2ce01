/*
 * After the phone-adding screen started by onTokenReceived returns, this resubmits the login with
 * the user name and password the view last recorded in performLogin.
 */
package com.dortatec.iop.user.login;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddPhoneResultCallback implements Function1 {
    final LoginActivityView view;

    AddPhoneResultCallback(LoginActivityView view) {
        this.view = view;
    }

    @Override
    public Object invoke(Object o1) {
        onResult((Intent) o1);
        return Unit.INSTANCE;
    }

    public void onResult(Intent data) {
        view.activity.presenter.submitLogin(LoginActivityView.getUsername(view), LoginActivityView.getPassword(view));
    }
}
