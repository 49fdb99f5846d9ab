package com.torledor.bacchanalianmobs.dynamicdifficulty.utils;

/**
 * Scales a chance by difficulty points.
 */
public class DifficultyScale {

    /**
     * The chance grows in proportion to the difficulty: at the target difficulty it is the target
     * chance. Below the minimum it is 0; above the maximum the difficulty counts as the maximum.
     * For example, a difficulty of 30 with a target of 20 and a target chance of 40 gives 60.
     */
    public static int scaleDifficulty(double max, double min, double target, byte targetChance, double nearby) {
        if (nearby < min) return 0;
        final double difficulty = Math.min(nearby, max);
        // Truncated and not capped: 25 / 20 * 40 gives 50. A difficulty of 150 with a max of 100,
        // a target of 20 and a chance of 40 gives 100 / 20 * 40 = 200.
        return (int) (difficulty / target * targetChance);
    }
}
