package com.torledor.bacchanalianmobs.aaalib.exec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Indicates that the async execution is allowed and desired
 *
 * Tells executor to execute this code asynchronously
 * Ensures that it will be so
 *
 * DO NOT USE THIS MASSIVELY. NEVER
 * This must be used as a last resort, when you understand that using
 * the more is useless for some reason, and even, most Probably,
 * harmful for performance
 *
 */
@Target({ ElementType.CONSTRUCTOR, ElementType.METHOD })
public @interface AsyncCallOnly
{
}
