package com.dortatec.iop.support;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BundleFactory {

    public static final BundleFactory INSTANCE = new BundleFactory();
    /** The name some callers use for INSTANCE. */
    public static final BundleFactory Companion = INSTANCE;

    private BundleFactory() {
    }

    /**
     * 创建一个指定key和value的Parcelable Bundle
     *
     * @param key   bundle Key
     * @param value 数据
     * @return Parcelable Bundle
     */
    public final Bundle createParcelableBundle(String key, Parcelable value) {
        Intrinsics.checkParameterIsNotNull(key, "key");
        Intrinsics.checkParameterIsNotNull(value, "value");

        // Capacity 1 fits the single entry this bundle holds; a null key or value is rejected by
        // the checks above.
        final Bundle bundle = new Bundle(1);
        bundle.putParcelable(key, value);
        return bundle;
    }

    /**
     * 创建一个指定key和Boolean value的Bundle
     *
     * @param key   bundle key
     * @param value bool value
     * @return Boolean Bundle
     */
    public final Bundle createBooleanBundle(String key, boolean value) {
        Intrinsics.checkParameterIsNotNull(key, "key");

        final Bundle bundle = new Bundle(1);
        bundle.putBoolean(key, value);
        return bundle;
    }
}
