/*
 * Declares the MustPrefixProcessor class, which has no fields or methods.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

public class MustPrefixProcessor {
}
