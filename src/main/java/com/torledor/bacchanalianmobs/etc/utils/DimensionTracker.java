/*
 * Forge event handler that refreshes XRayFromPlayer's record of a player's dimension on login,
 * respawn, death and dimension change. It acts only after it has been registered on an event bus.
 */
package com.torledor.bacchanalianmobs.etc.utils;

import com.torledor.bacchanalianmobs.sight.XRayFromPlayer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class DimensionTracker {

    @SubscribeEvent
    public void onPlayerJoinWorld(PlayerEvent.PlayerLoggedInEvent event) {
        XRayFromPlayer.updatePlayerDimension(event.player);
    }

    @SubscribeEvent
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        XRayFromPlayer.updatePlayerDimension(event.player);
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // LivingDeathEvent fires for any living entity, so only player deaths are passed on.
        if (event.getEntity() instanceof EntityPlayer) {
            XRayFromPlayer.updatePlayerDimension((EntityPlayer) event.getEntity());
        }
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        XRayFromPlayer.updatePlayerDimension(event.player);
    }

}
