package com.torledor.bacchanalianmobs.aaalib.util.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or field with an exception type that is expected there,
 * with an optional comment explaining why.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface IgnoreException {
    // The expected exception type; it must be an Exception subclass, so Errors cannot be named
    // here.
    Class<? extends java.lang.Exception> value();
    // Empty when no explanation is given.
    String comment() default "";
}
