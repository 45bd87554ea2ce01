/*
 * App-wide settings singleton backed by the common_configuration preferences store. It holds a
 * protocol version string and the current user id. AppConfigFactory creates the store on the first
 * getter or setter call, and the same store is reused afterwards. Reads fall back to defaults: an
 * empty protocol version and -1 for the user id.
 */
package com.dortatec.iop.base.config;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppConfig {
    static final /* synthetic */ KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppConfig.class), "config", "getConfig()Lcom/dortatec/iop/base/config/Configuration;"))};
    public static final AppConfig INSTANCE = new AppConfig();
    /** The name some callers use for the same settings. */
    public static final AppConfig Companion = INSTANCE;
    /**
     * Lazy, so the preferences file is not opened until a value is first read or written, and only
     * one store is ever created.
     */
    private static final Lazy config$delegate = LazyKt.lazy((Function0) AppConfigFactory.INSTANCE);

    private AppConfig() {
    }

    private final ConfigStore getConfig() {
        Lazy lazy = config$delegate;
        KProperty kProperty = propertyDelegates[0];
        return (ConfigStore) lazy.getValue();
    }

    public final String getProtocolVersion() {
        String string = getConfig().getString("protocolVersion", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final void setNowUserId(int userId) {
        getConfig().putInt("key_now_user", userId);
    }

    public final void setProtocolVersion(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        getConfig().putString("protocolVersion", value);
    }

    public final int getNowUserId() {
        // -1 means no user id has been stored since the store was last reset.
        return getConfig().getInt("key_now_user", -1);
    }
}
