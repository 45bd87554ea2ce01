/*
 * Builds OkHttp clients with 10-second connect, write and read timeouts. A shared INSTANCE exposes
 * this both as createHttpClient and as a no-argument function through invoke.
 */
package com.dortatec.iop.feedback.detail;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

final class OkHttpClientFactory extends Lambda implements Function0 {

    public static final OkHttpClientFactory INSTANCE = new OkHttpClientFactory();

    OkHttpClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createHttpClient();
    }

    /**
     * Returns a new client on every call; nothing is cached between calls.
     */
    public final OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(10L, TimeUnit.SECONDS)
                .build();
    }
}
