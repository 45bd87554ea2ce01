/*
 * Shows one system message as a dialog: a web page with the message content and a confirm button
 * that stays disabled for a five-second countdown. The message id comes in through the arguments
 * set by Companion.newInstance and is read in onViewCreated, which configures the WebView, loads
 * the page, wires the button and starts the countdown. Tapping a link in the page, or the button
 * when an id is present, sends a mark-as-read request. When that request succeeds, the dialog
 * opens any linked screen and then dismisses itself. Views are found through a small id cache that
 * is cleared when the view is destroyed, and both subscriptions are released in the lifecycle
 * callbacks.
 */
package com.dortatec.iop.home;

import com.dortatec.iop.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.dortatec.iop.api.ServiceProvider;
import com.dortatec.iop.api.response.Response;
import com.dortatec.iop.api.services.message.MessageService;
import com.dortatec.iop.api.services.message.params.ReadParams;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.error.BaseResponseHandler;
import com.dortatec.iop.manager.goods.detail.GoodsDetailActivity;
import com.dortatec.iop.profile.notification.MessageDetailActivity;
import com.dortatec.iop.support.file.NetworkUtils;

import rx.Subscriber;
import rx.Subscription;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class SystemMessageDialog extends AppCompatDialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * Maps view ids to found views; it is created lazily and cleared in onDestroyView so that
     * views from a destroyed layout are not returned after the view is recreated.
     */
    private HashMap viewCache ;

    private String messageId;
    private Subscription subscription;
    private Subscription countdownSubscription;

    /**
     * Returns the cached view for the id, or looks it up under the current root view and caches
     * it. Before a view exists it returns null without caching, so later calls retry the lookup.
     */
    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View result = (View) viewCache.get(viewId);
        if (result == null ){
            View view = getView();
            if (view == null)
                return null;
            result = view.findViewById(viewId);
            viewCache.put(viewId,result);
        }
        return result;
    }

    public final void show(android.support.v4.app.FragmentManager manager) {
        // Uses the fragment's own tag, which is null until the fragment has been added with one.
        super.show(manager, getTag());
    }

    // 标记消息已读，然后打开链接（如有）并关闭对话框
    public final void markReadAndOpen(final String url) {
        // Needs messageId set, which onViewCreated does from the arguments; if it is null the call
        // throws before any request is sent. The stored subscription is released in onDestroy.
        final MessageService messageService = ServiceProvider.INSTANCE.create(MessageService.class);
        String id = this.messageId;
        if (id == null) {
            Intrinsics.throwNpe();
        }
        this.subscription = messageService.markMessageRead(new ReadParams(id)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Subscriber) new BaseResponseHandler<Response>() {
            @Override
            protected void onError(int code, String message) {
                Intrinsics.checkParameterIsNotNull(message, "message");
                super.onError(code, message);
            }

            @Override
            protected void onResult( Response response) {
                Intrinsics.checkParameterIsNotNull(response, "response");

                    // Navigation and dismissal happen only in onResult, so a failed request leaves
                    // the dialog open. A null or empty url, as passed by the button, skips
                    // navigation and only dismisses.
                    if (!TextUtils.isEmpty((CharSequence)url)) {
                        if (url != null && StringsKt.startsWith(url,"iop://Goods",false)) {
                            String goodsId = StringsKt.substringBefore(StringsKt.substringAfter(url, "activeName=", url), "&", StringsKt.substringAfter(url, "activeName=", url));
                            GoodsDetailActivity.Companion launcher = GoodsDetailActivity.Companion;
                            FragmentActivity activity = SystemMessageDialog.this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }

                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            launcher.start((Context) activity, goodsId);
                        } else {
                            MessageDetailActivity.Companion launcher = MessageDetailActivity.Companion;
                            FragmentActivity activity = SystemMessageDialog.this.getActivity();
                            if (activity == null) {
                                Intrinsics.throwNpe();
                            }

                            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                            launcher.startByUrl((Context) activity, url);
                        }
                    }
                    // dismissAllowingStateLoss lets the dialog close even if the activity has
                    // already saved its state.
                    SystemMessageDialog.this.dismissAllowingStateLoss();
                }
        });
    }

    public final String getMessageId() {
        return this.messageId;
    }

    // 按钮倒计时 5 秒后才可点击
    public final void startCountdown() {
        // interval(0, 1s) with take(6) emits 0 through 5, which CountdownMapper turns into 5, 4,
        // 3, 2, 1, 0, so the label counts down and completes after about five seconds.
        // doOnSubscribe comes after subscribeOn, so it runs on the thread that subscribes, which
        // is the main thread when called from onViewCreated. That lets it disable the button and
        // set the first label before any tick.
        this.countdownSubscription = rx.Observable.interval(0L, 1L, TimeUnit.SECONDS).take(6).map((rx.functions.Func1) new CountdownMapper()).subscribeOn(rx.schedulers.Schedulers.io()).doOnSubscribe((rx.functions.Action0) (new rx.functions.Action0() {
            @Override
            public final void call() {
                Button button = (Button) SystemMessageDialog.this.findViewCached(R.id.btn_ok);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_ok");
                button.setEnabled(false);
                button = (Button) SystemMessageDialog.this.findViewCached(R.id.btn_ok);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_ok");
                button.setText((CharSequence) "我知道了(5s)");
            }
        })).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Subscriber) (new Subscriber<Long>() {
            @Override
            public void onError(Throwable error) {
            }

            @Override
            public void onCompleted() {
                // Completion restores the plain label and enables the button; unsubscribing in
                // onDestroyView before this point means it never runs.
                Button button = (Button) SystemMessageDialog.this.findViewCached(R.id.btn_ok);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_ok");
                button.setText((CharSequence) "我知道了");
                button = (Button) SystemMessageDialog.this.findViewCached(R.id.btn_ok);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_ok");
                button.setEnabled(true);
            }

            @Override
            public void onNext(Long seconds) {
                Button button = (Button) SystemMessageDialog.this.findViewCached(R.id.btn_ok);
                Intrinsics.checkExpressionValueIsNotNull(button, "btn_ok");
                button.setText((CharSequence) ("我知道了(" + seconds + "s)"));
            }
        }));
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and the layout comes from the CenterDialog
        // theme.
        this.setStyle(1, R.style.CenterDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_system_message, container, false);
        return view;
    }

    /**
     * Unsubscribes only the read request stored by markReadAndOpen; the countdown subscription is
     * released in onDestroyView.
     */
    @Override
    public void onDestroy() {
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription .unsubscribe() ;
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer here keeps later ticks from touching a button whose view has been
        // destroyed.
        if (this.countdownSubscription != null) {
            this.countdownSubscription.unsubscribe();
        }
        super.onDestroyView();
        // Cleared after the superclass call, so findViewCached looks views up again once a new
        // view exists.
        this.clearViewCache();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER: the
        // window spans the width, fits its height to the content and is centred. This runs in
        // onStart, when the dialog window exists.
        layoutParams.width = -1;
        layoutParams.height = -2;
        layoutParams.gravity = 17;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = this.getArguments();
        // The id may be null if the dialog was not built by newInstance; it is then written into
        // the page request as "null", and the button only dismisses.
        this.messageId = arguments != null ? arguments .getString("message_id") : null;

        WebView webView = (WebView) SystemMessageDialog.this.findViewCached(R.id.webView);
        Intrinsics.checkExpressionValueIsNotNull(webView, "it");
        Object settings = webView.getSettings();
        ((WebSettings) settings).setAppCacheEnabled(true);
        Intrinsics.checkExpressionValueIsNotNull(settings, "settings");
        ((WebSettings) settings).setDomStorageEnabled(true);
        ((WebSettings) settings).setUseWideViewPort(true);
        ((WebSettings) settings).setJavaScriptEnabled(true);
        ((WebSettings) settings).setLoadWithOverviewMode(true);
        ((WebSettings) settings).setSupportZoom(true);
        ((WebSettings) settings).setBuiltInZoomControls(true);
        NetworkUtils networkUtils = NetworkUtils.INSTANCE;
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
        ((WebSettings) settings).setCacheMode(networkUtils.isNetworkAvailable(context) ? -1 : 1);
        webView.setWebViewClient((WebViewClient) (new WebViewClient() {
            @Override
            public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error) {
                Intrinsics.checkParameterIsNotNull(handler, "handler");

                    // Every SSL error cancels the load, so the page does not load over a
                    // connection with certificate problems.
                    handler.cancel();
                }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each non-empty url the page navigates to is intercepted: returning true stops
                // the WebView from loading it, and markReadAndOpen marks the message read and
                // routes the url instead.
                if (!TextUtils.isEmpty((CharSequence)url)) {
                    SystemMessageDialog.this.markReadAndOpen(url);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        }));
        // The page request carries the session token and message id as query parameters along with
        // isNotMarkRead=1, so marking as read happens only through markReadAndOpen.
        webView.loadUrl("https://messages.example/static/protocol/systemMsgDetails.html?isNotMarkRead=1&token=" + UserConfig.SessionHolder.getToken() + "&id=" + messageId);
        Button okButton = (Button) this.findViewCached(R.id.btn_ok);
        final Button btnOK =  okButton;
        btnOK .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                String messageId = SystemMessageDialog.this.getMessageId();
                if (messageId != null) {
                    if (messageId.length() == 0) {
                        SystemMessageDialog.this.dismissAllowingStateLoss();
                    } else {
                        SystemMessageDialog.this.markReadAndOpen((String) null);
                    }
                } else {
                    SystemMessageDialog.this.dismissAllowingStateLoss();
                }

            }
        });
        // Started last, after the button exists in the view, since doOnSubscribe looks it up
        // through findViewCached.
        this.startCountdown();
    }

    /**
     * Converts the tick count (0 to 5) into the seconds left (5 to 0); the untyped call overload
     * is the one RxJava invokes and casts each value to Long.
     */
    public static final class CountdownMapper implements rx.functions.Func1 {
        public Long call(Long it) {
            if (it == null) {
                Intrinsics.throwNpe();
            }
            return 5L - it;
        }

        @Override
        public Object call(Object value) {
            return call((Long) value);
        }

        CountdownMapper() {
        }
    }

    /** For the Kotlin caller (SystemMessageService). */
    public static SystemMessageDialog newInstance(String id) {
        return Companion.newInstance(id);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the id under "message_id", the key that onViewCreated reads back.
         */
        public final SystemMessageDialog newInstance(String id) {
            Intrinsics.checkParameterIsNotNull(id, "id");
            SystemMessageDialog dialog = new SystemMessageDialog();
            Bundle args = new Bundle();
            args.putString("message_id", id);
            dialog.setArguments(args);
            return dialog;
        }
    }
}
