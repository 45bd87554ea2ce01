/*
 * Defines the phone-verification screen shared by the forgotten-password and bind-or-change-phone
 * flows, with an abstract base that drives its widgets. bindViews must run first to look up the
 * widgets. setVerifyMode then sets the texts, ties the send and submit buttons to validity
 * predicates, and wires clicks to the abstract requestCode, resetPassword and bindPhone. The other
 * show, enable and disable methods report sending progress: they show countdown text while a
 * resend is blocked, re-enable sending afterwards, and lock the phone field while a code is
 * pending.
 */
package com.dortatec.iop.user.verify;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.StaticScheme;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.user.login.NoopValidationCallback;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import kotlin.jvm.functions.Function0;

/**
 * 手机验证View
 *
 */
public interface PhoneVerifyView extends LoadingView {

    public void setVerifyMode(VerifyMode verifyMode);

    public void requestCode(String phone, VerifyMode verifyMode);

    public void bindPhone(String phone, String code);

    public void resetPassword(String phone, String code, String token);

    public void showCountDown(int second);

    public void showPhoneUnbound(String msg);

    public void showCodeSent(String phone);

    public void setVerifiedPhone(String verifiedPhone);

    public void disableInput();

    public void enableInput();

    public void showResendReady();

    abstract class PhoneVerifyViewBase extends BaseActivityLoadingView implements PhoneVerifyView {

        public static final class Companion {
            private Companion() {
            }
        }

        public static final Companion Companion = new Companion();

        private EditText phoneView;
        private EditText codeView;
        private Button sendCode;
        private Button submit;
        private TextView subTitle;
        /**
         * Set only by setVerifiedPhone and read as the token in the forget-password submit, so it
         * is null until that call.
         */
        private String phone;


        @Override
        public void bindViews(View view) {
            codeView = (EditText) view.findViewById(R.id.sms_code);
            subTitle = (TextView) view.findViewById(R.id.sub_title);
            sendCode = (Button) view.findViewById(R.id.send_code);
            phoneView = (EditText) view.findViewById(R.id.phone);
            submit = (Button) view.findViewById(R.id.confirm);
        }

        /**
         * Relies on bindViews having run, since every widget field is used here. A mode other than
         * the two handled leaves the titles and labels untouched and makes submit a no-op, but the
         * send-code wiring still applies.
         */
        @Override
        public void setVerifyMode(final VerifyMode verifyMode) {
            if (VerifyMode.FORGET_PASSWORD == verifyMode) {
                getActivity().setTitle(R.string.check_phone);
                subTitle.setText(R.string.forget_check_phone_tips);
                submit.setText(R.string.next_step);
            } else if (VerifyMode.BIND_OR_CHANGED_PHONE == verifyMode) {
                if (UserConfig.SessionHolder.getNeedBindPhone()) {
                    getActivity().setTitle(R.string.msg_bind_phone);
                } else {
                    getActivity().setTitle(R.string.title_change_phone);
                }
                subTitle.setText(R.string.msg_bind_phone_tips);
                submit.setText(R.string.confirm);
            }

            // One validator checks the phone field against StaticScheme.chineseMobile; its
            // messages are routed to NoopValidationCallback.INSTANCE. The send and submit
            // predicates share it.
            final AndroidNextInputs validator = new AndroidNextInputs();
            final AndroidNextInputs phoneValidator = validator
                    .add(phoneView, StaticScheme.chineseMobile())
                    .setMessageDisplay(NoopValidationCallback.INSTANCE);

            AndroidExtensionsKt.bindEnabled(sendCode, new EditText[]{phoneView}, new PhoneCheckPredicate(phoneValidator));

            // 填入了手机和验证码
            AndroidExtensionsKt.bindEnabled(submit, new EditText[]{phoneView, codeView}, new Function0<Boolean>() {
                @Override
                public Boolean invoke() {
                    // Submit needs a valid phone and exactly four code characters: with a valid
                    // number, '123' and '12345' fail and '1234' passes.
                    return phoneValidator.test() && codeView.getText().length() == 4;
                }
            });

            sendCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCode(phoneView.getText().toString(), verifyMode);
                }
            });

            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String phone = phoneView.getText().toString();
                    final String smsCode = codeView.getText().toString();

                    if (VerifyMode.FORGET_PASSWORD == verifyMode) {
                        // The phone stored by setVerifiedPhone, not the typed number, is passed as
                        // the token.
                        resetPassword(phone, smsCode, PhoneVerifyViewBase.this.phone);
                    } else if (VerifyMode.BIND_OR_CHANGED_PHONE == verifyMode) {
                        bindPhone(phone, smsCode);
                    }
                }
            });
        }

        /**
         * The phone argument is unused; this only re-enables send and relabels it with the resend
         * string.
         */
        @Override
        public void showCodeSent(final String phone) {
            setSendCodeState(true, AndroidExtensionsKt.getResString(R.string.resend));
        }

        @Override
        public void showCountDown(final int second) {
            // Fills the count into the resend template, for example 42, and keeps send disabled
            // until showCodeSent or showResendReady enables it.
            final String text = getActivity().getString(R.string.fmt_resend_count_down, second);
            setSendCodeState(false, text);
        }

        @Override
        public void showPhoneUnbound(String msg) {
            // The dialog's title and message come from fixed string resources rather than from
            // msg.
            MessageDialogFragment.Builder builder = MessageDialogFragment.Companion
                    .newBuilder(getActivity())
                    .setTitle(R.string.title_mobile_unbind)
                    .setMessage(R.string.msg_mobile_unbind)
                    .setPositiveButton(R.string.i_known, null);
            builder.show(getActivity().getSupportFragmentManager());
            sendCode.setEnabled(false);
        }

        @Override
        public void setVerifiedPhone(String phone) {
            this.phone = phone;
        }

        private void setSendCodeState(final boolean enable, final String text) {
            sendCode.setEnabled(enable);
            sendCode.setText(text);
        }

        /**
         * Locks the phone and send controls and moves focus to the code field, so the number can't
         * be edited while a code is pending.
         */
        @Override
        public void disableInput() {
            sendCode.setEnabled(false);
            phoneView.setEnabled(false);
            codeView.requestFocus();
        }

        @Override
        public void enableInput() {
            sendCode.setEnabled(true);
            phoneView.setEnabled(true);
            phoneView.requestFocus();
        }

        /**
         * Unlike enableInput, this leaves focus alone but clears any typed code.
         */
        @Override
        public void showResendReady() {
            setSendCodeState(true, getActivity().getString(R.string.resend));
            phoneView.setEnabled(true);
            codeView.setText("");
        }
    }
}
