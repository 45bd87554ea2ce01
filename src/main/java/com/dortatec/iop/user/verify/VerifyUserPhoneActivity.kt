/*
 * Sends a verification code to a phone taken from a UserPhone extra, for password reset only, and
 * finishes if the extra is missing. The anonymous view object passes code requests to the
 * controller. When the user submits phone, code and name, it opens the reset screen and closes
 * this one once that screen reports back. onDestroy drops the controller's subscriptions.
 */
package com.dortatec.iop.user.verify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.UserPhone
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.user.UserProtocolRouter.INSTANCE as UserProtocolRouter

class VerifyUserPhoneActivity : GeneralToolbarActivity() {

    companion object {

        // 校验用户电话，输出验证码，只能用以重置密码。
        fun createIntent(context: Context, userPhone: UserPhone): Intent =
                Intent(context, VerifyUserPhoneActivity::class.java)
                            .putExtra("extra-data", userPhone)
    }

    private val presenter = object : UserPhoneVerifyView.UserPhoneVerifyViewBase() {

        override fun getActivity(): BaseActivity =
            this@VerifyUserPhoneActivity

        override fun requestCode(phone: String) {
            // Only the phone is passed on; this screen has no mode, unlike the phone verify
            // screen.
            controller.sendCode4(phone)
        }

        override fun submitVerify(phone: String, code: String, name: String?) {
            val intent = UserProtocolRouter.openResetPassword(this@VerifyUserPhoneActivity, phone, code, name)
            // Finishing here too means the back stack skips this screen after a finished reset.
            this@VerifyUserPhoneActivity.startActivityForOkResult(intent) {
                this@VerifyUserPhoneActivity.finish()
            }
        }
    }

    /**
     * Must come after the view object, which is passed to its constructor.
     */
    private val controller: SendCodePresenter.SendCodePresenterImpl = SendCodePresenter.SendCodePresenterImpl(presenter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a UserPhone extra, the screen closes before any layout or binding.
        val userPhone = intent?.getParcelableExtra<UserPhone>("extra-data")
        if (null == userPhone) {
            finish()
            return
        }
        setContentView(R.layout.activity_verify_user_phone)
        enableLeftBackAction()
        presenter.bindViews(window.decorView)
        // Views are bound first, so the phone can be shown in them.
        presenter.showUserPhone(userPhone)
    }

    override fun onDestroy() {
        // Subscriptions end before the activity is destroyed, so no callback reaches the destroyed
        // views.
        controller.unsubscribeAll()
        super.onDestroy()
    }
}
