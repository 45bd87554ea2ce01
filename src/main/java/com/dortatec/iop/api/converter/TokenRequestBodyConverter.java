package com.dortatec.iop.api.converter;

import b.f.b.i;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;

import com.dortatec.iop.api.request.Params;

import b.f.b.g_2;

import d.ab;
import d.v;

import e.c_2;

import f.e_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

/**
 * Writes a Params body as JSON after putting the current token into it.
 */
public final class TokenRequestBodyConverter implements e_2<Params, ab> {

    public static final Companion Companion = new Companion((g_2) null);
    private static final v mediaType = v.a("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final b.f.a.a_2<String> tokenProvider;
    private final TypeAdapter<Params> adapter;

    @Override
    public ab a(Params value) throws IOException {
        i.b(value, "value");
        // The token is sent as part of the JSON body
        value.put("token", this.tokenProvider.invoke());
        // This writes into the caller's Params object itself, not a copy, so the "token" entry is
        // still there after the call.
        c_2 buffer = new c_2();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.d(), charset);
        JsonWriter jsonWriter = this.gson.newJsonWriter((Writer) writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the writer into buffer; reading the bytes before this can give a cut-off
        // body.
        jsonWriter.close();
        ab requestBody = ab.a(mediaType, buffer.o());
        i.a(requestBody, "RequestBody.create(MEDIA… buffer.readByteString())");
        return requestBody;
    }

    public TokenRequestBodyConverter(Gson gson, b.f.a.a_2<String> tokenProvider) {
        i.b(gson, "gson");
        i.b(tokenProvider, "tokenProvider");
        this.gson = gson;
        this.tokenProvider = tokenProvider;
        // The Params adapter is looked up once per converter, not on every request.
        TypeAdapter paramsAdapter = this.gson.getAdapter(TypeToken.get(Params.class));
        i.a(paramsAdapter, "gson.getAdapter(TypeToken.get(Params::class.java))");
        this.adapter = paramsAdapter;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }
    }
}
