package com.dortatec.iop.api.json;

import b.f.b.i;

import com.google.gson.b.a_2;
import com.google.gson.f_2;
import com.google.gson.w;
import com.google.gson.x;

/**
 * 可以使用值来表示枚举对象的 Adapter。
 */
public final class ValueEnumAdapterFactory implements x {
    @Override
    public <T> w<T> a(f_2 gson, a_2<T> type) {
        i.b(gson, "gson");
        i.b(type, "type");
        Class<? super T> rawType = type.a();
        i.a(rawType, "rawType");
        // Only enums that also implement ValueEnum get a ValueEnumAdapter; every other type yields
        // null.
        if (rawType.isEnum() && ValueEnum.class.isAssignableFrom(rawType)) {
            return new ValueEnumAdapter(rawType);
        }
        return null;
    }
}
