package com.torledor.bacchanalianmobs.entityconfig;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.FakeConfigObjects;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/**
 * Reads Potion_Effects.json: "Rules" holds rules of a "Mob list", optional "Conditions" and effect
 * IDs mapped to {"Level", "Infinite", "Duration" (seconds), "Particles"}. The last constructed
 * handler is the one the static getters read.
 */
public class PotionEffectsConfig extends PurpleConfigHandler {
    /**
     * Static, so constructing a second handler replaces the one every static getter reads.
     */
    private static PotionEffectsConfig handler;

    public PotionEffectsConfig(File configDir) {
        super(configDir, "Potion_Effects.json");
        handler = this;
    }

    /**
     * Null until a handler is constructed, which the caller treats as an empty config.
     */
    public static JsonObject getAllConfig() {
        return handler == null ? null : handler.getConfigData();
    }

    /**
     * Returns the first rule in file order that is not in processedRules and matches the mob,
     * cleaned down to its effect entries plus "Rule name". When none is left, a "Last rule EMPTY"
     * object is returned, never null.
     */
    public static JsonObject getEffectsRule(ArrayList<String> processedRules, EntityLiving entity) {
        // Requires a constructed handler. Gson keeps the file's key order, so an earlier rule
        // wins. Passing back the names already returned yields the next matching rule, until "Last
        // rule EMPTY".
        for (Map.Entry<String, JsonElement> entry : handler.getConfigData().getAsJsonObject("Rules").entrySet()) {
            if (processedRules.contains(entry.getKey())) continue;
            // A rule without a "Mob list" never matches; one without "Conditions" matches any mob
            // in its list.
            if (!handler.ruleAppliesToMob(entry.getValue().getAsJsonObject(), entity)) continue;

            if (handler.debug()) System.out.println("Effects rule " + entry.getKey() + " matches");
            return JsonCleaner.cleanJsonObject(entry);
        }

        return FakeConfigObjects.makeFakeLastRule();
    }
}
