/*
 * Shows the reset-password screen for a phone, code and name passed in the launching intent, and
 * on success shows a toast, returns RESULT_OK and closes. The anonymous view forwards the entered
 * password, with the stored phone and code, to the presenter; the presenter answers through
 * onSuccess. onCreate must fill phone, code and name and bind the views before any submit can
 * happen.
 */
package com.dortatec.iop.user.reset

import android.app.Activity
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class ResetPasswordActivity : GeneralToolbarActivity() {

    /**
     * Declared before presenter because property initializers run in order, and presenter's
     * constructor receives this object.
     */
    private val view = object : ResetPasswordView.ResetPasswordViewImpl() {

        override fun getActivity(): BaseActivity =
            this@ResetPasswordActivity

        override fun submitPassword(password: String) {
            // phone and code are read when the user submits, so they hold the values onCreate took
            // from the intent.
            presenter.resetPassword(phone, password, code)
        }

        override fun onSuccess(message: String) {
            ToastManager.showSuccess(message)
            setResult(Activity.RESULT_OK)
            finish()
        }

    }

    private val presenter: ResetContract.ResetPresenter = ResetContract.ResetPresenter(view)

    private lateinit var phone: String
    private lateinit var code: String
    private lateinit var name: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent?.let {
            // A missing extra returns from onCreate before the layout is set; the lambda itself
            // yields Unit, so the outer return fires only for a null intent.
            phone = it.getStringExtra("extra-phone") ?: return
            code = it.getStringExtra("extra-data") ?: return
            name = it.getStringExtra("extra-name") ?: return
        } ?: return

        setContentView(R.layout.activity_reset_password)
        setTitle(R.string.msg_reset_password)
        enableLeftBackAction()
        // bindViews must run first, because showUserName writes to the tip view that bindViews
        // looks up.
        view.bindViews(window.decorView)
        view.showUserName(name)
    }
}
