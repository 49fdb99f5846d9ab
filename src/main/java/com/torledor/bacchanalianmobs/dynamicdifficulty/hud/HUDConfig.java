package com.torledor.bacchanalianmobs.dynamicdifficulty.hud;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * Difficulty_HUD.cfg in the profile folder: what the client difficulty HUD shows and where.
 */
public class HUDConfig {
    public static final String FILE_NAME = "Difficulty_HUD.cfg";

    private static final String CATEGORY_CLIENT = "client";

    public static boolean visibility = true;
    public static boolean showTotalPoints = true;
    public static boolean showActionPoints = true;
    public static boolean showPassivePoints = true;
    /** Left edge of the HUD row, in scaled pixels from the left of the screen */
    public static int customPosX = 5;
    /** Bottom of the HUD row, in scaled pixels up from the bottom of the screen */
    public static int customPosY = 5;

    /**
     * The current statics are the defaults, so a reload keeps the last values for missing keys.
     * The file is saved only when it changed.
     */
    public static void load(File configDir) {
        Configuration config = new Configuration(new File(configDir, FILE_NAME));
        config.load();

        visibility = config.getBoolean("visibility", CATEGORY_CLIENT, visibility, "Shows the difficulty HUD");
        showTotalPoints = config.getBoolean("showTotalPoints", CATEGORY_CLIENT, showTotalPoints,
                "Shows the total difficulty points");
        showActionPoints = config.getBoolean("showActionPoints", CATEGORY_CLIENT, showActionPoints,
                "Shows the sum of the recent action points");
        showPassivePoints = config.getBoolean("showPassivePoints", CATEGORY_CLIENT, showPassivePoints,
                "Shows the last passive change of the points");
        // Both positions are clamped to 0 to 20000. A position beyond the screen edge is kept as
        // it is.
        customPosX = config.getInt("customPosX", CATEGORY_CLIENT, customPosX, 0, 20000,
                "X position of the HUD, from the left of the screen");
        customPosY = config.getInt("customPosY", CATEGORY_CLIENT, customPosY, 0, 20000,
                "Y position of the HUD, up from the bottom of the screen");

        if (config.hasChanged()) config.save();
    }
}
