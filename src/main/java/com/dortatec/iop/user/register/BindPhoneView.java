/*
 * Defines the callbacks that the phone-binding presenter drives, plus an abstract activity view
 * that wires the send-code and submit buttons. initViews must run before any other callback,
 * because it looks up the buttons and inputs that every other method uses, and then it installs
 * the click listeners. Both listeners check their inputs and show a toast instead of calling
 * requestCode or submitBind when a field is empty. Those two methods are left to subclasses.
 */
package com.dortatec.iop.user.register;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.widgets.LabelInputView;

public interface BindPhoneView extends LoadingView {

    /**
     * 向指定手机号发送验证码
     */
    void requestCode(String phoneStr);

    /**
     * 提交手机号和验证码进行绑定
     */
    void submitBind(@NonNull String phoneStr, @NonNull String codeStr);

    void showCountdown(int second);

    void onCodeExpired();

    /**
     * 发送验证码失败, 恢复发送按钮
     */
    void enableSendCode();

    /**
     * 倒计时完毕, 可以重发
     */
    void showResendState();

    /**
     * 绑定成功
     */
    void onBindSuccess();

    abstract class BindPhoneViewImpl extends BaseActivityLoadingView implements BindPhoneView {

        public static final BindPhoneViewCompanion companion = new BindPhoneViewCompanion();

        private Button sendCodeButton;
        private Button submitButton;
        private EditText codeInput;
        private LabelInputView phoneInput;

        @Override
        public void initViews(@NonNull View view) {
            codeInput = view.findViewById(R.id.sms_code);
            sendCodeButton = view.findViewById(R.id.send_code);
            submitButton = view.findViewById(R.id.confirm);
            phoneInput = view.findViewById(R.id.liv_phone);
            setupListeners();
        }

        /**
         * Disables the send button and shows the countdown text inside it, built from the
         * fmt_resend_count_down string with the remaining seconds.
         */
        @Override
        public void showCountdown(int second) {
            String text = getActivity2().getString(R.string.fmt_resend_count_down, second);
            setSendCodeState(false, text);
        }

        @Override
        public void onCodeExpired() {

        }

        @Override
        public void enableSendCode() {
            sendCodeButton.setEnabled(true);
        }

        /**
         * Re-enables the button with the resend label and clears the code input, so a code typed
         * during the previous countdown is discarded.
         */
        @Override
        public void showResendState() {
            String textRes = getActivity2().getString(R.string.resend);
            setSendCodeState(true, textRes);
            codeInput.setText("");
        }

        private void setSendCodeState(boolean enabled, String text) {
            sendCodeButton.setEnabled(enabled);
            sendCodeButton.setText(text);
        }

        /**
         * The send button is enabled here so it starts out usable. Calling this method again
         * replaces both click listeners rather than adding more.
         */
        public void setupListeners() {
            sendCodeButton.setEnabled(true);
            sendCodeButton.setOnClickListener(view -> {
                if (TextUtils.isEmpty(phoneInput.getValue())) {
                    ToastManager.INSTANCE.showText("请输入手机号");
                    return;
                }
                requestCode(phoneInput.getValue());
            });
            // The phone is checked before the code, so when both fields are empty only the phone
            // prompt appears.
            submitButton.setOnClickListener(view -> {
                String phoneStr = phoneInput.getValue();
                if (TextUtils.isEmpty(phoneStr)) {
                    ToastManager.INSTANCE.showText("请输入手机号");
                    return;
                }
                String codeStr = codeInput.getText().toString();
                if (TextUtils.isEmpty(codeStr)) {
                    ToastManager.INSTANCE.showText("请输入验证码");
                    return;
                }
                submitBind(phoneStr, codeStr);
            });
        }

        public static final class BindPhoneViewCompanion {

            private BindPhoneViewCompanion() {
            }
        }
    }
}
