/*
 * Finds, by reflection, the receiver's methods annotated with Success, Failure, Forbidden or
 * Refuse that match a permission result. The found methods are cached in a static map, keyed by
 * the receiver's class name plus the state. Scanning starts at the receiver's class and walks up
 * superclasses until some matches are found or a platform class is reached. The state values 1 to
 * 4 equal the public constants in Permissions, which passes its own values in.
 */
package com.quanozo.sdk.permission;

import com.quanozo.sdk.permission.annotation.Failure;
import com.quanozo.sdk.permission.annotation.Forbidden;
import com.quanozo.sdk.permission.annotation.Refuse;
import com.quanozo.sdk.permission.annotation.Success;
import com.quanozo.sdk.util.DataUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class PermissionParser {

    static final int SUCCESS = 1;
    static final int FAILURE = 2;
    static final int FORBIDDEN = 3;
    static final int REFUSE = 4;

    private static Map<String,List<EllaPermission>> mCache = new HashMap<>();

    private static List<EllaPermission> getMethods(Object receiver, int state){
        // Example key: a receiver of class com.example.MainActivity asking for SUCCESS gives
        // "com.example.MainActivity_1".
        String key = receiver.getClass().getName() + "_" + state;
        List<EllaPermission> list = mCache.get(key);
        if (list == null) {
            list = new ArrayList<>();
            // The list is cached before it is filled, and an empty result is cached too, so a
            // class with no matching methods is not scanned again.
            mCache.put(key, list);
            Class<?> cls = receiver.getClass();
            // Stops at the first class that yields any match, so a superclass's handlers are not
            // merged with a subclass's. It also stops before any class whose name starts with
            // java., javax., android., junit. or dalvik., which ends the walk at Object.
            do {
                findMatchMethod(list, cls.getDeclaredMethods(), state);
                cls = cls.getSuperclass();
            }while (DataUtil.isEmpty(list)
                    && !(cls.getName().startsWith("java.")
                    || cls.getName().startsWith("javax.")
                    || cls.getName().startsWith("android.")
                    || cls.getName().startsWith("junit.")
                    || cls.getName().startsWith("dalvik.")
            ));
        }
        return list;
    }

    /**
     * Only the annotation belonging to the requested state is read. A matching method with
     * parameters or with an empty permission list makes the EllaPermission constructor throw.
     */
    private static void findMatchMethod(List<EllaPermission> methodList, Method[] declaredMethods, int state){
        for(Method method: declaredMethods){
            if(state== SUCCESS){
                Success success = method.getAnnotation(Success.class);
                if(success!=null) methodList.add(new EllaPermission(method, success.code(), success.permission()));
                continue;
            }

            if(state== FAILURE){
                Failure failure = method.getAnnotation(Failure.class);
                if(failure!=null) methodList.add(new EllaPermission(method, failure.code(), failure.permission()));
                continue;
            }

            if (state == FORBIDDEN){
                Forbidden forbidden = method.getAnnotation(Forbidden.class);
                if(forbidden!=null) methodList.add(new EllaPermission(method, forbidden.code(), forbidden.permission()));
                continue;
            }
            if (state == REFUSE){
                Refuse refuse = method.getAnnotation(Refuse.class);
                if(refuse!=null) methodList.add(new EllaPermission(method, refuse.code(), refuse.permission()));
            }
        }
    }

    /**
     * The first pass uses isForce, which is true only when every requested permission ended in
     * this state. If nothing matched and the state is not SUCCESS, a forced second pass adds
     * PERMISSION_ALL handlers. Example: FAILURE with denied [CAMERA] out of two requested; a
     * handler declaring only PERMISSION_ALL fails the first pass but matches the second.
     */
    static Method[] findMethods(Object receiver, int state, int code, List<String> permission, boolean isForce){
        Method[] methods = new Method[0];
        List<EllaPermission> list = getMethods(receiver, state);
        for(EllaPermission ellaPermission: list){
            if(ellaPermission.match(code, permission, isForce)) methods = add(methods, ellaPermission.getMethod());
        }
        if(methods.length==0&&state!= SUCCESS) {
            for(EllaPermission ellaPermission: list){
                if(ellaPermission.match(code, permission, true)) methods = add(methods, ellaPermission.getMethod());
            }
        }
        return methods;
    }

    /**
     * Grows the array by one and keeps the order; findMethods always passes a non-null array.
     */
    private static Method[] add(Method[] in, Method method){
        if(in ==null) return new Method[]{method};
        Method[] methods = new Method[in.length+1];
        System.arraycopy(in, 0, methods, 0, in.length);
        methods[in.length] = method;
        return methods;
    }

}
