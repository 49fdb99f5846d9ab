package com.torledor.bacchanalianmobs.reaching.check;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.MobState;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

public class PillaringCheck {

    // Pillaring check cycle
    public static boolean isPillaringSuitable(EntityLiving mob, CustomMobPillaring config) {

        // Get Data storage object
        if (config == null) {
            if (BacchanalianMobs.debug) System.err.println(CustomMobPillaring.class.getSimpleName() + " is null!");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return false;
        }

        EntityLivingBase target = mob.func_70638_az();

        // Validate entity's target
        if(!validTarget(target)) {
            if (BacchanalianMobs.debug) System.out.println("Target is invalid");
            return false;
        }

        // Validate mob state
        if (!MobState.isValidState(mob)) {
            if (BacchanalianMobs.debug) System.out.println("Mob state is invalid");
            return false;
        }

        // Check mob's height
        if (target.field_70163_u - mob.field_70163_u < (mob.field_70131_O * 0.8F)) {
            if (BacchanalianMobs.debug) System.out.println("Mob is too close to the target by the Y axis");
            return false;
        }

        // if distance between mob and entity is less than 7.0
        if ((mob.func_70092_e(target.field_70165_t,mob.field_70163_u,target.field_70161_v) < (7.0D * 7.0D))) {

            // Get mob's navigator and check if mob has a path
            if (!mob.func_70661_as().func_75500_f()) {
                if (BacchanalianMobs.debug) System.out.println("Mob has a path, so pillaring is not available option");
                return false;
            }
        } else {

            // In theory, return false
            if (!pillarInTheoryPathfinding(mob, config)) {
                if (BacchanalianMobs.debug) System.out.println("Mob is too far from the target by X/Z axis");
                return false;
            }
        }

        // Return default value of true
        return true;
    }

    // Validate entity's target
    private static boolean validTarget(@Nullable EntityLivingBase target) {
        if (target != null && target.func_70089_S()) {
            // An airborne target is rejected. Creative and spectator players are also excluded, so
            // pillaring never chases them.
            if (target.field_70160_al) return false; // Airborne
            // Check if the player is in Spectator or Creative mode
            if (target instanceof EntityPlayer) {
                EntityPlayer player = (EntityPlayer) target;
                return !player.func_184812_l_() && !player.func_175149_v();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always false, so any target 7 or more blocks away horizontally fails the pillaring check.
     */
    private static boolean pillarInTheoryPathfinding(EntityLiving mob, CustomMobPillaring config) {

        // Not implemented yet: always rejects
        return false;
    }
}
