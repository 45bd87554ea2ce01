/*
 * Defines the screen that verifies the phone already on a user's account, with an abstract base
 * that renders it. After bindViews looks up the widgets, showUserPhone fills in the username and
 * phone and enables submit only for a four-character code. It also wires send and submit to the
 * abstract requestCode and submitVerify, both of which take the phone from the UserPhone rather
 * than from any input. showCountDown, enableSendCode and resetSendCode are the hooks
 * SendCodePresenter drives while a code is pending.
 */
package com.dortatec.iop.user.verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.UserPhone;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;

import kotlin.jvm.functions.Function0;

/**
 * 用户手机验证View
 *
 */
public interface UserPhoneVerifyView extends LoadingView {

    public void showUserPhone(UserPhone userPhone);

    public void requestCode(String phone);

    public void submitVerify(String userPhone, String code, String userName);

    public void showCountDown(int sec);

    public void enableSendCode();

    public void resetSendCode();

    abstract class UserPhoneVerifyViewBase extends BaseActivityLoadingView implements UserPhoneVerifyView {

        public static final class Companion {
            private Companion() {
            }
        }

        public static final Companion Companion = new Companion();

        private TextView tvUserName;
        private TextView tvPhone;
        private EditText codeView;
        private Button sendCode;
        private Button submit;

        @Override
        public void bindViews(View view) {
            codeView = (EditText) view.findViewById(R.id.sms_code);
            sendCode = (Button) view.findViewById(R.id.send_code);
            submit = (Button) view.findViewById(R.id.confirm);
            tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            tvPhone = (TextView) view.findViewById(R.id.tv_user_phone);
        }

        /**
         * Must follow bindViews. Send is enabled at once because the phone is fixed and is not
         * validated here.
         */
        @Override
        public void showUserPhone(final UserPhone userPhone) {
            getActivity().setTitle(R.string.check_phone);
            submit.setText(R.string.next_step);

            tvUserName.setText(userPhone.getUsername());
            tvPhone.setText(userPhone.getPhone());

            // 填入验证码
            AndroidExtensionsKt.bindEnabled(submit, new EditText[]{codeView}, new Function0<Boolean>() {
                @Override
                public Boolean invoke() {
                    // Only the length is checked: '12a4' passes, while '123' and '12345' do not.
                    return codeView.getText().length() == 4;
                }
            });
            sendCode.setEnabled(true);

            sendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCode(userPhone.getPhone());
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String smsCode = codeView.getText().toString();
                    // The username goes along with the phone and code, all three taken from the
                    // same UserPhone.
                    submitVerify(userPhone.getPhone(), smsCode, userPhone.getUsername());
                }
            });
        }

        @Override
        public void showCountDown(final int sec) {
            final String text = getActivity().getString(R.string.fmt_resend_count_down, sec);
            setSendCodeState(false, text);
        }

        /**
         * Restores only the enabled state and keeps whatever label the button had;
         * SendCodePresenter calls it after a failed send.
         */
        @Override
        public void enableSendCode() {
            sendCode.setEnabled(true);
        }

        @Override
        public void resetSendCode() {
            // Ends a countdown: send is re-enabled with the resend label and the code field is
            // emptied.
            setSendCodeState(true, getActivity().getString(R.string.resend));
            codeView.setText("");
        }

        private void setSendCodeState(final boolean enable, final String text) {
            sendCode.setEnabled(enable);
            sendCode.setText(text);
        }
    }
}
