package com.torledor.bacchanalianmobs.pillaring;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;

import java.io.File;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/**
 * Pillaring rules: each top-level entry has a "Mob list" name, optional "Conditions", and the
 * "Pillaring" and "Pillaring block" keys that every rule needs, as the raid modifier does. The
 * handler is kept in a static field, so constructing a second handler replaces the rules for every
 * caller.
 */
public class PillaringConfigHandler extends PurpleConfigHandler {
    private static PillaringConfigHandler handler;

    public PillaringConfigHandler(File configDir) {
        super(configDir, "Pillaring.json");
        handler = this;
    }

    /**
     * Rules are tried in JSON object order and the first one whose mob list and conditions fit the
     * mob wins. Returns the rule without its "Mob list" and "Conditions", or null when nothing fits.
     */
    public static JsonObject getPillaringRule(EntityLiving entity) {
        for (Map.Entry<String, JsonElement> entry : handler.getConfigData().entrySet()) {
            if (entry.getKey().equals(JsonCleaner.COMMENT_ELEMENT_NAME)) continue;
            if (!handler.ruleAppliesToMob(entry.getValue().getAsJsonObject(), entity)) continue;

            if (handler.debug()) System.out.println("Pillaring rule " + entry.getKey() + " matches");
            return JsonCleaner.cleanJsonObject(entry);
        }

        return null;
    }
}
