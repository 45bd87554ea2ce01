/*
 * Supplies a new OkHttpClient with a 10 second connect timeout and 20 second write and read
 * timeouts. It takes Function0 form so LazyKt.lazy can use it, and invoke delegates to
 * createClient.
 */
package com.dortatec.iop.profile.inpart.image;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

final class OkHttpClientFactory extends Lambda implements Function0 {
    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    public final OkHttpClient createClient() {
        return new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).writeTimeout(20L, TimeUnit.SECONDS).readTimeout(20L,
            TimeUnit.SECONDS).build();
    }

    @Override
    public Object invoke() {
        return createClient();
    }
}
