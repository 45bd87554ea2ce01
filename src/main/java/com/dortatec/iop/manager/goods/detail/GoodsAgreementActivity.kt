/*
 * Shows a product agreement. The start helper passes a title and an HTML string in the intent, and
 * onCreate puts the title on the toolbar and renders the HTML in a WebView. The cache mode is
 * chosen from network availability before the content is loaded.
 */
package com.dortatec.iop.manager.goods.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.support.file.NetworkUtils.INSTANCE as NetworkUtils
import kotlinx.android.synthetic.main.activity_agreement.*

/**
 * Description:展示商品协议
 */
class GoodsAgreementActivity : GeneralToolbarActivity() {
    companion object {
        const val AGREEMENT_TITLE = "AGREEMENT_TITLE"
        const val AGREEMENT_CONTENT = "AGREEMENT_CONTENT"
        fun start(context: Context,title:String,content:String) {
            val intent = Intent(context, GoodsAgreementActivity::class.java)
            intent.putExtra(AGREEMENT_TITLE, title)
            intent.putExtra(AGREEMENT_CONTENT, content)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        val title=intent.getStringExtra(AGREEMENT_TITLE)
        val content=intent.getStringExtra(AGREEMENT_CONTENT)
        setTitle(title)
        enableLeftBackAction()
        web_view.settings.apply {
            //开启应用程序缓存
            setAppCacheEnabled(true)
            //检查网络连接
            cacheMode = if (NetworkUtils.isNetworkAvailable(this@GoodsAgreementActivity))
                // With a network the WebView uses LOAD_DEFAULT. Offline it uses
                // LOAD_CACHE_ELSE_NETWORK, which prefers cached resources.
                WebSettings.LOAD_DEFAULT else WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // The content is loaded as HTML text, not fetched from a URL. The base URL is null, so
        // relative references have no page to resolve against.
        web_view.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
