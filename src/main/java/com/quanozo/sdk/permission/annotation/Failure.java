/*
 * Runtime-retained method annotation carrying permission names, defaulting to "PERMISSION_ALL",
 * and an int code defaulting to 199.
 */
package com.quanozo.sdk.permission.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Failure {
    String[] permission() default "PERMISSION_ALL";

    int code() default 199;
}
