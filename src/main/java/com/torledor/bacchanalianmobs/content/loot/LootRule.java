/*
 * Immutable holder for one Living Shard drop rule: a one-in-N chance, a stack size range, and four
 * divisors that the drop handler applies to the chance for gun kills, the Apogee effect, lords,
 * and each lord level above one. getLootRuleFromConfig builds a rule from a JSON rule object using
 * fixed key names.
 */
package com.torledor.bacchanalianmobs.content.loot;

import com.google.gson.JsonObject;

public class LootRule {
    public final int chance;
    public final int stackSizeMin;
    public final int stackSizeMax;
    public final float multiplierForGuns;
    public final float multiplierForApogee;
    public final float multiplierForLord;
    public final float multiplierForEachLordLevel;
    
    public LootRule(int chance, int stackSizeMin, int stackSizeMax, float multiplierForGuns, float multiplierForApogee,
                    float multiplierForLord, float multiplierForEachLordLevel){
        this.chance = chance;
        this.stackSizeMin = stackSizeMin;
        this.stackSizeMax = stackSizeMax;
        this.multiplierForGuns = multiplierForGuns;
        this.multiplierForApogee = multiplierForApogee;
        this.multiplierForLord = multiplierForLord;
        this.multiplierForEachLordLevel = multiplierForEachLordLevel;
    }
    
    public static LootRule getLootRuleFromConfig(JsonObject config) {
        try {
            // N in a one-in-N roll, e.g. 10 means roughly one kill in ten drops before the
            // divisors apply.
            int chance = config.get("Chance (1 of ? mobs)").getAsInt();
    
    
            int min = config.get("Stack size - min").getAsInt();
            int max = config.get("Stack size - max").getAsInt();
    
            // Bounds given in reverse are swapped, e.g. min 5 and max 2 become the range 2 to 5.
            int stackSizeMin = Math.min(min, max);
            int stackSizeMax = Math.max(min, max);
    
            float multiplierForGuns = config.get("Multiplier if killed by a gun").getAsFloat();
            float multiplierForApogee = config.get("Multiplier if killer has Apogee effect").getAsFloat();
            float multiplierForLord = config.get("Multiplier for lord").getAsFloat();
            float multiplierForEachLordLevel = config.get("Multiplier for each lord level").getAsFloat();
            
            return new LootRule(chance, stackSizeMin, stackSizeMax, multiplierForGuns, multiplierForApogee,
                    multiplierForLord, multiplierForEachLordLevel);
            
        } catch (Exception e) {
            // Any missing key or wrongly typed value lands here and makes the method return null.
            e.printStackTrace();
        }
        
        return null;
    }
    
}
