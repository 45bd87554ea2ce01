package com.dortatec.iop.operation.center

import android.webkit.WebView
import com.dortatec.iop.R

/**
 * The certificate (IPK) download page that the park configuration page opens (goIpkDownload):
 * the web portal where the certificate is downloaded, as the app's notices name it.
 */
class IpkWebActivity : CenterBaseWebVewActivity() {
    override fun loadUrl() {
        findViewById<WebView>(R.id.web_view).loadUrl("http://portal.example")
    }
}
