/*
 * Answers calls on the proxies built by ApiFactory. Methods declared by Object run against the
 * handler itself. Any other method returns a new Params that maps each ParamName value to the
 * argument in the same position. Nothing is sent anywhere; the returned map is the whole result.
 */
package com.dortatec.iop.api.request;

import kotlin.jvm.internal.Intrinsics;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * 接口调用动态代理类。
 */
public final class ApiInvocationHandler implements InvocationHandler {
    ApiInvocationHandler() {
    }

    @Override
    public Object invoke(Object obj, Method method, Object[] objectsParams) throws Throwable {
        Object invoke;
        Intrinsics.checkParameterIsNotNull(obj, "o");
        Intrinsics.checkParameterIsNotNull(method, "method");
        Intrinsics.checkParameterIsNotNull(objectsParams, "objects");
        Class declaringClass = method.getDeclaringClass();
        // toString, hashCode and equals come from Object and are invoked on this handler, so they
        // never produce a Params.
        if (Intrinsics.areEqual(declaringClass, Object.class)) {
            invoke = method.invoke(this, Arrays.copyOf(objectsParams, objectsParams.length));
            Intrinsics.checkExpressionValueIsNotNull(invoke, "method.invoke(this, *objects)");
        } else {
            // There is one annotation array per declared parameter, in declaration order, so index
            // i here matches objectsParams[i].
            Annotation[][] parameterAnnotations = method.getParameterAnnotations();
            Params params = new Params();
            Intrinsics.checkExpressionValueIsNotNull(parameterAnnotations, "paramsAnnotation");
            int length = parameterAnnotations.length;
            int i = 0;
            while (i < length) {
                Annotation[] annotationArr = parameterAnnotations[i];
                int length2 = annotationArr.length;
                int i2 = 0;
                while (i2 < length2) {
                    Annotation annotation = annotationArr[i2];
                    // Annotations other than ParamName are ignored, so a parameter without
                    // ParamName adds nothing to the map.
                    if (!(annotation instanceof ParamName)) {
                        annotation = null;
                    }
                    ParamName paramName = (ParamName) annotation;
                    if (paramName != null) {
                        // Example: parameters annotated ParamName("page") and
                        // ParamName("park_code"), called with 2 and "P01", give {page=2,
                        // park_code=P01}. If two parameters share a name, the later argument
                        // overwrites the earlier one.
                        params.put(paramName.value(), objectsParams[i]);
                    }
                    i2++;
                }
                i++;
            }
            invoke = params;
        }
        return invoke;
    }
}
