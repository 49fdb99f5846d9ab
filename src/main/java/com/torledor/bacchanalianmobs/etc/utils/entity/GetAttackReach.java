package com.torledor.bacchanalianmobs.etc.utils.entity;

import net.minecraft.entity.EntityLiving;

public class GetAttackReach {
    /**
     * Melee reach in blocks, twice the mob's width as in the vanilla melee attack; compare its
     * square with a squared distance.
     */
    public static float getAttackReach(EntityLiving mob) {
        return mob.field_70130_N * 2.0F;
    }
}
