/*
 * Splash screen that shows the logo, starts a four-second timer and, for a logged-in returning
 * user with an unexpired advert, shows the advert image. The token, new-user and protocol-version
 * flags are read from UserConfig once, when the activity is constructed. Whichever comes first,
 * the end of the timer or a tap on the advert, calls navigate. navigate either resets user data
 * and opens login, or opens home, and then finishes the activity. The timer subscription is
 * released in navigate's home branch and in onDestroy.
 */
package com.dortatec.iop;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.home.HomeRouter;
import com.dortatec.iop.home.LaunchEvent;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.user.login.LoginActivity;

import rx.Subscription;
import rx.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 启动页
 */

public final class SplashActivity extends AppCompatActivity {

    public void _$_clearFindViewByIdCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }

    /**
     * Caches findViewById results by id in a lazily created map; a null lookup is stored but
     * retried on the next call, because get then returns null again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }

        View view = (View) cachedViews.get(viewId);

        if (view == null) {
            view = findViewById(viewId);
            cachedViews.put(viewId, view);
        }

        return view;
    }

    public final Subscription getSubscription() {
        return subscription;
    }

    public final String getToken() {
        return token;
    }

    public final boolean isNewUser() {
        return newUser;
    }

    public final boolean isNewVersion() {
        return newVersion;
    }

    /**
     * 计时器
     */
    private void startSplashTimer() {
        // Observable.empty emits nothing, so delay only postpones completion by 4000 ms;
        // doOnCompleted then navigates without posting an event, and any error goes to
        // ErrorLogger.
        subscription = Observable.empty().delay(4 * 1000, TimeUnit.MILLISECONDS)
                .doOnCompleted(new rx.functions.Action0() {
                    @Override
                    public final void call() {
                        navigate$default(SplashActivity.this, false, 1, null);
                    }
                })
                .doOnError(ErrorLogger.INSTANCE)
                .subscribe();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        ImageView imageText = (ImageView) findViewById(R.id.iv_launcher_text);
        LinearLayout logoLayout = (LinearLayout) findViewById(R.id.ll_logo);
        ImageView logo = (ImageView) findViewById(R.id.iv_logo);
        logoLayout.setVisibility(View.VISIBLE);
        logo.setImageResource(R.mipmap.ic_launcher);
        imageText.setBackgroundResource(R.drawable.launcher_text);
        ImageView mIvAdvert = (ImageView) findViewById(R.id.iv_advert);

        // Started before the advert check, so navigation happens after the delay whether or not an
        // advert is shown.
        startSplashTimer();

        // The advert shows only when a token exists, the user is neither new nor on another
        // protocol version, an advert URL is stored, and the current time is before the parsed end
        // time.
        if (!TextUtils.isEmpty(token)
                && !newUser
                && !newVersion
                && !TextUtils.isEmpty(UserConfig.INSTANCE.getAdvertUrl())
                && System.currentTimeMillis() < DateUtils.INSTANCE.parseTime(UserConfig.INSTANCE.getAdvertEndTime(), DateUtils.INSTANCE.getDateTimeFormatter())) {

            RelativeLayout rlAdvert = (RelativeLayout) _$_findCachedViewById(R.id.rl_advert);
            rlAdvert.setVisibility(View.VISIBLE);

            ImageLoader imageLoader = ImageLoader.instance;
            String m = UserConfig.INSTANCE.getAdvertUrl();
            imageLoader.loadIcon((Context) this, m, mIvAdvert);
            ((ImageView) _$_findCachedViewById(R.id.iv_advert)).setOnClickListener((new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // A tap navigates at once with postEvent true, so the home screen receives the
                    // advert link and title.
                    SplashActivity.this.navigate(true);
                }
            }));

        } else {
            RelativeLayout rlAdvert = (RelativeLayout) _$_findCachedViewById(R.id.rl_advert);
            rlAdvert.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    public final void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    /**
     * 跳转
     */
    private void navigate(boolean postEvent) {
        // Token为空或新用户或新版本
        if (TextUtils.isEmpty(token) || newUser || newVersion) {
            // Clears stored user data and cached parks, then records the expected protocol version
            // so that IopApplication runs initSecret on later starts.
            UserConfig userConfig = UserConfig.INSTANCE;
            userConfig.clear();
            DatabaseManager databaseManager = DatabaseManager.instance;
            databaseManager.setCachedParks((List) null);
            userConfig.setProtocolVersion("4.3.0");
            LoginActivity.Companion.start((Context) this);
        } else { // 已登录

            // Cancels a pending timer so that a navigation triggered by a tap is not followed by a
            // second one when the delay ends.
            if (subscription != null) {
                subscription.unsubscribe();
            }

            HomeRouter.INSTANCE.startHomeActivity((Context) this);

            // Posted sticky, so the home screen still gets the advert link and title if it
            // registers after this post.
            if (postEvent) {
                EventBus.getDefault().postSticky(
                        new LaunchEvent(
                                UserConfig.INSTANCE.getAdvertLink(),
                                UserConfig.INSTANCE.getAdvertTitle())
                );
            }
        }

        finish();
    }

    /**
     * Default-argument bridge: bit 1 in mask replaces postEvent with false, so mask 1 with true
     * still passes false.
     */
    static void navigate$default(SplashActivity activity, boolean postEvent, int mask, Object unused) {
        if ((mask & 1) != 0) {
            postEvent = false;
        }

        activity.navigate(postEvent);
    }

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private Subscription subscription;
    private HashMap cachedViews;

    /**
     * Read once at construction; later UserConfig changes, such as the clear in navigate, do not
     * update these fields.
     */
    private final String token = UserConfig.INSTANCE.getToken();
    private final boolean newUser = UserConfig.INSTANCE.isNewUser();
    private final boolean newVersion;

    {
        // newVersion is true for any stored protocol version other than the string navigate
        // writes, including null.
        String protocolVersion = UserConfig.INSTANCE.getProtocolVersion();
        newVersion = !Intrinsics.areEqual((Object) protocolVersion, (Object) "4.3.0");
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

    }
}
