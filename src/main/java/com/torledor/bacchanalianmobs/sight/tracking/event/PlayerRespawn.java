package com.torledor.bacchanalianmobs.sight.tracking.event;

import com.torledor.bacchanalianmobs.sight.tracking.EnumXRayTracking;
import com.torledor.bacchanalianmobs.sight.tracking.SightMessageSender;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Hides both x-ray icons after respawn, whatever the stored attacker lists hold.
 */
public class PlayerRespawn {

    // Reset the HUD when the player respawns.
    @SubscribeEvent
    public void handlePlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.player == null) {
            return;
        }

        // Messages are sent only from the server side.
        if (event.player.field_70170_p.field_72995_K) {
            return;
        }

        // send a message to the client to reset the hud
        SightMessageSender.sendXRayNotificationMessage(event.player, EnumXRayTracking.HIDE, EnumXRayTracking.HIDE);
    }
}
