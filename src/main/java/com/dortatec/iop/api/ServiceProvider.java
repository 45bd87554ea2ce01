/*
 * Hands out Retrofit service implementations for API interface classes and keeps each created one
 * in a static map keyed by the interface. setRetrofit must run before the first create, because
 * create builds services from the stored Retrofit.
 */
package com.dortatec.iop.api;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Retrofit;

import java.util.HashMap;

public final class ServiceProvider {

    /**
     * instance, INSTANCE and Companion all refer to this same single object.
     */
    public static final ServiceProvider instance = new ServiceProvider();
    public static final ServiceProvider INSTANCE = instance;
    public static final ServiceProvider Companion = instance;
    private static Retrofit retrofit;
    // One created service per interface class
    private static final HashMap<Class<?>, Object> serviceCache = new HashMap<>();

    private ServiceProvider() {
    }

    public final <T> T create(Class<T> cls) {
        Intrinsics.checkParameterIsNotNull(cls, "cls");
        Object service = serviceCache.get(cls);
        // A cached entry is reused only when its runtime class equals cls. Otherwise a new service
        // is built from the stored Retrofit and replaces the entry in the map.
        if (service == null || !Intrinsics.areEqual(service.getClass(), cls)) {
            Retrofit retrofit = ServiceProvider.retrofit;
            if (retrofit == null) {
                Intrinsics.throwUninitializedPropertyAccessException("RETROFIT");
            }
            service = retrofit.create(cls);
            if (service == null) {
                Intrinsics.throwNpe();
            }
            serviceCache.put(cls, service);
        }
        return cls.cast(service);
    }

    public final void setRetrofit(Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "retrofit");
        ServiceProvider.retrofit = retrofit;
    }
}
