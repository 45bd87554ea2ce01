/*
 * Singleton for the signed-in user's data, kept in two preferences stores that are created lazily
 * on first use. user_configuration holds session and profile values, and user_permission holds the
 * names of granted permissions. Most setters write one key and most getters read it back with a
 * default: usually an empty string, 0 for the user id and false for booleans. savePermissions
 * rewrites the permission store from a tree of permissions, and isPermissionGranted and
 * hasPermission then look names up in it. clearAll, or clear, resets both stores.
 */
package com.dortatec.iop.base.config;

import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.api.services.user.objects.AtomicPermission;
import com.dortatec.iop.api.services.user.objects.GroupPermission;
import com.dortatec.iop.base.Power;

import java.util.List;

public final class UserConfig {
    static final /* synthetic */ KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserConfig.class), "userConfig", "getUserConfig()Lcom/dortatec/iop/base/config/Configuration;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(UserConfig.class), "permissionConfig", "getPermissionConfig()Lcom/dortatec/iop/base/config/Configuration;"))};
    public static final UserConfig INSTANCE = new UserConfig();
    /** The names callers use for the same session store. */
    public static final UserConfig SessionHolder = INSTANCE;
    public static final UserConfig Companion = INSTANCE;
    public static final UserConfig sessionHolder = INSTANCE;
    /**
     * Each store is opened on the first call that needs it. The two stores are independent, so
     * reading a user value never opens the permission file.
     */
    private static final Lazy userConfig$delegate = LazyKt.lazy((Function0) UserConfigFactory.INSTANCE);
    private static final Lazy permissionConfig$delegate = LazyKt.lazy((Function0) PermissionConfigFactory.INSTANCE);

    private UserConfig() {
    }

    private final ConfigStore getUserConfig() {
        Lazy lazy = userConfig$delegate;
        KProperty kProperty = propertyDelegates[0];
        return (ConfigStore) lazy.getValue();
    }

    private final ConfigStore getPermissionConfig() {
        Lazy lazy = permissionConfig$delegate;
        KProperty kProperty = propertyDelegates[1];
        return (ConfigStore) lazy.getValue();
    }

    public final void setAppVersion(String utype) {
        Intrinsics.checkParameterIsNotNull(utype, "utype");
        getUserConfig().putString("Key-app-version", utype);
    }

    public final void setCid(String cid) {
        Intrinsics.checkParameterIsNotNull(cid, "cid");
        getUserConfig().putString("Key-cid", cid);
    }

    /**
     * A null value is saved as an empty string, here and in the other common and launch-ad
     * setters, so the getter cannot tell a cleared value from one that was never set.
     */
    public final void setCommonAgreement(String commonAgreement) {
        getUserConfig().putString("key-common-config-agreement", commonAgreement != null ? commonAgreement : "");
    }

    public final void setCommonOfficialUrl(String commonOfficialUrl) {
        getUserConfig().putString("key-common-config-official-url", commonOfficialUrl != null ? commonOfficialUrl : "");
    }

    public final void setCommonPhone(String commonPhone) {
        getUserConfig().putString("key-common-config-phone", commonPhone != null ? commonPhone : "");
    }

    public final void setLaunchAdImage(String launchAdImage) {
        getUserConfig().putString("key-launch-ad-image", launchAdImage != null ? launchAdImage : "");
    }

    public final void setLaunchAdOutedTime(String launchAdOutedTime) {
        getUserConfig().putString("key-launch-ad-outed-time", launchAdOutedTime != null ? launchAdOutedTime : "");
    }

    public final void setLaunchAdTargetGoods(String launchAdTargetGoods) {
        getUserConfig().putString("key-launch-ad-target-goods", launchAdTargetGoods != null ? launchAdTargetGoods : "");
    }

    public final void setLaunchAdTargetUrl(String launchAdTargetUrl) {
        getUserConfig().putString("key-launch-ad-target-url", launchAdTargetUrl != null ? launchAdTargetUrl : "");
    }

    /**
     * Stored as a boolean; getNeedBindPhone returns false when it is unset.
     */
    public final void setNeedBindPhone(boolean value) {
        getUserConfig().putBoolean("need-bind-phone", value);
    }

    public final void setNewUser(boolean value) {
        getUserConfig().putBoolean("is-new-user", value);
    }

    public final void setPhone(String phone) {
        // Unlike the common and launch-ad setters, this one rejects null instead of storing an
        // empty string.
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        getUserConfig().putString("phone", phone);
    }

    public final void setReleaseChannel(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        getUserConfig().putString("key_release_channel", value);
    }

    public final void setTheme(String theme) {
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        getUserConfig().putString("theme", theme);
    }

    public final void setToken(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        getUserConfig().putString("token", value);
    }

    public final void setUserId(int userId) {
        getUserConfig().putInt("Key-u-id", userId);
    }

    public final void setUtype(String utype) {
        Intrinsics.checkParameterIsNotNull(utype, "utype");
        getUserConfig().putString("Key-utype", utype);
    }

    public final int getUserId() {
        // Returns 0 when no id is stored; AppConfig's current user id uses -1 for the same case.
        return getUserConfig().getInt("Key-u-id", 0);
    }

    /** Replaces the stored permissions with every permission found in the given tree. */
    public final void savePermissions(List<GroupPermission> list) {
        // The reset clears every earlier grant and is applied before the new editor opens, so
        // permissions missing from the new list are dropped. A null list leaves the store empty
        // apart from its version.
        getPermissionConfig().resetToVersion();
        if (list != null) {
            // One editor collects all grants and is applied once after the whole tree has been
            // walked.
            SharedPreferences.Editor edit = getPermissionConfig().edit();
            for (GroupPermission groupPermission : list) {
                // Every level of the tree is stored as a flat key set to true, with no hierarchy.
                // Example: group A with child A1 and third-level child A1x stores A, A1 and A1x,
                // and each of them is granted on its own.
                edit.putBoolean(groupPermission.getPermission(), true);
                List<AtomicPermission> children = groupPermission.getChildren();
                if (children != null) {
                    for (AtomicPermission atomicPermission : children) {
                        edit.putBoolean(atomicPermission.getPermission(), true);
                        List<AtomicPermission.ThirdPermission> thirdChildren = atomicPermission.getChildren();
                        if (thirdChildren != null) {
                            for (AtomicPermission.ThirdPermission thirdPermission : thirdChildren) {
                                edit.putBoolean(thirdPermission.getPermission(), true);
                            }
                        }
                    }
                }
            }
            edit.apply();
        }
    }

    public final boolean getNeedBindPhone() {
        return getUserConfig().getBoolean("need-bind-phone", false);
    }

    public final boolean isNewUser() {
        return getUserConfig().getBoolean("is-new-user", false);
    }

    public final boolean isPermissionGranted(String permission) {
        ConfigStore permissionConfig = getPermissionConfig();
        // A null permission name counts as granted. Any other name is granted only if
        // savePermissions stored it since the last reset.
        if (permission != null) {
            return permissionConfig.getBoolean(permission, false);
        }
        return true;
    }

    public final boolean hasPermission(Power power) {
        Intrinsics.checkParameterIsNotNull(power, "power");
        // Looks up the Power's name string, so a Power whose name is null is treated as granted.
        return isPermissionGranted(power.getPower());
    }

    public final void clearAll() {
        // Both stores are reset, and each keeps only its version key.
        getUserConfig().resetToVersion();
        getPermissionConfig().resetToVersion();
    }

    public final String getCommonAgreement() {
        return getUserConfig().getString("key-common-config-agreement", "");
    }

    public final String getCommonOfficialUrl() {
        return getUserConfig().getString("key-common-config-official-url", "");
    }

    public final String getCommonPhone() {
        return getUserConfig().getString("key-common-config-phone", "");
    }

    public final String getCid() {
        String string = getUserConfig().getString("Key-cid", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getAppVersion() {
        String string = getUserConfig().getString("Key-app-version", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getPhone() {
        String string = getUserConfig().getString("phone", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getLaunchAdImage() {
        return getUserConfig().getString("key-launch-ad-image", "");
    }

    public final String getLaunchAdTargetGoods() {
        return getUserConfig().getString("key-launch-ad-target-goods", "");
    }

    public final String getLaunchAdTargetUrl() {
        return getUserConfig().getString("key-launch-ad-target-url", "");
    }

    public final String getLaunchAdOutedTime() {
        return getUserConfig().getString("key-launch-ad-outed-time", "");
    }

    /** The launch advert as SplashActivity names it: image, end time, link and goods id. */
    public final String getAdvertUrl() {
        return getLaunchAdImage();
    }

    public final String getAdvertEndTime() {
        return getLaunchAdOutedTime();
    }

    public final String getAdvertLink() {
        return getLaunchAdTargetUrl();
    }

    public final String getAdvertTitle() {
        return getLaunchAdTargetGoods();
    }

    public final void clear() {
        // Same effect as clearAll.
        clearAll();
    }

    /**
     * The protocol version the launch screen checks, kept with the user's data (the agreement the
     * login screen asks for is AppConfig's).
     */
    public final String getProtocolVersion() {
        return getUserConfig().getString("key_protocol_version", "");
    }

    public final void setProtocolVersion(String value) {
        // value must not be null, because ConfigStore.putString rejects a null value.
        getUserConfig().putString("key_protocol_version", value);
    }

    public final String getReleaseChannel() {
        String string = getUserConfig().getString("key_release_channel", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getTheme() {
        String string = getUserConfig().getString("theme", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getToken() {
        String string = getUserConfig().getString("token", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final String getUtype() {
        String string = getUserConfig().getString("Key-utype", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }
}
