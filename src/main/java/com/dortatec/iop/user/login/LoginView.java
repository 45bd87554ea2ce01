/*
 * Declares the callbacks a login presenter drives on the login screen, plus an abstract
 * activity-backed implementation of them. LoginViewImpl.initViews binds the form, restores the
 * cached username and wires validation, password visibility, forgot-password and register links;
 * the login button hands the typed credentials to the subclass's performLogin. Results come back
 * through onLoginSuccess, onLoginFailed or onAccountLocked, which open dialogs or route on to the
 * token callback, onUserLoaded, initial-password reset or home. The view fields are set in
 * initViews, so it must run before any other method touches them.
 */
package com.dortatec.iop.user.login;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.api.services.user.objects.UserPart;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.SimpleTextWatcher;
import com.dortatec.iop.user.ParkConfigActivity;
import com.dortatec.iop.user.UserProtocolRouter;
import com.dortatec.iop.user.register.RegisterActivity;
import com.dortatec.iop.user.verify.VerifyUserPhoneActivity;
import com.dortatec.iop.widgets.dialog.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;
import com.tendcloud.tenddata.TCAgent;

public interface LoginView extends LoadingView {

    /**
     * 账号被锁定
     *
     * @param message 提示消息
     */
    void onAccountLocked(@NonNull String message);

    /**
     * 登录失败，提示检查账号密码
     */
    void onLoginFailed();

    /**
     * 打开停车场配置界面
     *
     * @param userInfo 用户信息
     */
    void openParkConfig(@NonNull UserPart userInfo);

    /**
     * passwordPlaintext is the text the user typed, kept so the success path can test its
     * strength.
     */
    void onLoginSuccess(@NonNull User user, @NonNull String passwordPlaintext);
    void onUserLoaded(@NonNull User fullInfo);
    void onTokenReceived(@NonNull String token);
    void onPasswordReset(@NonNull String username);
    void showDialog(@NonNull String title, @NonNull String message);
    void showErrorTip(String error_msg);
    /**
     * phone may be null; the implementation below then does nothing.
     */
    void openPhoneVerify(UserPhone phone);

