/*
 * Marks satellite entities with a fixed key in the entity's data, and isSatellite reports whether
 * func_74764_b finds that key.
 */
package com.torledor.bacchanalianmobs.etc.utils.entity;

import net.minecraft.entity.Entity;

public class Satellite {

    public static final String ENTITY_SATELLITE_NBT_TAG = "BacchanalianMobs_ThisIsSatellite";

    public static boolean isSatellite(Entity mob) {

        if (mob.getEntityData().func_74764_b(Satellite.ENTITY_SATELLITE_NBT_TAG))
            return true;

        return false;
    }
}
