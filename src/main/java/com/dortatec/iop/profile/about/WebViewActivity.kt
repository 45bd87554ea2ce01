/*
 * Shows either a remote page or an inline HTML string in a WebView, chosen by the "isHtml" extra,
 * with the toolbar title taken from the "title" extra. When NetworkUtils reports no network, the
 * cache mode switches to cache-first. onDestroy tears the WebView down.
 */
package com.dortatec.iop.profile.about

import android.os.Bundle
import android.webkit.WebSettings
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : GeneralToolbarActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        enableLeftBackAction()
        val intent = intent
        if (intent != null) {
            val url = intent.getStringExtra("url")
            setTitle(intent.getStringExtra("title"))
            val isHtml = intent.getBooleanExtra("isHtml", false)

            val webSettings = web_view.settings
            webSettings.setAppCacheEnabled(true)
            // Offline, LOAD_CACHE_ELSE_NETWORK serves cached copies even when they have expired;
            // online, LOAD_DEFAULT applies the normal cache rules.
            webSettings.cacheMode = if (NetworkUtils.isNetworkAvailable(this)) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_CACHE_ELSE_NETWORK

            if (isHtml) {
                // In HTML mode the "url" extra holds the markup itself; a missing extra becomes an
                // empty page.
                web_view.loadDataWithBaseURL(null, url ?: "", "text/html", "utf-8", null)
            } else {
                web_view.loadUrl(url)
            }
        }
    }

    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy so it is released while the
        // activity is still alive.
        web_view.stopLoading()
        web_view.destroy()
        super.onDestroy()
    }
}
