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
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/**
 * Reads Scaling_Props.json: "Rules" holds rules of a "Mob list", optional "Conditions", and the
 * health factors "Simple scale" and "Health". The data is static, so the last constructed
 * instance's file is the one every caller reads.
 */
public class ScalingPropsConfig {
    private static final String CONFIG_FILE_NAME = "Scaling_Props.json";
    private static File configPath;
    public static JsonObject configData;

    public ScalingPropsConfig(File configDir) {
        configPath = new File(configDir, CONFIG_FILE_NAME);
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(CONFIG_FILE_NAME, configPath);
        }
        loadConfig();
    }

    private static void loadConfig() {
        try (FileReader reader = new FileReader(configPath)) {
            configData = new JsonParser().parse(reader).getAsJsonObject();
            if (BacchanalianMobs.debug) System.out.println("Config was loaded.");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first rule in file order that is not in processedRules and matches the mob,
     * without its "Mob list" and "Conditions" and with its "Rule name". When none is left, a
     * "Last rule EMPTY" object is returned, never null.
     */
    public JsonObject getRuleForMob(String mobId, EntityLiving entity, List<String> processedRules) {
        for (Map.Entry<String, JsonElement> entry : configData.getAsJsonObject("Rules").entrySet()) {
            if (processedRules.contains(entry.getKey())) continue;

            JsonObject rule = entry.getValue().getAsJsonObject();
            if (!rule.has("Mob list") || !MobList.isMobInList(mobId, rule.get("Mob list").getAsString())) continue;
            if (rule.has("Conditions") && !Conditions.checkConditions(rule.getAsJsonObject("Conditions"), entity)) continue;

            return JsonCleaner.cleanJsonObject(entry);
        }

        return FakeConfigObjects.makeFakeLastRule();
    }
}
