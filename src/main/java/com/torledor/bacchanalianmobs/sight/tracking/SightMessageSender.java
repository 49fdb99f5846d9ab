/*
 * Sends a player one ChangeHUDVisibilityPacket for each mode whose EnumXRayTracking request is
 * SHOW or HIDE, so DEFAULT or NONE leave that mode's HUD as it is.
 */
package com.torledor.bacchanalianmobs.sight.tracking;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.sight.main.EnumXRayMode;
import com.torledor.bacchanalianmobs.sight.tracking.network.ChangeHUDVisibilityPacket;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

public class SightMessageSender {
    /**
     * A null target returns before any send; otherwise target is cast to EntityPlayerMP and must
     * be a server-side player. The cached packet is sent before the exact one.
     */
    public static void sendXRayNotificationMessage(EntityPlayer target, EnumXRayTracking modeCached, EnumXRayTracking modeExact) {
        if (target == null)
            return;

        if (modeCached.isValid()) {
            ChangeHUDVisibilityPacket packet = new ChangeHUDVisibilityPacket(EnumXRayMode.CACHED.getByteValue(), modeCached.getVisibilityState());
            BacchanalianMobs.NETWORK.sendTo(packet, (EntityPlayerMP) target);
        }
        if (modeExact.isValid()) {
            ChangeHUDVisibilityPacket packet = new ChangeHUDVisibilityPacket(EnumXRayMode.EXACT.getByteValue(), modeExact.getVisibilityState());
            BacchanalianMobs.NETWORK.sendTo(packet, (EntityPlayerMP) target);
        }
    }
}
