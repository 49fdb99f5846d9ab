/*
 * Loads client HUD options from sight_hud.cfg through Forge's Configuration into public static
 * fields, which SightHUD reads when it is built. init creates the directory if needed, reads each
 * key with its default and allowed range, and saves the file only when Configuration reports a
 * change.
 */
package com.torledor.bacchanalianmobs.sight.client;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public class SightHUDConfig
{
	//---FIELD_VARIABLES----------------------------------------//
	public static boolean ICON_CACHED_VISIBILITY;
	public static boolean ICON_EXACT_VISIBILITY;
	public static int ICONS_PAIR_POS_X;
	public static int ICONS_PAIR_POS_Y;
	/**
	 * These starting values apply if init is never called or fails before it reaches these keys.
	 */
	public static int ICONS_X_OFFSET_IN_PAIR = 8;
	public static float CUSTOM_ICONS_SCALE = 1.0F;
	public static byte ICON_SEQUENCE;

	private static Configuration config;
	public static final String CONFIG_FILE_NAME = "sight_hud.cfg";

	//---------------------------------------------------------//
	public static void init(File configDir) {
		if (!configDir.exists()) {
			configDir.mkdirs();
		}

		File configFile = new File(configDir, CONFIG_FILE_NAME);
		config = new Configuration(configFile);

		try {
			config.load();

			ICON_CACHED_VISIBILITY = config.getBoolean("X-Ray mode cached visibility", "client", true,
					"Will the game notify the player when an entity with X-Ray mode cached wants to attack?");
			ICON_EXACT_VISIBILITY = config.getBoolean("X-Ray mode exact visibility", "client", true,
					"Will the game notify the player when an entity with X-Ray mode exact wants to attack?");

			ICONS_PAIR_POS_X = config.getInt("X position of pair of the icons", "client",
					30, 0, 20000, "X");
			ICONS_PAIR_POS_Y = config.getInt("Y position of pair of the icons", "client",
					0, 0, 20000, "Y");
			ICONS_X_OFFSET_IN_PAIR = config.getInt("X offset between the icons", "client",
					8, 0, 201000, "Two icons are placed in the pair, and this parameter determines the indentation between them.");

			CUSTOM_ICONS_SCALE = config.getFloat("Custom icons scale", "client",
					1.0F, 0.0001F, 1000.0F, "Amount of scale");

			// The range 1 to 2 makes the byte cast lossless.
			ICON_SEQUENCE = (byte) config.getInt("Sequence of icons in pair (left to right)", "client",
					1, 1, 2, "'1' means that mode cached will be first from left to right, " +
							"'2' means that mode exact will be first");

			//System corrections
			ICONS_X_OFFSET_IN_PAIR = (int) (ICONS_X_OFFSET_IN_PAIR * CUSTOM_ICONS_SCALE);

		} catch (Exception ignored) {
			//Default configs
		} finally {
			// This runs in finally, so the file is still saved after an exception, and fields set
			// before that exception keep their loaded values.
			if (config.hasChanged()) {
				config.save();
			}
		}
	}

}
