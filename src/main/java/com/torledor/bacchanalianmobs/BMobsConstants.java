/*
 * Shared constants for world height bounds in the overworld and nether, block-center offsets, the
 * evolution phase range and its derived count, and bit and byte sizes.
 */
package com.torledor.bacchanalianmobs;

public final class BMobsConstants {

    public static final String PLAYER_REGISTRY_NAME = "minecraft:player";

    public static final int WORLD_HEIGHT = 256;
    /**
     * Y runs from 0 to height minus one, so the top usable layer is 255.
     */
    public static final int WORLD_HIGHEST_Y = WORLD_HEIGHT - 1;
    public static final int WORLD_LOWEST_Y = 0;

    public static final int NETHER_WORLD_ACTUAL_HEIGHT = 128;
    public static final int NETHER_WORLD_ACTUAL_HIGHEST_Y = NETHER_WORLD_ACTUAL_HEIGHT - 1;

    public static final float XZ_SHIFT_TO_BLOCK_CENTER_FLOAT = 0.5F;
    public static final double XZ_SHIFT_TO_BLOCK_CENTER_DOUBLE = 0.5D;

    public static final byte SRP_HIGHEST_EVOLUTION_PHASE = 10;
    public static final byte SRP_LOWEST_EVOLUTION_PHASE = -2;
    public static final byte SRP_DEFAULT_EVOLUTION_PHASE = 0;
    public static final byte SRP_ALL_PHASES_COUNT = getSrpAllPhasesCount();

    // Number of phases from lowest to highest, both inclusive
    private static byte getSrpAllPhasesCount() {
        // With the current bounds this gives 10 - (-2) + 1 = 13, which fits in a byte while the
        // span stays under 128.
        return (byte) ((SRP_HIGHEST_EVOLUTION_PHASE - SRP_LOWEST_EVOLUTION_PHASE) + 1);
    }

    public static final int TICK_LENGTH = 20;
    public static final int BITS_IN_BYTE = 8;
    public static final int INTEGER_BYTE_LENGTH = 4;
    /**
     * 4 bytes times 8 bits gives 32.
     */
    public static final int BITS_IN_INTEGER = INTEGER_BYTE_LENGTH * BITS_IN_BYTE;

    private static final String UNKNOWN = "unknown";
    public static final String UNKNOWN_ID = UNKNOWN + ":" + UNKNOWN;
}
