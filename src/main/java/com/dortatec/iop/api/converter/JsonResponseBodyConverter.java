/*
 * Decodes a whole response body into T with a Gson adapter. On any decoding failure it logs the
 * raw body and reports the error, then lets the same exception propagate to Retrofit.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import com.dortatec.iop.support.CrashReporter;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final JsonResponseBodyConverter.Companion companion = new JsonResponseBodyConverter.Companion((DefaultConstructorMarker) null);
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // The body is read fully into a string first, so the raw text is still available for the
        // warning and the report if parsing fails.
        final String string = value.string();
        final JsonReader jsonReader = gson.newJsonReader((Reader) (new StringReader(string)));

        T result;
        try {
            result = adapter.read(jsonReader);
        } catch (final Exception ex) {
            CrashReporter.INSTANCE.logWarning("GsonResponseBodyConverter", string);
            // The report wraps the cause with the body text as its message, but the original
            // exception, not the wrapper, is rethrown.
            CrashReporter.INSTANCE.reportException(new JsonIOException(string, ex));
            throw ex;
        } finally {
            // Runs on success and failure alike and releases the response body.
            value.close();
        }

        return result;
    }

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.gson = gson;
        this.adapter = adapter;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
