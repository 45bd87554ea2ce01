/*
 * Turns an API interface into a dynamic proxy whose method calls build request parameters. The
 * class must be an interface that extends no other interface, otherwise IllegalArgumentException
 * is thrown. Every call to the proxy is then answered by ApiInvocationHandler.
 */
package com.dortatec.iop.api.request;

import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Proxy;

/**
 * Api 生成工厂，通过动态代理生成 HTTP 请求参数
 */
public final class ApiFactory {
    public static final ApiFactory Instance = new ApiFactory();

    private ApiFactory() {
    }

    /**
     * 生成接口对象
     *
     * @param clazz 接口类型
     * @param <T>   返回接口泛型
     * @return 接口对象
     */
    public final <T> T create(Class<T> clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        if (clazz.isInterface()) {
            Class[] interfaces = clazz.getInterfaces();
            Intrinsics.checkExpressionValueIsNotNull(interfaces, "clazz.interfaces");
            if (!(interfaces.length == 0)) {
                throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
            }
            ClassLoader classLoader = clazz.getClassLoader();
            Class[] proxyInterfaces = new Class[]{clazz};
            // Every create call builds a new handler and a new proxy, and nothing is cached.
            ApiInvocationHandler apiInvocationHandler = new ApiInvocationHandler();
            // For methods not declared by Object the handler always returns a Params, so interface
            // methods must declare a return type that Params can be assigned to, or the proxy
            // throws ClassCastException.
            return (T) Proxy.newProxyInstance(classLoader, proxyInterfaces, apiInvocationHandler);
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
