/*
 * Holds the one Gson that this API layer uses, built at class load and reached through INSTANCE.
 * It registers the lenient boolean and float adapters, the Version string adapter, and two adapter
 * factories. Callers either take the Gson from getGson or serialize through toJson, which also
 * checks that the result is non-null.
 */
package com.dortatec.iop.api.json;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;
import com.dortatec.iop.api.services.park.objects.Version;

import java.lang.reflect.Type;

import org.itishka.gsonflatten.FlattenTypeAdapterFactory;

public final class GsonHolder {
    public static final GsonHolder INSTANCE = new GsonHolder();

    private static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    private static final FloatAdapter floatAdapter = new FloatAdapter();

    /**
     * The instance is built once when the class loads and is reused for every conversion, so any
     * new adapter must be registered here before create.
     */
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter((Type) boolean.class, booleanAdapter)
            .registerTypeAdapter((Type) boolean.class, booleanAdapter)
            .registerTypeAdapter((Type) float.class, floatAdapter)
            .registerTypeAdapter((Type) float.class, floatAdapter)
            .registerTypeAdapter((Type) Version.class, new VersionAdapter())
            .registerTypeAdapterFactory((TypeAdapterFactory) new FlattenTypeAdapterFactory())
            .registerTypeAdapterFactory((TypeAdapterFactory) new ValueEnumAdapterFactory())
            .create();

    private GsonHolder() {
    }

    public final Gson getGson() {
        return gson;
    }

    public final <T> String toJson(T t) {
        // Gson writes a null argument as the text "null", so the non-null check also holds for
        // null input.
        String json = gson.toJson(t);
        Intrinsics.checkExpressionValueIsNotNull((Object) json, "GSON.toJson(data)");
        return json;
    }
}
