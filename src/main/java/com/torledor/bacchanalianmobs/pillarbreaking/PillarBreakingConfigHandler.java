package com.torledor.bacchanalianmobs.pillarbreaking;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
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
 * Rules live in static fields, so constructing a second handler replaces the file path and the
 * loaded rules for every caller.
 */
public class PillarBreakingConfigHandler {
    private static final String CONFIG_FILE_NAME = "Pillar_Breaking.json";
    private static File configPath;
    private static JsonObject configData;

    public PillarBreakingConfigHandler(File configDir) {
        configPath = new File(configDir, CONFIG_FILE_NAME);
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(CONFIG_FILE_NAME, configPath);
        }
        loadConfig();
    }

    /**
     * If reading fails, the stack trace is printed and configData keeps its previous value, which
     * is null on the first load.
     */
    private static void loadConfig() {
        try (FileReader reader = new FileReader(configPath)) {
            configData = new JsonParser().parse(reader).getAsJsonObject();
            if(BacchanalianMobs.debug) System.out.println("Config was loaded.");
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rules are tried in JSON object order and the first full match wins, so an earlier rule
     * shadows later ones for the same mob. Returns null when nothing matches.
     */
    public static JsonObject getPillarBreakingRule(EntityLiving entity) {
        // The mob id is the registry name as text; it is compared against each rule's "Mob list"
        // string.
        String mobId = EntityList.func_191301_a(entity).toString();

        // Iterate through all entries in the configData object
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            // Get the key (should be the rule name)
            if (entry.getKey().equals("comment")) continue;

            String ruleName = entry.getKey();
            if (BacchanalianMobs.debug) System.out.println("The ruleName is: " + ruleName);

            // Get the value of the entry, which is the rule object for this rule
            JsonObject ruleObject = entry.getValue().getAsJsonObject();
            if (BacchanalianMobs.debug) System.out.println("The ruleObject is: " + ruleObject);

            // Check if the current entity matches the criteria in this rule
            if (MobList.isMobInList(mobId, ruleObject.get("Mob list").getAsString())) {
                if(BacchanalianMobs.debug) System.out.println("Match rule for this mobID: " + mobId + " // this rule called: " + ruleName);

                // Check conditions if they exist in the rule

                boolean conditionsPassed = true;
                if (ruleObject.has("Conditions")) {
                    JsonObject conditions = ruleObject.getAsJsonObject("Conditions");
                    conditionsPassed = Conditions.checkConditions(conditions, entity);
                }

                // If conditions pass or are not present and pillar breaking is allowed, return the cleaned rule object
                if (conditionsPassed) {
                    if(BacchanalianMobs.debug) System.out.println("Conditions passed or not processed");

                    // A missing "Allow Pillar Breaking" counts as true; an explicit false makes
                    // this rule yield nothing and lets later rules be tried.
                    boolean allowPillarBreaking = true;
                    if (ruleObject.has("Allow Pillar Breaking")) {
                        allowPillarBreaking = ruleObject.get("Allow Pillar Breaking").getAsBoolean();
                    }
                    if (allowPillarBreaking) {
                        // The cleaned copy comes from the whole entry, so it is built only for the
                        // matching rule.
                        return JsonCleaner.cleanJsonObject(entry);
                    }
                }
            }
        }

        // If no rule matched or conditions failed, return null
        return null;
    }
}
