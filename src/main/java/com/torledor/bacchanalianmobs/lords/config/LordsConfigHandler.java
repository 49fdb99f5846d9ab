/*
 * Parses Lords.json into one static Gson JsonObject and answers static queries about buffs,
 * abilities, spawn types, level selection and multipliers from it. The constructor passes the file
 * to PurpleConfigHandler, then builds its own path and Gson and calls loadConfig, which writes a
 * default file first when none exists. Every getter reads configData, so a constructor must have
 * run before any query; until then configData is null and the getters throw. getBuffAmount turns
 * the per-level multiplier arrays from getBuffMultipliersForLevels into one factor, while
 * getNamedRule gives the rule getters an empty-object fallback.
 */
package com.torledor.bacchanalianmobs.lords.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.buff.main.EnumBuffType;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordLevelMode;
import com.torledor.bacchanalianmobs.lords.spawn.data.LordSpawnType;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All state is static, so each constructor call replaces the path and parsed data that every
 * getter reads. The instance is the handler LordSpawnEvent matches rules with (ruleAppliesToMob).
 */
public class LordsConfigHandler extends PurpleConfigHandler {

    /**
     * The same name is given to the parent handler and to DefaultConfigCreator, so both refer to
     * one file.
     */
    private static final String configFileName = "Lords.json";

    private static File configPath;
    /**
     * Null until the first successful parse, and unchanged when a later parse fails, because the
     * assignment runs only after fromJson returns.
     */
    public static JsonObject configData;
    private static Gson gson;

    public LordsConfigHandler(File configDir) {
        super(configDir, configFileName);


        configPath = new File(configDir, configFileName);
        // Must be set before loadConfig, which reads gson; swapping the two lines throws
        // NullPointerException on the first construction.
        gson = new GsonBuilder().setPrettyPrinting().create();
        loadConfig();

    }

