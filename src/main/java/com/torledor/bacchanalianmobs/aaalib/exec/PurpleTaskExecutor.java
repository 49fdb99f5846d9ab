/*
 * Declares a public class with no declared fields or methods.
 */
package com.torledor.bacchanalianmobs.aaalib.exec;

public class PurpleTaskExecutor {
}
