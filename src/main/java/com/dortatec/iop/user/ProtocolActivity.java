/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the is_hide extra
 * that ProtocolLauncher sets. onCreate sets a matching title and wires the toolbar back action to
 * close. It then chooses a cache mode from network availability and loads the policy URL, the
 * agreement HTML stored in UserConfig, or a hosted agreement page when nothing is stored.
 */
package com.dortatec.iop.user;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.support.file.NetworkUtils;

import java.util.HashMap;

public final class ProtocolActivity extends GeneralToolbarActivity {

    /**
     * True for the privacy policy and false for the user agreement; it picks both the title and
     * the content.
     */
    private boolean isHide;

    public final void close() {
        this.finish();
    }

    public final boolean isHide() {
        return this.isHide;
    }

    public final void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_protocol);
        // A missing extra means the user agreement.
        this.isHide = this.getIntent().getBooleanExtra("is_hide", false);
        String title;
        if (this.isHide) {
            title = "隐私政策";
        } else {
            title = "用户使用协议";
        }

        this.setTitle((CharSequence)title);
        // The generic invoke casts its argument to View, calls the typed invoke that closes the
        // screen, and returns Unit as Function1 requires.
        this.enableLeftBackAction((Function1)(new Function1() {
            @Override
            public Object invoke(Object view) {
                this.invoke((View)view);
                return Unit.INSTANCE;
            }

            public void invoke(View p1) {
                Intrinsics.checkParameterIsNotNull(p1, "p1");
                ProtocolActivity.this.close();
            }
        }));
        WebView webView = (WebView)this._$_findCachedViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setAppCacheEnabled(true);
        int cacheMode;
        // Online uses -1, LOAD_DEFAULT. Offline uses 1, LOAD_CACHE_ELSE_NETWORK, so cached copies
        // are shown even when stale.
        if (NetworkUtils.INSTANCE.isNetworkAvailable((Context)this)) {
            Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
            cacheMode = -1;
        } else {
            Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
            cacheMode = 1;
        }

        settings.setCacheMode(cacheMode);
        if (this.isHide) {
            webView.loadUrl("http://portal.example/static/protocol/policy.html");
        } else {
            boolean hasAgreement;
            // A null or empty stored agreement falls back to the hosted register page; otherwise
            // the stored HTML is rendered directly.
            if (!TextUtils.isEmpty((CharSequence) UserConfig.Companion.getCommonAgreement())) {
                hasAgreement = true;
            } else {
                hasAgreement = false;
            }

            if (!hasAgreement) {
                webView.loadUrl("http://api.example/app/register.html");
            } else {
                // The agreement is read again and guarded against null before it is passed as page
                // content.
                String data = UserConfig.Companion.getCommonAgreement();
                if (data == null) {
                    data = "";
                }

                // With a null base URL the content loads with about:blank as its base, so relative
                // links in the agreement have nothing to resolve against.
                webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        }

    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        // The map is created on first lookup. A null findViewById result is stored, but it is
        // looked up again next time because get returns null.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached;
        if ((cached = (View)this.viewCache.get(id)) == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    private HashMap viewCache;
    /**
     * The launcher used to start this screen with the is_hide extra.
     */
    public static final ProtocolActivity.ProtocolLauncher Companion;
    public static final String KEY_IS_HIDE = "is_hide";

    static {
        Companion = new ProtocolActivity.ProtocolLauncher((DefaultConstructorMarker)null);
    }

    /**
     * Builds the intent with only the is_hide flag and starts it from the given context.
     */
    public static final class ProtocolLauncher {
        public final void start(Context context, boolean isHide) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intent intent = new Intent(context, ProtocolActivity.class);
            intent.putExtra("is_hide", isHide);
            context.startActivity(intent);
        }

        private ProtocolLauncher() {
        }

        public ProtocolLauncher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
