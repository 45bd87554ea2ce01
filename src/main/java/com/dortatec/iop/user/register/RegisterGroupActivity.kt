/*
 * Shows a group-information form in one of two modes, chosen by the IS_REGISTER extra. In
 * registration mode it reads a token, shows a close button and creates the group; success leads on
 * to adding a parking lot for the new group id. Otherwise it loads the existing group through the
 * presenter for editing, and a successful update shows a toast and closes.
 */
package com.dortatec.iop.user.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.dortatec.iop.R
import com.dortatec.iop.api.services.user.objects.RegisterUser
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.GeneralToolbarActivity

/**
 * 文件名: RegisterGroupActivity
 * 功能:设置集团信息
 */
class RegisterGroupActivity : GeneralToolbarActivity() {

    private var isRegister = false
    private var token: String = ""

    /**
     * Declared before presenter because the presenter is built with this object.
     */
    private val view = object : GroupEditView.GroupEditFragment() {
        override fun getActivity2() = this@RegisterGroupActivity

        override fun updateGroup(name: String, type: String, user: String, groupCode: String) {
            presenter.editGroup2(name, type, user, groupCode)
        }

        override fun showRegisterResult(registerUser: RegisterUser) {
            // A missing groupId is passed on as 0.
            AddParkingActivity.start(this@RegisterGroupActivity, token, registerUser.groupId ?: 0)
            finish()
        }

        override fun createGroup(name: String, type: String, user: String) {
            // Uses the token read in onCreate; outside registration mode it stays empty.
            presenter.registerGroup2(name, type, user, token)
        }

        override fun resetForm() {
            ToastManager.showText("修改集团信息成功")
            finish()
        }

    }
    private val presenter: GroupPresenter.GroupPresenterImpl = GroupPresenter.GroupPresenterImpl(view)

    companion object {
        const val TOKEN = "TOKEN_KEY"
        const val IS_REGISTER = "IS_REGISTER"
        fun start(context: Context, token: String, isRegister: Boolean) {
            val intent = Intent(context, RegisterGroupActivity::class.java)
            intent.putExtra(TOKEN, token)
            intent.putExtra(IS_REGISTER, isRegister)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_group)

        isRegister = intent.getBooleanExtra(IS_REGISTER, false)
        if (isRegister) {
            title = "填写单位信息"
            val close = findViewById<Button>(R.id.close)
            close.visibility = View.VISIBLE
            // The token is read only in registration mode.
            token = intent.getStringExtra(TOKEN)
        } else {
            title = "集团设置"
            enableLeftBackAction()
            val close = findViewById<Button>(R.id.close)
            close.visibility = View.GONE


        }

        // The listener is attached in both modes, but the button is visible only in registration
        // mode.
        findViewById<Button>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The mode is passed to the form before onViewCreated.
        view.setEditMode(isRegister)
        view.onViewCreated(window.decorView)

        if (!isRegister) {

            // Only edit mode fetches existing data; registration starts from an empty form.
            presenter.loadGroup()
        }
    }

    override fun onDestroy() {
        // Subscriptions are cancelled before the activity is torn down.
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
