/*
 * Runs a screen that makes the user replace the initial password and then signs them in with the
 * new one. The constructor wires two view and presenter pairs: the reset view sends its password
 * to the reset presenter, and the login view is driven by a login presenter. After a successful
 * reset, the reset view clears the session and logs in with the account name from the launching
 * intent. A successful login opens the home screen, and onDestroy unsubscribes both presenters.
 */
package com.dortatec.iop.user.init;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPart;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.user.login.LoginContract;
import com.dortatec.iop.user.login.LoginView;

import java.util.HashMap;

/**
 * 重置初始密码
 */
public final class ResetInitialPasswordActivity extends GeneralToolbarActivity {
    /**
     * Created on first use; maps a view id to the View found for it and is emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;
    /**
     * Set in onCreate from the "extra-name" intent extra and used as the user name for the
     * automatic login after a reset.
     */
    private String accountName;
    private final ResetInitialPasswordView resetView;
    private final ResetInitialPasswordPresenter.ResetInitialPasswordPresenterImpl resetPresenter;
    private final LoginView loginView;
    private final LoginContract.LoginPresenter loginPresenter;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null result is stored as well, but a stored null still counts as a miss, so an id with
        // no view is looked up again on every call.
        View resultView = (View) viewCache.get(i);
        if (resultView == null) {
            resultView = findViewById(i);
            viewCache.put(i, resultView);
        }
        return resultView;
    }

    @Override
    public void onBackPressed() {
        // do not allow exit the activity
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_password);
        setTitle(R.string.title_reset_initial_password);
        // The extra must be present: the null check below throws if it is missing, so this screen
        // cannot run without an account name.
        String name = getIntent().getStringExtra("extra-name");
        Intrinsics.checkExpressionValueIsNotNull((Object) name, "intent.getStringExtra(Constants.EXTRA_NAME)");
        this.accountName = name;
        ResetInitialPasswordView resetInitialPasswordView = this.resetView;
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull((Object) window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "window.decorView");
        // Must follow setContentView, because initViews looks up the form's ids under the decor
        // view and throws if any is absent.
        resetInitialPasswordView.initViews(decorView);
    }

    @Override
    protected void onDestroy() {
        // Releases the subscriptions the presenters registered, such as the one resetPassword
        // adds, before the activity is torn down.
        resetPresenter.unsubscribeAll();
        loginPresenter.unsubscribeAll();
        super.onDestroy();
    }

    public ResetInitialPasswordActivity() {
        ResetInitialPasswordActivity activity = this;
        // The reset view is built before either presenter exists; its callbacks read
        // activity.resetPresenter and activity.loginPresenter only when invoked, after the
        // constructor has assigned them.
        this.resetView = new ResetInitialPasswordView.AbstractResetInitialPasswordView() {
            private final ResetInitialPasswordActivity owner;

            {
                this.owner = activity;
            }

            @Override
            public void submitPassword(final String password) {
                Intrinsics.checkParameterIsNotNull(password, "password");
                // Reached from the view's click handler once the form passes validation; the
                // presenter later answers through showResetSuccess.
                activity.resetPresenter.resetPassword(password);
            }


            @Override
            public BaseActivity getActivity() {
                return getOwner();
            }

            @Override
            public void showResetSuccess(final String password) {
                Intrinsics.checkParameterIsNotNull(password, "password");
                // The session is cleared before the new login, and the presenter sets the new-user
                // flag to false only after this method returns.
                UserConfig.SessionHolder.clearAll();
                // The password is the one the server just accepted, so no field is read again
                // here.
                activity.loginPresenter.submitLogin(activity.accountName, password);
            }


            public ResetInitialPasswordActivity getOwner() {
                return owner;
            }
        };
        this.resetPresenter = new ResetInitialPasswordPresenter.ResetInitialPasswordPresenterImpl(this.resetView);
        // Login view for the automatic sign-in; apart from getActivity, the only callback here
        // that does more than null-check its arguments is onLoginSuccess.
        final class ResetLoginView extends LoadingView.BaseActivityLoadingView implements LoginView {
            private final ResetInitialPasswordActivity owner;

            ResetLoginView() {
                this.owner = activity;
            }

            @Override
            public void onTokenReceived(final String token) {
                Intrinsics.checkParameterIsNotNull(token, "token");
            }

            @Override
            public void onAccountLocked(final String message) {
                Intrinsics.checkParameterIsNotNull(message, "message");
            }

            @Override
            public void initViews(final View view) {
                Intrinsics.checkParameterIsNotNull(view, "view");
            }

            @Override
            public void onUserLoaded(final User userInfo) {
                Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
            }



            @Override
            public void onPasswordReset(final String username) {
                Intrinsics.checkParameterIsNotNull(username, "username");
            }

            @Override
            public BaseActivity getActivity() {
                return getOwner();
            }

            public ResetInitialPasswordActivity getOwner() {
                return owner;
            }

            @Override
            public void openPhoneVerify(final UserPhone userPhone) {

            }

            @Override
            public void openParkConfig(final UserPart userInfo) {
                Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
            }

            @Override
            public void onLoginSuccess(User userInfo, String pw) {
                Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
                Intrinsics.checkParameterIsNotNull(pw, "pw");
                // Opens the home screen from this activity once the login with the new password
                // succeeds.
                HomeRouter.INSTANCE.startHomeActivity(getOwner());
            }

            @Override
            public void onLoginFailed() {

            }

            @Override
            public void showDialog(String title, String message) {
                Intrinsics.checkParameterIsNotNull(title, "title");
                Intrinsics.checkParameterIsNotNull(message, "message");
            }

            @Override
            public void showErrorTip(String tip) {
                Intrinsics.checkParameterIsNotNull(tip, "tip");
            }


        };
        // loginPresenter is created after loginView because it receives that view in its
        // constructor.
        this.loginView = new ResetLoginView();
        this.loginPresenter = new LoginContract.LoginPresenter(this.loginView);
    }
}
