/*
 * Encodes a Params object as a UTF-8 JSON request body after putting a freshly fetched token into
 * it under the key "token". The token comes from the supplier on every call. The Params adapter is
 * looked up once in the constructor and reused.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import com.dortatec.iop.api.request.Params;

import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import okio.Buffer;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public final class TokenRequestBodyConverter implements Converter<Params, RequestBody> {

    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    /**
     * Same encoding that the content type declares, which keeps the header and the bytes
     * consistent.
     */
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final kotlin.jvm.functions.Function0<String> tokenProvider;
    /**
     * Looked up for Params itself, not for the runtime type of each value.
     */
    private final TypeAdapter<Params> adapter;

    @Override
    public RequestBody convert(Params value) throws IOException {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The token is sent as part of the JSON body
        value.put("token", this.tokenProvider.invoke());
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = this.gson.newJsonWriter((Writer) writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the UTF-8 writer into the Buffer; reading the Buffer before that could
        // leave out trailing characters.
        jsonWriter.close();
        // The body bytes are copied out of the Buffer and tagged with the JSON content type.
        RequestBody requestBody = RequestBody.create(mediaType, buffer.readByteString());
        Intrinsics.checkExpressionValueIsNotNull(requestBody, "RequestBody.create(MEDIA… buffer.readByteString())");
        return requestBody;
    }

    public TokenRequestBodyConverter(Gson gson, kotlin.jvm.functions.Function0<String> tokenProvider) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(tokenProvider, "tokenProvider");
        this.gson = gson;
        this.tokenProvider = tokenProvider;
        TypeAdapter paramsAdapter = this.gson.getAdapter(TypeToken.get(Params.class));
        Intrinsics.checkExpressionValueIsNotNull(paramsAdapter, "gson.getAdapter(TypeToken.get(Params::class.java))");
        this.adapter = paramsAdapter;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
