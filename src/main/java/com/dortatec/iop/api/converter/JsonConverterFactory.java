package com.dortatec.iop.api.converter;

import b.f.b.g_2;
import b.f.b.i;
import b.f.b.q;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.dortatec.iop.api.response.DataResponse;

import d.ab;
import d.ad;

import f.e_2;
import f.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Response bodies typed DataResponse<T> whose method has a non-empty AppHeader get only T parsed
 * from the named field. Every other body is parsed whole as its declared type.
 */
public final class JsonConverterFactory extends e_2.a_2 {

    public static final JsonConverterFactory.Companion Companion = new JsonConverterFactory.Companion((g_2) null);
    private final Gson gson;

    @Override
    public e_2<ad, ?> a(Type type, Annotation[] annotations, n retrofit) {
        i.b(type, "type");
        i.b(annotations, "annotations");
        Object result;
        if (type instanceof ParameterizedType) {
            if (i.a(DataResponse.class, ((ParameterizedType) type).getRawType())) {
                Annotation[] annotationArray = annotations;
                int index = 0;

                for (int length = annotations.length; index < length; ++index) {
                    Annotation it = annotationArray[index];
                    // A non-empty AppHeader value names the field to unwrap from "data"
                    if (i.a(q.a(AppHeader.class), b.f.a_2.a(it)) && it instanceof AppHeader) {
                        // Index 0 is the T of DataResponse<T>, so this adapter parses just the
                        // unwrapped field, not the envelope.
                        Type varType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        String header = ((AppHeader) it).value();
                        // An empty value skips this branch, and the body then falls to the
                        // whole-body converter below.
                        if (header.length() > 0) {
                            TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(varType));
                            Gson factoryGson = this.gson;
                            i.a(adapter, "adapter");
                            result = new ApiResponseConverter(factoryGson, adapter, header);
                            return (e_2) result;
                        }
                    }
                }
            }
        }

        // Also reached for a DataResponse without AppHeader, which is then parsed as the full
        // envelope.
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Gson factoryGson = this.gson;
        i.a(adapter, "adapter");
        result = new JsonResponseBodyConverter(factoryGson, adapter);
        return (e_2) result;
    }

    @Override
    public e_2<?, ab> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, n retrofit) {
        if (type == null) {
            i.a();
        }
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        e_2 converter = (e_2) (new JsonRequestBodyConverter(this.gson, adapter));

        return converter;
    }

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public JsonConverterFactory(Gson gson, g_2 marker) {
        this(gson);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final JsonConverterFactory create(Gson gson) {
            i.b(gson, "gson");
            return new JsonConverterFactory(gson, (g_2) null);
        }
    }
}
