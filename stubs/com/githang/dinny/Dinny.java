// Stand-in for Dinny 0.1.1 (com.githang:dinny, not served): turns a protocol interface into a dynamic proxy
// that builds an Intent for the method's @ToActivity target with its @Extra parameters as extras, and
// returns it (method returns Intent) or starts it from the Context parameter (method returns void).
package com.githang.dinny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.githang.dinny.annotations.Extra;
import com.githang.dinny.annotations.ToActivity;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

public final class Dinny {
    private Dinny() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(final Class<T> protocol) {
        if (!protocol.isInterface()) {
            throw new IllegalArgumentException(protocol + " is not an interface");
        }
        return (T) Proxy.newProxyInstance(protocol.getClassLoader(), new Class<?>[]{protocol}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    String name = method.getName();
                    if (name.equals("equals")) {
                        return proxy == args[0];
                    } else if (name.equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return protocol.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                }
                if (method.isDefault()) {
                    return invokeDefault(proxy, method, args);
                }
                return route(method, args == null ? new Object[0] : args);
            }
        });
    }

    private static Object route(Method method, Object[] args) {
        ToActivity target = method.getAnnotation(ToActivity.class);
        if (target == null) {
            throw new IllegalStateException("No @ToActivity on " + method);
        }
        Context context = null;
        for (Object arg : args) {
            if (arg instanceof Context) {
                context = (Context) arg;
                break;
            }
        }
        if (context == null) {
            throw new IllegalArgumentException("No Context argument for " + method);
        }
        Intent intent = new Intent(context, target.value());
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof Extra) {
                    putExtra(intent, ((Extra) annotation).value(), args[i]);
                }
            }
        }
        Class<?> returnType = method.getReturnType();
        if (returnType == Intent.class) {
            return intent;
        }
        if (returnType != void.class) {
            throw new UnsupportedOperationException("Unsupported return type of " + method);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return null;
    }

    // Other boxed primitives, enums and lists of non-Parcelables go in as Serializable: the Bundle keeps the
    // object itself, so getFloatExtra, getStringArrayListExtra etc. still read them.
    @SuppressWarnings("unchecked")
    private static void putExtra(Intent intent, String key, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value instanceof Parcelable) {
            intent.putExtra(key, (Parcelable) value);
        } else if (value instanceof ArrayList && allParcelable((ArrayList<?>) value)) {
            intent.putParcelableArrayListExtra(key, (ArrayList<Parcelable>) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("Cannot put " + value.getClass() + " as extra " + key);
        }
    }

    private static boolean allParcelable(ArrayList<?> list) {
        for (Object item : list) {
            if (!(item instanceof Parcelable)) {
                return false;
            }
        }
        return true;
    }

    // MethodHandles.privateLookupIn (Java 9+) is looked up reflectively: the sources are built for Java 8.
    private static Object invokeDefault(Object proxy, Method method, Object[] args) throws Throwable {
        Class<?> type = method.getDeclaringClass();
        Method privateLookupIn = MethodHandles.class.getMethod("privateLookupIn", Class.class, MethodHandles.Lookup.class);
        MethodHandles.Lookup lookup = (MethodHandles.Lookup) privateLookupIn.invoke(null, type, MethodHandles.lookup());
        return lookup.unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments(args == null ? new Object[0] : args);
    }
}
