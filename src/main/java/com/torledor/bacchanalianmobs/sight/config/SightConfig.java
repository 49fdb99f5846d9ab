/*
 * Loads sight settings from a JSON file in the given directory, creating the file from a default
 * when it is absent, and answers for each mob whether the beacon finder is on. The constructor
 * fills the static path, parser and configData, so it must run before enableBeaconsFinderForMob is
 * called. Each top-level entry of configData is an object that may hold "Mob list", "Conditions"
 * and "Beacon". The first entry whose list holds the mob and whose conditions pass decides the
 * answer.
 */
package com.torledor.bacchanalianmobs.sight.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

public class SightConfig {
    private static final String configFileName = "Sight.json";
    private static File configPath;	//файл с конфигом
    public static JsonObject configData;
    private static Gson gson;	//парсер

    /**
     * Per-process caches of mobIDs already resolved to true or to false. An ID lands in at most
     * one of them, because any cached ID returns before the adding code is reached.
     */
    private static final List<String> beaconENABLEDForMobs = new ArrayList<>();
    private static final List<String> beaconDISABLEDForMobs = new ArrayList<>();

    public SightConfig(File configDir) {
        configPath = new File(configDir, configFileName);
        gson = new GsonBuilder().setPrettyPrinting().create();
        loadConfig();
    }

    /**
     * If parsing fails the exception is only printed and configData keeps its previous value,
     * which is an empty object on first load.
     */
    private static void loadConfig() {
        if (!configPath.exists()){
            DefaultConfigCreator.createDefaultConfig("Sight.json", configPath);
        }
        try (FileReader reader = new FileReader(configPath)) {
            if (BacchanalianMobs.debug) System.out.println("try to parse...");
            configData = gson.fromJson(reader, JsonObject.class);
            if (BacchanalianMobs.debug) System.out.println("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (configData == null) configData = new JsonObject();
    }

    /**
     * Answers are cached per mobID for the life of the process, but only when no config entry
     * with "Conditions" applied to that mobID, since such answers depend on the individual mob.
     */
    public static boolean enableBeaconsFinderForMob(EntityLiving mob, String mobID) {
        if (beaconENABLEDForMobs.contains(mobID)) {
            return true;
        } else if (beaconDISABLEDForMobs.contains(mobID)) {
            return false;
        }

        // Turns false once any matching entry seen so far carries Conditions, and it stays false
        // for the rest of the scan. A later unconditional match is then returned without being
        // cached.
        boolean cacheable = true;
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            if (!entry.getValue().getAsJsonObject().has("Mob list")) continue;
            if (!MobList.isMobInList(mobID, entry.getValue().getAsJsonObject().get("Mob list").getAsString())) continue;
            if (entry.getValue().getAsJsonObject().has("Conditions")) cacheable = false;
            if (!entry.getValue().getAsJsonObject().has("Conditions") ||
                    Conditions.checkConditions(entry.getValue().getAsJsonObject().get("Conditions").getAsJsonObject(),
                                    mob)) {
                try{
                    // A missing or non-boolean "Beacon" value throws here, and the catch answers
                    // true without caching it.
                    boolean beaconEnabled = entry.getValue().getAsJsonObject().get("Beacon").getAsBoolean();
                    if (!cacheable) return beaconEnabled;
                    if (beaconEnabled) {
                        beaconENABLEDForMobs.add(mobID);
                    } else {
                        beaconDISABLEDForMobs.add(mobID);
                    }
                    return beaconEnabled;

                } catch (Exception e) {
                    return true;
                }
            }
        }
        // Reached when no entry lists the mob or every matching entry's conditions failed. This
        // false is not cached, so the scan repeats on the next call.
        return false;
    }


}
