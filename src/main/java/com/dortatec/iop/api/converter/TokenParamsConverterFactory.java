package com.dortatec.iop.api.converter;

import b.f.b.g_2;
import b.f.b.i;
import b.f.b.q;

import com.google.gson.Gson;

import com.dortatec.iop.api.request.Params;

import d.ab;

import f.e_2;
import f.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Request bodies whose type is Params or a subclass, on methods annotated AuthRequired, get the
 * token added. For every other body this returns null and builds no converter.
 */
public final class TokenParamsConverterFactory extends e_2.a_2 {

    public static final TokenParamsConverterFactory.Companion Companion = new TokenParamsConverterFactory.Companion((g_2) null);
    private final Gson gson;
    private final b.f.a.a_2<String> tokenProvider;

    @Override
    public e_2<?, ab> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, n retrofit) {
        i.b(type, "type");
        i.b(methodAnnotations, "methodAnnotations");
        // Only Params bodies of methods marked AuthRequired get the token added
        if (type instanceof Class && Params.class.isAssignableFrom((Class) type)) {
            Annotation[] annotationArray = methodAnnotations;
            int index = 0;

            // Only method annotations are checked, so AuthRequired on a parameter has no effect. A
            // parameterized type never matches the Class test above.
            for (int length = methodAnnotations.length; index < length; ++index) {
                Annotation it = annotationArray[index];
                if (i.a(q.a(AuthRequired.class), b.f.a_2.a(it))) {
                    // A new converter per match. tokenProvider is called on each conversion, so
                    // the token is read when the body is built, not here.
                    return (e_2) (new TokenRequestBodyConverter(gson, tokenProvider));
                }
            }
        }

        return null;
    }


    private TokenParamsConverterFactory(Gson gson, b.f.a.a_2<String> tokenProvider) {
        this.gson = gson;
        this.tokenProvider = tokenProvider;
    }

    public TokenParamsConverterFactory(Gson gson, b.f.a.a_2 tokenProvider, g_2 marker) {
        this(gson, tokenProvider);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(g_2 marker) {
            this();
        }

        public final TokenParamsConverterFactory create(Gson gson, b.f.a.a_2<String> provider) {
            i.b(gson, "gson");
            i.b(provider, "provider");
            return new TokenParamsConverterFactory(gson, provider, (g_2) null);
        }
    }
}
