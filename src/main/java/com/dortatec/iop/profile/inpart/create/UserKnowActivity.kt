/*
 * Shows a fixed agreement page in a WebView, chosen by the integer type extra. TYPE_WEI_XIN picks
 * one page, and every other value picks the other. Links clicked in the page load in the same
 * WebView, and a loading indicator stays up from page start to page finish. The cache mode is set
 * only once, at creation, from the network state, so losing the network later does not switch it.
 */
package com.dortatec.iop.profile.inpart.create

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils
import kotlinx.android.synthetic.main.activity_agreement.*

class UserKnowActivity : GeneralToolbarActivity() {

    companion object {

        /**
         * Extra key that onCreate reads; when the extra is absent, the type defaults to
         * TYPE_WEI_XIN.
         */
        const val TYPE = "type"
        const val TYPE_WEI_XIN = 0

        const val TYPE_FA_PIAO = 1

        fun start(context: Context, type: Int) {
            val intent = Intent(context, UserKnowActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_agreement)

        val type = intent.getIntExtra(TYPE, TYPE_WEI_XIN)
        title = "进件须知"
        enableLeftBackAction()

        web_view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view?.loadUrl(url)
                return true
            }
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showLoading()
                super.onPageStarted(view, url, favicon)
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                dismissLoading()
                super.onPageFinished(view, url)
            }
        }

        val webView: WebView = web_view
        val settings = webView.getSettings()
        settings.setAppCacheEnabled(true)
        settings.setJavaScriptEnabled(true)
        settings.setAllowFileAccess(false)
        settings.setUseWideViewPort(true)
        webView.webChromeClient = WebChromeClient()
        //无网络时优先使用缓存
        settings.cacheMode = if (NetworkUtils.isNetworkAvailable(this)) WebSettings.LOAD_DEFAULT
        else WebSettings.LOAD_CACHE_ELSE_NETWORK

        val url: String
        // Any type other than TYPE_WEI_XIN falls to the second page, not just TYPE_FA_PIAO.
        if (type == TYPE_WEI_XIN) {
            url = "http://docs.example/static/protocol/wechat.html"

        } else {
            url = "http://docs.example/static/protocol/invoice.html"
        }
        webView.loadUrl(url)
    }

    // Returns str with every double-quote character removed, so a value wrapped in quotes comes
    // back without them.
    public fun stringReplace(str: String): String {
        return str.replace("\"", "")
    }

    override fun onDestroy() {
        // Stops any pending load and frees the WebView before the activity's own teardown runs.
        web_view.stopLoading()
        web_view.destroy()
        super.onDestroy()
    }
}
