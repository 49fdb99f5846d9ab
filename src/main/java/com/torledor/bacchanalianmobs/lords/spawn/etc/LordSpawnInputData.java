package com.torledor.bacchanalianmobs.lords.spawn.etc;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.etc.datastorage.RaidSpecificLordConfig;
import com.torledor.bacchanalianmobs.lords.config.LordsConfigHandler;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads one Lord spawn config object, resolving its spawn and level rules to collect the
 * multiplier names each rule lists.
 */
public class LordSpawnInputData {

    // Spawn type and level mode of the Lord
    public LordSpawnType spawnType = LordSpawnType.getDefaultValue();
    public LordLevelMode levelMode;

    public String spawnRuleName;
    public String levelRuleName;

    /**
     * Multipliers are tracked by name
    */

    public Set<String> multipliersForSpawn;
    public Set<String> multipliersForLevel;


    /**
     * Whether dynamic compression is enabled, and the name
     * of its rule (null if not set)
     */

    public boolean dynamicCompressionEnabled;
    public String dynamicCompressionRule;

    public RaidSpecificLordConfig raidConfig;

    /**
     * Hide all Lord data
     * showParticlesWhenDataHidden - show some particles
     * while Lord data is hidden
     */
    public boolean hideLordData;
    public boolean showParticlesWhenDataHidden;

    /**
     * "Spawn Rule" and "Level Rule" are required; a missing one makes get return null and the
     * getAsString call fails. Spawn type and level mode must be read before the rules, because
     * rule lookup depends on them.
     */
    public LordSpawnInputData(JsonObject inputConfig) {
        // Native spawn mode
        if (inputConfig.has("Spawn type"))
            spawnType = LordSpawnType.fromJson(
                    inputConfig.get("Spawn type").getAsString());

        // Level mode
        levelMode = LordLevelMode.getDefaultValue();
        if (inputConfig.has("Level mode"))
            levelMode = LordLevelMode.fromJson(
                    inputConfig.get("Level mode").getAsString());

        // Lord data hiding
        if (inputConfig.has("Hide Lord data"))
            hideLordData = inputConfig.get("Hide Lord data").getAsBoolean();
        else hideLordData = false;

        if (inputConfig.has("Show particles when Lord data hidden"))
            showParticlesWhenDataHidden = inputConfig.get("Show particles when Lord data hidden").getAsBoolean();
        else showParticlesWhenDataHidden = false;

        // Get spawn and level rule names
        spawnRuleName = inputConfig.get("Spawn Rule").getAsString();
        levelRuleName = inputConfig.get("Level Rule").getAsString();

        // Get multipliers from spawn rule
        multipliersForSpawn = new HashSet<>();
        // The rule is looked up by both name and spawn type, so a rule name is only valid for the
        // matching type.
        JsonObject spawnRule = LordsConfigHandler.getSpawnTypeRule(spawnRuleName, spawnType);
        // Get parameter name of the multipliers list
        String spawnMultipliersParameterName = getParameterNameForSpawnType(spawnRule);

        if (spawnMultipliersParameterName != null) {
            // Step 1: get JsonArray plain object
            JsonArray multipliersRaw = spawnRule.get(spawnMultipliersParameterName).getAsJsonArray();
            // Step 2: iterate over it and get values as Strings
            if (multipliersRaw != null)
                for (JsonElement element : multipliersRaw)
                    if (element != null)
                    multipliersForSpawn.add(element.getAsString());
        }

        // Get multipliers from level rule
        multipliersForLevel = new HashSet<>();
        // Arguments here go mode first, then name, the reverse order of the spawn rule lookup.
        JsonObject levelRule = LordsConfigHandler.getLevelModeRule(levelMode, levelRuleName);
        // Get parameter name of the multipliers list
        String levelMultipliersParameterName = getParameterNameForLevelMode(levelRule);
        if (levelMultipliersParameterName != null) {
            // Step 1: get JsonArray plain object
            JsonArray multipliersRaw = levelRule.get(levelMultipliersParameterName).getAsJsonArray();
            // Step 2: iterate over it and get values as Strings
            if (multipliersRaw != null)
                for (JsonElement element : multipliersRaw)
                    if (element != null)
                    multipliersForLevel.add(element.getAsString());
        }

        // Dynamic mobs compression system if it's enabled
        dynamicCompressionEnabled = false;
        // The key is read exactly as spelled; configs must use the same spelling to enable this.
        if (inputConfig.has("Dynamic Conpression"))
            dynamicCompressionEnabled = inputConfig.get("Dynamic Conpression").getAsBoolean();
        // Dynamic compression rule stays null if not set
        dynamicCompressionRule = null;
        if (inputConfig.has("Dynamic Compression rule"))
            dynamicCompressionRule = inputConfig.get("Dynamic Compression rule").getAsString();
    }


    /**
     * Returns whichever of the two multiplier parameter names appears first in the rule's entry
     * order; if the rule holds both, only that one list is read.
     */
    private static String getParameterNameForSpawnType(JsonObject rule) {
        String s1 = Multipliers.getMultipliersParameterName("Canceled mobs before lord");
        String s2 = Multipliers.getMultipliersParameterName("Chance");

        for (Map.Entry<String, JsonElement> entry : rule.entrySet()) {
            String parameterName = entry.getKey();

            if (parameterName.equals(s1)) return s1;
            else if (parameterName.equals(s2)) return s2;
        }

        return null;
    }

    /**
     * Same as the spawn variant, for the level parameter names; null means the rule has no
     * multipliers.
     */
    private static String getParameterNameForLevelMode(JsonObject rule) {
        String s1 = Multipliers.getMultipliersParameterName("Basic value");
        String s2 = Multipliers.getMultipliersParameterName("All levels");

        for (Map.Entry<String, JsonElement> entry : rule.entrySet()) {
            String parameterName = entry.getKey();

            if (parameterName.equals(s1)) return s1;
            else if (parameterName.equals(s2)) return s2;
        }

        return null;
    }


    /**
     * Process instances of LordSpawnInputData
     * If true, preferred config is the raid one,
     * so natural one must be mixed into raid one.
     * Otherwise raid one must be mixed into the natural one.
     */
    public static LordSpawnInputData processPrefer(LordSpawnInputData naturalConfig,
                                              LordSpawnInputData raidConfig,
                                              boolean preferRaid) {
        // The preferred config object itself is modified and returned; no copy is made, so the
        // other config's multipliers stay merged into it afterwards.
        LordSpawnInputData finalConfig;
        // Mixed multipliers are added to config that is used for output
        if (preferRaid) {
            finalConfig = raidConfig;
            mixMultipliers(finalConfig, naturalConfig);
        }
        else {
            finalConfig = naturalConfig;
            mixMultipliers(finalConfig, raidConfig);
        }
        return finalConfig;
    }

    /**
     * Adds names from newConfig into oldConfig's sets; duplicates are skipped, so each name
     * appears once.
     */
    private static void mixMultipliers(LordSpawnInputData oldConfig, LordSpawnInputData newConfig) {
        for (String spawnMult : newConfig.multipliersForSpawn)
            if (!oldConfig.multipliersForSpawn.contains(spawnMult)) oldConfig.multipliersForSpawn.add(spawnMult);

        for (String levelMult : newConfig.multipliersForLevel)
            if (!oldConfig.multipliersForLevel.contains(levelMult)) oldConfig.multipliersForLevel.add(levelMult);
    }
}
