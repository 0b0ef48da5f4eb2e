/*
 * Pairs an annotated no-argument method with the request code and permissions it handles,
 * validates both on construction, and decides whether a permission result matches it.
 */
package com.quanozo.sdk.permission;

import java.lang.reflect.Method;
import java.util.List;

class EllaPermission {
    private Method method;
    private int code;
    private String[] permissions;
    EllaPermission(Method method, int code, String[] permissions){
        this.method = method;
        this.code = code;
        this.permissions = permissions;
        checkMethod();
        checkPermission();
    }

    /**
     * The code must be equal. If force is set and the only declared entry is PERMISSION_ALL, any
     * list matches; otherwise each declared permission must appear in the list, and extras are
     * allowed. Example: declared {CAMERA} matches [CAMERA, AUDIO]; declared {CAMERA, AUDIO} does
     * not match [CAMERA].
     */
    boolean match(int code, List<String> permissions, boolean force){
        if(this.code!= code) return false;
        if(force && matchAll()) return true;
        int len = this.permissions.length;
        for(int i=0;i<len;i++){
            if(permissions.contains(this.permissions[i])) continue;
            return false;
        }
        return true;
    }

    Method getMethod() {
        return method;
    }

    private void checkMethod(){
        if(method.getParameterTypes().length!=0){
            throw new IllegalStateException("method "+method.getName()+" must not have parameter");
        }
    }

    private void checkPermission(){
        if(permissions==null||permissions.length==0){
            throw new IllegalArgumentException("you need to specify permission on method "+method.getName());
        }
    }

    private boolean matchAll(){
        return permissions.length == 1 && permissions[0].equals(Permissions.PERMISSION_ALL);
    }
}
