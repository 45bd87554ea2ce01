/*
 * Turns the update server's JSON into an XUpdate UpdateEntity, copying the force flag, version,
 * release notes, download URL and size, with defaults for missing fields. Both parseJson methods
 * go through getParseResult, which returns null only for empty or null input. hasUpdate stays
 * false unless the response passes the status, package and version checks.
 */
package com.dortatec.iop.appupdate;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.entity.UpdateEntity;

import kotlin.jvm.internal.Intrinsics;

public final class AppUpdateParser implements IUpdateParser {
    private final UpdateEntity getParseResult(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        AppDateResult appDateResult = (AppDateResult) new Gson().fromJson(str, AppDateResult.class);
        AppDateResult.Data data = appDateResult != null ? appDateResult.getData() : null;
        // Every entity starts with hasUpdate false, so a bad status or a foreign package yields an
        // entity that reports no update.
        UpdateEntity isIgnorable = new UpdateEntity().setHasUpdate(false).setIsIgnorable(false);
        boolean force = data != null ? data.getForce() : false;
        Integer version_code = data != null ? data.getVersion_code() : null;
        // A missing version code becomes 0, a missing name or URL an empty string, and a missing
        // size 0.
        if (version_code == null) {
            version_code = Integer.valueOf(0);
        }
        UpdateEntity versionEntity = isIgnorable.setForce(force).setVersionCode(version_code.intValue());
        String version_name = data != null ? data.getVersion_name() : null;
        if (version_name == null) {
            version_name = "";
        }
        UpdateEntity updateEntity = versionEntity.setVersionName(version_name).setUpdateContent(data != null ? data.getRelease_note() : null);
        String upgrade_url = data != null ? data.getUpgrade_url() : null;
        if (upgrade_url == null) {
            upgrade_url = "";
        }
        updateEntity = updateEntity.setDownloadUrl(upgrade_url).setSize(data != null ? data.getSize() : 0L);
        // An update is only reported for this app's package with a newer version code
        if (appDateResult != null && appDateResult.getStatus() == 1) {
            String packageName = data != null ? data.getPackage() : null;
            if (Intrinsics.areEqual(packageName, "com.dortatec.iop")) {
                Integer latestVersionCode = data != null ? data.getVersion_code() : null;
                // Example: a server version code of 40031 gives true; 40030, or a missing code
                // read as 0, gives false.
                boolean hasUpdate = (latestVersionCode != null ? latestVersionCode.intValue() : 0) > 40030;
                Intrinsics.checkExpressionValueIsNotNull(updateEntity, "updateEntity");
                updateEntity.setHasUpdate(hasUpdate);
            }
        }
        return updateEntity;
    }

    @Override
    public boolean isAsyncParser() {
        // Reports synchronous parsing, so results are returned directly rather than through the
        // callback.
        return false;
    }

    @Override
    public UpdateEntity parseJson(String str) {
        Intrinsics.checkParameterIsNotNull(str, "json");
        return getParseResult(str);
    }

    @Override
    public void parseJson(String str, IUpdateParseCallback callback) {
        // A null callback throws before any parsing happens.
        if (callback == null) {
            Intrinsics.throwNpe();
        }
        callback.onParseResult(getParseResult(str));
    }
}
