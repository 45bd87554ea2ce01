/*
 * Supplies AppConfig's lazy store: invoke builds a ConfigStore over common_configuration with
 * target version 2, using the global application context.
 */
package com.dortatec.iop.base.config;

import android.content.Context;

import com.dortatec.iop.IopApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AppConfigFactory extends Lambda implements Function0 {
    public static final AppConfigFactory INSTANCE = new AppConfigFactory();

    AppConfigFactory() {
        super(0);
    }

    public final ConfigStore create() {
        return new ConfigStore((Context) IopApplication.Companion.getGlobal(), "common_configuration", 2);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return create();
    }
}
