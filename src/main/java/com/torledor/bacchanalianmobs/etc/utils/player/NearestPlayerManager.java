/*
 * Declares a class with no fields or methods among the player utilities.
 */
package com.torledor.bacchanalianmobs.etc.utils.player;

public class NearestPlayerManager {
}
