/*
 * Shows the user agreement as HTML in a WebView under a toolbar with a back action. A presenter
 * built around a loading view fetches the text and hands it to showAgreement. onCreate sets up the
 * page and its cache mode before starting that load, and onDestroy drops the presenter's
 * subscriptions.
 */
package com.dortatec.iop.user.register.agreement

import com.dortatec.iop.R

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils

class AgreementActivity : GeneralToolbarActivity() {

    /**
     * Loading view handed to the presenter; it names this activity as its host and has no views of
     * its own to bind.
     */
    private val statusBarHelper: LoadingView = object : LoadingView.BaseActivityLoadingView() {
        override fun bindView(view: View) {
            // nothing to bind on this page
        }

        override fun getActivity2(): BaseActivity {
            return this@AgreementActivity
        }
    }

    private val contentLoader = object : AgreementContract.AgreementPresenter(statusBarHelper) {
        override fun showAgreement(content: String) {
            // Looks the WebView up on each call, so it needs setContentView to have run in
            // onCreate.
            val wv = findViewById<WebView>(R.id.web_view)
            // content as html content
            wv.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        }
    }

    var id: Int = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)

        // Bound to the window's decor view before loadAgreement is called below.
        statusBarHelper.bindView(window.decorView)

        title = "用户使用协议"
        enableLeftBackAction()

        val wv = findViewById<WebView>(R.id.web_view)
        wv.settings.apply {
            // Enables the app cache so a page stored while online is there for the offline cache
            // mode chosen below.
            this.setAppCacheEnabled(true)
            // fall back to the cache when the network is unavailable
            cacheMode = if (NetworkUtils.isNetworkAvailable(this@AgreementActivity)) {
                WebSettings.LOAD_DEFAULT
            } else {
                WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }
        contentLoader.loadAgreement()
    }

    override fun onDestroy() {
        contentLoader.unsubscribeAll()
        super.onDestroy()
    }

    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, AgreementActivity::class.java))
        }
    }
}
