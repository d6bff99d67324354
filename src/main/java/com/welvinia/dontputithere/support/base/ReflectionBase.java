/*
 * Finds fields and methods by reflection after passing each name through NameRemapper, so callers
 * give one name that the remapper may translate per class. findField reads only fields declared on
 * that exact class. getMethod and invokeMethod search public methods, inherited ones included.
 */
package com.welvinia.dontputithere.support.base;

import com.welvinia.dontputithere.namemap.NameRemapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionBase {

    public static Field findField(Class<?> clazz, String name, boolean accessible) throws NoSuchFieldException {
        Field field = clazz.getDeclaredField(NameRemapper.mapFieldName(clazz, name));
        // The accessible flag is applied as given, so false leaves a private field unreadable.
        field.setAccessible(accessible);
        return field;
    }

    // Without parameter types, the first public method of that name
    public static Method getMethod(Class<?> clazz, String name, Class[] params) throws NoSuchMethodException {
        String mapped = NameRemapper.mapMethodName(name, clazz, params);
        // With parameter types, Class.getMethod needs an exact public match and throws
        // NoSuchMethodException itself.
        if (params.length > 0) {
            return clazz.getMethod(mapped, params);
        }
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(mapped)) {
                return method;
            }
        }
        // The message names the unmapped name the caller gave.
        throw new NoSuchMethodException(clazz.getName() + "." + name);
    }

    // Invokes the public method of that name that takes as many arguments as given
    public static Object invokeMethod(Object target, String name, Object[] args) throws ReflectiveOperationException {
        for (Method method : target.getClass().getMethods()) {
            // The name is remapped per candidate with that method's own parameter types. Only the
            // argument count is compared, not the types, so among overloads with equal counts the
            // first one getMethods lists is invoked.
            if (method.getName().equals(NameRemapper.mapMethodName(name, target.getClass(), method.getParameterTypes()))
                    && method.getParameterCount() == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
