package com.torledor.bacchanalianmobs.etc.utils.entity;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class GetAttackReach {
    /**
     * Melee reach in blocks, as the vanilla melee attack has it: the square of twice the mob's
     * width, plus the width of its target; compare its square with a squared distance.
     */
    public static float getAttackReach(EntityLiving mob) {
        EntityLivingBase target = mob.func_70638_az();
        float width = mob.field_70130_N * 2.0F;
        // A missing target adds nothing. E.g. a 0.6-wide mob against a 0.6-wide target gives
        // sqrt(1.44 + 0.6) ≈ 1.43.
        return (float) Math.sqrt(width * width + (target == null ? 0.0F : target.field_70130_N));
    }
}
