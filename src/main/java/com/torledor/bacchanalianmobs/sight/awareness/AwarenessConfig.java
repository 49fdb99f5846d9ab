/*
 * Finds awareness.json in the given directory, copies in a default file when none exists yet, and
 * parses the file into a static JSON object. The constructor sets the static path before calling
 * loadConfig, which reads that path, so that order must hold.
 */
package com.torledor.bacchanalianmobs.sight.awareness;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AwarenessConfig
{
	//---FIELD_VARIABLES----------------------------------------//
	private static final String fileName = "awareness.json";
	/**
	 * Both fields are static, so each new instance replaces the path and the parsed data for all
	 * callers.
	 */
	private static File configPath;

	private static JsonObject configData;

	//---------------------------------------------------------//
	public AwarenessConfig(File configDir) {
		configPath = new File(configDir, fileName);

		if (!configPath.exists()) {
			DefaultConfigCreator.createDefaultConfig(fileName, configPath);
		}

		loadConfig();
	}

	//---------------------------------------------------------//
	private static void loadConfig() {
		try (FileReader reader = new FileReader(configPath)) {
			configData = new JsonParser().parse(reader).getAsJsonObject();
			if (BacchanalianMobs.debug) {
				System.out.println("Config was loaded.");
			}
		} catch (IOException | JsonParseException e) {
			e.printStackTrace();
		}
	}
}
