package com.torledor.bacchanalianmobs.aiutils;

import net.minecraft.entity.EntityLiving;

public class MobState {
    /**
     * A mob is in a valid state when it is alive and stands on the ground by itself: not riding,
     * not in water or lava and not on a ladder.
     */
    public static boolean isValidState(EntityLiving mob) {
        // All checks must hold; a mob in mid-jump is not on the ground and so not valid.
        return !mob.func_184218_aH()
                && mob.func_70089_S()
                && mob.field_70122_E
                && !mob.func_70090_H()
                && !mob.func_180799_ab()
                && !mob.func_70617_f_();
    }
}
