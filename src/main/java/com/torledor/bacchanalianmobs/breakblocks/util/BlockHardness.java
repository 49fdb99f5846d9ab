package com.torledor.bacchanalianmobs.breakblocks.util;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Ratio of the entity's current dig speed to the block's hardness, so a larger value means the
 * block breaks faster for this mob.
 */
public class BlockHardness {

    /**
     * Get relative block hardness
     *
     * @param entity the custom mob entity
     * @param world  the provided world object
     * @param pos    the position of the block itself
     * @return relative block hardness
     */
    public static float getBlockHardness(EntityLivingBase entity, World world, BlockPos pos) {
        float hardness = world.func_180495_p(pos).func_185887_b(world, pos);

        // Zero or negative hardness (instant-break or unbreakable blocks) returns 0 instead of
        // dividing by it or giving a negative ratio.
        if (hardness <= 0.0F) {
            return 0.0F;
        } else {
            return DiggingSpeed.getDiggingSpeed(entity, world, pos) / hardness;
        }
    }
}
