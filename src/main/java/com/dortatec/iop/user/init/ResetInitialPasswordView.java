/*
 * Declares the contract for the initial-password screen, plus a base implementation that wires its
 * form. initViews finds the submit button and both password fields and builds a validator for
 * them. Any failure message is shown in a ConfirmDialog. On a click that passes validation, the
 * new password goes to submitPassword. Subclasses supply submitPassword and showResetSuccess; the
 * activity's subclass routes them to the reset presenter and to an automatic login.
 */
package com.dortatec.iop.user.init;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.github.yoojia.inputs.AndroidNextInputs;
import com.github.yoojia.inputs.Input;
import com.github.yoojia.inputs.Loader1A;
import com.github.yoojia.inputs.MessageDisplay;
import com.github.yoojia.inputs.ValueScheme;
import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.ConfirmDialog;

/**
 * ResetInitialPasswordView for ResetInitialPasswordActivity.
 */
public interface ResetInitialPasswordView extends LoadingView {

    abstract class AbstractResetInitialPasswordView extends LoadingView.BaseActivityLoadingView implements ResetInitialPasswordView {
        public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

        @Override
        public void initViews(final View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            // Each lookup is followed by a null check that throws if the id is missing, so the
            // view passed in must already hold the inflated layout.
            View findViewById = view.findViewById(R.id.submit);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById, "view.findViewById(R.id.submit)");
            final Button submit = (Button) findViewById;
            View findViewById2 = view.findViewById(R.id.new_password);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById2, "view.findViewById(R.id.new_password)");
            final EditText newPassword = (EditText) findViewById2;
            View findViewById3 = view.findViewById(R.id.new_password_again);
            Intrinsics.checkExpressionValueIsNotNull((Object) findViewById3, "view.findViewById(R.id.new_password_again)");
            final EditText newPasswordAgain = (EditText) findViewById3;
            // The first field needs a length from 6 to 16 and must differ from the value
            // NotInitialPasswordSupplier loads. The second field must equal the first field's
            // current text, read through PasswordTextSupplier at test time. For example,
            // "abcd1234" and "abcd1235" pass the length rule but fail the second rule with the
            // different-passwords message.
            final AndroidNextInputs formValidator = new AndroidNextInputs()
                    .add(newPassword, ValueScheme.RangeLength(6L, 16L).msgOnFail(AndroidExtensionsKt.getResString(R.string.please_input_new_password)),
                    ValueScheme.NotEquals((Loader1A) NotInitialPasswordSupplier.INSTANCE).msgOnFail(AndroidExtensionsKt.getResString(R.string.msg_update_not_initial_pwd)))
                    .add(newPasswordAgain, ValueScheme.EqualsTo((Loader1A) new PasswordTextSupplier(newPassword)).msgOnFail(AndroidExtensionsKt.getResString(R.string.the_new_passwords_is_different)))
                    .setMessageDisplay((MessageDisplay) new MessageDisplay() {

                        @Override
                        public final void show(final Input validationField, final String str) {
                            ConfirmDialog.Companion companion = ConfirmDialog.Companion;
                            // Messages appear on whatever activity getActivity returns, which for
                            // the activity's subclass is the reset screen itself.
                            Activity act = (Activity) AbstractResetInitialPasswordView.this.getActivity();
                            Intrinsics.checkExpressionValueIsNotNull((Object) str, "message");
                            companion.show(act, str);
                        }
                    });
            AndroidExtensionsKt.enableWhenFilled(submit, new TextView[]{newPassword, newPasswordAgain});
            submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View view) {
                    // submitPassword runs only when formValidator.test() returns true.
                    if (!formValidator.test()) {
                        return;
                    }
                    // Only the first field's text is sent; after a passing test the second field
                    // holds the same text.
                    AbstractResetInitialPasswordView.this.submitPassword(AndroidExtensionsKt.getTextString(newPassword));
                }
            });
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(final DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Called from the click handler after the form validates, with the first password field's
     * text.
     */
    void submitPassword(String password);

    /**
     * Called by the presenter after the server accepts the new password, with that same password.
     */
    void showResetSuccess(String password);
}
