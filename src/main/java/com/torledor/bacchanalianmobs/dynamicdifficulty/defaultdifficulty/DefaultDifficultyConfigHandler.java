/*
 * Loads the Default_Difficulty.json rules through the base config handler and picks an entity's
 * starting difficulty from them. A single static instance is used, so setInstance must run before
 * getDefaultDifficulty reads it.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.defaultdifficulty;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;

import java.io.File;
import java.util.Map;

public class DefaultDifficultyConfigHandler extends PurpleConfigHandler {
    public static final String configFileName = "Default_Difficulty.json";

    /**
     * Each setInstance call replaces this shared instance.
     */
    private static DefaultDifficultyConfigHandler HANDLER;

    public static final String DEFAULT_DIFFICULTY = "Default Difficulty";

    public DefaultDifficultyConfigHandler(File configDir) {
        super(configDir, configFileName);
    }

    public static void setInstance(File configDir) {
        setInstance(new DefaultDifficultyConfigHandler(configDir));
    }

    public static void setInstance(DefaultDifficultyConfigHandler handler) {
        HANDLER = handler;
    }

    /**
     * Returned when no rule both applies and holds a Default Difficulty value, including when the
     * config is empty.
     */
    public static double defaultFallback() {
        return 0.0d;
    }

    public static double getDefaultDifficulty(EntityDataProvider entity) {
        // the first matching rule that defines a default difficulty wins
        for (Map.Entry<String, JsonElement> entry : HANDLER.getConfigData().entrySet()) {
            // Each top-level value must be a JSON object for getAsJsonObject to succeed.
            JsonObject rule = entry.getValue().getAsJsonObject();
            if (HANDLER.appliedByConditions(rule, entity) && rule.has(DEFAULT_DIFFICULTY)) {
                return rule.get(DEFAULT_DIFFICULTY).getAsDouble();
            }
        }
        return defaultFallback();
    }

}
