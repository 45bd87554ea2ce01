/*
 * Reads device facts from android.os.Build, packs them into a request Params map, and checks
 * whether a package is installed. The Build getters fail fast through Kotlin's null check,
 * buildRequestParams combines their results, and createLogParams returns the same map.
 */
package com.dortatec.iop.support.file;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.request.Params;

import java.util.List;
import java.util.Map;

/**
 * 设备信息.
 */
public final class DeviceInfo {

    public final static DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        // Throws IllegalStateException if the platform reports a null value, so callers always get
        // a non-null string; the other two getters behave the same way.
        Intrinsics.checkExpressionValueIsNotNull((Object) brand, "android.os.Build.BRAND");
        return brand;
    }

    public final String getModel() {
        String model = Build.MODEL;
        Intrinsics.checkExpressionValueIsNotNull((Object) model, "android.os.Build.MODEL");
        return model;
    }

    public final String getOsVersion(){
        String osVersion = Build.VERSION.RELEASE;
        Intrinsics.checkExpressionValueIsNotNull((Object) osVersion, "android.os.Build.VERSION.RELEASE");
        return osVersion;
    }

    public final Params buildRequestParams() {
       Params params = new Params();
       // This cast works only if Params is itself a Map; otherwise it throws ClassCastException.
       Map map = (Map) params;
       map.put("agreement_type", 1);
       map.put("terminal", 3);
       // Brand and model are joined by a slash, so brand "Foo" and model "X1" give "Foo/X1".
       map.put("equipment", getBrand() + "/" + INSTANCE.getModel());
       map.put("dev_version", getOsVersion());
       // A free-text field with Chinese labels for the device name, the manufacturer and the
       // display build id.
       map.put("other", "设备名："+ Build.DEVICE+"  制造商："+Build.MANUFACTURER+"  手机版本号："+Build.DISPLAY);
       return params;
    }

    /** The name the consent screen uses for buildRequestParams. */
    public final Params createLogParams() {
        return buildRequestParams();
    }

    public final boolean isPackageInstalled(Context context, String pkgName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(pkgName, "pkgName");

        // An empty name answers false without querying the package manager.
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // Looks for an exact, case-sensitive match on packageName and stops at the first one. A
        // null list answers false.
        List<PackageInfo> appList = context.getPackageManager().getInstalledPackages(0);
        if (appList != null) {
           int i = 0;
            for (PackageInfo item: appList) {
                if (pkgName.equals(appList.get(i).packageName)) {
                    return true;
                }
                i++;
            }
        }
        return false;
    }
}
