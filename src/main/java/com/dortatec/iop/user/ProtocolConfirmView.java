/*
 * Drives the agreement screen: it loads the agreement page in a ScrollWebView, counts seconds from
 * the moment the page finishes loading, and lets the user reject or confirm. The confirm button
 * opens a second-confirmation dialog, and that dialog's positive button passes the counted seconds
 * to confirmAgreement. The hosting activity implements confirmAgreement, onAgreementSaved and
 * onReject. A ScrollBottomListener enables the confirm button once the page is scrolled to its
 * bottom, and the owner must call cancelTimer when the screen goes away.
 */
package com.dortatec.iop.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.file.NetworkUtils;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public interface ProtocolConfirmView extends LoadingView {
    /**
     * count is the number of whole seconds counted by the page timer.
     */
    void confirmAgreement(int count);

    void onAgreementSaved();

    void onReject();

    void cancelTimer();

    public abstract static class ProtocolConfirmViewImpl extends LoadingView.BaseActivityLoadingView implements ProtocolConfirmView {
        private Timer timer;
        private int seconds;
        /**
         * Bound to the main looper, so the timer thread's increments run on the main thread, where
         * the dialog later reads seconds.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * These static accessors let the anonymous timer and dialog classes read and change the
         * private fields.
         */
        public static final Handler getHandler(ProtocolConfirmViewImpl impl) {
            return impl.handler;
        }

        public static final void setSeconds(ProtocolConfirmViewImpl impl, int seconds) {
            impl.seconds = seconds;
        }

        public static final int getSeconds(ProtocolConfirmViewImpl impl) {
            return impl.seconds;
        }

        public static final void startTimer(ProtocolConfirmViewImpl impl) {
            impl.scheduleTicks();
        }

        // Counts the seconds spent on the page, one tick per second on the main thread. A later page
        // load replaces the running timer, so seconds are counted once.
        private final void scheduleTicks() {
            cancelTimer();
            this.timer = new Timer();
            Timer timer = this.timer;
            if (timer != null) {
                // With a delay of 0 and a period of 1000 ms the first tick comes at once, so 3.5
                // seconds after the page loads, seconds has risen by 4.
                timer.schedule((TimerTask) (new TimerTask() {
                    @Override
                    public void run() {
                        ProtocolConfirmViewImpl.getHandler(ProtocolConfirmViewImpl.this).post((Runnable) (new Runnable() {
                            @Override
                            public final void run() {
                                ProtocolConfirmViewImpl impl = ProtocolConfirmViewImpl.this;
                                // seconds is not reset when the timer restarts, so the time from
                                // several page loads adds up.
                                ProtocolConfirmViewImpl.setSeconds(impl, ProtocolConfirmViewImpl.getSeconds(impl) + 1);
                            }
                        }));
                    }
                }), 0L, 1000L);
            }
        }

        // Stops counting when the screen goes, so the timer's thread ends with it.
        @Override
        public void cancelTimer() {
            if (this.timer != null) {
                // A second cancel on the same Timer does nothing, so this may run from both
                // scheduleTicks and the activity's onDestroy.
                this.timer.cancel();
            }
        }

        @Override
        public void initView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
            View rejectView = view.findViewById(R.id.reject);
            Intrinsics.checkExpressionValueIsNotNull(rejectView, "view.findViewById(R.id.reject)");
            Button rejectButton = (Button) rejectView;
            View approveView = view.findViewById(R.id.approve);
            Intrinsics.checkExpressionValueIsNotNull(approveView, "view.findViewById(R.id.approve)");
            Button approveButton = (Button) approveView;
            // Holds the web view in a Ref.ObjectRef, which is passed to the scroll listener along
            // with the view itself.
            Ref.ObjectRef webViewRef = new Ref.ObjectRef();
            View webViewView = view.findViewById(R.id.web_view);
            Intrinsics.checkExpressionValueIsNotNull(webViewView, "view.findViewById(R.id.web_view)");
            webViewRef.element = (ScrollWebView) webViewView;
            ScrollWebView webView = (ScrollWebView) webViewRef.element;
            WebSettings settings = webView.getSettings();
            settings.setAppCacheEnabled(true);
            // With a network the page loads normally (LOAD_DEFAULT, -1); without one, cached
            // content is used when present (LOAD_CACHE_ELSE_NETWORK, 1).
            settings.setCacheMode(NetworkUtils.INSTANCE.isNetworkAvailable((Context) this.getActivity()) ? -1 : 1);
            webView.setWebViewClient((WebViewClient) (new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Counting starts only when the page has finished loading, and it restarts
                    // with each finished load.
                    ProtocolConfirmViewImpl.startTimer(ProtocolConfirmViewImpl.this);
                }
            }));
            // Only scrolling to the bottom enables approveButton, and nothing here disables it
            // again.
            webView.setScrollInterface((ScrollListener) (new ScrollBottomListener(webView, this, webViewRef, approveButton)));
            webView.loadUrl("http://app.example/static/protocol/agreement.html");
            rejectButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ProtocolConfirmViewImpl.this.onReject();
                }
            }));
            approveButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ProtocolConfirmViewImpl.this.showConfirmDialog();
                }
            }));
        }

        public final void showConfirmDialog() {
            final class ConfirmClickListener extends Lambda implements Function1 {
                ConfirmClickListener() {
                    super(1);
                }

                @Override
                public Object invoke(Object view) {
                    this.invoke((View) view);
                    return Unit.INSTANCE;
                }

                public final void invoke(View it) {
                    Intrinsics.checkParameterIsNotNull(it, "");
                    // Reads seconds at the moment the user confirms, while the timer keeps
                    // counting.
                    ProtocolConfirmViewImpl.this.confirmAgreement(ProtocolConfirmViewImpl.getSeconds(ProtocolConfirmViewImpl.this));
                }
            }
            // The negative button runs EmptyClickHandler and so triggers no callback on this view;
            // only the positive button reaches confirmAgreement.
            MessageDialogFragment.Builder dialogBuilder = MessageDialogFragment.Builder.setNegativeButton$default(
                    MessageDialogFragment.Companion.newBuilder((Context) this.getActivity())
                            .setTitle("")
                            .setMessage("为确保您的用户权益，确定您已阅读完隐私政策与用户协议并同意。"),
                    "", null, (Function1) EmptyClickHandler.INSTANCE, 2, null)
                    .setPositiveButton("", (Function1) (new ConfirmClickListener()));
            FragmentManager fragmentManager = this.getActivity().getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "activity.supportFragmentManager");
            dialogBuilder.show(fragmentManager);
        }
    }
}
