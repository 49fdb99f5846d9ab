/*
 * Allows a short leap only when the mob and target are both alive, the mob has no path, the target
 * is within 7 blocks and the mob can see it.
 */
package com.torledor.bacchanalianmobs.reaching.check;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class ShortLeapCheck {

    public static boolean shortLeapCheck(EntityLiving mob, @Nullable EntityLivingBase target) {

        // Validate leaper's State
        if (mob == null || !mob.func_70089_S()) {
            return false;
        }

        // Validate target's State
        if (target == null || !target.func_70089_S()) {
            return false;
        }

        // 49.0 is 7 squared, compared against the squared distance.
        return mob.func_70661_as().func_75500_f() && mob.func_70068_e(target) <= 49.0D && mob.func_70685_l(target);
    }
}
