package com.torledor.bacchanalianmobs.aaalib.util.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an <code>Object</code> field with the class
 * that the value of this field is expected to have.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ObjectTargetClass {
    // Expected runtime class of the annotated Object field's value.
    Class<?> value();
}
