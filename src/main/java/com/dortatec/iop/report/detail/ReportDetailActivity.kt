/*
 * Shows one report message in a WebView and, for daily and weekly reports, lets the user share it
 * to WeChat. onCreate reads the ReportMessage extra and finishes when it is missing or of another
 * type. It then stores the message, adds the share icon where allowed, sets a release-channel
 * cookie for the page URL, configures the WebView and loads that URL. The share sheet's two
 * callbacks both go through shareToWeChat, which checks WeChat before sending the title, app icon
 * and a page link built from the same new_content. onDestroy stops and destroys the WebView.
 */
package com.dortatec.iop.report.detail

import com.dortatec.iop.R

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import com.dortatec.iop.api.ApiConfig
import com.dortatec.iop.api.services.message.objects.ReportMessage
import com.dortatec.iop.api.services.message.params.MessageType
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.config.UserConfig
import com.dortatec.iop.widgets.dialog.ErrorDialogHelper.INSTANCE as ErrorDialogHelper
import com.dortatec.iop.wxapi.WeChatShare
import com.dortatec.iop.report.detail.ShareDialogFragment as ShareBottomSheetFragment

class ReportDetailActivity : GeneralToolbarActivity() {


    /**
     * Assigned in onCreate before the share icon is added, so shareToWeChat can only run after a
     * valid message was stored.
     */
    private lateinit var message: ReportMessage

    /**
     * Lazy, so the sheet and its listener are built on the first tap of the share icon and that
     * one instance is reused for later taps.
     */
    private val shareMenu: ShareBottomSheetFragment by lazy {
        ShareBottomSheetFragment().apply {
            setListener(object : ShareBottomSheetFragment.ShareListener {
                // scene 0: chat session, scene 1: moments timeline
                override fun onSendToWechat() {
                    shareToWeChat(0)
                }

                override fun onSendToMoments() {
                    shareToWeChat(1)
                }
            })
        }
    }

    /**
     * scene is passed through to WeChatShare unchanged; the description argument is null.
     */
    private fun shareToWeChat(scene: Int) {

        // When WeChat is missing or too old, isWeChatReady has already shown a dialog, so this
        // just returns without sharing.
        if (!isWeChatReady()) {
            return
        }

        val icon = BitmapFactory.decodeResource(resources, R.drawable.ic_shared_app)

        WeChatShare.instance.shareWebpage(
                message.title,
                null,
                "http://report-center.example" + message.new_content,
                icon,
                scene)
    }

    /**
     * Wipes session and persistent cookies first, so the release_channel cookie set here is the
     * only one the manager holds for the page.
     */
    private fun syncCookies(url: String) {

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()
        cookieManager.removeAllCookie()

        val cookie = "release_channel=" + UserConfig.SessionHolder.releaseChannel
        cookieManager.setCookie(url, cookie)

        // API 21 and later persist cookies with flush; older versions need CookieSyncManager.sync
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush()
        } else {
            CookieSyncManager.getInstance().sync()
        }
    }

    private fun setupWebView() {

        val webView: WebView = findViewById(R.id.web_view)

        val ws = webView.settings
        ws.userAgentString = ApiConfig.INSTANCE.userAgent
        ws.javaScriptEnabled = true
        ws.domStorageEnabled = true
        ws.javaScriptEnabled = true

        ws.useWideViewPort = true
        ws.loadWithOverviewMode = true
        ws.setSupportZoom(false)
        ws.builtInZoomControls = false
        ws.displayZoomControls = true
        ws.cacheMode = WebSettings.LOAD_DEFAULT//默认加载缓存
        ws.allowFileAccess = true//设置可以访问文件
        ws.javaScriptCanOpenWindowsAutomatically = true//支持通过JS打开新窗口
        ws.loadsImagesAutomatically = true//支持自动加载图片
        ws.defaultTextEncodingName = "utf-8"//设置编码格式
        ws.setGeolocationEnabled(true)
        ws.domStorageEnabled = true
        ws.allowFileAccess = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        ws.setSupportMultipleWindows(true)
        ws.mediaPlaybackRequiresUserGesture = false

        // Only URLs that start with "scheme:" are handed to another app through ACTION_VIEW, and
        // true keeps the WebView from loading them. Every other URL returns false so the WebView
        // loads it itself.
        findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                try {
                    // A null url throws at the !! and lands in the catch, which returns false.
                    val overriding = !url!!.startsWith("http:") && !url.startsWith("https:") && url.startsWith("scheme:")
                    if (overriding) {
                        // 处理自定义scheme
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    }
                } catch (e: Exception) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)

                    return false
                }

                return false

            }
        }

        findViewById<WebView>(R.id.web_view).webChromeClient = object : WebChromeClient() {
            // The bar follows the page load; for example 40 shows 40 percent and stays visible,
            // while 100 hides it.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                findViewById<ProgressBar>(R.id.progress_bar).setProgress(newProgress)
                findViewById<ProgressBar>(R.id.progress_bar).setVisibility(
                        if (newProgress == 100)
                            View.GONE
                        else
                            View.VISIBLE)
                super.onProgressChanged(view, newProgress)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById<WebView>(R.id.web_view).settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
    }

    /**
     * Checks run in order, installed first and then the supported API level against the SDK
     * minimum, and only the first failing check shows its dialog.
     */
    private fun isWeChatReady(): Boolean {
        when {
            !WeChatShare.instance.api.isWXAppInstalled -> {
                ErrorDialogHelper.showWechatNotInstalled(this)
                return false
            }
            WeChatShare.instance.api.wxAppSupportAPI < com.tencent.mm.opensdk.constants.Build.MIN_SDK_INT -> {
                ErrorDialogHelper.showWechatUnsupported(this)
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_detail)

        // Both a missing extra and a Parcelable that is not a ReportMessage close the screen
        // before message is assigned.
        val data: Parcelable? = intent?.getParcelableExtra("extra-data")
        if (data == null || data !is ReportMessage) {
            finish()
            return
        }

        message = data

        setTitle(data.title)
        enableLeftBackAction()

        // Only DAILY_REPORT and WEEKLY_REPORT messages get the share icon, so shareMenu is never
        // created for other types.
        if (data.type === MessageType.DAILY_REPORT || data.type == MessageType.WEEKLY_REPORT) {
            setRightIcon(R.drawable.ic_share) {
                shareMenu.show(supportFragmentManager, shareMenu.tag)
            }
        }


        // The same string is used for the cookie and for loadUrl, so the cookie's URL matches the
        // page requested. syncCookies must run before loadUrl so the first request carries the
        // cookie.
        val url = "https://report-center.example" + data.new_content
        syncCookies(url)

        setupWebView()
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, while the activity's views
        // can still be found.
        findViewById<WebView>(R.id.web_view).stopLoading()
        findViewById<WebView>(R.id.web_view).destroy()
        super.onDestroy()
    }


}
