package com.dortatec.iop.api.json;

import b.f.b.i;

import com.google.gson.f_2;
import com.google.gson.g_2;
import com.google.gson.x;
import com.dortatec.iop.api.services.park.objects.Version;

import java.lang.reflect.Type;

import org.itishka.gsonflatten.FlattenTypeAdapterFactory;

/**
 * Shared Gson instance with the boolean, float and Version adapters, plus flattening and
 * value-enum support.
 */
public final class GsonHolder {
    public static final GsonHolder INSTANCE = new GsonHolder();

    private static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    private static final FloatAdapter floatAdapter = new FloatAdapter();

    /**
     * The boolean and float adapters are keyed on the primitive types.
     */
    private static final f_2 gson = new g_2()
            .a((Type) boolean.class, booleanAdapter)
            .a((Type) boolean.class, booleanAdapter)
            .a((Type) float.class, floatAdapter)
            .a((Type) float.class, floatAdapter)
            .a((Type) Version.class, new VersionAdapter())
            .a((x) new FlattenTypeAdapterFactory())
            .a((x) new ValueEnumAdapterFactory())
            .b();

    private GsonHolder() {
    }

    public final f_2 getGson() {
        return gson;
    }

    public final <T> String toJson(T t) {
        String json = gson.a(t);
        i.a((Object) json, "GSON.toJson(data)");
        return json;
    }
}
