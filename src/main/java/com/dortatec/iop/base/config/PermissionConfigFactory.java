/*
 * Supplies UserConfig's permission store: invoke builds a ConfigStore over user_permission with
 * target version 3, using the global application context. A file stored at version 2 or below is
 * wiped when it is first opened.
 */
package com.dortatec.iop.base.config;

import android.content.Context;

import com.dortatec.iop.IopApplication;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class PermissionConfigFactory extends Lambda implements Function0 {
    public static final PermissionConfigFactory INSTANCE = new PermissionConfigFactory();

    PermissionConfigFactory() {
        super(0);
    }

    public final ConfigStore create() {
        return new ConfigStore((Context) IopApplication.Companion.getGlobal(), "user_permission", 3);
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return create();
    }
}
