/*
 * Marks an envelope field that is copied into the parse extras map under name.
 */
package com.quanozo.net.parser.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

public @interface Extra {

    String name();
}
