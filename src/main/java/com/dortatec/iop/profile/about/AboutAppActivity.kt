/*
 * Builds the About screen, with a version line, service phone, website, licence, agreement and
 * privacy rows. onCreate fills and reveals these rows and runs a silent update check. The onClick
 * method handles row taps, dispatching on view id. The configured phone and website are read from
 * UserConfig once; they serve both the displayed values and the tap actions. When either is null
 * or empty, built-in defaults are used instead.
 */
package com.dortatec.iop.profile.about

import com.dortatec.iop.R

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.githang.android.snippet.content.Intents
import com.dortatec.iop.appupdate.AppUpdateManager.INSTANCE as AppUpdateManager
import com.dortatec.iop.appupdate.OnCheckResult
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig.INSTANCE as UserConfig
import com.dortatec.iop.profile.ProfileRouter
import com.dortatec.iop.user.ProtocolActivity
import com.dortatec.iop.widgets.LabelValueView

class AboutAppActivity : GeneralToolbarActivity() {

    /**
     * These are read when the activity is constructed, so a later change in UserConfig shows only
     * in a new instance.
     */
    val configPhone = UserConfig.commonPhone
    val officialUrl = UserConfig.commonOfficialUrl

    /**
     * The view update is posted with runOnUiThread, so it works whatever thread onResult is called
     * on.
     */
    private fun checkForUpdate() = AppUpdateManager.check(this, false,
            object : OnCheckResult {
                override fun onResult(hasNewVersion: Boolean) {
                    runOnUiThread {
                        // A new version puts the has_new_version text on the row; otherwise the
                        // value text is cleared with null.
                        if (hasNewVersion) {
                            findViewById<LabelValueView>(R.id.check_for_update)
                                    .setValueText(R.string.has_new_version)
                        } else {
                            findViewById<LabelValueView>(R.id.check_for_update)
                                    .setValueText(null)
                        }
                    }
                }

                override fun start() {
                }

                override fun end() {
                }
            })

    /**
     * Only the five ids below act; any other view id matches no branch and does nothing.
     */
    fun onClick(view: View) {

        when (view.id) {
            R.id.service_tel -> {
                // A null or empty configured phone falls back to the service_tel_number string
                // resource.
                startActivity(Intents.call(
                        if (configPhone == null || configPhone == "") getString(R.string.service_tel_number)
                        else configPhone
                ))
            }

            R.id.website -> {
                val url = if (officialUrl == null || officialUrl == "")
                    "http://www.vendor.example"
                else
                    "http://$officialUrl"
                // If starting the browser activity throws, the exception is only printed and the
                // tap has no visible effect.
                try {
                    startActivity(Intents.website(url))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Unlike the check in onCreate, this one passes true with a callback whose methods are
            // all empty, so the row's value text is not updated here.
            R.id.check_for_update -> AppUpdateManager.check(this@AboutAppActivity,
                    true, UpdateCheckCallback())

            // A null or empty configured agreement opens the built-in page; otherwise the
            // configured one opens with the extra true flag. The ?: "" only satisfies the non-null
            // parameter, since isEmpty has already excluded null.
            R.id.user_agreement -> if (TextUtils.isEmpty(UserConfig.commonAgreement)) {//默认的用户协议
                ProfileRouter.startWebView(this, getString(R.string.title_user_agreement), "http://api.vendor.example/app/iop/register.html")
            } else {
                ProfileRouter.startWebView(this, getString(R.string.title_user_agreement), UserConfig.commonAgreement ?: "", true)
            }
            R.id.hide_protocol -> {//隐私协议
                ProtocolActivity.Companion.start(this, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_app)
        setTitle(R.string.title_about_application)
        enableLeftBackAction()

        // The displayed version is a fixed string passed into the tip_version_name format, not
        // read from the installed package.
        findViewById<TextView>(R.id.version).text =
                getString(R.string.tip_version_name, "4.3.0")
        checkForUpdate()

        findViewById<TextView>(R.id.easter_egg).setOnClickListener {
            startActivity(OpenSourceListActivity::class.java)
        }

        // These rows and the logo are shown whatever the configuration is; only their value texts
        // depend on it.
        findViewById<LabelValueView>(R.id.service_tel).visibility = View.VISIBLE
        findViewById<LabelValueView>(R.id.website).visibility = View.VISIBLE
        findViewById<LabelValueView>(R.id.licence).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_logo).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_logo)
                .setBackgroundResource(R.drawable.ic_about_logo)

        // A row's value text is set only when a value is configured; otherwise it keeps whatever
        // the layout gives it.
        if (configPhone != null && configPhone != "") findViewById<LabelValueView>(R.id.service_tel)
                .setValueText(configPhone)

        if (officialUrl != null && officialUrl != "") findViewById<LabelValueView>(R.id.website)
                .setValueText(officialUrl)

        findViewById<LabelValueView>(R.id.licence).setOnClickListener { ProfileRouter.startWebView(this, "证照信息", "http://iop.partner.example/static/protocol/businessLicence.html") }

    }

    /**
     * Every method is empty, so the manual check's result, start and end produce no change on this
     * screen.
     */
    class UpdateCheckCallback : OnCheckResult {
        override fun onResult(hasNewVersion: Boolean) {
        }

        override fun start() {

        }

        override fun end() {

        }

    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
