package com.dortatec.iop.core.auth;

import android.os.Bundle;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.BaseActivity;
import com.dortatec.iop.core.auth.login.LoginActivity;

/**
 * Shown after a successful password change. It offers only a way back to login.
 */
public class UpdatePwdSuccessActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initLayout() {
        setContentLayout(R.layout.aty_updatepwd_success, R.string.title_updatePwd, -1);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Public with a single View parameter, so it can be the target of a layout onClick attribute.
     */
    public void reLogin(View view) {
        openActivity(LoginActivity.class);
    }
}
