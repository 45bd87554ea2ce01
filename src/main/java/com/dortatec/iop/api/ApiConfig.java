package com.dortatec.iop.api;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.BuildConfig;
import com.dortatec.iop.api.converter.JsonConverterFactory;
import com.dortatec.iop.api.converter.TokenParamsConverterFactory;
import com.dortatec.iop.api.json.GsonHolder;
import com.dortatec.iop.api.log.LogInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import java.util.concurrent.TimeUnit;

/**
 * Builds the HTTP stack every service goes through: OkHttp (with the app's User-Agent, and the call
 * log when debugging) and Retrofit with the app's converters and the RxJava adapter.
 */
public final class ApiConfig {

    public static final ApiConfig INSTANCE = new ApiConfig();

    private ApiConfig() {
    }

    /**
     * tokenProvider is asked for the current token each time an AuthRequired body is written.
     */
    public final void init(String baseUrl, Function0<String> tokenProvider, boolean debug) {
        Intrinsics.checkParameterIsNotNull(baseUrl, "baseUrl");
        Intrinsics.checkParameterIsNotNull(tokenProvider, "tokenProvider");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .header("User-Agent", getUserAgent()).build()));
        if (debug) {
            builder.addInterceptor(new LogInterceptor());
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                // The token factory goes first: it takes the AuthRequired Params bodies and
                // declines every other body, which the JSON factory then writes.
                .addConverterFactory(TokenParamsConverterFactory.Companion.create(GsonHolder.INSTANCE.getGson(), tokenProvider))
                .addConverterFactory(JsonConverterFactory.Companion.create(GsonHolder.INSTANCE.getGson()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        ServiceProvider.instance.setRetrofit(retrofit);
    }

    public final String getUserAgent() {
        return "IOP/" + BuildConfig.VERSION_NAME + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
