/*
 * Supplies UserConfig's main store: invoke builds a ConfigStore over user_configuration with
 * target version 3, using the global application context.
 */
package com.dortatec.iop.base.config;

import android.content.Context;

import com.dortatec.iop.IopApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class UserConfigFactory extends Lambda implements Function0 {
    public static final UserConfigFactory INSTANCE = new UserConfigFactory();

    UserConfigFactory() {
        super(0);
    }

    public final ConfigStore create() {
        return new ConfigStore((Context) IopApplication.Companion.getGlobal(), "user_configuration", 3);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return create();
    }
}
