/*
 * Picks the request body converter that adds an auth token. It claims a body only when its
 * declared type is Params or a subclass and its service method carries AuthRequired. For
 * everything else it returns null, so Retrofit asks the next factory. The token supplier is handed
 * on unchanged to each TokenRequestBodyConverter it creates.
 */
package com.dortatec.iop.api.converter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.gson.Gson;

import com.dortatec.iop.api.request.Params;

import okhttp3.RequestBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class TokenParamsConverterFactory extends Converter.Factory {

    public static final TokenParamsConverterFactory.Companion Companion = new TokenParamsConverterFactory.Companion((DefaultConstructorMarker) null);
    private final Gson gson;
    /**
     * Called by the converter on every conversion, so each request gets the token current at send
     * time rather than one fixed at setup.
     */
    private final kotlin.jvm.functions.Function0<String> tokenProvider;

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(methodAnnotations, "methodAnnotations");
        // Only Params bodies of methods marked AuthRequired get the token added
        if (type instanceof Class && Params.class.isAssignableFrom((Class) type)) {
            Annotation[] annotationArray = methodAnnotations;
            int index = 0;

            for (int length = methodAnnotations.length; index < length; ++index) {
                Annotation it = annotationArray[index];
                if (Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(AuthRequired.class), kotlin.jvm.JvmClassMappingKt.getAnnotationClass(it))) {
                    // A new converter is built for each matching method, and the first
                    // AuthRequired annotation found ends the loop.
                    return (Converter) (new TokenRequestBodyConverter(gson, tokenProvider));
                }
            }
        }

        return null;
    }


    private TokenParamsConverterFactory(Gson gson, kotlin.jvm.functions.Function0<String> tokenProvider) {
        this.gson = gson;
        this.tokenProvider = tokenProvider;
    }

    public TokenParamsConverterFactory(Gson gson, kotlin.jvm.functions.Function0 tokenProvider, DefaultConstructorMarker marker) {
        this(gson, tokenProvider);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The provider is a zero-argument function that returns the token string.
         */
        public final TokenParamsConverterFactory create(Gson gson, kotlin.jvm.functions.Function0<String> provider) {
            Intrinsics.checkParameterIsNotNull(gson, "gson");
            Intrinsics.checkParameterIsNotNull(provider, "provider");
            return new TokenParamsConverterFactory(gson, provider, (DefaultConstructorMarker) null);
        }
    }
}
