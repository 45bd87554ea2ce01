/*
 * Defines the change-password view contract and a base class that wires the form. bindViews looks
 * up the current-password field, the new-password PasswordInputView, the confirmation field and
 * the submit button. It re-evaluates the button's enabled state on every text change, and on click
 * hides the keyboard, validates the input and calls onSubmit with the current and new passwords.
 * Subclasses supply onSubmit and onModifySuccess.
 */
package com.dortatec.iop.profile.modifypassword

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.dortatec.iop.R
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.getTextString
import com.dortatec.iop.user.login.PasswordValidator.INSTANCE as PasswordValidator
import com.dortatec.iop.widgets.ConfirmDialog.Companion as ConfirmDialogCompanion
import com.dortatec.iop.widgets.PasswordInputView

interface ModifyPasswordView : LoadingView {
    fun onModifySuccess(message: String)
    fun showMessage(message: String)

    abstract class ModifyPasswordViewBase :
            LoadingView.BaseActivityLoadingView(), ModifyPasswordView {

        // All four lateinit fields are set only in bindViews, so any handler or method that
        // touches them earlier throws.
        private lateinit var currentPasswordInput: EditText

        private lateinit var passwordInputView: PasswordInputView
        private lateinit var newPasswordAgainInput: EditText

        private lateinit var submitButton: Button

        override fun bindViews(view: View) {
            currentPasswordInput = view.findViewById(R.id.current_password)
            passwordInputView = view.findViewById(R.id.pwv)
            newPasswordAgainInput = view.findViewById(R.id.new_password_again)
            submitButton = view.findViewById(R.id.confirm)

            currentPasswordInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateSubmitState()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
            newPasswordAgainInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    updateSubmitState()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })
            passwordInputView.setAfterTextChanged {
                updateSubmitState()
            }
            submitButton.setOnClickListener {
                hideKeyboard()
                // This holds the new password typed into passwordInputView, and it is sent to
                // onSubmit as the new password.
                val oldPassword = passwordInputView.password
                val newPassword = newPasswordAgainInput.text.toString()
                // Re-checks emptiness even though updateSubmitState normally keeps the button
                // disabled in that case.
                if (TextUtils.isEmpty(currentPasswordInput.getTextString())) {
                    ToastManager.showWarning(R.string.please_input_the_correct_old_password)
                    return@setOnClickListener
                }
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastManager.showWarning("密码不能为空")
                    return@setOnClickListener
                }
                // A strength of 0 from PasswordValidator is rejected as an unusable new password.
                if (PasswordValidator.getPasswordStrength(oldPassword) == 0) {
                    ToastManager.showWarning(R.string.please_input_new_password)
                    return@setOnClickListener
                }
                // Example: a current and new password that are both "abc123" stop here with the
                // same-password warning.
                if (oldPassword == currentPasswordInput.getTextString()) {
                    ToastManager.showWarning(R.string.old_and_new_password_can_not_be_same)
                    return@setOnClickListener
                }
                // Example: a new password of "Abc12345" with a confirmation of "Abc1234" stops
                // here, so only a matching pair reaches onSubmit.
                if (oldPassword != newPassword) {
                    ToastManager.showWarning(R.string.the_new_passwords_is_different)
                    return@setOnClickListener
                }

                // Passes the current password first and the new password second, matching
                // onSubmit's parameter order.
                onSubmit(currentPasswordInput.getTextString(), oldPassword)
            }
        }

        abstract fun onSubmit(oldPassword: String, newPassword: String)

        // Uses the submit button's window token, so it must run only after bindViews.
        private fun hideKeyboard() {
            val service = getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only hides the soft input while the input method is active.
            if (service.isActive) {
                service.hideSoftInputFromWindow(submitButton.windowToken, 0)
            }
        }

        // Runs only on text changes, so before the first edit the button's state comes from the
        // layout.
        private fun updateSubmitState() {
            val hasCurrentInput = currentPasswordInput.getTextString().isNotEmpty()

            val inputLength = passwordInputView.password.length
            val passwordAgainLength = newPasswordAgainInput.text.length

            // Example: a current password of "x", an empty new password and a confirmation of "y"
            // leave the button disabled, because all three fields need at least one character.
            submitButton.isEnabled = hasCurrentInput && inputLength > 0 && passwordAgainLength > 0
        }

        // Shows the message in a confirm dialog on the host activity.
        override fun showMessage(message: String) {
            ConfirmDialogCompanion.show(getActivity(), message)
        }

    }

}
