package com.torledor.bacchanalianmobs.entityconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.FakeConfigObjects;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;

/**
 * Reads Potion_Effects.json into static fields: "Rules" holds rules of a "Mob list", optional
 * "Conditions" and effect IDs mapped to {"Level", "Infinite", "Duration" (seconds), "Particles"}.
 */
public class PotionEffectsConfig {
    private static final String CONFIG_FILE_NAME = "Potion_Effects.json";
    private static File configPath;
    private static JsonObject configData;

    public PotionEffectsConfig(File configDir) {
        configPath = new File(configDir, CONFIG_FILE_NAME);
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(CONFIG_FILE_NAME, configPath);
        }
        loadConfig();
    }

    /**
     * If reading fails the stack trace is printed and configData stays null, which the caller
     * treats as an empty config.
     */
    private static void loadConfig() {
        try (FileReader reader = new FileReader(configPath)) {
            configData = new JsonParser().parse(reader).getAsJsonObject();
            if (BacchanalianMobs.debug) System.out.println("Config was loaded.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static JsonObject getAllConfig() {
        return configData;
    }

    /**
     * Returns the first rule in file order that is not in processedRules and matches the mob,
     * cleaned down to its effect entries plus "Rule name". When none is left, a "Last rule EMPTY"
     * object is returned, never null.
     */
    public static JsonObject getEffectsRule(ArrayList<String> processedRules, EntityLiving entity) {
        String mobId = EntityList.func_191301_a(entity).toString();

        for (Map.Entry<String, JsonElement> entry : configData.getAsJsonObject("Rules").entrySet()) {
            if (processedRules.contains(entry.getKey())) continue;

            JsonObject rule = entry.getValue().getAsJsonObject();
            // A rule without a "Mob list" never matches; one without "Conditions" matches any mob
            // in its list.
            if (!rule.has("Mob list") || !MobList.isMobInList(mobId, rule.get("Mob list").getAsString())) continue;
            if (rule.has("Conditions") && !Conditions.checkConditions(rule.getAsJsonObject("Conditions"), entity)) continue;

            if (BacchanalianMobs.debug) System.out.println("Effects rule " + entry.getKey() + " matches " + mobId);
            return JsonCleaner.cleanJsonObject(entry);
        }

        return FakeConfigObjects.makeFakeLastRule();
    }
}
