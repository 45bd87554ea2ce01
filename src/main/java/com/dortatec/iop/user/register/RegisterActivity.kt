/*
 * Hosts the new-user registration form and links it to a presenter. The form object sends register
 * and verify-code requests to the presenter, and the presenter reports success or failure back
 * through the same object. On success the username is saved and the flow moves on to group setup,
 * with analytics events logged along the way.
 */
package com.dortatec.iop.user.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.api.services.user.objects.RegisterUser
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.GlobalConfig
import com.tendcloud.tenddata.TCAgent

/**
 * 文件名: RegisterActivity
 * 功能:填写信息
 */
class RegisterActivity : GeneralToolbarActivity() {

    /**
     * This form object must be declared before presenter, because property initializers run in
     * order and the presenter is built with this object.
     */
    private val view = object : RegisterView.RegisterFragment() {
        override fun getActivity2(): BaseActivity =
            this@RegisterActivity

        override fun requestRegister(name: String, password: String, phone: String, code: String, log: Params) {
            TCAgent.onEvent(this@RegisterActivity, "1000002")
            presenter.register(name, password, phone, code, log)
        }

        override fun requestVerifyCode(phone: String) {
            presenter.sendVerifyCode(phone)
        }

        override fun showRegisterSuccess(registerUser: RegisterUser) {
            TCAgent.onEvent(this@RegisterActivity, "1000003")
            // Only a non-null username overwrites the stored one.
            if (registerUser.username != null)
                GlobalConfig.INSTANCE.username = registerUser.username
            // A missing token becomes an empty string. The true flag opens the group screen in
            // registration mode, and finish keeps Back from returning to the filled form.
            RegisterGroupActivity.start(this@RegisterActivity, registerUser.token ?: "", true)
            finish()
        }

        override fun showRegisterError() {
            TCAgent.onEvent(this@RegisterActivity, "1000004")
        }
    }

    private val presenter: RegisterContract.RegisterPresenter = RegisterContract.RegisterPresenter(view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        title = "新用户注册"
        enableLeftBackAction()

        // The whole window is passed to the form so it can find its views.
        view.onViewCreated(window.decorView)
    }

    override fun onPause() {
        super.onPause()
        //页面统计
        TCAgent.onPageEnd(this, "注册页面")
    }

    /**
     * Paired with onPageEnd in onPause, so each visible stretch of the page is timed.
     */
    override fun onResume() {
        super.onResume()
        //页面统计
        TCAgent.onPageStart(this, "注册页面")
    }

    override fun onDestroy() {
        // Subscriptions are cancelled before super.onDestroy, so no presenter callback reaches the
        // form after teardown.
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, RegisterActivity::class.java)
            context.startActivity(intent)
        }
    }
}
