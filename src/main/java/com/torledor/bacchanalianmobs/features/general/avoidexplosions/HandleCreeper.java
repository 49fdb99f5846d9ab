/*
 * Marks a creeper and alerts nearby mobs while it ignites, only in worlds whose field_72995_K is
 * false. While func_70832_p is 1, the kamikazeCreeper flag is set and MobsInArea.callMobsInArea
 * runs on every update, not just once.
 */
package com.torledor.bacchanalianmobs.features.general.avoidexplosions;

import net.minecraft.entity.monster.EntityCreeper;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HandleCreeper {

    @SubscribeEvent
    public void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (event.getEntity().field_70170_p.field_72995_K) {
            return;
        }

        if (event.getEntity() instanceof EntityCreeper) {
            EntityCreeper creeper = (EntityCreeper) event.getEntity();
            if(creeper.func_70832_p() == 1) {
                creeper.getEntityData().func_74757_a("kamikazeCreeper", true);
                // Passes a fixed 40 where HandleTNT passes a fuse value.
                MobsInArea.callMobsInArea(creeper, creeper.func_130014_f_(), 40);
            }
            // State -1 clears the mark once the creeper stops igniting.
            if(creeper.func_70832_p() == -1) {
                creeper.getEntityData().func_82580_o("kamikazeCreeper");
            }
        }
    }
}
