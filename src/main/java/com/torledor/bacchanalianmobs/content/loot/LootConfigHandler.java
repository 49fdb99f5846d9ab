/*
 * Loads Loot.json from a config directory into static state and picks the Living Shard rule for a
 * killed mob. The constructor writes a default file when none exists and then parses it; the
 * static lookup reads that parsed data, so a handler must be constructed first. Rules are tried in
 * the JSON object's order, and the first whose mob list and conditions both match becomes a
 * LootRule.
 */
package com.torledor.bacchanalianmobs.content.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.defaultconfig.DefaultConfigCreator;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.etc.MobList;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;

/*
 * Handles configuration and provides functions
 * */
public class LootConfigHandler {
    
    // Fields
    public final static List<String> LIVING_SHARD_DROP_MOBS = new ArrayList<>();
    
    // config
    private static final String CONFIG_FILE_NAME = "Loot.json";
    private static File configPath;
    /**
     * Static, so each new handler replaces the data that every caller of the lookup sees.
     */
    private static JsonObject configData;
    
    
    // Constructor
    public LootConfigHandler(final File configDir) {
        configPath = new File(configDir, CONFIG_FILE_NAME);
        
        if (!configPath.exists()) {
            DefaultConfigCreator.createDefaultConfig(CONFIG_FILE_NAME, configPath);
        }
        
        this.loadConfig();
    }
    
    private void loadConfig() {
        try (FileReader reader = new FileReader(configPath)) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(reader);
            configData = element.getAsJsonObject();
            
            if (BacchanalianMobs.debug)
                System.out.println("Config was loaded.");
            
        } catch (IOException e) {
            // On a read failure configData keeps its earlier value, which is null if nothing has
            // loaded yet.
            e.printStackTrace();
        }
    }
    
    public static LootRule getLivingShardRuleForMob(EntityLiving entity, String entityID) {
        if(!configData.has("Living Shard"))
            return null;
    
        for(Map.Entry<String, JsonElement> rule: configData.get("Living Shard").getAsJsonObject().entrySet()){
            // A rule without "Mob list" is skipped rather than treated as matching every mob.
            if(!rule.getValue().getAsJsonObject().has("Mob list") ||
                    !MobList.isMobInList(entityID, rule.getValue().getAsJsonObject().get("Mob list").getAsString()))
                continue;
            
            // Without a "Conditions" object, every mob in the list matches.
            if(rule.getValue().getAsJsonObject().has("Conditions") &&
                    !Conditions.checkConditions(rule.getValue().getAsJsonObject().get("Conditions").getAsJsonObject(), entity)){
                continue;
            }
            JsonObject processedConfig = rule.getValue().getAsJsonObject();
            // Returns the first match even if it converts to null, so later rules are not tried.
            return LootRule.getLootRuleFromConfig(processedConfig);
        }
        return null;
    }
}
