/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.torledor.bacchanalianmobs.content.items.utils;

public class XPCostConfig {

}
