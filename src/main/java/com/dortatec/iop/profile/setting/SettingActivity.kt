/*
 * Settings screen that hands an anonymous SettingView to SettingPresenter. A bind-phone click is
 * routed through ProfileRouter, a logout click goes to the presenter, and navigateToLogin wipes
 * the session and the cached parks before opening login and finishing this screen. The view is
 * bound after the layout is set, its bind-phone state is refreshed on every resume, and presenter
 * subscriptions are released on destroy.
 */
package com.dortatec.iop.profile.setting

import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.database.DatabaseManager.instance as DatabaseManager
import com.dortatec.iop.profile.ProfileRouter
import com.dortatec.iop.user.login.LoginActivity

class SettingActivity : GeneralToolbarActivity() {

    companion object

    /**
     * Declared before settingPresenter because that property's initializer receives this object.
     */
    private val settingView: SettingView = object : SettingView.SettingViewBase() {

        override fun getActivity(): BaseActivity =
            this@SettingActivity

        override fun onBindPhoneClick() {
            ProfileRouter.startBindPhone(activity)
        }

        override fun onLogoutClick() {
            settingPresenter.logout()
        }

        override fun navigateToLogin() {
            // Session data and cached parks are cleared first, so the login screen starts with no
            // prior user state.
            UserConfig.SessionHolder.clearAll()
            DatabaseManager.setCachedParks(null)
            // Login is started and this screen finished only when a non-null activity is
            // available.
            activity?.let {
                LoginActivity.start(it)
                it.finish()
            }
        }
    }

    private val settingPresenter = SettingPresenter.SettingPresenterImpl(settingView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setTitle("设置")
        enableLeftBackAction()
        settingView.bindViews(window.decorView)
    }

    override fun onDestroy() {
        settingPresenter.unsubscribeAll()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the phone state shown is re-read each time
        // the screen becomes visible again.
        settingView.updateBindPhoneState()
    }

}
