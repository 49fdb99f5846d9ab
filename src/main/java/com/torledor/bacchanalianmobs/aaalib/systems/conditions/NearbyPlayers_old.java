package com.torledor.bacchanalianmobs.aaalib.systems.conditions;

import com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils.IsWithinRenderDistance;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Finds players near an entity in the live world, unlike NearbyPlayers_new which reads the player
 * cache.
 */
public class NearbyPlayers_old {

    // --------------------------------------------------------------------------------------------------------------------------------
    // Methods
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * The live players of the entity's world within the render distance of its dimension.
     */
    public static List<EntityPlayerMP> getNearbyPlayers(Entity entity) {
        // In chunks, for the entity's own dimension.
        final int renderDistance = RenderDistanceManager.getRenderDistanceDimension(entity.field_71093_bK);
        final List<EntityPlayerMP> result = new ArrayList<>();
        // Only players of the entity's own world are scanned.
        for (EntityPlayer player : entity.field_70170_p.field_73010_i) {
            // Only server-side players that are alive; the same-dimension flag also drops players
            // in other dimensions.
            if (player instanceof EntityPlayerMP && player.func_70089_S()
                    && IsWithinRenderDistance.isWithinRenderDistance(entity, player, renderDistance, true)) {
                result.add((EntityPlayerMP) player);
            }
        }
        return result;
    }

    /**
     * The nearest of those players, or null when there is none.
     */
    @Nullable
    public static EntityPlayerMP getNearbyPlayer(Entity entity) {
        EntityPlayerMP nearest = null;
        // Starts at MAX_VALUE so the first player is always taken; the strict comparison keeps the
        // earlier player on a tie.
        double nearestDistanceSq = Double.MAX_VALUE;
        for (EntityPlayerMP player : getNearbyPlayers(entity)) {
            final double distanceSq = player.func_70068_e(entity);
            if (distanceSq < nearestDistanceSq) {
                nearest = player;
                nearestDistanceSq = distanceSq;
            }
        }
        return nearest;
    }
}
