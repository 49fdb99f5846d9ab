/*
 * Declares an empty class with no fields or methods to call.
 */
package com.torledor.bacchanalianmobs.aiutils.playerjump;

public class PlayerJumpManager {
}
