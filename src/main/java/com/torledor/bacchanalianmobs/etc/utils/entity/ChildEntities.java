/*
 * Switches the supported zombie-type mobs between child and adult form. makeEntityNormal and
 * makeEntityChild both route to changeState with a fixed flag, which casts the entity and passes
 * that flag to its func_82227_f.
 */
package com.torledor.bacchanalianmobs.etc.utils.entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.EntityHusk;
import net.minecraft.entity.monster.EntityPigZombie;
import net.minecraft.entity.monster.EntityZombie;
import net.minecraft.entity.monster.EntityZombieVillager;

public class ChildEntities {

    public static void isEntityChild(EntityLiving entity) {

    }


    public static void makeEntityNormal(EntityLiving entity) {
        changeState(entity, false);
    }


    public static void makeEntityChild(EntityLiving entity) {
        changeState(entity, true);
    }


    /**
     * Only the first matching instanceof branch runs, and any entity outside these four types is
     * silently left unchanged.
     */
    private static void changeState(EntityLiving entity, boolean isChild) {
        if (entity instanceof EntityZombie) {
            ((EntityZombie) entity).func_82227_f(isChild);
        } else if (entity instanceof EntityZombieVillager) {
            ((EntityZombieVillager) entity).func_82227_f(isChild);
        } else if (entity instanceof EntityHusk) {
            ((EntityHusk) entity).func_82227_f(isChild);
        } else if (entity instanceof EntityPigZombie) {
            ((EntityPigZombie) entity).func_82227_f(isChild);
        }
    }
}
