/*
 * Application entry point that, in onCreate, publishes itself and its Resources through static
 * fields that the Companion getters read. It then configures the API client, toast lifecycle,
 * activity management, storage directories and skins. Push, analytics, update and SDK setup in
 * initSecret runs only when the stored protocol version equals the string SplashActivity writes
 * before sending a user to login. The Companion getters throw if they are called before onCreate
 * has set those fields.
 */
package com.dortatec.iop;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Process;
import android.support.v7.app.AppCompatDelegate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import cn.jpush.android.api.JPushInterface;

import com.githang.android.snippet.app.AppManager;
import com.dortatec.iop.api.ApiConfig;
import com.dortatec.iop.appupdate.AppUpdateManager;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.AppConfig;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.support.GrayscaleFilter;
import com.dortatec.iop.support.file.FileUtils;
import com.dortatec.iop.support.skin.SkinHelper;
import com.sdk.core.SdkInitializer;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public final class IopApplication extends Application {

    /**
     * Applies the stored theme through SkinHelper, only in the main process; the mask 2 argument
     * leaves changeSkin's second parameter at its default.
     */
    private void initTracker() {
        if (!isMainProcess()) {
            return;
        }
        UserConfig userConfig = UserConfig.INSTANCE;
        String trackerToken = userConfig.getTheme();
        SkinHelper.changeSkin$default(SkinHelper.INSTANCE, trackerToken, null, 2, null);
    }

    /**
     * Counts as main only when a process named com.dortatec.iop has this pid. A missing
     * ActivityManager or process list counts as main, so setup still runs.
     */
    private boolean isMainProcess() {
        int pid = Process.myPid();

        ActivityManager manager = (ActivityManager) (getSystemService(Context.ACTIVITY_SERVICE));

        if (manager == null) {
            return true;
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid && "com.dortatec.iop".equals(processInfo.processName)) {
                return true;
            }
        }
        return false;
    }

    private void initApiServer() {
        // Passes a provider rather than a token value; each invoke reads the current token from
        // UserConfig. The system property iop.api.url points the app at another server.
        ApiConfig.INSTANCE.init(System.getProperty("iop.api.url", "https://service.example/api/"), BaseUrlProvider.INSTANCE, false);
    }

    /**
     * Called from onCreate only after the protocol version check; TCAgent's logging and
     * uncaught-exception reporting are set right after its init.
     */
    public void initSecret() {
        SdkInitializer.install(this);
        AppUpdateManager.INSTANCE.init();
        initTracker();

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        TCAgent.init(this);
        TCAgent.LOG_ON = false;
        TCAgent.setReportUncaughtExceptions(true);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first, because getGlobal and getResources throw until these two fields are
        // set, and later setup may reach them.
        GLOBAL = this;
        Resources resources = getResources();
        RESOURCES = resources;
        initApiServer();

        ToastManager toastManager = ToastManager.INSTANCE;
        toastManager.registerLifecycle(this);

        AppManager.enableAutoManage(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        FileUtils fileUtils = FileUtils.instance;
        fileUtils.initDirectories(this);
        Context appContext = this;
        SkinHelper.INSTANCE.init(appContext);

        // Only a stored value equal to the string SplashActivity writes before login runs
        // initSecret; any other stored value skips it.
        String protocolVersion = AppConfig.INSTANCE.getProtocolVersion();
        if (Intrinsics.areEqual((Object) protocolVersion, (Object) "4.3.0")) {
            initSecret();
        }
        GrayscaleFilter.Companion.getShared().applyGrayscale();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        /**
         * Throws an uninitialized-property exception instead of returning null when onCreate has
         * not yet stored the application.
         */
        public final IopApplication getGlobal() {
            IopApplication application = GLOBAL;

            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("GLOBAL");
            }

            return application;
        }

        /** The name most callers use for getGlobal(). */
        public final IopApplication getInstance() {
            return getGlobal();
        }

        public final IopApplication getApp() {
            return getGlobal();
        }

        /**
         * Same guard as getGlobal, applied to the Resources captured in onCreate.
         */
        public final Resources getResources() {
            Resources resources = RESOURCES;

            if (resources == null) {
                Intrinsics.throwUninitializedPropertyAccessException("RESOURCES");
            }

            return resources;
        }
    }

    /**
     * Public and mutable; onCreate assigns both fields, and the Companion getters read them.
     */
    public static IopApplication GLOBAL;
    public static Resources RESOURCES;
    public static final Companion Companion = new Companion(null);
}
