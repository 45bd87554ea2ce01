/*
 * Binds a phone number to the account behind the token extra. The root view goes to BindPhoneView;
 * its callbacks send code requests and bind submissions, with the token, to
 * BindPhonePresenterImpl. A successful bind returns a result and closes the screen.
 */
package com.dortatec.iop.user.register

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * 绑定手机号码
 */
class AddPhoneActivity : GeneralToolbarActivity() {

    private val view: BindPhoneView = BindPhoneViewImp(this)
    private val presenter = BindPhonePresenter.BindPhonePresenterImpl(view)


    // parameter
    var token = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_phone)

        title = "绑定手机"
        enableLeftBackAction()

        // get parameters
        token = intent.getStringExtra(TOKEN)


        view.initViews(window.decorView)
    }

    override fun onDestroy() {
        // Called on the view before the presenter's subscriptions are cancelled.
        view.onCodeExpired()
        presenter.unsubscribeAll()
        super.onDestroy()
    }

    private class BindPhoneViewImp(private val activity: AddPhoneActivity) : BindPhoneView.BindPhoneViewImpl() {

        override fun onBindSuccess() {
            // -1 is Activity.RESULT_OK, so the caller sees success.
            activity.setResult(-1)

            activity.finish()
        }

        override fun requestCode(phone: String) {
            activity.presenter.sendCode2(phone)
        }

        override fun submitBind(phone: String, code: String) {
            activity.presenter.bindPhone(phone,code, activity.token)
        }

        override fun getActivity2(): BaseActivity =
            activity
    }

    companion object {
        const val TOKEN = "tokenkey"
    }
}
