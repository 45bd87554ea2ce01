/*
 * Login screen. An instance initializer builds a listener adapter and a presenter that shares it,
 * before onCreate runs. initViews hands the window's decor view to the listener to bind the form,
 * and the login button asks the presenter to attempt a login. When the listener reports the form
 * is ready, the presenter performs the login; on success the username is stored globally and the
 * home screen opens. A second back press within two seconds finishes every registered activity.
 */
package com.dortatec.iop.core.auth.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ActivityRegistry;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.home.HomeActivity;
import com.dortatec.iop.widgets.toast.CustomToast;

public class LoginActivity extends BaseActivity {

    private LoginPresenter presenter;

    private LoginListener listener;

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;


    {
        // Runs at construction, before onCreate, so listener and presenter both exist when
        // initViews binds views. The listener is made first because the presenter takes it, and
        // its methods read presenter only when called later, after the presenter below is
        // assigned.
        listener = new LoginListener.LoginListenerAdapter() {
            @Override
            Drawable loadDrawable(int drawableId) {
                return ResourcesCompat.getDrawable(getResources(), drawableId, null);
            }

            @Override
            public void setupEditText(Context context, EditText editText) {
                super.setupEditText(context, editText);
            }

            @Override
            void onReadyToLogin() {
                // Called by the listener when the form is ready; the login itself is left to the
                // presenter.
                presenter.doLogin();
            }

            @Override
            public void onLoginSuccess(String userName, String userId) {
                super.onLoginSuccess(userName, userId);

                GlobalConfig.INSTANCE.setUsername(userName);
                /*open data summary after login succeeded.*/
                LoginActivity.this.startActivity(HomeActivity.class);
            }
        };
        presenter = new LoginPresenter.LoginPresenterImpl(listener);
    }

    /**
     * expand click area
     *
     * @param view view to be expand.
     */
    private void expandHelp(View view) {
        // Grows the help view's touch area by the login_expand_help dimension, so taps just
        // outside the icon still reach it.
        com.githang.android.snippet.view.TouchDelegates.extendTouchRange(getResources().getDimensionPixelSize(R.dimen.login_expand_help), view);
    }

    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        if (getIntent() != null) {
            String token = getIntent().getStringExtra("token");
            // Only this exact extra value shows the expired-login toast; any other value, or no
            // extra, shows nothing.
            if ("token 无效".equals(token)) {
                new CustomToast(this).show(R.drawable.token_error, "登录失效");
            }
        }
    }

    protected void initLayout() {
        setContentView(R.layout.aty_login);
    }

    protected void initViews() {
        // The decor view is the root of the whole window, so the listener can find every login
        // field under it.
        listener.bindViews(getWindow().getDecorView());
        expandHelp(findViewById(R.id.login_help));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_help:
                new LoginHelpDialog().show(getFragmentManager());
                break;
            case R.id.login:
                presenter.attemptLogin();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at 10,000 ms shows the toast; a press at 11,500 ms, 1,500 ms later,
            // finishes all activities, while one at 12,500 ms shows the toast again and restarts
            // the window.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityRegistry.finishAll();
            }
            // Back is consumed in both branches, so the default handling that would finish only
            // this activity never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
