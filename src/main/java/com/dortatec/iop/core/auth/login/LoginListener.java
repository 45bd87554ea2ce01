package com.dortatec.iop.core.auth.login;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.BaseView;

/**
 * What the old login screen's presenter talks to: the typed account and password, the errors on
 * them, and the steps of a login. The screen supplies the drawables and what happens when the form
 * is ready and when the login succeeded.
 */
public abstract class LoginListener implements BaseView {

    /** Looks up the form's inputs in the screen's root view. */
    @Override
    public abstract void bindViews(View view);

    public abstract void setupEditText(Context context, EditText editText);

    abstract Drawable loadDrawable(int drawableId);

    abstract String getAccount();

    abstract String getPassword();

    abstract void showAccountError(String message);

    abstract void showPasswordError(String message);

    /** The form passed its checks. */
    abstract void onReadyToLogin();

    public abstract void onLoginSuccess(String userName, String userId);

    /**
     * Binds the account and password inputs and shows a check's message on its input, with the
     * error icon. A success does nothing here.
     */
    public abstract static class LoginListenerAdapter extends LoginListener {
        private EditText accountView;
        private EditText passwordView;

        @Override
        public void bindViews(View view) {
            accountView = view.findViewById(R.id.username);
            passwordView = view.findViewById(R.id.password);
            setupEditText(view.getContext(), accountView);
            setupEditText(view.getContext(), passwordView);
        }

        /** Typing into an input clears its error. */
        @Override
        public void setupEditText(Context context, final EditText editText) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    editText.setError(null);
                }
            });
        }

        @Override
        String getAccount() {
            return accountView.getText().toString().trim();
        }

        @Override
        String getPassword() {
            return passwordView.getText().toString();
        }

        @Override
        void showAccountError(String message) {
            showError(accountView, message);
        }

        @Override
        void showPasswordError(String message) {
            showError(passwordView, message);
        }

        private void showError(EditText editText, String message) {
            Drawable icon = loadDrawable(R.drawable.ic_login_error);
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            editText.requestFocus();
            editText.setError(message, icon);
        }

        @Override
        public void onLoginSuccess(String userName, String userId) {
        }
    }
}
