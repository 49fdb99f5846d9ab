/*
 * Wraps a name under a type parameter, with no accessors or equality of its own.
 */
package com.torledor.bacchanalianmobs.aitemplate;

public final class DataKey<T> {
    private final String name;

    public DataKey(String name) {
        this.name = name;
    }
}
