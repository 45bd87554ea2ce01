/*
 * Hosts the change-password form. The anonymous view passes both passwords to the presenter on
 * submit. On success it sets RESULT_OK, opens ModifySuccessActivity and finishes, and onCreate
 * binds the view to the inflated layout.
 */
package com.dortatec.iop.profile.modifypassword

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ModifyPasswordActivity : GeneralToolbarActivity() {

    private val modifyPasswordView = object : ModifyPasswordView.ModifyPasswordViewBase() {
        override fun getActivity(): ModifyPasswordActivity = this@ModifyPasswordActivity

        override fun onSubmit(oldPassword: String, newPassword: String) {
            presenter.modifyPassword(oldPassword, newPassword)
        }

        override fun onModifySuccess(message: String) {
            // Set before finish() so the result reaches the activity that started this one for a
            // result.
            setResult(Activity.RESULT_OK)
            startActivity(ModifySuccessActivity::class.java)
            finish()
        }
    }
    private val presenter: ModifyPasswordPresenter.ModifyPasswordPresenterImpl = ModifyPasswordPresenter.ModifyPasswordPresenterImpl(modifyPasswordView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_password)
        setTitle(R.string.title_modify_password)
        enableLeftBackAction()
        // Runs after setContentView so the view ids resolve against the inflated layout.
        modifyPasswordView.bindViews(window.decorView)
    }

}
