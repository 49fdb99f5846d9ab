/*
 * Reads the client settings from Lords_Client.cfg in the given directory into public static fields
 * that other client code reads. If the file is missing, its name and path go to
 * DefaultConfigCreator before Forge's Configuration loads it. Each value is read with a default,
 * and the number settings are clamped to their ranges. Any exception while reading is printed, and
 * the fields not yet reached keep their previous values. The file is written back only when
 * Configuration reports a change.
 */
package com.torledor.bacchanalianmobs.lords.client.config;

import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.config.Configuration;

public class ClientConfig {

    private final static String configFileName = "Lords_Client.cfg";
    private static File configPath;
    private static Configuration config;

    public static boolean showBar;
    public static int distance;
    public static int xOffset;
    public static int yOffset;
    public static boolean showParticles;

    /**
     * The constructor fills this in the order of the config string and appends without clearing it
     * first, so building a second ClientConfig adds a second set of entries.
     */
    public static final List<Integer> levelColors = new ArrayList<>();

    public ClientConfig(File configDir) {

        configPath = new File(configDir, configFileName);
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(configFileName, configPath);
        }

        config = new Configuration(configPath);
        try {
            config.load();
            showBar = config.getBoolean("Show health bar",
                    "client",
                    true,
                    "Show lord's health bar when the player looks directly at lord. This is similar to the boss's health bar."
            );

            // Forge clamps an out-of-range stored value to the given bounds, so 0 reads as 1 and
            // 2000 reads as 960.
            distance = config.getInt("Health bar range",
                    "client",
                    50, 1, 960,
                    "The maximum range at which the Lord's health bar will be visible.");

            xOffset = config.getInt("X offset",
                    "client",
                    0, 0, 10000,
                    "Health bar offset by X (width of the screen)");

            yOffset = config.getInt("Y offset",
                    "client",
                    0, 0, 10000,
                    "Health bar offset by Y (height of the screen)");
            showParticles = config.getBoolean("Show lord's particles",
                    "client",
                    true,
                    "Whether to show the particles on lord's body that stand out from the crowd or not");

            // The split is on comma plus space exactly, so "1,2" stays one token, Integer.parseInt
            // throws, and the catch below stops the loop with only the earlier colours added.
            String[] levelColorsRaw = config.getString("Color for each level",
                    "client",
                    "12678774, 14799710, 6143047, 3922597, 14507043, 13714406",
                    "Unique colors for each lord level")
                    .split(", ");
            for (String entry : levelColorsRaw) {
                int color = Integer.parseInt(entry);
                levelColors.add(color);
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // This runs in finally, so defaults that loading added for new keys are saved even
            // after a parse error.
            if (config.hasChanged()) {
                config.save();
            }
        }
    }
}
