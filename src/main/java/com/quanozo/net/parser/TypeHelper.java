/*
 * Finds the type argument that a class passes to its generic superclass, walking up the hierarchy
 * until it reaches a parameterized superclass. Classes from the java. and android. packages end
 * the search and yield Object.
 */
package com.quanozo.net.parser;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeHelper {

    public static Type getType(Class<?> cls) {
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return TypeToken.get(Object.class).getType();
        }
        if (cls.getGenericSuperclass() instanceof ParameterizedType) {
            return getSuperclassTypeParameter(cls);
        } else {
            return getType(cls.getSuperclass());
        }
    }

    /**
     * Returns the type from super class's type parameter in {@link $Gson$Types#canonicalize
     * canonical form}.
     */
    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first argument is taken: for Foo extends Base<List<Bar>>, List<Bar> is returned
        // in Gson's canonical form.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
