/*
 * Holds no fields or methods, so nothing in it runs.
 */
package com.torledor.bacchanalianmobs.equipment;

public class EquipmentSpawnHandler {
}
