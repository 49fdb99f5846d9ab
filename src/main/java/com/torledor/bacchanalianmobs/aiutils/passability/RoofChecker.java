package com.torledor.bacchanalianmobs.aiutils.passability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * A utility class to determine whether a mob is located too close to the roof of an area (i.e., an enclosed or partially enclosed space).
 * This is particularly useful for systems like mounting mobs onto parrots, where the available vertical space matters.
 */
public class RoofChecker {
    /**
     * Picks how many layers above the head are scanned.
     */
    public enum HeightSelectionMode {
        /** Uses a fixed height of 1 block above the entity's head. */
        DEFAULT,
        /** Uses a minimum height of 1 block above the entity's head. */
        MINIMUM_HEIGHT,
        /** Uses the entity height, rounded down, to check for roof clearance. */
        MOB_HEIGHT_TWICE
    }

    /** The default radius multiplier used when no custom radius is specified. */
    public static final double RADIUS_MULTIPLIER_DEFAULT = 4.0D;

    /**
     * Checks if the area above the given mob is blocked within a default block radius.
     * Uses a minimum height of 1 block above the head by default.
     *
     * @param onTheMob The entity to check above.
     * @return true if a roof is detected nearby, false otherwise.
     */
    public static boolean isRoofTooClose(EntityLiving onTheMob) {
        // Checks one layer above the head, with a radius from the mob width.
        return isRoofTooClose(onTheMob, HeightSelectionMode.MINIMUM_HEIGHT);
    }

    /**
     * Generic roof check with configurable height calculation mode.
     *
     * @param onTheMob The entity to check above.
     * @param heightSelection Enum to choose how the vertical check distance is determined.
     * @return true if a roof is detected within the selected height range.
     */
    public static boolean isRoofTooClose(EntityLiving onTheMob, HeightSelectionMode heightSelection) {
        int howManyLayersAbove;
        switch (heightSelection) {
            case MINIMUM_HEIGHT:
                howManyLayersAbove = 1;
                break;
            case MOB_HEIGHT_TWICE:
                // Rounded down, so mobs shorter than 1 block give 0 layers, which the main
                // overload raises to 1.
                howManyLayersAbove = (int) Math.floor(onTheMob.field_70131_O);
                break;
            case DEFAULT:
                // Fall through to the default behavior below.
            default:
                howManyLayersAbove = 1;
                break;
        }
        // The radius grows with the mob width, so wide mobs scan a large square.
        return isRoofTooClose(onTheMob, howManyLayersAbove, getDefaultRadius(onTheMob));
    }

    /**
     * Checks overhead space using a specific number of vertical layers above the mob.
     *
     * @param onTheMob The entity to check above.
     * @param howManyLayersAboveTheMob Number of vertical blocks above the mob to scan.
     * @return true if a roof is detected, false otherwise.
     */
    public static boolean isRoofTooClose(EntityLiving onTheMob, int howManyLayersAboveTheMob) {
        return isRoofTooClose(onTheMob, howManyLayersAboveTheMob, getDefaultRadius(onTheMob));
    }

    // Computes a default horizontal radius based on the mob's width and the default multiplier.
    private static int getDefaultRadius(EntityLiving onTheMob) {
        // Example: width 0.6 times 4.0 is 2.4, floored to radius 2, a 5 by 5 square per layer.
        return (int) Math.floor(onTheMob.field_70130_N * RADIUS_MULTIPLIER_DEFAULT);
    }

    /**
     * Checks if any part of the area above the mob is blocked within a given vertical height and radius.
     *
     * @param onTheMob The entity to check.
     * @param howManyLayersAboveTheMob Number of vertical layers above the mob to check.
     * @param radius Horizontal radius around the mob's column to consider.
     * @return true if a roof is found within range, false otherwise.
     */
    public static boolean isRoofTooClose(EntityLiving onTheMob, int howManyLayersAboveTheMob, int radius) {
        // At least one layer is always scanned.
        if (howManyLayersAboveTheMob <= 0) {
            howManyLayersAboveTheMob = 1;
        }

        // A negative radius becomes 0, so only the column above the mob is scanned.
        if (radius < 0) radius = 0;

        BlockPos topPosOfTheMob = new BlockPos(
            onTheMob.field_70165_t,
            onTheMob.field_70163_u + onTheMob.field_70131_O,
            onTheMob.field_70161_v
        );

        World world = onTheMob.field_70170_p;

        // The block at head height is tested alone, before the square is scanned.
        if (!isBlockPassable(world, topPosOfTheMob)) {
            printDebug();
            return true;
        }

        // Cost is layers times (2 times radius plus 1) squared block lookups.
        for (int currentHeight = 1; currentHeight <= howManyLayersAboveTheMob; currentHeight++) {
            int y = topPosOfTheMob.func_177956_o() + currentHeight;

            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    BlockPos checkPos = new BlockPos(
                        topPosOfTheMob.func_177958_n() + dx,
                        y,
                        topPosOfTheMob.func_177952_p() + dz
                    );
                    if (!isBlockPassable(world, checkPos)) {
                        printDebug();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Determines whether a block allows an entity to pass through it.
     *
     * @param world The world where the block is located.
     * @param pos The position of the block to check.
     * @return true if the block is considered passable (non-solid), false otherwise.
     */
    private static boolean isBlockPassable(World world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        // Liquids, low collision boxes and non-full blocks all count as roof here; only air,
        // replaceable, non-blocking or non-collidable blocks are passable.
        return ComplexFreeSpaceChecker.isEmptyBlock(world, pos, state, false, false, false);
    }

    // Outputs a debug message if debug mode is enabled.
    private static void printDebug() {
        if (BacchanalianMobs.debug) {
            System.out.println("A roof layer is too close to the mob! Cannot trigger parrot riding.");
        }
    }
}
