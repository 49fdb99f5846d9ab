/*
 * Declares the AsyncWriteManager class, which has no fields or methods.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.manager;

public class AsyncWriteManager {
}
