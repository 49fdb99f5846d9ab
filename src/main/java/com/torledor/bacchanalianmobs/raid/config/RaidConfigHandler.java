/*
 * Loads the raid profile JSON from the mod's config folder, writing a default file first when none
 * exists, and keeps the parsed root object for later lookups. Each top-level key of that object is
 * a profile, and the constructor records those keys in a shared list. getMatchedProfiles filters
 * the profiles for one entity and raid number by mob availability and two condition checks. The
 * two getters fetch a profile's JSON, or one mob spawn's Lord modifier, by name. All three read
 * the same configData, which is never null once construction finishes.
 */
package com.torledor.bacchanalianmobs.raid.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;
import com.torledor.bacchanalianmobs.raid.conditions.RaidConditions;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraftforge.fml.common.Loader;

public class RaidConfigHandler {
    /**
     * Static, so every handler shares it; loadConfig appends each top-level key of the parsed
     * file, and nothing here removes entries.
     */
    public static final List<String> profileNames = new ArrayList<>();
    // Config info
    private static final String raidConfigFileName = "RaidProfiles.json";
    /**
     * Static, but the constructor assigns it from the given folder before calling loadConfig,
     * which reads it.
     */
    private static File raidConfigPath;
    /**
     * Root object whose keys are profile names; it is an empty object when the file could not be
     * read or parsed.
     */
    private JsonObject configData;
    private Gson gson;

    public RaidConfigHandler(File bacchanalianMobsConfigFile) {
        raidConfigPath = new File(bacchanalianMobsConfigFile, raidConfigFileName);
        gson = new GsonBuilder().setPrettyPrinting().create();
        this.loadConfig();
    }

    private void loadConfig() {
        // A missing file is created from the packaged default before reading, so a first run still
        // has profiles to parse.
        if (!raidConfigPath.exists()) DefaultConfigCreator.createDefaultConfig(raidConfigFileName, raidConfigPath);
        try (
                FileReader reader = new FileReader(raidConfigPath)
        ) {
            if (BacchanalianMobs.debug) System.out.println("try to parse...");
            this.configData = gson.fromJson(reader, JsonObject.class);
            if (BacchanalianMobs.debug) System.out.println("success");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Parse failures are only printed, and Gson returns null for an empty file; in either case
        // an empty object takes its place, so the loops below simply find no profiles.
        if (this.configData == null) this.configData = new JsonObject();

        for (Map.Entry<String, JsonElement> profileEntry : configData.entrySet()) {
            profileNames.add(profileEntry.getKey());
            if (BacchanalianMobs.debug) System.out.println("Profile with name " + profileEntry.getKey() + " was added to the list");
        }
    }

    /**
     * Returns the usable profile names for this entity and raid number, in configData order. A
     * profile passes only if one of its mob spawns names a mob list holding a mod-qualified entry
     * whose mod is loaded; RaidConditions must then accept it, and last the general Conditions
     * under its 'Conditions' key, checked against the entity's data provider.
     */
    public List<String> getMatchedProfiles(final Entity entity, final int raidNumber) {
        List<String> returnList = new ArrayList<>();

        for (Map.Entry<String, JsonElement> profileEntry : configData.entrySet()) {
            if (BacchanalianMobs.debug) System.out.println("that profile element is: " + profileEntry);
            JsonObject profileJson = profileEntry.getValue().getAsJsonObject();

            if (profileJson == null) {
                System.err.println("Unable to parse this profile element as JsonObject!");
                return null;
            }

            // One profile without 'Mob spawn' makes the whole call return null rather than a
            // partial list, so callers must handle null.
            if (!profileJson.has("Mob spawn")) {
                System.err.println("Invalid config: the 'Mob spawn' is missing!");
                return null;
            }

            // Check mob list
            boolean shouldUse = false;
            // shouldUse becomes true once any mob spawn yields one loadable mob; spawns with no
            // 'Mob list' key, or with an unknown or empty list, are skipped.
            for (Map.Entry<String, JsonElement> mobSpawnEntry : profileJson.get("Mob spawn").getAsJsonObject().entrySet()) {
                if (!mobSpawnEntry.getValue().getAsJsonObject().has("Mob list")) continue;

                // Now, we check the name of the list here
                String mobListName = mobSpawnEntry.getValue().getAsJsonObject().get("Mob list").getAsString();
                // Check the list for mobs
                List<String> entities = MobList.getAllMobsFromList(mobListName);

                if (entities == null || entities.isEmpty()) continue;

                int successCounter = 0;
                for (String entityFromList : entities) {// Check each mob
                    String[] split = entityFromList.split(":");
                    // Only entries that split into exactly two parts count: 'minecraft:zombie'
                    // gives modID 'minecraft', while 'zombie' or 'a:b:c' are skipped.
                    if (split == null || split.length != 2 || split[0] == null || split[1] == null) continue;
                    String modID = split[0];
                    if (!Loader.isModLoaded(modID)) continue;

                    successCounter++; // Mod of this mob is loaded
                }

                if (successCounter == 0) continue;

                shouldUse = true;
            }

            if (!shouldUse) {
                System.err.println("Cannot use this profile: many mobs listed in it are not available in this modpack (no mods)!");
                continue;
            }

            // Check conditions
            if (BacchanalianMobs.debug) System.out.println("Check raid-specific conditions...");
            // The raid-specific check runs first, so the general conditions are evaluated only for
            // profiles that pass it.
            if (RaidConditions.checkRaidSpecificConditions(profileJson, entity, raidNumber)) {
                if (BacchanalianMobs.debug) System.out.println("Raid-specific conditions passed");
                if (BacchanalianMobs.debug) System.out.println("Check conditions...");
                if (Conditions.checkConditions(profileJson.getAsJsonObject("Conditions"), EntityDataProvider.getProvider(entity), true)) {
                    if (BacchanalianMobs.debug) System.out.println("Both conditions are passed. Element will be added.");
                    returnList.add(profileEntry.getKey());
                } else {
                    if (BacchanalianMobs.debug) System.out.println("Conditions not passed");
                }
            } else {
                if (BacchanalianMobs.debug) System.out.println("Raid-specific conditions not passed");
            }
        }

        if (BacchanalianMobs.debug) System.out.println("Count of elements in returnList is: " + returnList.size());
        return returnList;
    }

    /**
     * Scans the profiles linearly; JSON object keys are unique, so at most one can match. When
     * none matches, it prints the name and returns null.
     */
    public JsonObject getProfileConfigByName(final String profileName) {
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            if (entry.getKey().equals(profileName)) return entry.getValue().getAsJsonObject();
        }
        System.out.println("Profile name is: " + profileName);
        System.out.println("Find nothing");
        return null;
    }

    /**
     * Walks to the profile and then to the mob spawn by name, and returns that spawn's 'Modifiers'
     * -> 'Lord' object. If either key is missing or is not an object, the catch turns the failure
     * into null; an unknown profile or spawn name also gives null.
     */
    public JsonObject getLordModifierFromSpecificMobSpawn(final String profileName, final String mobSpawnName) {
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {
            if (entry.getKey().equals(profileName)) {
                for (Map.Entry<String, JsonElement> mobSpawn : entry.getValue().getAsJsonObject().get("Mob spawn").getAsJsonObject().entrySet()) {
                    if (mobSpawn.getKey().equals(mobSpawnName)) {
                        try {
                            return mobSpawn.getValue().getAsJsonObject().get("Modifiers").getAsJsonObject().get("Lord").getAsJsonObject();
                        } catch (Exception ex) {
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }
}
