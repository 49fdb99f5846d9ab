package com.torledor.bacchanalianmobs.reaching.check;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.passability.RoofChecker;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;
import com.torledor.bacchanalianmobs.transport.parrot.CheckIfAbyss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

public class TransportFlightCheck {

    /**
     * Flight is allowed only for a grounded, free mob that is not riding, swimming or climbing, a
     * lawful grounded dry target, no low roof, and a pit detected under the flight path. A missing
     * config or disabled flight can crash the game when debug crashing is on.
     */
    public static boolean isTransportFlightSuitable(EntityLiving mob, TransportConfig transportConfig) {

        // Get Data storage object
        if (transportConfig == null) {
            if (BacchanalianMobs.debug) System.err.println(TransportConfig.class.getSimpleName() + " is null!");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return false;
        }

        // Validate config
        if (!transportConfig.allowFlight) {
            if (BacchanalianMobs.debug) System.err.println("Invalid permission from config!");
            if (CommonConfig.debugCrashGame) Crash.crashGame();
            return false;
        }

        // Check mob state: riding, dead, not on ground, in water/lava or on ladder
        if (
                mob.func_184218_aH()
                || !mob.func_70089_S()
                || !mob.field_70122_E
                || mob.func_70090_H()
                || mob.func_180799_ab()
                || mob.func_70617_f_()
        ) {
            if (BacchanalianMobs.debug) System.out.println("Mob state is invalid");
            return false;
        }

        // Target's state
        EntityLivingBase target = mob.func_70638_az();

        // Validate entity target
        if (!LawfulTarget.lawfulTarget(target)) {
            if (BacchanalianMobs.debug) System.out.println("Target is invalid");
            return false;
        }
        // Check is the target dead, airborne or in water/lava
        else if (!target.func_70089_S() || target.field_70160_al || target.func_70090_H() || target.func_180799_ab()) {
            if (BacchanalianMobs.debug) System.out.println("Target's state is invalid");
            return false;
        }

        // Check if there is not a ceiling above
        if (RoofChecker.isRoofTooClose(mob)) return false;

        // Check for a pit under parrot's flight path
        return CheckIfAbyss.checkIfAbyss(mob, target);
    }

}
