package com.torledor.bacchanalianmobs.aiutils.positionfinder;

import java.util.Random;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Does not search; the position lookup always returns null.
 */
@Deprecated
public class GetFreeRandomPosNearby {
    /**
     * Defaults: no other block, avoid water, lava and others.
     */
    public static BlockPos getFreeRandomPosNearby(World world, BlockPos center, int minDistanceXZ, int maxDistanceXZ, int minDistanceY, int maxDistanceY) {
        return getFreeRandomPosNearby(world, center, minDistanceXZ, maxDistanceXZ, minDistanceY, maxDistanceY, false, true, true, true);
    }

    /**
     * Not implemented; always returns null.
     *
     * @param world          World that getting position
     * @param center         center where the area will be searched
     * @param minDistanceXZ  min X and Z position from center, will be used for both sides among X and Z
     * @param maxDistanceXZ  max X and Z position from center, will be used for both sides among X and Z
     * @param minDistanceY   min Y position from center, will be used for both upside and downside among Y
     * @param maxDistanceY   max Y position from center, will be used for both upside and downside among Y
     *
     * @return null
     */
    public static BlockPos getFreeRandomPosNearby(World world, BlockPos center, int minDistanceXZ, int maxDistanceXZ, int minDistanceY, int maxDistanceY, boolean withOtherBlock, boolean avoidWater, boolean avoidLava, boolean avoidOthers) {
        return null;
    }

    /**
     * Uses given Entity's rand to get a decimal
     *
     * @return Double between -0.5 and +0.5
     *
     * @see #randomPosInsideTheBlock(Random)
     */
    public static double randomPosInsideTheBlock(EntityLiving entity) {
        return randomPosInsideTheBlock(entity.func_70681_au());
    }

    /**
     * @return Double between -0.5 and +0.5
     */
    public static double randomPosInsideTheBlock(Random random) {
        // Range is -0.5 inclusive to 0.5 exclusive.
        return random.nextDouble() - 0.5D;
    }
}
