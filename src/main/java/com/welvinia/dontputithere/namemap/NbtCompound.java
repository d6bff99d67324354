/*
 * Wraps a server NBT compound object and reaches each of its methods by name through
 * ServerReflection, so no server class is named at compile time. The no-argument constructor makes
 * a new empty compound and the other wraps one that already exists. getCompound and setCompound
 * pass handles in and out, so nested compounds stay wrapped. Reflection failures come back as
 * unchecked IllegalStateException.
 */
package com.welvinia.dontputithere.namemap;

import com.welvinia.dontputithere.reflect.ServerReflection;

/**
 * Wraps the server's NBT compound, reached through reflection.
 */
public class NbtCompound {

    private final Object handle;

    public NbtCompound() {
        // The new compound comes from newHandle below, which instantiates the server's
        // NBTTagCompound class.
        this(newHandle());
    }

    public NbtCompound(Object handle) {
        this.handle = handle;
    }

    public Object getHandle() {
        return handle;
    }

    // Like the server's, a missing compound reads as a new empty one
    public NbtCompound getCompound(String key) {
        return new NbtCompound(invoke("getCompound", key));
    }

    public boolean hasKey(String key) {
        return (Boolean) invoke("hasKey", key);
    }

    public void setCompound(String key, NbtCompound value) {
        invoke("set", key, value.handle);
    }

    public void setString(String key, String value) {
        invoke("setString", key, value);
    }

    public String getString(String key) {
        return (String) invoke("getString", key);
    }

    /**
     * Wrapping the checked ReflectiveOperationException keeps every public method here free of
     * throws clauses.
     */
    private Object invoke(String method, Object... args) {
        try {
            return ServerReflection.invokeMethod(handle, method, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object newHandle() {
        try {
            return ServerReflection.findServerClass("NBTTagCompound").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
