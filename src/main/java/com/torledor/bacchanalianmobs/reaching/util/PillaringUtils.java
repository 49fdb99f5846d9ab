package com.torledor.bacchanalianmobs.reaching.util;

import com.torledor.bacchanalianmobs.etc.debug.DebugMessages;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class PillaringUtils
{
    /**
     * Checks if target stands at least the mob's height above it while the mob has no path to it
     * @param mob   EntityLiving
     * @param target EntityLivingBase
     * @return      true if target is on the pillar
     */
    public static boolean isTargetOnPillar(EntityLiving mob, EntityLivingBase target)
    {
        if (mob == null || target == null) {
            DebugMessages.mobOrTargetIsNull(mob, target);
            return false;
        }

        // Mob height is truncated to whole blocks, e.g. 1.95 becomes 1.
        int maxDifferenceToPillar = (int) mob.field_70131_O;
        // Both -1 offsets cancel, so this is the difference of the truncated Y values; negative Y
        // truncates toward zero.
        int differenceByYAxis = (((int) target.field_70163_u) - 1) - (((int) mob.field_70163_u) - 1);

        boolean byDifferenceInHeight = differenceByYAxis >= maxDifferenceToPillar;
        // The target counts as on a pillar only if it is high enough and the mob has no path to
        // it, or has a path with nothing left to follow.
        boolean byNoPath = mob.func_70661_as().func_75494_a(target) == null
                || mob.func_70661_as().func_75500_f();

        return byDifferenceInHeight
                && byNoPath;
    }
}
