/*
 * Finds the type argument a class gives to its generic superclass, walking up the hierarchy until
 * one is found, for use as a parse target type.
 */
package com.quanozo.net.util;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TokenHelper {

    /**
     * 获取泛型类型
     *
     * @param clazz 类
     * @return 泛型类型
     */
    public static Type getType(Class<?> clazz) {
        String packageName = clazz.getName();
        // Reaching an android. or java. class, including Object at the top, ends the search with
        // Object as the type.
        if (packageName.startsWith("android.") || packageName.startsWith("java.")) {
            return TypeToken.get(Object.class).getType();
        }
        boolean oneLevel = (clazz.getGenericSuperclass() instanceof ParameterizedType);
        if (oneLevel) {
            return getSuperclassTypeParameter(clazz);
        } else {
            //若没有一次就没有指定泛型,例如 Response<Person>继承自Response,则继续查找
            return getType(clazz.getSuperclass());
        }
    }

    private static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        // Only the first type argument is used, so for class A extends B<String, Integer> this
        // returns String.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }
}
