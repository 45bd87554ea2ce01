/*
 * Shows a parking lot's name and code so it can be connected to the platform, using a token passed
 * in as the KEY_TOKEN extra by Launcher.start. onCreate binds the views, wires three buttons and
 * then asks the login presenter for the registration status. The presenter answers through
 * onRegistered, which fills the two DetailViews and keeps the certificate link, and through
 * navigateHome, which opens the home screen and closes this one. The confirm button logs in with
 * the same token, the download row only shows an informational dialog, and onDestroy releases the
 * presenter's subscriptions.
 */
package com.dortatec.iop.user.register;

import com.dortatec.iop.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dortatec.iop.api.services.user.objects.RegisterUser;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.activity.GeneralToolbarActivity;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.manager.auth.detail.DetailView;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 功能：连接车场与连接平台页面
 */
public final class ConnectPlatformActivity extends GeneralToolbarActivity {
    /**
     * Launcher is exposed as a static field so callers start this screen with
     * Companion.start(context, token) instead of building the Intent themselves.
     */
    public static final Launcher Companion = new Launcher(null);
    public static final String KEY_TOKEN = "KEY_TOKEN";
    private HashMap viewCache;
    /**
     * LoadingView handed to the presenter; it reports this activity as its host, and bindView only
     * checks that the view is non-null. It must stay declared above registerListener, because
     * field initializers run in textual order and registerListener's constructor reads it.
     */
    private final LoadingView baseCallback = (LoadingView) new LoadingView.BaseActivityLoadingView() {
        @Override
        public void bindView(View view) {
            Intrinsics.checkParameterIsNotNull(view, "view");
        }

        @Override
        public BaseActivity getActivity2() {
            return ConnectPlatformActivity.this;
        }
    };
    private DetailView dvName;
    private DetailView dvCode;
    private LinearLayout llDown;
    private Button confirm;
    /**
     * These callbacks write into dvName and dvCode, which are only assigned in onCreate; this
     * works because the status request is started as the last step of onCreate.
     */
    private final LoginPresenter.LoginPresenterImpl registerListener = new LoginPresenter.LoginPresenterImpl(this.baseCallback) {
        @Override
        public void onRegistered(RegisterUser registerUser) {
            Intrinsics.checkParameterIsNotNull(registerUser, "registerUser");
            // mask 2: the boolean argument takes its default value
            DetailView.setValueText$default(dvName, registerUser.getParkName(), false, 2, null);
            DetailView.setValueText$default(dvCode, registerUser.getParkingCode(), false, 2, null);
            String certificate = registerUser.getCertificate();
            // A missing certificate is stored as an empty string so the field never holds null.
            ConnectPlatformActivity.this.certificateUrl = certificate == null ? "" : certificate;
        }

        @Override
        public void navigateHome() {
            HomeRouter.INSTANCE.startHomeActivity(ConnectPlatformActivity.this);
            ConnectPlatformActivity.this.finish();
        }
    };
    private String certificateUrl = "";
    private String token = "";

    /**
     * Caches views by id in a lazily created map; a null lookup is stored too, but because get
     * then yields null it is simply looked up again next time.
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
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_connect_platform);
        String token = getIntent().getStringExtra("KEY_TOKEN");
        // Throws when the activity was started without a KEY_TOKEN extra, so it has to be launched
        // through Launcher.start or an equivalent Intent.
        Intrinsics.checkExpressionValueIsNotNull(token, "intent.getStringExtra(KEY_TOKEN)");
        this.token = token;

        setTitle("车场连接平台");
        View view = this.findViewById(R.id.dv_parking_name);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.dv_parking_name)");
        this.dvName = (DetailView) view;
        view = this.findViewById(R.id.dv_parking_num);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.dv_parking_num)");
        this.dvCode = (DetailView) view;
        view = this.findViewById(R.id.ll_down);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.ll_down)");
        this.llDown = (LinearLayout) view;
        view = this.findViewById(R.id.confirm);
        Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.confirm)");
        this.confirm = (Button) view;

        llDown.setOnClickListener(v -> {
            MessageDialogFragment.Builder builder = MessageDialogFragment.Companion.newBuilder((Context) ConnectPlatformActivity.this).setTitle("注册证书").setMessage("安全证书请登录智慧管理系统（http://manage.example）网页端进行下载操作！").setPositiveButton(R.string.btn_ok, (Function1) NoOpDialogClick.noOpClick);
            FragmentManager fragmentManager = ConnectPlatformActivity.this.getSupportFragmentManager();
            Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
            builder.show(fragmentManager);
        });

        this.confirm.setOnClickListener(v -> {
            // An empty token skips the login request, so the button then does nothing.
            if (TextUtils.isEmpty(this.token)) {
                return;
            }
            registerListener.loginWithToken(this.token);
        });

        Button close = (Button) this._$_findCachedViewById(R.id.close);
        close.setOnClickListener(v -> finish());

        // Started only after every view field is assigned, so onRegistered can safely fill the
        // DetailViews.
        registerListener.fetchRegistStatus(token);
    }

    @Override
    protected void onDestroy() {
        // The presenter's subscriptions are released before the activity itself is torn down.
        registerListener.unsubscribeAll();
        super.onDestroy();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Ignores its marker argument and delegates to the private constructor; it is what builds
         * Companion.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context, String token) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(token, "token");
            Intent intent = new Intent(context, ConnectPlatformActivity.class);
            intent.putExtra("KEY_TOKEN", token);
            context.startActivity(intent);
        }
    }
}
