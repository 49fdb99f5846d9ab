package com.torledor.bacchanalianmobs.features.general.contusion;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

/**
 * Finder of locations for running away, based on the random position generator
 */
public class SafeLocationFinder {

    /**
     * Find a random location around the mob
     * @param mob - the mob that looks for a location
     * @param radius - horizontal search range
     * @param minHeight - vertical search range
     * @return the found location, or null if none was found
     */
    public static BlockPos findSafeLocation(EntityCreature mob, byte radius, byte minHeight) {
        // The generator returns null when no position is found, so callers must handle a null
        // result.
        Vec3d possibleSafeTarget = RandomPositionGenerator.func_75463_a(mob, radius, minHeight);
        // The vector is turned into a block position only when one was found; otherwise null is
        // passed on.
        if (possibleSafeTarget != null) return new BlockPos(possibleSafeTarget);
        return null;
    }

}
