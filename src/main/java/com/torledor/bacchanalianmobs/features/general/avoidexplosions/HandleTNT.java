/*
 * Alerts mobs near each primed TNT entity as it joins the world, skipping worlds whose
 * field_72995_K is true. The fuse value handed to MobsInArea.callMobsInArea is a fixed 80 for
 * EntityTNTNonDestructive, and otherwise the entity's func_184536_l.
 */
package com.torledor.bacchanalianmobs.features.general.avoidexplosions;

import com.torledor.bacchanalianmobs.lords.ability.utils.sapper.EntityTNTNonDestructive;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityTNTPrimed;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class HandleTNT {

    public static final double AVOID_RADIUS = 20.0D;

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.getWorld().field_72995_K)
            return;

        if (event.getEntity() instanceof EntityTNTPrimed) {
            Entity explosive = event.getEntity();
            World world = explosive.field_70170_p;

            int fuse;
            // Only reached for EntityTNTPrimed instances, so this subtype's own func_184536_l
            // value is never used.
            if (event.getEntity() instanceof EntityTNTNonDestructive) {
                fuse = 80;
            } else {
                fuse =((EntityTNTPrimed) explosive).func_184536_l();
            }
            MobsInArea.callMobsInArea(explosive, world, fuse);
        }
    }
}
