/*
 * A no-argument function that creates a Handler on the main looper; ToastManager's lazy delegate
 * calls it once to build its UI handler.
 */
package com.dortatec.iop.base;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MainHandlerFactory extends Lambda implements Function0 {
    public static final MainHandlerFactory INSTANCE = new MainHandlerFactory();

    MainHandlerFactory() {
        super(0);
    }

    public final Handler createHandler() {
        return new Handler(Looper.getMainLooper());
    }

    @Override
    public Object invoke() {
        return createHandler();
    }
}
