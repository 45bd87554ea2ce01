/*
 * Declares the registration screen contract and a base fragment that builds the form, validates it
 * and passes the input to requestVerifyCode and requestRegister, which subclasses implement.
 * onViewCreated binds the widgets and calls setupViews, which wires the send-code button, the
 * agreement links and the submit button. Submit does not register at once: it opens a protocol
 * confirmation screen, and only its callback triggers requestRegister, with the reading count
 * added to the device params. The countdown and error callbacks adjust the send button and the
 * code field.
 */
package com.dortatec.iop.user.register;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.file.DeviceInfo;
import com.dortatec.iop.user.ProtocolConfirmActivity;
import com.dortatec.iop.user.login.PasswordValidator;
import com.dortatec.iop.user.login.ProtocolSpans;
import com.dortatec.iop.user.register.agreement.AgreementActivity;
import com.dortatec.iop.widgets.LabelInputView;
import com.dortatec.iop.widgets.PasswordInputView;

import java.util.Map;

public interface RegisterView extends LoadingView {

    void showCountDown( int seconds);

    void enableSendCode();

    void requestVerifyCode( String phone);

    void showResendCode();

    void requestRegister( String userName,  String password,  String phone,  String code,  Params log);

    void showRegisterError();

    void showRegisterSuccess(RegisterUser user);

    abstract class RegisterFragment extends LoadingView.BaseActivityLoadingView implements RegisterView {
        private LabelInputView userNameView;
        private LabelInputView phoneView;
        private PasswordInputView passwordView;
        private Button sendCodeButton;
        private Button submitButton;
        private EditText codeView;
        private TextView agreementView;

        @Override
        public void onViewCreated( View view) {
            View logoContainer = view.findViewById(R.id.ll_logo);
            logoContainer.setVisibility(View.VISIBLE);

            this.codeView = (EditText) view.findViewById(R.id.sms_code);
            this.sendCodeButton = (Button) view.findViewById(R.id.send_code);
            this.submitButton = (Button) view.findViewById(R.id.confirm);
            userNameView = (LabelInputView) view.findViewById(R.id.liv_user_name);
            phoneView = (LabelInputView) view.findViewById(R.id.liv_phone);
            passwordView = (PasswordInputView) view.findViewById(R.id.pwv);
            agreementView = (TextView) view.findViewById(R.id.tv_agreement);
            // setupViews uses every field bound above, so it must run after them.
            setupViews();
        }

        @Override
        public void showCountDown( final int second) {
            // Formats the remaining seconds into the resend string and keeps the button disabled
            // while the countdown runs.
            String text = getActivity().getString(R.string.fmt_resend_count_down, second);
            updateSendCodeButton(false, text);
        }

        @Override
        public void enableSendCode() {
            sendCodeButton.setEnabled(true);
        }

        @Override
        public void showResendCode() {
            // When the countdown ends, the button is enabled again and the entered code is
            // cleared, so a stale code is not submitted.
            updateSendCodeButton(true, getActivity().getString(R.string.resend));
            codeView.setText("");
        }

        private void updateSendCodeButton( boolean enabled,  String buttonText) {
            sendCodeButton.setEnabled(enabled);
            sendCodeButton.setText(buttonText);
        }

        public void setupViews() {
            // The button starts enabled; in this class only showCountDown disables it.
            this.sendCodeButton.setEnabled(true);

            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The phone is checked here as well as at submit, because a code can be
                    // requested before the rest of the form is filled.
                    if(TextUtils.isEmpty(phoneView.getValue())){
                        ToastManager.INSTANCE.showText("请输入手机号");
                    } else {
                        requestVerifyCode(phoneView.getValue());
                    }
                }
            });
            // The agreement line is rebuilt from scratch: it is cleared, then the clickable
            // agreement text, a space and the privacy policy span are appended.
            agreementView.setText("");
            SpannableString desc = new SpannableString("");
            ClickableSpan span = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AgreementActivity.Companion.start(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default link underline; the theme colour span set below marks the
                    // text instead.
                    ds.setUnderlineText(false);
                }
            };

            // Both spans cover the whole string, so a tap anywhere on it opens the agreement
            // screen.
            desc.setSpan(span, 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            desc.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.theme)), 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            agreementView.append(desc);

            agreementView.append(" ");

            agreementView.append(ProtocolSpans.INSTANCE.createPrivacyPolicySpan(getActivity()));
            // Without LinkMovementMethod the TextView would not pass taps to the clickable spans.
            agreementView.setMovementMethod(LinkMovementMethod.getInstance());

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = userNameView.getValue();
                    if(TextUtils.isEmpty(name)){
                        ToastManager.INSTANCE.showText("请输入用户名");
                        return;
                    }

                    String password = passwordView.getPassword();
                    if(TextUtils.isEmpty(password)){
                        ToastManager.INSTANCE.showText("");
                        return;
                    }

                    // A strength of 0 from PasswordValidator counts as too weak; any other value
                    // passes.
                    boolean isStrong = PasswordValidator.INSTANCE.getPasswordStrength(password) != 0;
                    if(!isStrong){
                        ToastManager.INSTANCE.showWarning(R.string.please_input_new_password);
                        return;
                    }

                    String phone = phoneView.getValue();
                    if(TextUtils.isEmpty(phone)){
                        ToastManager.INSTANCE.showText("请输入手机号");
                        return;
                    }

                    String code =codeView.getText().toString();
                    if(TextUtils.isEmpty(code)){
                        ToastManager.INSTANCE.showText("");
                        return;
                    }

                    // Callback for the protocol screen, built as a one-argument function so it can
                    // be passed to startActivityForOkResult; it captures the validated form
                    // values.
                    class OnProtocolResult extends Lambda implements Function1 {

                        OnProtocolResult() {
                            super(1);
                        }

                        @Override
                        public Object invoke(Object data) {
                            Intent intent = (Intent) data;
                            // If the result carries no intent, reader_keep is stored as null; with
                            // an intent but no read_time extra, it is 0.
                            Integer readCount = null;
                            if (intent != null) {
                                readCount = Integer.valueOf(intent.getIntExtra("read_time", 0));
                            }
                            Params params = DeviceInfo.INSTANCE.buildRequestParams();
                            ((Map) params).put("reader_keep", readCount);
                            requestRegister(name, password, phone, code, params);
                            return Unit.INSTANCE;
                        }
                    }

                    // The confirmation screen is opened here, and requestRegister is called only
                    // from the callback, never directly from this click.
                    getActivity().startActivityForOkResult(new Intent(getActivity(), ProtocolConfirmActivity.class), new OnProtocolResult());
                }
            });
        }

        /**
         * Empty holder with a private constructor; its single instance below carries no state.
         */
        public static final class RegisterFragmentCompanion {
            private RegisterFragmentCompanion() {
            }

        }

        public static final RegisterFragmentCompanion companion = new RegisterFragmentCompanion();
    }
}
