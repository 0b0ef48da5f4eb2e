/*
 * Runtime field annotation naming a page, with optional alternative names defaulting to empty.
 */
package com.quanozo.sdk.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Page {
    String name();

    String[] alternative() default {};
}
