package com.dortatec.iop.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.manager.unhealthycar.mqtt.MqttService;
import com.dortatec.iop.support.ChannelChecker;
import com.dortatec.iop.support.skin.SkinHelper;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;

public final class LoginActivity extends BaseActivity {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);

    private HashMap viewCache;
    /**
     * Starts at 0, so the first back press always shows the toast.
     */
    private long lastBackPressTime;
    private final LoginView view;
    final LoginContract.LoginPresenter presenter;

    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View resultView = (View) viewCache.get(i);
        if (resultView == null) {
            resultView = findViewById(i);
            viewCache.put(i, resultView);
        }
        return resultView;
    }

    @Override
    public void onBackPressed() {
        // Exit needs two presses within 2000 ms. For example, presses at 10000 and 11500 exit,
        // while a press at 12500 after 10000 shows the toast again and restarts the window.
        if (System.currentTimeMillis() - this.lastBackPressTime > ((long) 2000)) {
            Toast.makeText(this, R.string.click_again_to_exit, 0).show();
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        LoginView loginView = this.view;
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull((Object) window, "this.window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "this.window.decorView");
        loginView.initViews(decorView);

        // Entering the login screen stops MqttService.
        MqttService.Companion.stop(this);
        // On an unofficial channel a non-cancelable dialog is shown whose only action finishes the
        // activity. The protocol dialog is shown only on the official channel.
        if (!new ChannelChecker(this).isOfficialChannel()) {
            final class FinishAction extends Lambda implements Function0 {
                FinishAction() {
                    super(0);
                }

                public final void finishActivity() {
                    LoginActivity.this.finish();
                }

                @Override
                public Object invoke() {
                    finishActivity();
                    return Unit.INSTANCE;
                }
            }
            new ConfirmDialog.Builder(this)
                    .setListener((Function0) new FinishAction())
                    .setContent((CharSequence) "请前往官方渠道下载正版app")
                    .setCancelable(false)
                    .build().show();
        } else {
            showProtocolDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "登录页面");
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "登录页面");
    }

    /**
     * Skipped once the stored protocol version equals "4.3.0", which AgreeClickListener writes on
     * agreement. Change both values together or the dialog will never show, or will show every
     * time.
     */
    public final void showProtocolDialog() {
        if (Intrinsics.areEqual((Object) AppConfig.Companion.getProtocolVersion(), (Object) "4.3.0")) {
            return;
        }
        final class ProtocolTextAction extends Lambda implements Function1 {
            ProtocolTextAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                initMessage((TextView) o1);
                return Unit.INSTANCE;
            }

            public final void initMessage(TextView it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                it.setText((CharSequence) "    \u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u201c\u7528\u6237\u534f\u8bae\u201d\u548c\u201c\u9690\u79c1\u653f\u7b56\u201d\u5404\u9879\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u4e3a\u4e86\u5411\u60a8\u63d0\u4f9b\u5373\u65f6\u901a\u8baf\u3001\u5185\u5bb9\u5206\u4eab\u7b49\u670d\u52a1\uff0c\u6211\u4eec\u9700\u8981\u6536\u96c6\u60a8\u7684\u8bbe\u5907\u4fe1\u606f\u3001\u64cd\u4f5c\u65e5\u5fd7\u7b49\u4e2a\u4eba\u4fe1\u606f\u3002\n    \u60a8\u53ef\u9605\u8bfb");
                it.append((CharSequence) ProtocolSpans.INSTANCE.createUserAgreementSpan((Context) LoginActivity.this));
                it.append((CharSequence) "\u548c");
                it.append((CharSequence) ProtocolSpans.INSTANCE.createPrivacyPolicySpan((Context) LoginActivity.this));
                it.append((CharSequence) "\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u679c\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u201d\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\uff1b");
                // Needed so the appended agreement and policy links respond to taps.
                it.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        final class FinishClickAction extends Lambda implements Function1 {
            FinishClickAction() {
                super(1);
            }

            @Override
            public Object invoke(Object o1) {
                onRefuse((View) o1);
                return Unit.INSTANCE;
            }

            public final void onRefuse(View it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                LoginActivity.this.finish();
            }
        }
        // The message is left empty here and filled by ProtocolTextAction. Refusing finishes the
        // activity; agreeing runs AgreeClickListener.
        MessageDialogFragment dialog = MessageDialogFragment.Companion.newBuilder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage("")
                .setNegativeButton("暂不使用", Integer.valueOf(R.color.text_light_grey), (Function1) new FinishClickAction())
                .setPositiveButton("同意", (Function1) AgreeClickListener.INSTANCE)
                .setInitMessage((Function1) new ProtocolTextAction())
                .build();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull((Object) supportFragmentManager, "this.supportFragmentManager");
        dialog.show(supportFragmentManager);
    }

    public static final class Companion {
        private Companion() {
        }

        public final void launch(final Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // The skin is applied before the login screen starts.
            SkinHelper.applySkin$default(SkinHelper.INSTANCE, null, null, 2, null);
            context.startActivity(new Intent(context, LoginActivity.class));
        }

        /**
         * Shows the invalid-token toast, clears the session and starts a fresh login screen. It is
         * started from the application context, so no live activity is needed.
         */
        public final void logoutAndRestart() {
            Toast.makeText(IopApplication.Companion.getInstance(), R.string.tips_token_invalid, 0).show();
            UserConfig.SessionHolder.clearAll();
            com.githang.android.snippet.app.AppManager.finishAllActivity();
            SkinHelper.applySkin$default(SkinHelper.INSTANCE, null, null, 2, null);
            Intent intent = new Intent(IopApplication.Companion.getInstance(), LoginActivity.class);
            intent.setFlags(268435456);
            IopApplication.Companion.getInstance().startActivity(intent);
        }

        /** The names the callers use: start(context) opens the login screen, start() logs out. */
        public final void start(final Context context) {
            launch(context);
        }

        public final void start() {
            logoutAndRestart();
        }

        public Companion(final DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /** For the Kotlin callers, which call the companion's methods on the class. */
    public static void start(Context context) {
        Companion.launch(context);
    }

    public static void relogin() {
        Companion.logoutAndRestart();
    }

    public LoginActivity() {
        // The view is created before the presenter because the presenter takes it.
        this.view = new LoginActivityView(this);
        this.presenter = new LoginContract.LoginPresenter(this.view);
    }


}
