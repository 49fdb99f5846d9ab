/*
 * Bit flags for mutex masks. blockMovement adds the low bits 1, 2 and 4 (7) to the leap bit 2^24,
 * giving 16777223.
 */
package com.torledor.bacchanalianmobs;

public class MutexConstants {
    // Bitmask 16777216
    public final static int LEAP_ANY_TYPE = (1 << 8) << 8 << 8;
    public final static int REACHING_AND_RELATED = (1 << 7);

    public static int blockMovement() {
        return 7 + MutexConstants.LEAP_ANY_TYPE;
    }
}
