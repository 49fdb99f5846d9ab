/*
 * Loads TransportConfig.json into a shared static JsonObject and resolves a mob's transport
 * options from it. Creating an instance sets the path, builds the Gson parser and loads the file,
 * so getTransportConfig needs an instance made first. Each top-level entry is checked against the
 * mob ID and its conditions, and a matching entry is parsed by ProcessTransportConfig.
 */
package com.torledor.bacchanalianmobs.transport.config;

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
import java.util.Map;

import net.minecraft.entity.EntityLiving;

public class TransportConfigHandler {

    private static final String transportConfigFileName = "TransportConfig.json";

    private static File transportConfigPath;

    private static JsonObject configData;

    private static Gson gson;

    /**
     * The fields are static, so making another instance reloads the file for every caller.
     */
    public TransportConfigHandler(File configDir) {
        transportConfigPath = new File(configDir, transportConfigFileName);
        gson = new GsonBuilder().setPrettyPrinting().create();
        loadConfig();
    }

    private void loadConfig() {
        if (!transportConfigPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(transportConfigFileName, transportConfigPath);
        }

        try (FileReader reader = new FileReader(transportConfigPath)) {
            if (BacchanalianMobs.debug) {
                System.out.println("try to parse...");
            }
            configData = gson.fromJson(reader, JsonObject.class);
            if (BacchanalianMobs.debug) {
                System.out.println("success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a failed read or an empty parse, configData becomes an empty object, so every
        // lookup returns the all-false default.
        if (configData == null) {
            configData = new JsonObject();
        }
    }

    // Get all related to the entity transport settings.
    public static TransportConfig getTransportConfig(EntityLiving mob, String mobID) {
        TransportConfig transportConfig = new TransportConfig();

        // Each entry needs a "Mob list" string and a "Conditions" object. A later match replaces
        // the earlier result instead of merging: with matching entries A (flight only) then B
        // (boat only), the mob gets B's config.
        for (Map.Entry<String, JsonElement> entry : configData.entrySet()) {

            if (MobList.isMobInList(mobID, entry.getValue().getAsJsonObject().get("Mob list").getAsString()) &&
                    Conditions.checkConditions(entry.getValue().getAsJsonObject().get("Conditions")
                            .getAsJsonObject(), mob)) {
                transportConfig = ProcessTransportConfig.processTransportConfig(entry.getValue().getAsJsonObject());

                if (!transportConfig.anyFalse()) {
                    break;
                }
            }
        }

        return transportConfig;
    }
}
