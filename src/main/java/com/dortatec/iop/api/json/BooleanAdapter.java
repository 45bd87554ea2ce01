/*
 * Turns loosely typed JSON values into a Boolean for Gson. Reading peeks at the next token and
 * picks a conversion per token type, so true, 1 and "1" all decode to true. Writing emits the
 * Boolean as a JSON boolean, or as null.
 */
package com.dortatec.iop.api.json;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;

import java.io.IOException;

/**
 * 处理值可能为String或Integer的情况。
 */
public final class BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "in");
        JsonToken token = reader.peek();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.nextNull();
                    return null;
                case BOOLEAN:
                    return (Boolean) reader.nextBoolean();
                case NUMBER:
                    // Any non-zero integer is true: 1 and -3 give true, and 0 gives false. A
                    // fractional number such as 0.5 makes nextInt throw instead.
                    return reader.nextInt() != 0;
                case STRING:
                    String value = reader.nextString();
                    // "1" is true. Otherwise parseBoolean accepts only "true" in any case, so "0",
                    // "yes" and an empty string all give false.
                    return Intrinsics.areEqual("1", (Object) value) || Boolean.parseBoolean(value);
            }
        }
        // Tokens the switch does not handle, such as arrays, objects and names, end here. The
        // message includes the token and the JSON path.
        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token + ' ' + reader.getPath());
    }

    @Override
    public void write(JsonWriter out, Boolean bool) throws IOException {
        Intrinsics.checkParameterIsNotNull(out, "out");
        out.value(bool);
    }
}