    private static void loadConfig() {

        // Writing defaults when the file is absent lets the reader below open it; if creation
        // fails, FileReader throws and the catch below handles it.
        if(!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(configFileName, configPath);
        }

        try (FileReader reader = new FileReader(configPath)) {

            if(BacchanalianMobs.debug) System.out.println("try to parse...");
            configData = gson.fromJson(reader, JsonObject.class);
            if(BacchanalianMobs.debug) System.out.println("success");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ///////////////////// buff amount getter /////////////////////////

    /*
    will get the buff multiplier at a specific level
     */

    public static float getBuffAmount(EnumBuffType type, int buffLevel) {


        // One counter serves all three cases; it counts multipliers consumed from the list.
        int i = 0;

        switch (type) {
            case REGENERATION:

                // Base regeneration times the product of the first buffLevel multipliers: base
                // 2.0, list [1.5, 2.0, 3.0], level 2 gives 2.0*1.5*2.0 = 6.0; level 0 leaves 2.0,
                // and a level past the list end uses every entry.
                float regenerationAmount = getBaseRegenerationValue();
                float regenerationAmountForLevel = 1.0F;

                for (float eachLevel : getBuffMultipliersForLevels(type)) {

                    if(i >= buffLevel) {
                        break;
                    }

                    regenerationAmountForLevel = regenerationAmountForLevel * eachLevel;
                    i++;

                }

                regenerationAmount = regenerationAmount * regenerationAmountForLevel;
                i = 0;

                return regenerationAmount;

            case ENVIRONMENT_DAMAGE:
                float environmentDamage = 1F;
                float environmentDamageTemp = 1F;

                // Multiplies before checking the level, so at least the first entry always
                // applies: with [1.5, 2.0, 3.0], level 2 gives 3.0 and level 0 gives 1.5; an empty
                // list gives 1.0.
                for (float eachLevel : getBuffMultipliersForLevels(type)) {

                    environmentDamageTemp = environmentDamageTemp * eachLevel;

                    i++;

                    if(i >= buffLevel) {
                        break;
                    }

                }

                environmentDamage = environmentDamage * environmentDamageTemp;
                i = 0;

                return environmentDamage;

            case ATTACK_DAMAGE:
                float attackDamage = 1F;
                float attackDamageTemp = 1F;

                // Same check-first order as regeneration but from a base of 1.0: with [1.5, 2.0,
                // 3.0], level 2 gives 3.0 and level 0 gives 1.0.
                for (float eachLevel : getBuffMultipliersForLevels(type)) {

                    if(i >= buffLevel) {
                        break;
                    }

                    attackDamageTemp = attackDamageTemp * eachLevel;
                    i++;

                }

                attackDamage = attackDamage * attackDamageTemp;
                i = 0;

                return attackDamage;

            // These three types leave the switch and reach the 0F return, not a neutral 1.0.
            case HEALTH:
                break;
            case MOVEMENT_SPEED:
                break;
            case SIGHT:
                break;
        }

        return 0F;
    }

    public static List<Float> getBuffMultipliersForLevels(EnumBuffType buffType) {

        List<Float> buffMultis = new ArrayList<>();
        String key = null;

        // Each enum constant handled here maps to a key inside the "Buffs" object.
        switch (buffType) {

            case REGENERATION:
                key = "Regeneration multiplier per level";
                break;
            case ENVIRONMENT_DAMAGE:
                key = "Environment damage multiplier per level";
                break;
            case ATTACK_DAMAGE:
                key = "Attack damage multiplier per level";
                break;
            case HEALTH:
                key = "Health multiplier per level";
                break;
            case MOVEMENT_SPEED:
                key = "Speed multiplier per level";
                break;
            case SIGHT:
                key = "Sight multiplier per level";
                break;
        }

        // A missing "Buffs" object or key, or a non-numeric element, is printed and not rethrown;
        // the list then holds only the values added before the failure, possibly none.
        try {
            // Prints on every call, unlike loadConfig, which prints only when
            // BacchanalianMobs.debug is set.
            System.out.println("Buff Type: " + buffType + " // key: " + key);
            JsonArray multipliers = configData.get("Buffs").getAsJsonObject().get(key).getAsJsonArray();

            for (JsonElement eachElement : multipliers) {

                buffMultis.add(eachElement.getAsFloat());

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return buffMultis;
    }


    public static JsonObject getAbilitySpecificConfig(Class<? extends AbilityBase> abilityClass) {
        JsonObject abilityObject = null;

        try {
            // The entry under "Abilities" is keyed by AbilityBase.processAbilityName, so a config
            // key must match that output exactly.
            abilityObject = configData.get("Abilities").getAsJsonObject().get(AbilityBase.processAbilityName(abilityClass)).getAsJsonObject();
        } catch (Exception e) {
            System.out.println("Unable to get ability specific config for " + AbilityBase.processAbilityName(abilityClass) + " because: ");
            e.printStackTrace();
        }


        // Null when the lookup failed, so callers must check before reading fields.
        return abilityObject;
    }

    /**
     * No fallback here: a missing "Buffs" or key makes JsonObject.get return null and the chained
     * call throws NullPointerException to the caller.
     */
    public static float getBaseRegenerationValue() {
        return configData.get("Buffs").getAsJsonObject().get("Regenerate percent of HP per second").getAsFloat();
    }

    public static int getRegenerationTimeout() {
        return configData.get("Buffs").getAsJsonObject().get("Seconds between last damage received and start of regeneration").getAsInt();
    }

    public static JsonObject getNaturalSpawnConfig() {
        return configData.get("Natural spawn").getAsJsonObject();
    }

    public static JsonObject getSpawnTypeCompressionConfig() {
        return configData.get("Spawn type").getAsJsonObject().get("COMPRESSION").getAsJsonObject();
    }

    /**
     * Exact, case-sensitive key match; returns null when no entry matches, and throws if the
     * matching value is not an object.
     */
    public static JsonObject getMultiplierConfig(String name) {
            JsonObject multiplierConfig = configData.get("Multipliers").getAsJsonObject();

        for (Map.Entry<String, JsonElement> entry : multiplierConfig.entrySet()) {
            if(entry.getKey().equals(name)) {
                return entry.getValue().getAsJsonObject();
            }
        }

        return null;
    }


    /**
     * The named rule inside "Spawn type" / the spawn type's section, e.g. "Spawn type" / "CHOSEN" /
     * ruleName. Returns an empty object, not null, when the section or the rule is missing.
     */
    public static JsonObject getSpawnTypeRule(String ruleName, LordSpawnType spawnType) {
        return getNamedRule(configData.get("Spawn type"), spawnType.name(), ruleName);
    }

    /**
     * The named rule inside "Level selection" / the level mode's section, e.g. "Level selection" /
     * "LINEAR" / ruleName. Returns an empty object, not null, when the section or the rule is
     * missing (TRUE_RANDOM and DEFAULT have none).
     */
    public static JsonObject getLevelModeRule(LordLevelMode levelMode, String ruleName) {
        return getNamedRule(configData.get("Level selection"), levelMode.name(), ruleName);
    }

    /**
     * Walks section, then sectionName, then ruleName, returning a fresh detached empty object at
     * the first missing or non-object step; a found rule is the live object inside configData, so
     * edits to it change shared state.
     */
    private static JsonObject getNamedRule(JsonElement section, String sectionName, String ruleName) {
        if (section == null || !section.isJsonObject()) return new JsonObject();
        JsonElement modeSection = section.getAsJsonObject().get(sectionName);
        if (modeSection == null || !modeSection.isJsonObject()) return new JsonObject();
        JsonElement rule = modeSection.getAsJsonObject().get(ruleName);
        if (rule == null || !rule.isJsonObject()) return new JsonObject();
        return rule.getAsJsonObject();
    }

    /**
     * Unlike getSpawnTypeRule, this and the two level-selection getters below throw when their
     * section is missing instead of returning an empty object.
     */
    public static JsonObject getSpawnTypeChosen() {
        return configData.get("Spawn type").getAsJsonObject().get("CHOSEN").getAsJsonObject();
    }

    public static JsonObject getLinearLevelSelection() {
        return configData.get("Level selection").getAsJsonObject().get("LINEAR").getAsJsonObject();
    }

    public static JsonObject getRandomScaledLevelSelection() {
        return configData.get("Level selection").getAsJsonObject().get("RANDOM_SCALED").getAsJsonObject();
    }

}
