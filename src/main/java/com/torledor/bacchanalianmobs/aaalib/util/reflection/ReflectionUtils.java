package com.torledor.bacchanalianmobs.aaalib.util.reflection;

import java.lang.reflect.Method;

/**
 * This class provides utility methods for using reflection
 * to invoke methods that are not directly accessible (e.g., private methods).
 * It utilizes Java's reflection API to bypass method access control.
 */
public class ReflectionUtils {

    /**
     * Invokes a boolean method from a given class instance using reflection.
     * This method can call methods, including private or protected ones,
     * by making them accessible through reflection.
     *
     * @param instance   The instance of the class on which the method is to be invoked.
     * @param methodName The name of the method to be called.
     * @return The result of the method call as a boolean.
     * @throws RuntimeException if the method invocation fails or if the result is not a boolean.
     */
    public static boolean invokeBooleanMethod(Object instance, String methodName) {
        // getDeclaredMethod finds only a no-argument method declared on the runtime class itself.
        // Inherited methods are not found and end up in the catch block.
        try {
            // Get the method from the class using reflection
            Method method = instance
                    .getClass()
                    .getDeclaredMethod(
                            methodName  // The name of the method to invoke
                    );

            // Needed because the method may be private or protected; invoke would throw without
            // it.
            method.setAccessible(true); // Allow access to private or protected methods

            Object result = method.invoke(instance); // Invoke the method on the provided instance

            // Check if the result is a Boolean, and return it
            if (result instanceof Boolean) {
                // A null result fails the instanceof check, so it goes to the
                // IllegalStateException below.
                return (Boolean) result;
            }

            // If the result is not a boolean, throw an exception
            throw new IllegalStateException(
                    "Method " + methodName + " did not return boolean"
            );

        } catch (Exception e) {
            // Wrap and rethrow any exceptions as a runtime exception
            throw new RuntimeException(
                    "Failed to invoke method '" + methodName + "' on " + instance.getClass(),
                    e
            );
        }
    }
}
