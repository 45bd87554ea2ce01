package com.dortatec.iop.profile.notification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.goods.detail.GoodsDetailActivity;
import com.dortatec.iop.support.file.NetworkUtils;

public interface MessageDetailView extends LoadingView {

    abstract class MessageDetailViewImpl extends BaseActivityLoadingView implements MessageDetailView {
        private ProgressBar progressBar;
        private WebView webView;

        /**
         * Static accessor used by the anonymous WebChromeClient, and it throws if initViews has
         * not yet assigned the bar.
         */
        public static final ProgressBar getProgressBar(MessageDetailViewImpl view) {
            ProgressBar progressBar = view.progressBar;
            if (progressBar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            }
            return progressBar;
        }

        @Override
        @SuppressLint({"JavascriptInterface"})
        public void initViews(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View webViewView = view.findViewById(R.id.webView);
            Intrinsics.checkExpressionValueIsNotNull(webViewView, "view.findViewById(R.id.webView)");
            this.webView = (WebView) webViewView;
            View progressBarView = view.findViewById(R.id.progressBar);
            Intrinsics.checkExpressionValueIsNotNull(progressBarView, "view.findViewById(R.id.progressBar)");
            this.progressBar = (ProgressBar) progressBarView;
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
            }
            WebSettings settings = webView.getSettings();
            Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
            settings.setAppCacheEnabled(false);
            settings.setDomStorageEnabled(true);
            settings.setJavaScriptEnabled(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(true);
            // Uses WebSettings.LOAD_DEFAULT (-1) when the network is reachable and
            // LOAD_CACHE_ELSE_NETWORK (1) when offline, so cached copies are shown without a
            // connection. This is decided once, when initViews runs.
            settings.setCacheMode(NetworkUtils.INSTANCE.isNetworkAvailable(getActivity()) ? -1 : 1);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    // The prefix check is case-sensitive because the ignoreCase argument is false.
                    if (url != null && StringsKt.startsWith(url, "iop://Goods", false)) {
                        GoodsDetailActivity.Companion goodsCompanion = GoodsDetailActivity.Companion;
                        BaseActivity activity = MessageDetailViewImpl.this.getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                        }
                        goodsCompanion.start(activity, StringsKt.substringBefore(StringsKt.substringAfter(url, "activeName=", url), "&", StringsKt.substringAfter(url, "activeName=", url)));
                    } else if (TextUtils.isEmpty(url)) {
                        // A null url also lands here, because TextUtils.isEmpty treats null as
                        // empty, so the WebView's default handling decides.
                        return super.shouldOverrideUrlLoading(webView, url);
                    } else {
                        MessageDetailActivity.Companion companion = MessageDetailActivity.Companion;
                        BaseActivity activity = MessageDetailViewImpl.this.getActivity();
                        if (activity == null) {
                            Intrinsics.throwNpe();
                        }
                        Context context = (Context) activity;
                        if (url == null) {
                            Intrinsics.throwNpe();
                        }
                        companion.startByUrl(context, url);
                    }
                    // Returning true tells the WebView the link was handled, so it does not load
                    // it in this page.
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                    Intrinsics.checkParameterIsNotNull(sslErrorHandler, "handler");
                    // Cancelling aborts the load on any certificate error, whatever its kind.
                    sslErrorHandler.cancel();
                }
            });
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int progress) {
                    // At 100 the bar is set to GONE (8). Otherwise it is made VISIBLE (0) and set
                    // to the current value, for example 40.
                    if (progress == 100) {
                        MessageDetailViewImpl.getProgressBar(MessageDetailViewImpl.this).setVisibility(8);
                    } else {
                        MessageDetailViewImpl.getProgressBar(MessageDetailViewImpl.this).setVisibility(0);
                        MessageDetailViewImpl.getProgressBar(MessageDetailViewImpl.this).setProgress(progress);
                    }
                    super.onProgressChanged(webView, progress);
                }
            });
        }

        @Override
        public void loadMessage(String id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            // The query string carries the stored user token and the id returned by getMessageId,
            // not the id argument.
            String url = "https://messages.example/static/protocol/systemMsgDetails.html?token=" + UserConfig.INSTANCE.getToken() + "&id=" + getMessageId();
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
            }
            webView.loadUrl(url);
        }

        /**
         * Loads the given address directly, with the same routing of tapped links set up in
         * initViews.
         */
        @Override
        public void loadUrl(String url) {
            Intrinsics.checkParameterIsNotNull(url, "url");
            WebView webView = this.webView;
            if (webView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
            }
            webView.loadUrl(url);
        }
    }

    String getMessageId();

    void loadMessage(String id);

    void loadUrl(String url);
}
