/*
 * Builds the view half of the password reset: bindViews looks up the password input, the repeat
 * field and the confirm button, then wires them. The confirm button is enabled only while both
 * fields hold text. A click hides the keyboard and checks, in order, that the password is
 * non-empty, has a strength other than 0 and matches the repeat. Only then does it call
 * submitPassword, which the hosting activity supplies. bindViews must be called before
 * showUserName or any text change, since every lateinit view is assigned there.
 */
package com.dortatec.iop.user.reset

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.getFormattedString
import com.dortatec.iop.user.login.PasswordValidator.INSTANCE as PasswordValidator
import com.dortatec.iop.widgets.PasswordInputView

interface ResetPasswordView : LoadingView {

    fun showUserName(name: String?)

    fun submitPassword(password: String)

    fun onSuccess(message: String)

    // 重置密码
    abstract class ResetPasswordViewImpl
        : LoadingView.BaseActivityLoadingView(), ResetPasswordView {

        // Shows either the generic reset tip or a line built from the user's name.
        private lateinit var resetTip: TextView

        private lateinit var pwv: PasswordInputView

        private lateinit var newPasswordAgain: EditText

        private lateinit var confirm: Button

        override fun bindViews(view: View) {
            resetTip = view.findViewById(R.id.tip)
            confirm = view.findViewById(R.id.confirm)
            pwv = view.findViewById(R.id.pwv)
            newPasswordAgain = view.findViewById(R.id.new_password_again)

            // 监听文本修改，刷新确定按钮状态
            newPasswordAgain.addTextChangedListener(object : TextWatcher {

                // Both inputs call the same refresh, so the button follows whichever field changed
                // last.
                override fun afterTextChanged(s: Editable?) {
                    refreshConfirmState()
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            })

            pwv.setAfterTextChanged {
                refreshConfirmState()
            }

            // 确定按钮点击处理
            confirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The keyboard is hidden before validation, so a warning toast is not covered
                    // by it.
                    hideKeyboard()
                    val newPassword = pwv.password // 新密码
                    // The local is not in scope in its own initializer, so the right side still
                    // reads the EditText field it shadows.
                    val newPasswordAgain = newPasswordAgain.text.toString() // 再次确定
                    // The button is already disabled while this field is empty, but the click
                    // handler checks again before trusting the input.
                    if (TextUtils.isEmpty(newPassword)) {
                        ToastManager.showWarning("密码不能为空")
                        return
                    }
                    // 密码强度
                    if (PasswordValidator.getPasswordStrength(newPassword) == 0) {
                        ToastManager.showWarning(R.string.please_input_new_password)
                        return
                    }
                    // For example, "abc123" against "abc124" stops here with a warning and nothing
                    // is submitted.
                    if (newPassword != newPasswordAgain) {
                        ToastManager.showWarning(R.string.the_new_passwords_is_different)
                        return
                    }
                    submitPassword(newPassword)
                }
            })

        }

        // 转换到可以确定的状态
        private fun refreshConfirmState() {
            // Example: password "abc" with an empty repeat field gives true && false, so the
            // button stays disabled.
            confirm.isEnabled = pwv.password.isNotEmpty() && newPasswordAgain.length() > 0
        }

        override fun showUserName(name: String?) {
            if (TextUtils.isEmpty(name)) {
                resetTip.setText(R.string.tip_reset_password)
            } else {
                // This branch runs only when TextUtils.isEmpty returned false, which also means
                // name is not null.
                resetTip.text = getFormattedString(R.string.user_name, name!!)
            }
        }

        private fun hideKeyboard() {
            // 得到InputMethodManager的实例
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The hide request is skipped when the input method manager reports itself inactive.
            if (imm.isActive) {
                // 如果开启
                imm.hideSoftInputFromWindow(confirm.windowToken, 0)
            }
        }
    }
}
