package com.torledor.bacchanalianmobs.aaalib.systems.conditions.utils;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.math.MathHelper;

public class IsWithinRenderDistance {
    /**
     * True when the chunks of the entity and the player are at most {@code chunks} apart on both
     * X and Z, a square around the player. With {@code sameDimensionOnly} a player in another
     * dimension is never within.
     */
    public static boolean isWithinRenderDistance(Entity entity, EntityPlayer player, int chunks, boolean sameDimensionOnly) {
        if (sameDimensionOnly && entity.field_71093_bK != player.field_71093_bK) {
            return false;
        }
        // Flooring before the shift keeps negative coordinates in the right chunk: X -0.5 floors
        // to -1 and lands in chunk -1, where truncation would give chunk 0.
        final int entityChunkX = MathHelper.func_76128_c(entity.field_70165_t) >> 4;
        final int entityChunkZ = MathHelper.func_76128_c(entity.field_70161_v) >> 4;
        final int playerChunkX = MathHelper.func_76128_c(player.field_70165_t) >> 4;
        final int playerChunkZ = MathHelper.func_76128_c(player.field_70161_v) >> 4;
        // A square, not a circle: 2 chunks off on both X and Z is still within 2. A negative count
        // is never within.
        return Math.abs(entityChunkX - playerChunkX) <= chunks && Math.abs(entityChunkZ - playerChunkZ) <= chunks;
    }
}
