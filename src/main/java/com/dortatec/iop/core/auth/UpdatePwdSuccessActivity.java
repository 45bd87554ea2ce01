/*
 * Confirmation screen shown after a password change: it sets the layout and the title, and its
 * reLogin handler opens the login screen.
 */
package com.dortatec.iop.core.auth;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.user.login.LoginActivity;

public class UpdatePwdSuccessActivity extends GeneralToolbarActivity {

    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {

    }

    protected void initLayout() {
        setContentView(R.layout.aty_updatepwd_success);
        setTitle(R.string.title_updatePwd);
    }

    protected void initViews() {

    }

    /**
     * Public and taking a View, as a click handler needs; it starts login without finishing this
     * screen.
     */
    public void reLogin(View view) {
        startActivity(LoginActivity.class);
    }
}
