/*
 * Runs the home screen. onCreate inflates the layout and hands the window's decor view to the host
 * view object. It then has the presenter load mall and coupon parks, and starts background work:
 * the update check, several one-shot services and, for permitted users, the MQTT service. host
 * adapts this activity for the presenter, and onDestroy undoes the event bus registration and
 * presenter subscriptions. Back presses are checked against host first, then against a two-press
 * exit rule.
 */
package com.dortatec.iop.home;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.UnreadMessage;
import com.dortatec.iop.appupdate.AppUpdateManager;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.activity.PermissionActivity;
import com.dortatec.iop.manager.unhealthycar.mqtt.MqttService;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.support.ChannelChecker;
import com.dortatec.iop.support.CrashReporter;
import com.dortatec.iop.widgets.ConfirmDialog;

import java.util.HashMap;

public final class HomeActivity extends PermissionActivity {

    /**
     * host must be declared before presenter, because field initializers run in order and
     * presenter receives host in its constructor.
     */
    private final HomeView.HomeViewBase host = new HomeView.HomeViewBase() {
        private final AppCompatActivity activity = (AppCompatActivity) HomeActivity.this;

        @Override
        public AppCompatActivity getActivity() {
            return activity;
        }
    };
    private final HomePresenter.HomePresenterImpl presenter = new HomePresenter.HomePresenterImpl(host);
    private long lastBackPressTime;
    private HashMap viewCache;

    private final void getLoadingDialog2() {
        // Only users holding the unhealthy-car management permission get the MQTT service; for
        // others this returns without starting it.
        if(!OperationFunction.UNHEALTHY_CAR_MANAGEMENT.hasPermission()) return;
        MqttService.Companion.start(this);
    }
    public static final Companion Companion = new Companion(null);

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }


    /**
     * Lookups are cached by id in a lazily created map. An id that is not found caches null, so it
     * is searched again on the next call.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onBackPressed() {
        // When host reports the summary ready, the press is consumed and handleBackPress is never
        // called, because && stops at the first false operand. Otherwise only the second of two
        // quick presses reaches super.onBackPressed.
        if (!this.host.isSummaryReady() && !this.handleBackPress()) {
            super.onBackPressed();
        }

    }

    // Returns true on the first press; a second press within 2 seconds exits the app
    private final boolean handleBackPress() {
        boolean handled;
        // lastBackPressTime starts at 0, so the first press shows the toast. For example, presses
        // at 10000 and 11500 ms differ by 1500, which is within 2000, so the second press exits.
        if (System.currentTimeMillis() - this.lastBackPressTime > (long) 2000) {
            ToastManager.INSTANCE.showText(R.string.exit_app);
            this.lastBackPressTime = System.currentTimeMillis();
            handled = true;
        } else {
            com.githang.android.snippet.app.AppManager.finishAllActivity();
            // Returning false lets onBackPressed also run the framework's default handling after
            // AppManager.finishAllActivity.
            handled = false;
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the framework restores no saved state
        // for this activity.
        super.onCreate((Bundle) null);
        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        this.getWindow().requestFeature(1);
        this.setContentView(R.layout.activity_home);
        HomeView.HomeViewBase hostView = this.host;
        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        // The host view is set up from the decor view before the presenter starts loading.
        hostView.initView(decorView);
        if (Build.VERSION.SDK_INT >= 21) {
            // Draw behind transparent status and navigation bars
            this.getWindow().clearFlags(67108864 | 134217728);
            window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            decorView = window.getDecorView();
            Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
            decorView.setSystemUiVisibility(1280);
            this.getWindow().addFlags(Integer.MIN_VALUE);
            window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setStatusBarColor(0);
            window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setNavigationBarColor(0);
        }

        this.presenter.loadMallParks();
        presenter.loadCouponParks();
        AppUpdateManager.INSTANCE.update((Context) this);
        this.getLoadingDialog2();
        SystemMessageService.Companion.start((Context) this);
        CrashReporter.INSTANCE.init(IopApplication.Companion.getInstance());
        LaunchADService.Companion.start((Context) this);
        SendJPushIdService.Companion.start((Context) this);
        // Builds not from the official channel get a non-cancelable dialog whose listener finishes
        // this activity.
        if (!(new ChannelChecker((Context) this)).isOfficialChannel()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder((Context) this);
            builder.setListener(new Function0() {
                @Override
                public Object invoke() {
                    this.finishActivity();
                    return Unit.INSTANCE;
                }

                private final void finishActivity() {
                    HomeActivity.this.finish();
                }
            }).setContent("请前往官方渠道下载正版app").setCancelable(false).build().show();
        }

    }
    @Override
    protected void onDestroy() {
        // Removing the sticky UnreadMessage event keeps a later subscriber from receiving the
        // value left over from this activity.
        this.host.unregisterEventBus();
        this.presenter.unsubscribeAll();
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(UnreadMessage.class);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The park requests only refresh the database caches, so they may finish while paused;
        // onDestroy drops whatever is still running.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
