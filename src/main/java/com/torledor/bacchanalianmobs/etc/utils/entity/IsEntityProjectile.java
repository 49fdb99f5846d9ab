/*
 * Classifies an entity as a projectile when it is a vanilla projectile or fireball, a Techguns
 * projectile, or a spark from this mod's abilities; null is never a projectile.
 */
package com.torledor.bacchanalianmobs.etc.utils.entity;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.lords.ability.utils.shoot.AbstractEntitySpark;

import net.minecraft.entity.Entity;
import net.minecraft.entity.IProjectile;
import net.minecraft.entity.projectile.EntityFireball;

import techguns.entities.projectiles.GenericProjectile;

public class IsEntityProjectile {
    public static boolean isEntityProjectile(Entity entity) {

        if (entity == null)
            return false;

        if (entity instanceof IProjectile)
            return true;

        if (entity instanceof EntityFireball)
            return true;

        // The Techguns class is tested only when that integration flag is set, so it is not
        // touched otherwise.
        if (BacchanalianMobs.techgunsIntegration)
            if (entity instanceof GenericProjectile)
                return true;

        if (entity instanceof AbstractEntitySpark)
            return true;

        return false;
    }
}
