/*
 * Verifies a phone number by SMS code in the mode passed through the intent, and finishes at once
 * if no mode is present. The anonymous view object sends code requests and bind requests to the
 * controller. After a code is sent, showCodeSent returns the phone as RESULT_OK and closes.
 * resetPassword opens the reset screen and closes this one when that screen reports back.
 * onDestroy drops the controller's subscriptions.
 */
package com.dortatec.iop.user.verify

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.user.UserProtocolRouter.INSTANCE as UserProtocolRouter

class VerifyPhoneActivity : GeneralToolbarActivity() {

    companion object {

        // 校验手机号码，输出验证码，支持重置或绑定手机号码。
        fun createIntent(context: Context): Intent =
                Intent(context, VerifyPhoneActivity::class.java)
                        .putExtra("extra-data", VerifyMode.BIND_OR_CHANGED_PHONE)
    }

    private val presenter = object : PhoneVerifyView.PhoneVerifyViewBase() {

        override fun getActivity(): BaseActivity =
            this@VerifyPhoneActivity

        override fun showCodeSent(phone: String) {
            // The base handling runs before the phone is put in the result and the screen
            // finishes.
            super.showCodeSent(phone)
            val intent = Intent().putExtra("extra-data", phone)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        override fun requestCode(phone: String, verifyMode: VerifyMode) {
            controller.checkPhone(phone, verifyMode)
        }

        override fun bindPhone(phone: String, code: String) {
            controller.bindPhone2(phone, code)
        }

        override fun resetPassword(phone: String, code: String, name: String?) {
            val intent = UserProtocolRouter.openResetPassword(this@VerifyPhoneActivity, phone, code, name)
            // The block closes this screen too, so the user does not come back to the verify step
            // after resetting.
            this@VerifyPhoneActivity.startActivityForOkResult(intent) {
                this@VerifyPhoneActivity.finish()
            }
        }
    }

    /**
     * Declared after the view object, which it receives when constructed, because initializers run
     * in order.
     */
    private val controller: VerifyContract.VerifyPresenter = VerifyContract.VerifyPresenter(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra or a null intent both give null here, and the screen finishes without
        // setting a layout.
        val mode = intent?.getSerializableExtra("extra-data") as VerifyMode?
        if (null == mode) {
            finish()
            return
        }
        setContentView(R.layout.activity_forget_password)
        enableLeftBackAction()
        presenter.bindViews(window.decorView)
        presenter.setVerifyMode(mode)
    }

    override fun onDestroy() {
        // Subscriptions are dropped before super.onDestroy, so pending results do not reach this
        // screen after it is torn down.
        controller.unsubscribeAll()
        super.onDestroy()
    }
}
