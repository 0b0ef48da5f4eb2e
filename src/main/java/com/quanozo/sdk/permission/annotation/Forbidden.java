/*
 * Runtime-retained method annotation with permission names, default "PERMISSION_ALL", and an int
 * code whose default is 199.
 */
package com.quanozo.sdk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Forbidden {
    String[] permission() default "PERMISSION_ALL";

    int code() default 199;
}
