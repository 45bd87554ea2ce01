/*
 * Maps Version to and from a JSON string. Reading hands the string to Version.Companion.parse, and
 * writing emits getName. A JSON null maps to a null Version in both directions.
 */
package com.dortatec.iop.api.json;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapter;
import com.dortatec.iop.api.services.park.objects.Version;

import java.io.IOException;

public final class VersionAdapter extends TypeAdapter<Version> {
    @Override
    public Version read(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "in");
        JsonToken token = reader.peek();
        if (token != null) {
            switch (token) {
                case NULL:
                    reader.nextNull();
                    return null;
                case STRING:
                    return Version.Companion.parse(reader.nextString());
            }
        }
        // Numbers, booleans, arrays and objects are all rejected, and the message names the token
        // and the JSON path of the bad field.
        throw new IllegalStateException("Expected STRING but was " + token + ' ' + reader.getPath());
    }

    @Override
    public void write(JsonWriter out, Version version) throws IOException {
        Intrinsics.checkParameterIsNotNull(out, "out");
        // A null Version is written as JSON null instead of calling getName.
        out.value((String) (version != null ? version.getName() : null));
    }
}
