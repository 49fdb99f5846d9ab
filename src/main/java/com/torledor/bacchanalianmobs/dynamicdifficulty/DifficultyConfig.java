/*
 * Loads Difficulty.cfg from the given folder with Forge's Configuration and overwrites the static
 * fields with what it reads. Each field's initial value is passed as the default, so a missing key
 * is written to the file with that value and the field keeps it. The HUD colours go through one
 * helper that limits them to 24-bit RGB, and the file is saved only if reading it added or changed
 * something.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Difficulty.cfg in the profile folder: the difficulty points limit and the colours and timeout of
 * the difficulty HUD, read into statics.
 */
public class DifficultyConfig {
    public static final String FILE_NAME = "Difficulty.cfg";

    private static final String CATEGORY_GENERAL = "general";
    private static final String CATEGORY_HUD = "hud";

    /** Highest amount of difficulty points a player can have; reaching it gives the Apogee effect */
    public static double difficultyPointsMaximum = 100.0;

    public static int difficultyTextColor = 0xFFFFFF;
    public static int differenceTextColorIncrease = 0xFF5555;
    public static int differenceTextColorLowering = 0x55FF55;
    public static int differenceTextColorZero = 0xAAAAAA;
    public static int actionTextColorNeutral = 0xAAAAAA;
    public static int actionTextColorPositive = 0xFF5555;
    public static int actionTextColorNegative = 0x55FF55;
    /** Seconds the recent action points stay on the HUD after the last action */
    public static short actionPointsTimeout = 5;

    public static void load(File configDir) {
        Configuration config = new Configuration(new File(configDir, FILE_NAME));
        config.load();

        // Unlike the HUD values, the maximum sits in the general category and is read with no
        // range, so the file's number is taken as it stands.
        difficultyPointsMaximum = config.get(CATEGORY_GENERAL, "difficultyPointsMaximum", difficultyPointsMaximum,
                "Highest amount of difficulty points a player can have; at this amount the player gets the Apogee effect")
                .getDouble(difficultyPointsMaximum);

        difficultyTextColor = color(config, "difficultyTextColor", difficultyTextColor, "Colour of the total points");
        differenceTextColorIncrease = color(config, "differenceTextColorIncrease", differenceTextColorIncrease,
                "Colour of the passive change when the points went up");
        differenceTextColorLowering = color(config, "differenceTextColorLowering", differenceTextColorLowering,
                "Colour of the passive change when the points went down");
        differenceTextColorZero = color(config, "differenceTextColorZero", differenceTextColorZero,
                "Colour of the passive change when the points stayed the same");
        actionTextColorNeutral = color(config, "actionTextColorNeutral", actionTextColorNeutral,
                "Colour of the recent action points when they sum to zero");
        actionTextColorPositive = color(config, "actionTextColorPositive", actionTextColorPositive,
                "Colour of the recent action points when they are positive");
        actionTextColorNegative = color(config, "actionTextColorNegative", actionTextColorNegative,
                "Colour of the recent action points when they are negative");
        // Limiting the value to 0 through Short.MAX_VALUE lets it be cast to short without
        // wrapping; 0 is allowed.
        actionPointsTimeout = (short) config.getInt("actionPointsTimeout", CATEGORY_HUD, actionPointsTimeout, 0, Short.MAX_VALUE,
                "Seconds the recent action points stay visible after the last action");

        // Reading a missing key adds it to the file and marks the config as changed, so a first
        // run writes out every default here.
        if (config.hasChanged()) config.save();
    }

    /**
     * Limits the value to 0 through 0xFFFFFF, RGB with no alpha byte, and the file holds it in
     * decimal: the default 0xFF5555 is written as 16733525.
     */
    private static int color(Configuration config, String name, int defaultValue, String comment) {
        return config.getInt(name, CATEGORY_HUD, defaultValue, 0, 0xFFFFFF, comment + " (RGB as a decimal number)");
    }
}
