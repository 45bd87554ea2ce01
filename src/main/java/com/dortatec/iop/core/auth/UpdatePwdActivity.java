/*
 * Change-password screen: three password fields are checked as the user moves between them, and
 * the submit button asks the presenter to update the password. The presenter is built in initViews
 * with this activity as its view. The focus and text listeners set in initData pass it the typed
 * text, and the UpdatePwdView callbacks below answer by setting hint texts, right-hand icons and
 * the submit button's enabled state. The old password is captured when the new-password field
 * gains focus and is reused when that field loses focus. On success the next screen opens, and the
 * presenter is detached in onDestroy.
 */
package com.dortatec.iop.core.auth;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.core.auth.presenter.UpdatePwdPresenter;
import com.dortatec.iop.core.auth.view.UpdatePwdView;
import com.rengwuxian.materialedittext.MaterialEditText;

public class UpdatePwdActivity extends GeneralToolbarActivity implements View.OnClickListener,
        UpdatePwdView {

    /**
     * Created in initViews and set to null in onDestroy; the listeners in initData call it with no
     * null check, so they rely on it being set first.
     */
    private UpdatePwdPresenter presenter;

    private MaterialEditText oldPwdInput;

    private MaterialEditText newPwdInput;

    private MaterialEditText confirmPwdInput;

    private Button submitButton;

    private TextView errorMsgView;

    private TextView newPwdHintView;

    private TextView againPwdHintView;

    /**
     * Snapshot of the old-password field, taken when the new-password field gains focus; it is
     * null until then, and it is the value passed with the new password to validateNewPassword.
     */
    private String oldPassword;

    private String confirmPassword;

    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run after the layout is set and before initData, because initData
        // attaches listeners to the fields it finds and calls the presenter it creates.
        initLayout();
        initViews();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {

        enableLeftBackAction(null);

        // Leaving the old-password field blanks the general error line, so a message from
        // showUserError goes away once the user moves on.
        oldPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View hasFocus, boolean b) {
                if (!b) {
                    errorMsgView.setText("");
                }
            }
        });

        newPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Entering the new field records the old password, so the later check on focus
                    // loss uses what was typed before the new one.
                    oldPassword = oldPwdInput.getText().toString();
                } else {
                    String newPassword = newPwdInput.getText().toString();
                    confirmPassword = confirmPwdInput.getText().toString();
                    // An empty new password is not validated, so tabbing through an empty field
                    // shows no error; when it is filled, the confirm text is checked again too,
                    // since a changed new password can make an earlier match stale.
                    if (!TextUtils.isEmpty(newPassword)) {
                        presenter.validateNewPassword(newPassword, oldPassword);
                        presenter.validateAgainPassword(confirmPassword);
                    }
                }
            }
        });

        newPwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Deleting all of the new password clears its hint and icon at once, without
                // waiting for focus to leave.
                if (TextUtils.isEmpty(arg0.toString())) {
                    clearNewPwdError();
                }
            }
        });

        confirmPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    String newPassword = newPwdInput.getText().toString();
                    if (!TextUtils.isEmpty(newPassword)) {
                        presenter.validateNewPassword(newPassword, oldPassword);
                    }
                }
            }
        });

        confirmPwdInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() >= 0) {
                    againPwdHintView.setText("");
                }
                // Every edit of the confirm field checks it again, so its state follows each
                // keystroke and not only focus changes.
                presenter.validateAgainPassword(editable.toString());
            }
        });

        // Gaining focus on the confirm field clears its hint and icon before the user types.
        confirmPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    clearAgainPwdError();
                }
            }
        });
    }

    @Override
    public void onUpdateSuccess(String msg) {
        // The msg argument is not shown; success is reported only by the next screen.
        startActivity(UpdatePwdSuccessActivity.class);
    }

    @Override
    public void showUserError(String msg) {
        // resetForm empties all three fields; emptying the new field also fires its text watcher,
        // which clears that field's hint and icon.
        resetForm();
        // Focus is cleared before the message is written: if the old field held focus, its
        // listener blanks the error line on focus loss, and doing that after setText would erase
        // the message. Focus is then requested again so the user retypes the old password.
        oldPwdInput.clearFocus();
        errorMsgView.setText(msg);
        submitButton.setBackgroundResource(R.color.grey);
        // Submit stays disabled until showValidState enables it again.
        submitButton.setEnabled(false);
        oldPwdInput.requestFocus();
    }

    @Override
    public void showNewPwdError(String msg) {
        // The msg argument is ignored; the hint always shows the fixed new-password rule text.
        newPwdHintView.setText(R.string.msg_updatepwd_newpwd);
        setInputState(false, newPwdInput,R.drawable.ic_login_error);
    }

    protected void initLayout() {
        setContentView(R.layout.aty_update_pwd);
        setTitle(R.string.title_updatePwd);
    }

    protected void initViews() {
        submitButton = (Button) findViewById(R.id.btu_update_login);
        oldPwdInput = (MaterialEditText) findViewById(R.id.et_login_before_pwd);
        newPwdInput = (MaterialEditText) findViewById(R.id.et_login_before_new_pwd);
        confirmPwdInput = (MaterialEditText) findViewById(R.id.et_change_againpwd);
        errorMsgView = (TextView) findViewById(R.id.tv_changpwd_usererrorMsg);
        newPwdHintView = (TextView) findViewById(R.id.tv_changpwd_newpwd);
        againPwdHintView = (TextView) findViewById(R.id.tv_changpwd_againpwd);
        submitButton.setOnClickListener(this);
        // Built after every view is found, so all the fields this activity exposes as the view
        // exist when the presenter gets it.
        presenter = new UpdatePwdPresenter(this);
    }

    public void resetForm() {
        // Emptying the confirm field also runs its text watcher, which clears its hint and asks
        // the presenter to validate an empty confirmation.
        confirmPwdInput.setText("");
        newPwdInput.setText("");
        oldPwdInput.setText("");
        againPwdHintView.setText("");
        newPwdHintView.setText("");
        setInputState(true,confirmPwdInput,-1);
    }

    @Override
    public void onLoadingShow() {

    }


    @Override
    public void onLoadingHide() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btu_update_login:
                // Only the submit button is registered with this listener, so this is the only
                // case handled.
                presenter.updatePassword();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detach, then drop the reference; the null check covers the case where initViews
            // never created it.
            presenter.detach();
            presenter = null;
        }
    }

    public void onLeftClickListener(View v) {
        this.finish();
    }

    @Override
    public String getOldPassword() {
        // Returned trimmed, so " abc " is read as "abc"; the focus listeners pass untrimmed text
        // to validation instead.
        return oldPwdInput.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return newPwdInput.getText().toString().trim();
    }

    @Override
    public void clearNewPwdError2() {
        newPwdHintView.setText("");//清除新密码输入框的报错
        setInputState(true, newPwdInput, -1);
    }

    @Override
    public void clearAgainPwdError() {
        againPwdHintView.setText("");
        setInputState(true, confirmPwdInput, -1);
    }

    /**
     * Same effect as clearNewPwdError2, but not part of the view interface; the new field's text
     * watcher calls it.
     */
    public void clearNewPwdError() {
        newPwdHintView.setText("");
        setInputState(true, newPwdInput, -1);
    }

    @Override
    public void showAgainPwdError() {
        againPwdHintView.setText(R.string.msg_updatepwd_againpwd);
        setInputState(false, confirmPwdInput, R.drawable.ic_login_error);
        // A confirmation error disables submit with the disabled colour; only showValidState turns
        // it back on.
        submitButton.setBackgroundResource(R.color.button_disabled);
        submitButton.setEnabled(false);
    }

    @Override
    public void showValidState() {

        // Marks both the new and confirm fields with the check icon, clears both hints and
        // re-enables submit with its normal selector background.
        setInputState(false, confirmPwdInput, R.drawable.ic_login_right);
        setInputState(false, newPwdInput, R.drawable.ic_login_right);
        againPwdHintView.setText("");
        newPwdHintView.setText("");
        submitButton.setEnabled(true);
        submitButton.setBackgroundResource(R.drawable.widget_changepwd_selector);
    }

    @Override
    public void showSameAsOldError() {
        // Emptying the field first lets its text watcher clear the hint and icon before the error
        // icon and message are set; in the other order the watcher would erase the error.
        newPwdInput.setText("");
        setInputState(false, newPwdInput, R.drawable.ic_login_error);
        newPwdHintView.setText("新旧密码不能相同");
    }

    /**
     * The old base's field state: the field's right icon, none for -1 (MaterialEditText's own "no icon").
     * Nothing in the tree says what the old base did with the flag, so it is not used.
     */
    private void setInputState(boolean flag, MaterialEditText editText, int iconRes) {
        editText.setIconRight(iconRes);
    }

}
