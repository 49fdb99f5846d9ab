package com.torledor.bacchanalianmobs.aaalib.util.other;

/**
 * Utility class for processing class names by removing prefixes.
 * This can be used to generate consistent naming conventions
 * by stripping out unwanted prefixes.
 */
public class ProcessClassNameAndPrefix {

    /**
     * Processes the name of the given class by removing the specified prefix.
     * <p>
     * The class's simple name (i.e., the name without the package) is used,
     * and the provided prefix is removed from it.
     * </p>
     *
     * @param clazz  The class whose name is to be processed.
     * @param prefix The prefix to be removed from the class name.
     * @return The processed class name with the prefix removed and converted to lowercase.
     */
    public static String processName(Class<?> clazz, String prefix) {
        // Uses getSimpleName, so the package is ignored. Nested classes give only their own name,
        // without the enclosing class.
        return processNameString(
                clazz.getSimpleName(),
                prefix
        );
    }

    /**
     * Helper method to process the class name string by removing the given prefix.
     * <p>
     * This method operates on the simple class name and removes the specified prefix.
     * The name is then converted to lowercase to maintain consistent naming conventions.
     * </p>
     *
     * @param className The simple name of the class.
     * @param prefix    The prefix to be removed.
     * @return The class name with the prefix removed and in lowercase.
     */
    private static String processNameString(String className, String prefix) {
        // String.replace removes every occurrence of the prefix, not only a leading one. For
        // example, "MobSpawnerMob" with prefix "Mob" becomes "spawner". The lowercasing happens
        // after removal, so the prefix match is case-sensitive.
        return className
                .replace(prefix, "")  // Removing the specified prefix
                .toLowerCase();  // Converting the result to lowercase for consistency
    }
}
