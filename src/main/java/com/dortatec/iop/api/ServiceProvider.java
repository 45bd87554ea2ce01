package com.dortatec.iop.api;

import b.f.b.i;

import f.n;

import java.util.HashMap;

public final class ServiceProvider {

    public static final ServiceProvider instance = new ServiceProvider();
    private static n retrofit;
    // One created service per interface class
    private static final HashMap<Class<?>, Object> serviceCache = new HashMap<>();

    private ServiceProvider() {
    }

    /**
     * Returns the one cached service for cls, building it from the retrofit field on a miss;
     * setRetrofit must have been called before any miss.
     */
    public final <T> T create(Class<T> cls) {
        i.b(cls, "cls");
        Object service = serviceCache.get(cls);
        if (service == null || !i.a(service.getClass(), cls)) {
            n retrofit = ServiceProvider.retrofit;
            if (retrofit == null) {
                i.b("RETROFIT");
            }
            service = retrofit.a(cls);
            if (service == null) {
                i.a();
            }
            serviceCache.put(cls, service);
        }
        return cls.cast(service);
    }

    /**
     * Only services created after this call use the new value; entries already in serviceCache
     * keep the old one.
     */
    public final void setRetrofit(n retrofit) {
        i.b(retrofit, "retrofit");
        ServiceProvider.retrofit = retrofit;
    }
}
