/*
 * Declares an empty class with no fields or methods.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.actions;

public class PointsPerItemUse {
}
