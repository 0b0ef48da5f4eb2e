/*
 * Marks the envelope field that holds the status code; code gives the text meaning success, "1" by
 * default.
 */
package com.quanozo.net.parser.annotation;

import android.support.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

public @interface Code {

    @NonNull
    String code() default "1";
}
