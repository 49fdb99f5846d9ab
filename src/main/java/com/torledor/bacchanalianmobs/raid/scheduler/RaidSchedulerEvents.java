/*
 * Server-side Forge handlers for the raid scheduler. On login, a player whose persistent flag
 * shows an active raid is put back into RaidScheduler.playersWithRaid, and the
 * unsuitable-dimension timer is set to 0 when the player is in a raid-ready dimension. On living
 * updates, players are passed to PlayerTick.playerTickCheckDimension once every 20 world ticks.
 */
package com.torledor.bacchanalianmobs.raid.scheduler;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.raid.scheduler.tick.PlayerTick;
import com.torledor.bacchanalianmobs.raid.scheduler.utils.RaidPlayerList;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class RaidSchedulerEvents {

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onPlayerJoinWorld(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player.field_70170_p.field_72995_K){
            return; // client side
        }

        if (event.player instanceof EntityPlayerMP) {
            EntityPlayerMP player = (EntityPlayerMP) event.player;
            short playerDimension = (short) player.field_71093_bK;
            NBTTagCompound persistentData = PlayerTag.getPersistent(player);

            // restore active raid from the persistent tag
            if (persistentData.func_74764_b(RaidScheduler.ACTIVE_RAID_TAG) && persistentData.func_74767_n(RaidScheduler.ACTIVE_RAID_TAG)) {
                // Added without a containsPlayer check, using the dimension the player logs in to.
                RaidScheduler.playersWithRaid.add(new RaidPlayerList(player.func_70005_c_(), playerDimension));
            }

            // reset timer for matching dimension
            if (RaidSchedulerConfig.raidReadyDimensions.contains(playerDimension)) {
                // The timer is only overwritten when the key already exists, so players without it
                // don't get one.
                if (persistentData.func_74764_b("BacchanalianMobs_Raid_TimeSpentInUnsuitableDimension")) {
                    persistentData.func_74768_a("BacchanalianMobs_Raid_TimeSpentInUnsuitableDimension", 0);
                }
            }
        }
    }

    @SubscribeEvent
    public void entityTick(LivingEvent.LivingUpdateEvent event) {
        // The instanceof test comes first because the event fires for every living entity. The
        // tick test reads the world's time rather than the entity's, so all players in a world are
        // checked on the same tick.
        if (event.getEntity() instanceof EntityPlayer && event.getEntity().field_70170_p.func_82737_E() % 20 == 0) { // every second

            if (event.getEntity().field_70170_p.field_72995_K ) {
                return;  // client side
            }

            PlayerTick.playerTickCheckDimension((EntityPlayer) event.getEntity());
        }
    }
}