    /**
     * Subclasses supply performLogin and the interface methods not implemented here, such as
     * onUserLoaded, onTokenReceived and onPasswordReset, which the flows below call.
     */
    abstract class LoginViewImpl
            extends BaseActivityLoadingView
            implements LoginView {

        /**
         * Assigned in initViews; the other methods dereference these fields, so calling them
         * earlier fails with a NullPointerException.
         */
        private EditText usernameView;
        private EditText passwordView;
        private Button loginButton;
        private TextView registerTextView;
        private TextView errorTip;

        /**
         * Set to true when the account is reported locked and never cleared in this class; it
         * keeps the login button disabled and makes button clicks do nothing.
         */
        private boolean accountLocked;

        @Override
        public void initViews(@NotNull View view) {
            usernameView = view.findViewById(R.id.username);
            passwordView = view.findViewById(R.id.password);

            final CheckBox showPasswordView = view.findViewById(R.id.show_password_switch);
            loginButton = view.findViewById(R.id.login);

            registerTextView = view.findViewById(R.id.tv_register);

            errorTip = view.findViewById(R.id.error_tip);

            final LinearLayout llLogo = view.findViewById(R.id.ll_logo);
            final TextView tvAppTitle = view.findViewById(R.id.tv_app_title);
            llLogo.setVisibility(View.VISIBLE);
            tvAppTitle.setText(getActivity().getText(R.string.app_title));

            // Restore the user's cached username to login view.
            final String cachedUsername = GlobalConfig.INSTANCE.getUsername();
            // Only a non-empty cached name is restored, and the cursor goes to its end so typing
            // continues after it.
            if (!TextUtils.isEmpty(cachedUsername)) {
                usernameView.setText(cachedUsername);
                usernameView.setSelection(cachedUsername.length());
            }

            // Checked shows the text as a visible-password field; unchecked restores the masked
            // text type. The setSelection call then keeps the cursor at the end after the switch.
            showPasswordView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                passwordView.setInputType(isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                passwordView.setSelection(passwordView.length());
            });

            // Both fields get the same StaticScheme.Required() rule. The callback ignores whatever it
            // is passed, so the login button state is the only feedback.
            final com.github.yoojia.inputs.AndroidNextInputs formValidator = new com.github.yoojia.inputs.AndroidNextInputs()
                    .add(usernameView, com.github.yoojia.inputs.StaticScheme.Required())
                    .add(passwordView, com.github.yoojia.inputs.StaticScheme.Required())
                    .setMessageDisplay(NoopValidationCallback.INSTANCE);

            // Only password edits re-run the check, though test() covers both fields; a locked
            // account keeps the button off whatever the input.
            passwordView.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(@NonNull Editable s) {
                    loginButton.setEnabled(!accountLocked && formValidator.test());
                }
            });

            // Guards against login while locked; the previous error tip is hidden before
            // performLogin receives the typed username and password.
            loginButton.setOnClickListener(v -> {
                if (!accountLocked) {
                    errorTip.setVisibility(View.GONE);
                    performLogin(AndroidExtensionsKt.getTextString(usernameView),
                            AndroidExtensionsKt.getTextString(passwordView));
                }
            });

            // 隐藏测试模式提示
            view.<View>findViewById(R.id.test_mode_tip).setVisibility(View.GONE);

            // 忘记密码
            view.findViewById(R.id.forget_password).setOnClickListener(clickedView -> {
                final String account = AndroidExtensionsKt.getTextString(usernameView);
                // Password reset needs an account, so an empty username only shows a prompt whose
                // OK button does nothing further.
                if (TextUtils.isEmpty(account)) {
                    MessageDialogFragment.Companion.getInstance(getActivity())
                            .setTitle("账号输入")
                            .setMessage("请输入账号后，进行该操作")
                            .setPositiveButton(R.string.btn_ok, EmptyClickHandler.INSTANCE)
                            .show(getActivity().getSupportFragmentManager());
                } else {
                    onPasswordReset(account);
                }
            });
            // 去注册
            registerTextView.setOnClickListener(v -> RegisterActivity.Companion.start(getActivity()));
        }

        @Override
        public void onLoginSuccess(@NonNull User userInfo, @NonNull String passwordPlaintext) {

            TCAgent.onEvent(getActivity(), "1000007");
            // 未绑定手机号码
            if (TextUtils.isEmpty(userInfo.getPhone())) {
                // UserConfig is cleared before the token is handed on, and the method returns so
                // neither consent branch runs.
                UserConfig.Companion.clearAll();
                onTokenReceived(userInfo.getToken());
                return;
            }

            // Example: consent_agree 0 goes through continueWithUser to onUserLoaded, while
            // consent_agree 1 goes on to continueLogin with the typed password.
            if (userInfo.getConsent_agree() != 1) {
                continueWithUser(userInfo);
            } else {
                continueLogin(userInfo, passwordPlaintext);
            }
        }

        /**
         * The steps after the protocol is accepted: a new user resets the initial password, a weak
         * password shows the dialog, anything else opens home.
         */
        public final void continueLogin(@NonNull User userInfo, @NonNull String passwordPlaintext) {
                if (userInfo.isNewUser()) {
                    UserProtocolRouter.INSTANCE.openResetInitialPassword(getActivity(), userInfo.getUsername());
                } else {
                    // 密码太过于简单？
                    if (PasswordValidator.INSTANCE.isValidPassword(passwordPlaintext)) {
                        // isValidPassword is true for strength 0, meaning fewer than two character
                        // rules matched or a length outside 8 to 16; such a login clears
                        // UserConfig and shows the dialog instead of opening home.
                        UserConfig.Companion.clearAll();
                        showSimplePasswordDialog();
                        return;
                    }
                    // 路由到HomeActivity
                    HomeRouter.INSTANCE.startHomeActivity(getActivity());
                }
        }

        /**
         * Hands the user to onUserLoaded with no new-user or password check; onLoginSuccess uses
         * it when consent_agree is not 1.
         */
        public final void continueWithUser(@NonNull User userInfo) {
            onUserLoaded(userInfo);
        }

        @Override
        public void openParkConfig(@NonNull UserPart userInfo) {
            ParkConfigActivity.Companion.start(getActivity(), true, userInfo.getToken(), "");
        }

        @Override
        public void openPhoneVerify(UserPhone phone){
            // A null phone is ignored, so no verify screen opens.
            if(phone == null){
                return;
            }
            final BaseActivity activity = getActivity();
            activity.startActivity(VerifyUserPhoneActivity.Companion.createIntent(activity, phone));
        }

        @Override
        public void showErrorTip(String error_msg) {
            // The tip stays visible until the next login click hides it.
            errorTip.setText(error_msg);
            errorTip.setVisibility(View.VISIBLE);
        }

        /**
         * 账号被锁定，禁止再次登录
         * @param message 提示消息
         */
        @Override
        public void onAccountLocked(@NonNull String message) {
            // Sends the same TCAgent event id as onLoginFailed. The button is disabled and the
            // flag set before the dialog opens; its only button calls
            // AppManager.finishAllActivity.
            TCAgent.onEvent(getActivity(), "1000008");
            loginButton.setEnabled(false);
            accountLocked = true;
            MessageDialogFragment.Companion
                    .getInstance(getActivity())
                    .setTitle("账号锁定")
                    .setMessage(message)
                    .setNegativeButton(R.string.close_app, CloseAppClickHandler.INSTANCE)
                    .show(getActivity().getSupportFragmentManager());
        }

        @Override
        public void onLoginFailed() {
            TCAgent.onEvent(getActivity(), "1000008");
            MessageDialogFragment.Companion
                    .getInstance(getActivity())
                    .setTitle(R.string.title_incorrect_account_or_password)
                    .setMessage(R.string.msg_please_check_account_or_password)
                    .setNegativeButton(R.string.forget_password,
                            new Function1<View, Unit>() {
                                @Override
                                public Unit invoke(View view) {
                                    // Unlike the forgot-password link, this path passes the
                                    // username on even when it is empty.
                                    final String account = AndroidExtensionsKt.getTextString(usernameView);
                                    onPasswordReset(account);
                                    return Unit.INSTANCE;
                                }
                            }
                    )
                    .setPositiveButton(R.string.enter_again,
                            new Function1<View, Unit>() {
                                @Override
                                public Unit invoke(View view) {
                                    // Re-entry clears only the password; because setText fires the
                                    // text watcher, the now-empty field also disables the login
                                    // button.
                                    passwordView.setText("");
                                    return Unit.INSTANCE;
                                }
                            }
                    )
                    .show(getActivity().getSupportFragmentManager());
        }

        @Override
        public void showDialog(@NonNull String title, @NonNull String message) {
            MessageDialogFragment.Companion
                    .getInstance(getActivity())
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.btn_ok, DismissClickHandler.INSTANCE)
                    .show(getActivity().getSupportFragmentManager());
        }

        /**
         * 弹出对话框，提醒用户设置的密码过于简单
         */
        private void showSimplePasswordDialog() {
            new ConfirmDialog(getActivity(), "密码过于简单，为保障您的账户安全，请完成身份验证后，修改密码！", true, "前往验证")
                    .showConfirm(
                            new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    // Clearing the password first also disables the login button
                                    // through its watcher, then the reset starts for the typed
                                    // username.
                                    passwordView.setText("");
                                    final String username = AndroidExtensionsKt.getTextString(usernameView);
                                    onPasswordReset(username);
                                    return Unit.INSTANCE;
                                }
                            }
                    );
        }

        /**
         * 由子类实现登录。
         *
         * @param username 用户名
         * @param password 密码明文
         */
        public abstract void performLogin(String username, String password);

        /**
         * 新用户去修改初始密码，否则进入首页。
         *
         * @param userInfo 用户信息
         */
        public void openNextPage(@NonNull User userInfo) {

            // Same new-user branching as continueLogin, but with no password-strength check.
            if (userInfo.isNewUser()) {
                // 新用户，引导去修改初始密码
                UserProtocolRouter.INSTANCE.openResetInitialPassword(getActivity(), userInfo.getUsername());
            } else {
                // 路由到HomeActivity
                HomeRouter.INSTANCE.startHomeActivity(getActivity());
            }
        }
    }
}
