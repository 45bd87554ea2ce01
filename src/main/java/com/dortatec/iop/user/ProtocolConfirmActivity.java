/*
 * Shows the privacy policy and user agreement and returns the user's decision to the screen that
 * opened it. The activity builds a ProtocolConfirmView bound to itself and a ConsentPresenter on
 * that view. It reads the is_login extra and hands the window's decor view to the view, which
 * wires up the page and buttons. When the user confirms, a logged-in user's consent is sent to the
 * server before the screen closes with RESULT_OK; otherwise the reading time comes back at once in
 * the read_time extra. Rejecting closes without setting a result.
 */
package com.dortatec.iop.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dortatec.iop.R;
import com.dortatec.iop.api.request.Params;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.PermissionActivity;
import com.dortatec.iop.base.config.GlobalConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.support.file.DeviceInfo;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 隐私政策与用户协议确认
 */
public final class ProtocolConfirmActivity extends PermissionActivity {

    /**
     * These must equal the literals used in onCreate and confirmAgreement, which read and write
     * the extras by value rather than through these constants.
     */
    public static final String KEY_READ_TIME = "read_time";
    public static final String KEY_IS_LOGIN = "is_login";

    public static final Companion Companion = new Companion(null);
    private final ProtocolConfirmView view;
    private final ConsentPresenter.ConsentPresenterImpl consentPresenter;
    private boolean loggedIn;
    private HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null lookup is stored as well, but get then returns null again, so a missing id is
        // searched for on each call.
        View cachedView = (View) this.viewCache.get(Integer.valueOf(id));
        if (cachedView == null) {
            cachedView = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cachedView);
        }

        return cachedView;
    }

    public final void close() {
        this.finish();
    }

    public final boolean isLogin() {
        return this.loggedIn;
    }

    public final void setLogin(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_protocol_confirm);
        // Defaults to false, so a caller that omits the extra gets the branch that returns
        // read_time instead of calling the server.
        this.loggedIn = this.getIntent().getBooleanExtra("is_login", false);
        ProtocolConfirmView confirmView = this.view;
        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "this.window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "this.window.decorView");
        confirmView.initView(decorView);
    }

    @Override
    protected void onDestroy() {
        this.view.cancelTimer();
        super.onDestroy();
    }

    public ProtocolConfirmActivity() {
        ProtocolConfirmActivity host = this;

        // The view must exist before the presenter below, which is built around it; the anonymous
        // view keeps this activity as host to reach its result and its presenter.
        this.view = (ProtocolConfirmView) (new ProtocolConfirmView.ProtocolConfirmViewImpl() {
            private final ProtocolConfirmActivity activity = host;

            @Override
            public BaseActivity getActivity() {
                return (BaseActivity) this.getConfirmActivity();
            }

            @Override
            public void confirmAgreement(int count) {
                // count is the number of seconds counted while the page was shown; the logged-in
                // branch sends it as reader_keep, and the other branch returns it as read_time.
                if (this.activity.isLogin()) {
                    Params params = new Params();
                    params.put("uid", UserConfig.INSTANCE.getUserId());
                    Params logParams = DeviceInfo.INSTANCE.createLogParams();
                    logParams.put("reader_keep", Integer.valueOf(count));
                    logParams.put("username", GlobalConfig.INSTANCE.getUsername());
                    logParams.put("phone", UserConfig.INSTANCE.getPhone());
                    params.put("enable_log", logParams);
                    this.activity.consentPresenter.submitConsent(params);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("read_time", count);
                    // -1 is RESULT_OK, and the caller receives read_time along with it.
                    this.activity.setResult(-1, intent);
                    this.activity.finish();
                }
            }

            @Override
            public void onAgreementSaved() {
                this.activity.setResult(-1);
                this.activity.finish();
            }

            @Override
            public void onReject() {
                // Finishes without setResult, so the caller sees RESULT_CANCELED.
                this.activity.close();
            }

            public ProtocolConfirmActivity getConfirmActivity() {
                return this.activity;
            }
        });
        this.consentPresenter = new ConsentPresenter.ConsentPresenterImpl(this.view);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
