package com.torledor.bacchanalianmobs.pillaring;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;

/**
 * Pillaring rules: each top-level entry has a "Mob list" name, optional "Conditions", "Pillaring"
 * and "Pillaring block". Rules live in static fields, so constructing a second handler replaces
 * them for every caller.
 */
public class PillaringConfigHandler {
    private static final String CONFIG_FILE_NAME = "Pillaring.json";
    private static File configPath;
    private static JsonObject configData;

    public PillaringConfigHandler(File configDir) {
        configPath = new File(configDir, CONFIG_FILE_NAME);
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(CONFIG_FILE_NAME, configPath);
        }
        loadConfig();
    }

    /**
     * If reading fails, the stack trace is printed and configData keeps its previous value.
     */
    private static void loadConfig() {
        try (FileReader reader = new FileReader(configPath)) {
            configData = new JsonParser().parse(reader).getAsJsonObject();
            if (BacchanalianMobs.debug) System.out.println("Config was loaded: " + CONFIG_FILE_NAME);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rules are tried in JSON object order and the first one whose mob list and conditions fit the
     * mob wins. Returns the rule without its "Mob list" and "Conditions", or null when nothing fits.
     */
    public static JsonObject getPillaringRule(EntityLiving entity) {
        String mobId = EntityList.func_191301_a(entity).toString();

        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            if (entry.getKey().equals(JsonCleaner.COMMENT_ELEMENT_NAME)) continue;

            JsonObject ruleObject = entry.getValue().getAsJsonObject();

            if (!MobList.isMobInList(mobId, ruleObject.get("Mob list").getAsString())) continue;

            if (ruleObject.has("Conditions")
                    && !Conditions.checkConditions(ruleObject.getAsJsonObject("Conditions"), entity)) continue;

            if (BacchanalianMobs.debug) System.out.println("Pillaring rule " + entry.getKey() + " matches " + mobId);

            return JsonCleaner.cleanJsonObject(entry);
        }

        return null;
    }
}
