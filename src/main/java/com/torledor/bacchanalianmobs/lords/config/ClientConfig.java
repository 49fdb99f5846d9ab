/*
 * Declares a class with no fields or methods in the lords config package.
 */
package com.torledor.bacchanalianmobs.lords.config;

public class ClientConfig {
}
