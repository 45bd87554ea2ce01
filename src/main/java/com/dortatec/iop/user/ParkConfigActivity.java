/*
 * Hosts the park configuration web page in a WebView built in onCreate and links that page to
 * native screens. Intent extras supply the login flag, token and serial; outside the login flow
 * the token comes from UserConfig instead. The page calls JsBridge methods, which switch to the UI
 * thread to open screens, set isAddParkFinish, or answer by running JavaScript callbacks in the
 * page. Back handling walks web history until a config home page is reached. finish turns into a
 * login when a park was added during the login flow, and loginCallback.close ends the activity
 * afterwards.
 */
package com.dortatec.iop.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.githang.drawablewidget.DrawableTextView;
import com.dortatec.iop.R;
import com.dortatec.iop.base.Power;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.operation.center.IpkWebActivity;
import com.dortatec.iop.profile.inpart.InPartListActivity;
import com.dortatec.iop.support.Logger;
import com.dortatec.iop.user.LoginPresenter.LoginPresenterImpl;
import com.dortatec.permission.annotation.PermissionGranted;

import org.json.JSONObject;

import java.util.HashMap;

public final class ParkConfigActivity extends GeneralToolbarActivity {

    /**
     * True when the is_login extra says the screen was opened from the login flow; it changes how
     * finish behaves and grants add-park permission in hasAddParkPermission.
     */
    private boolean isLogin;
    /**
     * The page receives this token through getToken, and finish logs in with it. It falls back to
     * an empty string when the extra is missing.
     */
    private String token = "";
    /**
     * The serial from the key_sn extra, returned to the page by getSn.
     */
    private String sn = "";
    /**
     * The first page loaded. canGoBackInWeb compares against it, and isHomeOrigin compares scheme,
     * host and port against it.
     */
    private String homeUrl = "http://portal.example/#/appParkConfig";
    /**
     * Set by the page through onAddParkFinish. Together with isLogin, it makes finish log in
     * instead of closing.
     */
    private boolean isAddParkFinish;
    /**
     * Set in loginCallback.close before it calls finish, so that finish closes the activity
     * instead of starting another login.
     */
    private boolean isLoginSuccessFinish;
    private FrameLayout rootView;
    private WebView webView;
    private DrawableTextView leftButton;
    private DrawableTextView closeButton;
    public static final int PERMISSION_PICTURE_REQUEST_CAMERA_CODE = 100;

    /**
     * The page's VIDEO_CAPTURE requests are granted by PermissionChromeClient, but the camera can
     * only open if the app holds the Android camera permission as well.
     */
    private final void requestCameraPermission(int requestCode) {
        this.requestPermission(requestCode, new String[][]{{"android.permission.CAMERA"}});
    }

    private final boolean canGoBackInWeb() {
        WebView current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        // getOriginalUrl is the URL first requested for the entry, before any redirect, so the
        // home comparison uses the URL that was asked for.
        String originalUrl = current.copyBackForwardList().getCurrentItem().getOriginalUrl();
        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        boolean canGoBack;
        // The config home pages are not left through web history
        if (current.canGoBack() && !originalUrl.equals(this.homeUrl) && !originalUrl.equals(this.homeUrl + "/nestHome")) {
            canGoBack = true;
        } else {
            canGoBack = false;
        }

        return canGoBack;
    }

