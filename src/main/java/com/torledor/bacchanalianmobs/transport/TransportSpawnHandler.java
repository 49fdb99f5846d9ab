package com.torledor.bacchanalianmobs.transport;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.targetselection.ITargetAndReaching;
import com.torledor.bacchanalianmobs.transport.config.TransportConfig;
import com.torledor.bacchanalianmobs.transport.config.TransportConfigHandler;
import com.torledor.bacchanalianmobs.transport.guardian.EntityAIRideBoat;
import com.torledor.bacchanalianmobs.transport.parrot.EntityAIRideParrot;

import net.minecraft.entity.EntityLiving;

/**
 * Adds the parrot and boat riding AI tasks to a mob from the transport settings that apply to it.
 */
public class TransportSpawnHandler {

    /**
     * Add transport AI tasks to the mob according to its transport config
     * @param livingEntity mob to add
     * @param entityID id of the mob
     */
    public static void processTransport(EntityLiving livingEntity,
                                        String entityID) {
        // Starts from an all-disabled config when no entry matches, so no task is added in that
        // case.
        TransportConfig transportConfig =
                TransportConfigHandler.getTransportConfig(
                        livingEntity, entityID);

        if (transportConfig.allowFlight) {
            if (BacchanalianMobs.debug) {
                System.out.println("Add ParrotRidingTrigger AI to the entity");
            }
            // Both riding tasks go in at priority 1. Flight and boat can both be allowed, and then
            // the mob gets both tasks.
            livingEntity.field_70714_bg.func_75776_a(1,
                new EntityAIRideParrot(livingEntity,
                    transportConfig.forceToFlight,
                    transportConfig.flightSpeed));
        }

        if (transportConfig.allowBoat) {
            if (BacchanalianMobs.debug) {
                System.out.println("Add EntityAIRideBoat AI to the entity");
            }
            livingEntity.field_70714_bg.func_75776_a(1,
                    new EntityAIRideBoat(livingEntity, transportConfig.boatSpeed));
        }
    }

    /**
     * Same as above but with a config already resolved. The parrot task is also linked to the
     * reaching logic when the mob has a reaching launcher (the reaching system is on).
     */
    public static void processTransport(EntityLiving mob, TransportConfig config) {
        if (config.allowFlight) {
            EntityAIRideParrot aiRideParrot =
                    new EntityAIRideParrot(mob, config.forceToFlight, config.flightSpeed);
            mob.field_70714_bg.func_75776_a(1, aiRideParrot);
            // Let the mob's reaching logic trigger the parrot ride
            if (((ITargetAndReaching) mob).getReachingLauncher() != null)
                ((ITargetAndReaching) mob).linkReachingMethodToLauncher(aiRideParrot);
        }
        if (config.allowBoat) mob.field_70714_bg.func_75776_a(1, new EntityAIRideBoat(mob, config.boatSpeed));
    }
}
