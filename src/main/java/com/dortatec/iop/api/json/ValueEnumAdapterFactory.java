/*
 * Gives Gson an adapter for enums that also implement EnumValue. Gson asks this factory once for
 * each type it meets, and every other type is declined so that Gson's other adapters handle it.
 */
package com.dortatec.iop.api.json;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/**
 * 可以使用值来表示枚举对象的 Adapter。
 */
public final class ValueEnumAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Class<? super T> rawType = type.getRawType();
        Intrinsics.checkExpressionValueIsNotNull(rawType, "rawType");
        // Only enums that also implement EnumValue get a ValueEnumAdapter; every other type yields
        // null.
        if (rawType.isEnum() && EnumValue.class.isAssignableFrom(rawType)) {
            return new ValueEnumAdapter(rawType);
        }
        // Returning null makes Gson try its next factory, so plain enums keep Gson's default
        // handling.
        return null;
    }
}
