/*
 * Provides a base activity that hosts one WebView. onCreate shows a loading indicator while each
 * page loads and keeps link navigation in the same view. It hands downloads to an ACTION_VIEW
 * intent and turns on JavaScript, DOM storage and the app cache. It picks the cache mode by
 * network state and only then calls the subclass's loadUrl(). onDestroy stops and destroys the
 * WebView before calling super.
 */
package com.dortatec.iop.operation.center

import com.dortatec.iop.R

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils

abstract class CenterBaseWebVewActivity : GeneralToolbarActivity() {
    /**
     * Runs once, at the end of onCreate, after every WebView setting and client is in place.
     */
    abstract fun loadUrl()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_webvew)
        setTitle("应用中心")
        enableLeftBackAction()
        findViewById<WebView>(R.id.web_view).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    dismissLoading()
                    super.onPageFinished(view, url)
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    showLoading()
                    super.onPageStarted(view, url, favicon)
                }

                // Loading the URL in this view and returning true keeps each link inside this
                // WebView instead of handing it to another app.
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    view?.loadUrl(url)
                    return true
                }
            }

            setDownloadListener(ExternalDownloadListener())

            settings.apply {
                setAppCacheEnabled(true)
                javaScriptEnabled = true
                allowFileAccess = true
                useWideViewPort = true
                domStorageEnabled = true
            }
            webChromeClient = WebChromeClient()
            // When online, normal HTTP cache rules apply; when offline, cached copies are used
            // even if expired, and the network is used only when nothing is cached.
            if (NetworkUtils.isNetworkAvailable(this@CenterBaseWebVewActivity)) {
                settings.cacheMode = WebSettings.LOAD_DEFAULT
            } else {
                settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }
        }
        loadUrl()

    }

    inner class ExternalDownloadListener : DownloadListener {
        override fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    override fun onDestroy() {
        // Stopping and destroying the WebView before super.onDestroy releases it while the
        // activity's views still exist.
        findViewById<WebView>(R.id.web_view).apply {
            stopLoading()
            destroy()
        }
        super.onDestroy()
    }
}
