/*
 * Tells a player's client which X-ray tracking icons to show, based on the attacker lists saved in
 * persistent player data, then deletes those lists. onPlayerLogin forwards only EntityPlayerMP
 * logins whose world has field_72995_K false. onWorldLoad forwards each player of a loading
 * WorldServer. Both end in handleEvent, which must read both lists before removing them.
 */
package com.torledor.bacchanalianmobs.sight.tracking.event;

import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.sight.tracking.EnumXRayTracking;
import com.torledor.bacchanalianmobs.sight.tracking.SightMessageSender;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerLoginEvent {

    // Sends the stored X-ray notification state to the player on login and clears the stored lists
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player == null) {
            return;
        }

        if (!(event.player instanceof EntityPlayerMP)) {
            return;
        }

        if (event.player.field_70170_p.field_72995_K) {
            return;
        }
        handleEvent(event.player);
    }

    // Does the same for every player already in a server world when it loads
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onWorldLoad(WorldEvent.Load event) {
        if (event.getWorld().field_72995_K) {
            return;
        }

        if (!(event.getWorld() instanceof WorldServer)) {
            return;
        }

        for (EntityPlayer player : event.getWorld().field_73010_i) {
            handleEvent(player);
        }
    }

    private static void handleEvent(EntityPlayer player) {
        NBTTagCompound player_data = PlayerTag.getPersistent(player);
        // Without persistent data nothing is sent and nothing is removed.
        if (player_data == null) return;
        // Each flag is true when the tag under that key has at least one entry.
        // EnumXRayTracking.getFromBoolean turns each flag into the state the message carries, with
        // cached first and exact second.
        boolean hasCached = !player_data.func_74775_l("BacchanalianMobs_XRayAttackersList_Cached")
                .func_150296_c().isEmpty();
        boolean hasExact = !player_data.func_74775_l("BacchanalianMobs_XRayAttackersList_Exact")
                .func_150296_c().isEmpty();
        SightMessageSender.sendXRayNotificationMessage(player,
                EnumXRayTracking.getFromBoolean(hasCached), EnumXRayTracking.getFromBoolean(hasExact));

        // Both keys are removed after sending, so a later login or world load with no new
        // attackers sends the states for empty lists.
        player_data.func_82580_o("BacchanalianMobs_XRayAttackersList_Cached");
        player_data.func_82580_o("BacchanalianMobs_XRayAttackersList_Exact");
    }
}
