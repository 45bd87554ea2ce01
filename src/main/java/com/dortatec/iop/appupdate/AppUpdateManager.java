/*
 * Builds and starts XUpdate version checks against an update server, sending signed request
 * parameters. init must run first: it sets the library's global options and UPDATE_URL, which
 * createXUpdate reads for every builder. createXUpdate collects the installed version and user
 * ids, signs them and returns a builder. check adds a checker that brackets the request with
 * OnCheckResult.start and end and, when no toast is wanted, a prompter that reports the result
 * instead of prompting, while update runs the builder on the global settings alone. The static
 * isShowNoVersionToast flag is shared through its two accessors.
 */
package com.dortatec.iop.appupdate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.githang.android.snippet.security.DigestUtil;
import com.dortatec.iop.BuildConfig;
import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.base.config.UserConfig;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateManager {
    private static final String MD5_SIGN_KEY = "app.update.key";
    /**
     * Stays null until init assigns it, so a builder made before init gets a null URL.
     */
    private static String UPDATE_URL;
    public static final AppUpdateManager INSTANCE = new AppUpdateManager();
    /**
     * Only check sets this to true, when a toast is requested, and only update clears it; a check
     * without a toast leaves the previous value in place.
     */
    static boolean isShowNoVersionToast;

    private AppUpdateManager() {
    }

    /**
     * The manager argument is ignored; these accessors read and write the single static flag.
     */
    public static final boolean access$isShowNoVersionToast$p(AppUpdateManager manager) {
        return isShowNoVersionToast;
    }

    public static final void access$setShowNoVersionToast$p(AppUpdateManager manager, boolean isShowNoVersionToast) {
        AppUpdateManager.isShowNoVersionToast = isShowNoVersionToast;
    }

    private final UpdateManager.Builder createXUpdate(Context context) {
        HashMap map = new HashMap();
        map.put("production_id", "");
        // These version values are fixed here, and AppUpdateParser compares against the same
        // 40030, so the two must change together.
        map.put("version_code", 40030);
        map.put("version_name", "4.3.0");
        UserConfig.INSTANCE.getUserId();
        map.put("uids", UserConfig.INSTANCE.getUserId());
        // An empty cid leaves cids out of both the request and the signed string.
        if (!TextUtils.isEmpty(UserConfig.INSTANCE.getCid())) {
            map.put("cids", UserConfig.INSTANCE.getCid());
        }
        // The signature is built from the parameters sorted by key, with the sign key appended at the end
        Map sortedMap = MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(map), new Comparator<Pair<String, Object>>() {
            @Override
            public final int compare(Pair<String, Object> left, Pair<String, Object> right) {
                return ComparisonsKt.compareValues(left.getFirst(), right.getFirst());
            }
        }));
        // Example with cids present: the keys sort as cids, production_id, uids, version_code,
        // version_name, giving
        // "cids=C&production_id=P&uids=U&version_code=40030&version_name=4.3.0app.update.key",
        // with no & before the key. Values are joined with +, so a null uid becomes the text
        // "null".
        StringBuilder stringBuilder = new StringBuilder();
        int i = 0;
        for (Map.Entry entry : (Set<Map.Entry>) sortedMap.entrySet()) {
            if (i != 0) {
                stringBuilder.append("&");
            }
            stringBuilder.append(((String) entry.getKey()) + "=" + entry.getValue());
            if (i == sortedMap.size() - 1) {
                stringBuilder.append(MD5_SIGN_KEY);
            }
            i++;
        }
        // sign is added only after the string is built, so it is not part of its own input.
        map.put("sign", DigestUtil.doDigest("", stringBuilder.toString()));
        UpdateManager.Builder builder = XUpdate.newBuild(context).updateUrl(UPDATE_URL).params(map).supportBackgroundUpdate(true).themeColor(ContextCompat.getColor(context, R.color.theme)).topResId(R.drawable.upgrade_header_rocket);
        Intrinsics.checkExpressionValueIsNotNull(builder, "XUpdate.newBuild(context\u2026le.upgrade_header_rocket)");
        return builder;
    }

    public final void check(Context context, boolean showNoVersionToast, final OnCheckResult onCheckResult) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(onCheckResult, "onCheckResult");
        UpdateManager.Builder builder = createXUpdate(context).updateChecker(new DefaultUpdateChecker() {
            @Override
            public void onBeforeCheck() {
                // The library's own step runs before the listener, so start and end wrap the whole
                // request.
                super.onBeforeCheck();
                onCheckResult.start();
            }

            @Override
            public void onAfterCheck() {
                super.onAfterCheck();
                onCheckResult.end();
            }
        }).updateParser(new AppUpdateParser());
        if (!showNoVersionToast) {
            // This prompter takes the place of the update prompt: it only passes the has-update
            // result to the listener and shows nothing.
            builder.updatePrompter(new IUpdatePrompter() {
                @Override
                public final void showPrompt(UpdateEntity updateEntity, com.xuexiang.xupdate.proxy.IUpdateProxy updateProxy, PromptEntity promptEntity) {
                    Intrinsics.checkParameterIsNotNull(updateEntity, "updateEntity");
                    Intrinsics.checkParameterIsNotNull(updateProxy, "updateProxy");
                    Intrinsics.checkParameterIsNotNull(promptEntity, "promptEntity");
                    onCheckResult.onResult(updateEntity.isHasUpdate());
                }
            });
        }
        if (showNoVersionToast) {
            isShowNoVersionToast = true;
        }
        builder.update();
    }

    public final void init() {
        Boolean isOfficial = BuildConfig.IS_OFFICIAL;
        Intrinsics.checkExpressionValueIsNotNull(isOfficial, "BuildConfig.IS_OFFICIAL");
        // The system property iop.update.url points the check at another server.
        UPDATE_URL = System.getProperty("iop.update.url", isOfficial.booleanValue() ? "https://updates.example/app_manager/app/lastInfo" : "https://updates-dev.example/app_manager/app/lastInfo");
        // Global options: GET requests, any network, manual mode, no silent install, plus the
        // failure handler, HTTP service and parser that every builder inherits.
        XUpdate.get().debug(false).isWifiOnly(false).isGet(true).isAutoMode(false).setOnUpdateFailureListener(UpdateFailureHandler.INSTANCE).supportSilentInstall(false).setIUpdateHttpService(new AppUpdateHttpService()).setIUpdateParser(new AppUpdateParser()).init(IopApplication.Companion.getGlobal());
    }

    public final void update(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        isShowNoVersionToast = false;
        // No checker or prompter is set here, so this update runs on the options set in init.
        createXUpdate(context).update();
    }
}
