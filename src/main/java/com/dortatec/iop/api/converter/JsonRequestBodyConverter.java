/*
 * Serializes any value to a UTF-8 JSON request body with a Gson adapter, writing through the
 * Gson's own JsonWriter so that its output settings apply.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final JsonRequestBodyConverter.Companion Companion = new JsonRequestBodyConverter.Companion((DefaultConstructorMarker) null);
    /**
     * Content type sent with every body this converter produces.
     */
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public RequestBody convert(T value) throws IOException {
        final Buffer buffer = new Buffer();
        final OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8);
        final JsonWriter jsonWriter = gson.newJsonWriter((Writer) writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes and flushes the OutputStreamWriter, whose buffered
        // characters would otherwise be missing from the Buffer when it is read next.
        jsonWriter.close();
        // readByteString drains the Buffer into an immutable ByteString, so the body no longer
        // depends on the Buffer.
        final RequestBody requestBody = RequestBody.create(mediaType, buffer.readByteString());
        Intrinsics.checkExpressionValueIsNotNull(requestBody, "RequestBody.create(MEDIA… buffer.readByteString())");
        return requestBody;
    }

    public JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * Holds no members and exists only as the type of the Companion constant.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
