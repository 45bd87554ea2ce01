/*
 * Supplies GlobalConfig's lazy store: invoke builds a ConfigStore over global_configuration with
 * target version 1, using the global application context. A file with no version key is therefore
 * wiped once.
 */
package com.dortatec.iop.base.config;

import android.content.Context;

import com.dortatec.iop.IopApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class GlobalConfigFactory extends Lambda implements Function0 {
    public static final GlobalConfigFactory INSTANCE = new GlobalConfigFactory();

    GlobalConfigFactory() {
        super(0);
    }

    public final ConfigStore create() {
        return new ConfigStore((Context) IopApplication.Companion.getGlobal(), "global_configuration", 1);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return create();
    }
}
