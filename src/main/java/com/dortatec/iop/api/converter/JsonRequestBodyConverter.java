package com.dortatec.iop.api.converter;

import b.f.b.i;

import b.k.d_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import b.f.b.g_2;

import d.ab;
import d.v;

import e.c_2;

import f.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes any value with the given adapter as a JSON request body.
 */
public final class JsonRequestBodyConverter<T> implements e_2<T, ab> {

    public static final JsonRequestBodyConverter.Companion Companion = new JsonRequestBodyConverter.Companion((g_2) null);
    /**
     * One media type is shared by every body this class builds.
     */
    private static final v mediaType = v.a("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public ab a(T value) throws IOException {
        final c_2 buffer = new c_2();
        final OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), d_2.a);
        final JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer into buffer; reading the bytes before this can give a cut-off
        // body.
        jsonWriter.close();
        final ab requestBody = ab.a(mediaType, buffer.o());
        i.a(requestBody, "RequestBody.create(MEDIA… buffer.readByteString())");
        return requestBody;
    }

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        i.b(gson, "gson");
        i.b(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
