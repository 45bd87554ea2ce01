/*
 * Singleton that keeps the username in the global_configuration store, which GlobalConfigFactory
 * creates on first access. Setting the username saves it and also passes it to CrashReporter as
 * the user id. Reading returns an empty string when nothing is stored.
 */
package com.dortatec.iop.base.config;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.dortatec.iop.support.CrashReporter;

public final class GlobalConfig {
    static final /* synthetic */ KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(GlobalConfig.class), "config", "getConfig()Lcom/dortatec/iop/base/config/Configuration;"))};
    public static final GlobalConfig INSTANCE = new GlobalConfig();
    private static final Lazy config$delegate = LazyKt.lazy((Function0) GlobalConfigFactory.INSTANCE);

    private GlobalConfig() {
    }

    private final ConfigStore getConfig() {
        Lazy lazy = config$delegate;
        KProperty kProperty = propertyDelegates[0];
        return (ConfigStore) lazy.getValue();
    }

    private final void logUsername(String username) {
        CrashReporter.INSTANCE.setUserId(username);
    }

    public final String getUsername() {
        String string = getConfig().getString("username", "");
        if (string == null) {
            Intrinsics.throwNpe();
        }
        return string;
    }

    public final void setUsername(String value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        getConfig().putString("username", value);
        // Within this class only the setter reports to CrashReporter, so a username already stored
        // from an earlier run is not reported until it is set again.
        logUsername(value);
    }
}
