package com.torledor.bacchanalianmobs.aaalib.util.potion;

public class PotionAmplifierConverter {

    public static final int DEFAULT_AMPLIFIER = 0;

    /**
     * Converts a potion level (1-based) to its corresponding amplifier value (0-based).
     *
     * @param potionLevel The 1-based potion level (1, 2, 3, etc.)
     * @return The corresponding 0-based amplifier value
     * @throws IllegalArgumentException if potion level is less than 1
     */
    public static int getAmplifierFromLevel(int potionLevel) {
        if (potionLevel < 1) {
            throw new IllegalArgumentException("Potion level must be 1 or higher");
        }
        // Level 1 maps to amplifier 0, and level 3 maps to amplifier 2.
        return potionLevel - 1;
    }

    /**
     * Converts an amplifier value (0-based) to its corresponding potion level (1-based).
     *
     * @param potionAmplifier The 0-based amplifier value
     * @return The corresponding 1-based potion level
     */
    public static int getLevelFromAmplifier(int potionAmplifier) {
        // No range check is done here. Amplifier 0 gives level 1. Integer.MAX_VALUE wraps round to
        // Integer.MIN_VALUE.
        return potionAmplifier + 1;
    }
}
