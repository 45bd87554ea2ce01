/*
 * Shows a user agreement page in a WebView loaded from a fixed URL. initData picks the cache mode
 * by network state. With a network it uses default caching. Without one it prefers any cached copy
 * and also shows a toast. onDestroy tears down the WebView after the activity's own destroy.
 */
package com.dortatec.iop.core.about;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.support.file.NetworkUtils;

/**
 * 用户使用协议
 */
public class AboutDortaTecUser extends GeneralToolbarActivity {

    /**
     * Bound in initView; the null check in onDestroy covers the case where it was never bound.
     */
    private WebView webView;


    /** The old base's order: layout, views, then data. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        // Relies on webView being bound by initView(). Offline, this sets the cache mode, loads the
        // URL from the cache and shows a message.
        if (NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
            //设置缓存模式 LOAD_DEFAULT ;
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Both branches load the same URL; only the cache mode and the toast differ.
            webView.loadUrl("http://api.company.example/app/iop/register.html");
        } else {
            //设置缓存模式 LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            webView.loadUrl("http://api.company.example/app/iop/register.html");
            // The toast appears whenever the network check fails, even if a cached copy then
            // displays.
            ToastManager.INSTANCE.showText("加载失败,请确认网络");
        }
    }

    protected void initView() {
        webView = (WebView) findViewById(R.id.dortatec_user);
    }

    protected void initLayout() {
        setContentView(R.layout.activity_about_dortatec_user);
        setTitle(R.string.title_aboutparkingwanguser_text);
        enableLeftBackAction(null);
    }

    @Override
    protected void onResume() {
        // Only calls through; the page is not reloaded when the screen returns.
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Removes child views, then destroys the WebView to release its resources; it must not
            // be used after destroy.
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onLeftClickListener(View view) {
        finish();
    }
}
