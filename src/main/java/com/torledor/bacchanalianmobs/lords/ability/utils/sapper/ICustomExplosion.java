/*
 * Extra settings for an Explosion, reached by a cast: the class of the mob responsible and whether
 * monsters are spared damage.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.sapper;

import net.minecraft.entity.EntityLiving;

public interface ICustomExplosion {

    default void setSapper(EntityLiving sapper) {
        this.setSapperClass(sapper.getClass());
    }

    void setSapperClass(Class<? extends EntityLiving> clazz);
    Class<? extends EntityLiving> getSapperClass();

    void setNoDamageToMonsters(boolean shouldNoDamageToMonsters);
    boolean isNoDamageToMonsters();
}
