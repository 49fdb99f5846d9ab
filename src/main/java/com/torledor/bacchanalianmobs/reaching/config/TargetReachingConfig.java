/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.torledor.bacchanalianmobs.reaching.config;

public class TargetReachingConfig {

}
