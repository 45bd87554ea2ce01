/*
 * Zero-argument Kotlin function singleton that ApiConfig calls on demand; each invoke returns the
 * token UserConfig holds at that moment, so a token change needs no re-initialisation.
 */
package com.dortatec.iop;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.dortatec.iop.base.config.UserConfig;

final class BaseUrlProvider extends Lambda implements Function0 {
    public static final BaseUrlProvider INSTANCE = new BaseUrlProvider();

    BaseUrlProvider() {
        super(0);
    }

    public final String getToken() {
        return UserConfig.INSTANCE.getToken();
    }

    @Override
    public Object invoke() {
        return getToken();
    }
}
