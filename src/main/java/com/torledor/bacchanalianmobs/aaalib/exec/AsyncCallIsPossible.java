package com.torledor.bacchanalianmobs.aaalib.exec;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Indicates that the async execution is allowed for this code
 *
 * Tells executor to try to execute this code asynchronously, but does not
 * guarantee that it actually will be executed that way
 *
 * DO NOT USE THIS MASSIVELY. NEVER.
 * This must be used as a last resort, when you understand that using
 * the more is useless for some reason, and even, most Probably,
 * harmful for performance
 *
 * ATTENTION: The clientside objects are only accessible in Main thread.
 * Accessing them from another thread may result to unexpected behaviour.
 * This concern is only relevant on physic cliensides.
 *
 */
@Target({ ElementType.CONSTRUCTOR, ElementType.METHOD })
public @interface AsyncCallIsPossible
{
}
