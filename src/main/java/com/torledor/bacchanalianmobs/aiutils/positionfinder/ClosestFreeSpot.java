package com.torledor.bacchanalianmobs.aiutils.positionfinder;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aiutils.passability.SimpleFreeSpaceChecker;

import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Finds a free position nearby the given position uses {@link SimpleFreeSpaceChecker} for getting free space. Because of it, simple checker is not used for getting free space for half-blocks (e.g. snow layers)
 */
public class ClosestFreeSpot {
    /**
     * The default search reaches 5 blocks each way, an 11 by 11 by 11 cube.
     */
    public static final int defaultCheckX = 5;
    public static final int defaultCheckY = 5;
    public static final int defaultCheckZ = 5;

    /**
     * Gets closest free space with checking 5 blocks on all directions
     *
     * The world's random is used when available.
     */
    @Nullable
    public static BlockPos get(IBlockAccess world, BlockPos bp) {
        // The random source is passed on but the search uses it nowhere, so results are
        // deterministic.
        return get(world, bp, getRandom(world), defaultCheckX, defaultCheckY, defaultCheckZ);
    }

    private static Random getRandom(IBlockAccess world) {
        if (world instanceof World) {
            return ((World) world).field_73012_v;
        }
        return BacchanalianMobs.random;
    }

    /**
     * Finds the closest free position to the center, searching outward in growing shells.
     *
     * If the center is already free, it is returned.
     *
     * @param world This checks with this world
     * @param centerPosition center of the area
     * @param rand Random source
     * @param checkX Number of blocks to check in all directions starting from position
     * @param checkY Number of blocks to check in all directions starting from position
     * @param checkZ Number of blocks to check in all directions starting from position
     *
     * @return the closest free position, or null if none was found
     */
    @Nullable
    public static BlockPos get(IBlockAccess world, BlockPos centerPosition, Random rand, int checkX, int checkY, int checkZ) {
        if (condition(world, centerPosition)) {
            return centerPosition;
        }

        // Shells grow to the widest axis limit; the per-axis limits below crop each shell.
        int maxDistance = Math.max(Math.max(checkX, checkY), checkZ);

        for (int distance = 1; distance <= maxDistance; distance++) {
            for (int offsetX = -distance; offsetX <= distance; offsetX++) {
                for (int offsetY = -distance; offsetY <= distance; offsetY++) {
                    for (int offsetZ = -distance; offsetZ <= distance; offsetZ++) {

                        // Only the surface of each shell is visited, so inner cubes are never
                        // checked twice.
                        if (Math.abs(offsetX) == distance || Math.abs(offsetY) == distance || Math.abs(offsetZ) == distance) {
                            if (Math.abs(offsetX) <= checkX && Math.abs(offsetY) <= checkY && Math.abs(offsetZ) <= checkZ) {
                                BlockPos posToCheck = centerPosition.func_177982_a(offsetX, offsetY, offsetZ);
                                if (condition(world, posToCheck)) {
                                    // The first free block found wins, in order of X, then Y, then
                                    // Z, from the negative side; distance here is Chebyshev, not
                                    // Euclidean.
                                    return posToCheck;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * This checks if this position can be a free space. You can change the method to control which free space you want.
     */
    private static boolean condition(IBlockAccess world, BlockPos position) {
        return SimpleFreeSpaceChecker.isFreeSpace(world, position);
    }
}
