/*
 * An empty class with no members, holding no state or behavior.
 */
package com.torledor.bacchanalianmobs.aaalib.systems;

public class AAA_Placeholder {
}
