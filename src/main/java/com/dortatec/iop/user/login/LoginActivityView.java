/*
 * Implements the login screen's callbacks on top of LoginViewImpl. performLogin records the
 * credentials before submitting them, and the follow-up screens reuse those values. A protocol
 * confirmation opened by onUserLoaded is handled by ProtocolResultCallback. Phone binding opened
 * by onTokenReceived is handled by AddPhoneResultCallback.
 */
package com.dortatec.iop.user.login;

import android.content.Intent;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.user.ProtocolConfirmActivity;
import com.dortatec.iop.user.register.AddPhoneActivity;
import com.tendcloud.tenddata.TCAgent;

public final class LoginActivityView extends LoginView.LoginViewImpl {
    final LoginActivity activity;
    /**
     * Both start as empty strings rather than null and are overwritten by each performLogin, so
     * callbacks see whatever was typed last.
     */
    private String username = "";
    private String password = "";
    private final LoginActivity owner;

    LoginActivityView(LoginActivity activity) {
        this.activity = activity;
        this.owner = activity;
    }

    /**
     * Static accessors that let AddPhoneResultCallback read the private fields.
     */
    public static final String getUsername(LoginActivityView view) {
        return view.username;
    }

    public static final String getPassword(LoginActivityView view) {
        return view.password;
    }

    @Override
    public void onUserLoaded(User userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        Intent intent = new Intent(activity, ProtocolConfirmActivity.class);
        intent.putExtra("is_login", true);
        // The result goes to ProtocolResultCallback, which holds userInfo so the login can
        // continue for that user.
        activity.startActivityForResult(intent, (Function2) new ProtocolResultCallback(this, userInfo));
    }

    @Override
    public BaseActivity getActivity() {
        return getOwner();
    }

    @Override
    public void onTokenReceived(String token) {
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intent intent = new Intent(activity, AddPhoneActivity.class);
        intent.putExtra("tokenkey", token);
        // The token travels as the "tokenkey" extra; the callback resubmits the login with the
        // recorded credentials.
        activity.startActivityForOkResult(intent, (Function1) new AddPhoneResultCallback(this));
    }

    @Override
    public void performLogin(String username, String password) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(password, "password");
        TCAgent.onEvent(getOwner(), "1000006");
        // Set before the submit, so any callback this login triggers reads these values.
        this.username = username;
        this.password = password;
        activity.presenter.submitLogin(username, password);
    }

    public LoginActivity getOwner() {
        return owner;
    }

    /**
     * After the user accepted the protocol, login goes on with the password typed last.
     */
    final void continueLogin(User user) {
        continueLogin(user, password);
    }

    @Override
    public void onPasswordReset(String username) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        // Asks the presenter for the phone of that user name; no local state changes.
        activity.presenter.requestUserPhone(username);
    }
}
