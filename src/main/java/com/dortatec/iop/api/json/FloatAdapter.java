/*
 * Reads floats from JSON numbers or numeric strings. A JSON null becomes 0.0f instead of null.
 * Strings are handed to the shared toFloat extension, and numbers are read as doubles and then
 * narrowed. Writing emits the value as a JSON number.
 */
package com.dortatec.iop.api.json;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.dortatec.iop.support.AndroidExtensionsKt;

import java.io.IOException;

/**
 * 处理值可能为String的情况。
 */
public final class FloatAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "in");
        JsonToken token = reader.peek();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.nextNull();
                    // Null maps to 0.0f, so a field read through this adapter never receives null
                    // from a JSON null.
                    return Float.valueOf(0.0f);
                case NUMBER:
                    // The double is narrowed to float, so extra precision is rounded away and a
                    // magnitude beyond float range becomes infinity.
                    return Float.valueOf((float) reader.nextDouble());
                case STRING:
                    String value = reader.nextString();
                    Intrinsics.checkExpressionValueIsNotNull((Object) value, "`in`.nextString()");
                    // Converting the string is left to toFloat, which decides the result for text
                    // that is not a number.
                    return AndroidExtensionsKt.toFloat(value);
            }
        }
        throw new IllegalStateException("Expected NUMBER but was " + token + ' ' + reader.getPath());
    }

    @Override
    public void write(JsonWriter out, Float f) throws IOException {
        Intrinsics.checkParameterIsNotNull(out, "out");
        // A null Float is written as JSON null.
        out.value((Number) f);
    }
}
