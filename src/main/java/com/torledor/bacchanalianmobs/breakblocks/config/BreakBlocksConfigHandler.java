package com.torledor.bacchanalianmobs.breakblocks.config;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.config.util.JsonCleaner;

import java.io.File;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/**
 * Digging (block breaking) rules. Each top-level entry is a rule with a "Mob list" name, optional
 * "Conditions" and the breaking keys BreakBlocksSpawnHandler reads. The handler is kept in a static
 * field, so constructing a second handler replaces the rules for every caller.
 */
public class BreakBlocksConfigHandler extends PurpleConfigHandler {
    /**
     * Null until the first handler is constructed, so the config must be loaded before
     * getDiggingRuleForMob is called.
     */
    private static BreakBlocksConfigHandler handler;

    public BreakBlocksConfigHandler(File configDir) {
        super(configDir, "Break_Blocks.json");
        handler = this;
    }

    /**
     * Rules are tried in JSON object order and the first one whose mob list and conditions fit the
     * mob wins. Returns the rule without its "Mob list" and "Conditions", or null when nothing fits.
     */
    public static JsonObject getDiggingRuleForMob(EntityLiving entity) {
        for (Map.Entry<String, JsonElement> entry : handler.getConfigData().entrySet()) {
            // The comment entry is no rule and is skipped by its key.
            if (entry.getKey().equals(JsonCleaner.COMMENT_ELEMENT_NAME)) continue;
            // Every other top-level value must be a JSON object; getAsJsonObject throws otherwise.
            if (!handler.ruleAppliesToMob(entry.getValue().getAsJsonObject(), entity)) continue;

            if (handler.debug()) System.out.println("Digging rule " + entry.getKey() + " matches");
            return JsonCleaner.cleanJsonObject(entry);
        }

        return null;
    }
}
