/*
 * Builds a CustomMobBreaking for a mob from the digging rule that BreakBlocksConfigHandler returns
 * for it. Any exception from that lookup is caught and treated like a missing rule, so the caller
 * gets null instead of an error. Details are printed only when BacchanalianMobs.debug is set. When
 * a rule exists, each breaking setting is read from its own JSON key through
 * jsonBooleanGetOrDefault or jsonFloatGetOrDefault.
 */
package com.torledor.bacchanalianmobs.breakblocks;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.json.JsonUtils;
import com.torledor.bacchanalianmobs.breakblocks.config.BreakBlocksConfigHandler;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import net.minecraft.entity.EntityLiving;

public class BreakBlocksSpawnHandler {


    public static CustomMobBreaking processBreakBlocks(final EntityLiving livingEntity, final String entityID) {
        JsonObject ruleObject;
        try {
            ruleObject = BreakBlocksConfigHandler.getDiggingRuleForMob(livingEntity);
        } catch (final Exception e) {
            if (BacchanalianMobs.debug) {
                System.err.println("Cannot get diging rule for mob: " + livingEntity);
                e.printStackTrace();
            }
            ruleObject = null;
        }
        if (ruleObject != null) {
            // Arguments are positional, so their order must match the CustomMobBreaking
            // constructor: soft blocks, then stone blocks, then turret blocks, then tile entities.
            return new CustomMobBreaking(
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Break soft blocks"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Required tool for soft blocks"),
                    JsonUtils.jsonFloatGetOrDefault(ruleObject, "Soft blocks break speed multiplier"),
                    JsonUtils.jsonFloatGetOrDefault(ruleObject, "Soft blocks break speed multiplier (without tool)"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Break stone blocks"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Required tool for stone blocks"),
                    JsonUtils.jsonFloatGetOrDefault(ruleObject, "Stone blocks break speed multiplier"),
                    JsonUtils.jsonFloatGetOrDefault(ruleObject, "Stone blocks break speed multiplier (without tool)"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Allow turret blocks destroying"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Required tool for turret destroying"),
                    JsonUtils.jsonFloatGetOrDefault(ruleObject, "Turret blocks break speed"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Use turret block hardness"),
                    JsonUtils.jsonBooleanGetOrDefault(ruleObject, "Break tile entities"));
        } else {
            if (BacchanalianMobs.debug) {
                System.err.println("Error, the ruleObject is null!");
            }
        }
        // Reached both after a failed lookup and after a null rule, so callers must handle null.
        return null;
    }
}
