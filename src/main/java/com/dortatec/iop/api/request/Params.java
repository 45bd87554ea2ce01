/*
 * A HashMap with String keys that routes every Object-typed lookup and removal through a String
 * overload. The Object overrides are final. For a null or non-String key they return false, null
 * or the given default without touching the map. The String overloads and the get* accessors stay
 * overridable, so a subclass that changes one of them changes both call paths. putParams is the
 * insertion point used by the with* helpers.
 */
package com.dortatec.iop.api.request;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * HTTP 请求参数类型
 */
public class Params extends HashMap<String, Object> {
    public boolean containsKey(String key) {
        return super.containsKey((Object) key);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A null or non-String key returns false, so containsKey(null) and containsKey(1) are both
        // false.
        if (obj instanceof String) {
            return containsKey((String) obj);
        }
        return false;
    }

    /**
     * entrySet, keySet, values and size are final and read through these overridable getters,
     * which return HashMap's live views and count.
     */
    public Set<Map.Entry<String, Object>> getEntries() {
        return super.entrySet();
    }

    @Override
    public final Set<Map.Entry<String, Object>> entrySet() {
        return getEntries();
    }

    public Object get(String key) {
        return super.get((Object) key);
    }

    @Override
    public final Object get(Object obj) {
        if (obj instanceof String) {
            return get((String) obj);
        }
        return null;
    }

    public Set<String> getKeys() {
        return super.keySet();
    }

    @Override
    public final Set<String> keySet() {
        return getKeys();
    }

    /**
     * The receiver is passed in and returned, so helpers such as withPage keep the caller's
     * concrete subtype for chaining. A null value is stored under the key rather than removing it.
     */
    public final <T extends Params> T putParams(T receiver, String key, Object value) {
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Intrinsics.checkParameterIsNotNull(key, "key");
        receiver.put(key, value);
        return receiver;
    }

    public Object getOrDefault(String key, Object defaultValue) {
        return super.getOrDefault((Object) key, defaultValue);
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        if (key instanceof String) {
            return getOrDefault((String) key, defaultValue);
        }
        // A non-String key returns the default, so getOrDefault(5, "x") returns "x".
        return defaultValue;
    }

    public int getSize() {
        return super.size();
    }

    @Override
    public final int size() {
        return getSize();
    }

    public Collection<Object> getValues() {
        return super.values();
    }

    @Override
    public final Collection<Object> values() {
        return getValues();
    }

    public Object remove(String key) {
        return super.remove(key);
    }

    @Override
    public final Object remove(Object obj) {
        if (obj instanceof String) {
            return remove((String) obj);
        }
        return null;
    }

    public boolean remove(String key, Object value) {
        return super.remove((Object) key, value);
    }

    @Override
    public final boolean remove(Object obj, Object value) {
        if (obj instanceof String) {
            return remove((String) obj, value);
        }
        return false;
    }
}
