/*
 * Chooses Gson-based Retrofit converters. A response type of the form DataResponse<X> whose method
 * carries an AppHeader with a non-empty value is decoded by ApiResponseConverter, which unwraps
 * that field from the envelope. Every other response type, and every request body, is decoded or
 * encoded as plain JSON. All paths share the one Gson instance passed in through Companion.create,
 * so its adapters and settings apply throughout.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import com.dortatec.iop.api.response.DataResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class JsonConverterFactory extends Converter.Factory {

    public static final JsonConverterFactory.Companion Companion = new JsonConverterFactory.Companion((DefaultConstructorMarker) null);
    private final Gson gson;

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(annotations, "annotations");
        Object result;
        // Example: DataResponse<User> with @AppHeader("user") gets an adapter for User and the
        // field name "user". The same return type without the annotation, or with an empty value,
        // falls through to the plain converter for DataResponse<User> as a whole.
        if (type instanceof ParameterizedType) {
            if (Intrinsics.areEqual(DataResponse.class, ((ParameterizedType) type).getRawType())) {
                Annotation[] annotationArray = annotations;
                int index = 0;

                for (int length = annotations.length; index < length; ++index) {
                    Annotation it = annotationArray[index];
                    // A non-empty AppHeader value names the field to unwrap from "data"
                    if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(AppHeader.class), kotlin.jvm.JvmClassMappingKt.getAnnotationClass(it)) && it instanceof AppHeader) {
                        // The first type argument is the payload type X that the adapter is built
                        // for.
                        Type varType = ((ParameterizedType) type).getActualTypeArguments()[0];
                        String header = ((AppHeader) it).value();
                        if (header.length() > 0) {
                            TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(varType));
                            Gson factoryGson = this.gson;
                            Intrinsics.checkExpressionValueIsNotNull(adapter, "adapter");
                            result = new ApiResponseConverter(factoryGson, adapter, header);
                            return (Converter) result;
                        }
                    }
                }
            }
        }

        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Gson factoryGson = this.gson;
        Intrinsics.checkExpressionValueIsNotNull(adapter, "adapter");
        result = new JsonResponseBodyConverter(factoryGson, adapter);
        return (Converter) result;
    }

    /**
     * Never returns null, so Retrofit stops at this factory for any body type. A factory that
     * handles some bodies differently, such as TokenParamsConverterFactory, has to be registered
     * before this one to take effect.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == null) {
            Intrinsics.throwNpe();
        }
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        Converter converter = (Converter) (new JsonRequestBodyConverter(this.gson, adapter));

        return converter;
    }

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public JsonConverterFactory(Gson gson, DefaultConstructorMarker marker) {
        this(gson);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The only public way to build the factory; the constructor that takes the marker just
         * delegates to the private one.
         */
        public final JsonConverterFactory create(Gson gson) {
            Intrinsics.checkParameterIsNotNull(gson, "gson");
            return new JsonConverterFactory(gson, (DefaultConstructorMarker) null);
        }
    }
}