    private boolean isHomeOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri home = Uri.parse(this.homeUrl);
        Uri page = Uri.parse(url);
        return home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getPort() == page.getPort();
    }

    @PermissionGranted(100)
    public final void onCameraPermissionGranted() {
        // Only logs the grant.
        Logger.info("相机权限已获取");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_park_config);
        // Camera access is requested on every create, before the page loads.
        this.requestCameraPermission(PERMISSION_PICTURE_REQUEST_CAMERA_CODE);
        Intent intent = this.getIntent();
        boolean loginExtra;
        if (intent != null) {
            loginExtra = intent.getBooleanExtra("is_login", false);
        } else {
            loginExtra = false;
        }

        this.isLogin = loginExtra;
        String extra;
        intent = this.getIntent();
        // A missing intent or a missing extra gives an empty string rather than null. The same
        // holds for key_sn below.
        if (intent == null || (extra = intent.getStringExtra("key_token")) == null) {
            extra = "";
        }

        this.token = extra;
        intent = this.getIntent();
        if (intent == null || (extra = intent.getStringExtra("key_sn")) == null) {
            extra = "";
        }

        this.sn = extra;
        // Outside the login flow, the key_token extra is replaced by the stored user token.
        if (!this.isLogin) {
            this.token = UserConfig.Companion.getToken();
        }

        View view = this.findViewById(R.id.root_view);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.root_view)");
        this.rootView = (FrameLayout)view;
        view = this.findViewById(R.id.left);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.left)");
        this.leftButton = (DrawableTextView)view;
        view = this.findViewById(R.id.close);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.close)");
        this.closeButton = (DrawableTextView)view;
        // The WebView is built in code and fills root_view, where -1 is MATCH_PARENT. Its settings
        // are applied before it is attached and before loadUrl runs.
        this.webView = new WebView((Context)this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        WebView webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }
        webView.setLayoutParams((ViewGroup.LayoutParams) params);
        // initWebSetting reads this.webView, so it has to run after the field is assigned.
        initWebSetting();
        FrameLayout rootView = this.rootView;
        if (rootView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }
        webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }
        rootView.addView((View) webView);
        DrawableTextView leftButton = this.leftButton;
        if (leftButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("left");
        }

        // The left button steps back in web history while canGoBackInWeb allows it. Otherwise it
        // calls finish, which in the login flow may log in rather than close.
        leftButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (ParkConfigActivity.this.canGoBackInWeb()) {
                    ParkConfigActivity.this.webView.goBack();
                } else {
                    ParkConfigActivity.this.finish();
                }
            }
        }));
        DrawableTextView closeButton = this.closeButton;
        if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("close");
        }

        // Close always goes through finish, so the login diversion there still applies.
        closeButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ParkConfigActivity.this.finish();
            }
        }));
        webView = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        webView.loadUrl(this.homeUrl);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        // 4 is KEYCODE_BACK. Back mirrors the left button and leaves the key to the default
        // handling once web history is not used.
        if (event.getKeyCode() == 4) {
            if (this.canGoBackInWeb()) {
                WebView current = this.webView;
                if (webView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("webView");
                }

                current.goBack();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A loading view that points the presenter at this activity. bindView does nothing beyond its
     * null check.
     */
    private final LoadingView toolbarCallback = (LoadingView) (new LoadingView.BaseActivityLoadingView() {
        @Override
        public BaseActivity getActivity2() {
            return ParkConfigActivity.this;
        }

        @Override
        public void bindView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    });
    /**
     * Declared after toolbarCallback, so field initialization order hands the presenter a non-null
     * view. When the presenter calls close, this opens home, sets isLoginSuccessFinish and then
     * finishes for real.
     */
    private final LoginPresenterImpl loginCallback = new LoginPresenterImpl(this.toolbarCallback) {
        @Override
        public void close() {
            HomeRouter.INSTANCE.startHomeActivity((Context)ParkConfigActivity.this);
            ParkConfigActivity.this.isLoginSuccessFinish = true;
            ParkConfigActivity.this.finish();
        }
    };

    public void initWebSetting() {
        WebView current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }


        WebSettings settings = current.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "webSettings");
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        // -1 is LOAD_DEFAULT, which uses the cache according to normal HTTP rules.
        settings.setCacheMode(-1);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setUseWideViewPort(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        current.requestFocus();
        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        // 0 is SCROLLBARS_INSIDE_OVERLAY.
        current.setScrollBarStyle(0);
        // Lets page media start playing without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);

        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        // Exposes JsBridge to the page as window.Android, for example Android.getToken(). WebView
        // calls these methods on a background thread, which is why every bridge method posts its
        // work to the UI thread.
        current.addJavascriptInterface((Object) (new ParkConfigActivity.JsBridge((Context)this)), "Android");
        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        // PermissionChromeClient grants only camera capture requests from the page.
        current.setWebChromeClient((WebChromeClient) (new PermissionChromeClient()));
        current = this.webView;
        if (webView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webView");
        }

        current.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                // Each page start shows a loading indicator and each finish dismisses it, so
                // redirects and in-page loads pair up.
                ParkConfigActivity.this.dismissLoading();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view,
                                      String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ParkConfigActivity.this.showLoading("", true);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkParameterIsNotNull(view, "view");
                Intrinsics.checkParameterIsNotNull(url, "url");
                if (StringsKt.endsWith(url, ".pdf", false) || StringsKt.endsWith(url, ".PDF", false)) {
                    // PDFs are shown through the viewer page bundled in the assets
                    String pdfUrl = "file:///android_asset/index.html?" + url;
                    view.loadUrl(pdfUrl);
                    return true;
                } else {
                    // Every other URL is loaded in this same WebView and reported as handled, so
                    // links stay inside the activity.
                    view.loadUrl(url);
                    return true;
                }
            }
        });
    }

    @Override
    public void finish() {
        // Only the case isLogin true, isAddParkFinish true and isLoginSuccessFinish false starts a
        // login. The activity then stays open until loginCallback.close finishes it.
        if (this.isLogin && this.isAddParkFinish && !this.isLoginSuccessFinish) {
            this.loginCallback.login(this.token);
        } else {
            super.finish();
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Empties the id-to-view map without dropping it.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on first lookup. A null findViewById result is stored, but get then
        // returns null again, so the view is looked up anew next time.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        View cached;
        if ((cached = (View)this.viewCache.get(id)) == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        } else {
            view = cached;
        }

        return view;
    }

    private HashMap viewCache;

    /**
     * The launcher used to start this screen with its three extras.
     */
    public static final ParkConfigActivity.ParkConfigLauncher Companion;
    /**
     * These keys match the extras read in onCreate and written by ParkConfigLauncher.
     */
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_SN = "key_sn";
    public static final String KEY_IS_LOGIN = "is_login";

    static {
        Companion = new ParkConfigActivity.ParkConfigLauncher((DefaultConstructorMarker)null);
    }


    /**
     * The object the page reaches as window.Android. Each method hands its work to the UI thread
     * because WebView and activity calls belong there.
     */
    public final class JsBridge {
        private Context context;

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void goLogin() {
            // Opens the login screen through the shared LoginRunnable.
            ParkConfigActivity.this.runOnUiThread((Runnable)LoginRunnable.instance);
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void onAddParkFinish() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // Only sets the flag; the effect appears in the next finish.
                    ParkConfigActivity.this.isAddParkFinish = true;
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void goInPart() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    ParkConfigActivity.this.startActivity(new Intent((Context)ParkConfigActivity.this, InPartListActivity.class));
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void goIpkDownload() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    ParkConfigActivity.this.startActivity(new Intent((Context)ParkConfigActivity.this, IpkWebActivity.class));
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void getToken() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // The token is injected only while the current page has homeUrl's origin.
                    // JSONObject.quote turns it into an escaped JS string literal, so a token ab"c
                    // is passed as onGetTokenSuccess("ab\"c").
                    if (ParkConfigActivity.this.isHomeOrigin(ParkConfigActivity.this.webView.getUrl())) {
                        ParkConfigActivity.this.webView.loadUrl("javascript:onGetTokenSuccess(" + JSONObject.quote(ParkConfigActivity.this.token) + ")");
                    }
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void getSn() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // Uses the same origin check and quoting as getToken, here for the serial.
                    if (ParkConfigActivity.this.isHomeOrigin(ParkConfigActivity.this.webView.getUrl())) {
                        ParkConfigActivity.this.webView.loadUrl("javascript:onGetSnSuccess(" + JSONObject.quote(ParkConfigActivity.this.sn) + ")");
                    }
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void goHome() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // Goes through finish, so in the login flow it may log in first.
                    ParkConfigActivity.this.finish();
                }
            }));
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public final void hasAddParkPermission() {
            ParkConfigActivity.this.runOnUiThread((Runnable)(new Runnable() {
                @Override
                public final void run() {
                    // The login flow always counts as permitted; otherwise the user's ADD power
                    // for the park list decides. The page receives '1' or '0' as a quoted string.
                    boolean hasPermission = ParkConfigActivity.this.isLogin || UserConfig.Companion.hasPermission((Power) Power.ParkListPower.ADD);
                    int result = hasPermission ? 1 : 0;
                    ParkConfigActivity.this.webView.loadUrl("javascript:onHasAddParkPermission('" + result + "')");
                }
            }));
        }

        public JsBridge(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.context = context;
        }
    }

    /**
     * Builds the intent with the three extras onCreate reads and starts it from the given context.
     */
    public static final class ParkConfigLauncher {
        public final void start(Context context,
                                boolean isLogin, String token,
                                String sn) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intrinsics.checkParameterIsNotNull(sn, "sn");
            Intent intent = new Intent(context, ParkConfigActivity.class);
            intent.putExtra("is_login", isLogin);
            intent.putExtra("key_token", token);
            intent.putExtra("key_sn", sn);
            context.startActivity(intent);
        }

        /**
         * Each bit of mask replaces one argument with its default: 2 sets isLogin to false, 4 sets
         * token to "", and 8 sets sn to "". For example, mask 12 keeps isLogin but empties token
         * and sn. marker is not read.
         */
        public static void startDefault(ParkConfigLauncher launcher, Context context, boolean isLogin, String token, String sn, int mask, Object marker) {
            if ((mask & 2) != 0) {
                isLogin = false;
            }

            if ((mask & 4) != 0) {
                token = "";
            }

            if ((mask & 8) != 0) {
                sn = "";
            }

            launcher.start(context, isLogin, token, sn);
        }

        private ParkConfigLauncher() {
        }

        /**
         * Delegates to the private constructor; the static block calls it with null.
         */
        public ParkConfigLauncher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
