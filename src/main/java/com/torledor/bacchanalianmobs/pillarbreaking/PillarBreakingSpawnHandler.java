/*
 * Builds a mob's pillar-breaking settings from the config: it asks PillarBreakingConfigHandler for
 * the first rule that matches the mob, passes its conditions and allows breaking, then copies that
 * rule's fields into a CustomMobPillarBreaking.
 */
package com.torledor.bacchanalianmobs.pillarbreaking;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillarBreaking;

import net.minecraft.entity.EntityLiving;

public class PillarBreakingSpawnHandler {

    public static CustomMobPillarBreaking processPillarBreaking(final EntityLiving MOB) {
        JsonObject pillarBreakingRule = null;

        // Any exception from the lookup is caught, so the mob simply gets no settings; the stack
        // trace prints whatever the debug flag, while only the message depends on it.
        try {
            pillarBreakingRule = PillarBreakingConfigHandler.getPillarBreakingRule(MOB);
        } catch (Exception e) {
            if (BacchanalianMobs.debug) System.err.println("Cannot get pillaring rule for mob: " + MOB);
            e.printStackTrace();
        }

        if (pillarBreakingRule != null) {
            // This block is outside the try, so every key read here must exist in the rule. A
            // missing key throws at spawn, and the chance value must fit a byte (-128 to 127).
            return new CustomMobPillarBreaking(
                pillarBreakingRule.get("Minimum height difference").getAsFloat(),
                SerializableEnum.fromJsonString(CustomMobPillarBreaking.HeightDifferenceMode.class, pillarBreakingRule.get("Height difference Mode").getAsString()),
                pillarBreakingRule.get("Height of first block").getAsFloat(),
                SerializableEnum.fromJsonString(CustomMobPillarBreaking.FirstBlockSelectionMode.class, pillarBreakingRule.get("First block selection Mode").getAsString()),
                pillarBreakingRule.get("Break levitated constructions").getAsBoolean(),
                pillarBreakingRule.get("Maximum blocks in pillar construction").getAsInt(),
                pillarBreakingRule.get("Chance to construction Going Lower").getAsByte(),
                pillarBreakingRule.get("Falling blocks at a time").getAsFloat(),
                SerializableEnum.fromJsonString(CustomMobPillarBreaking.FallingBlocksMode.class, pillarBreakingRule.get("Falling blocks Mode").getAsString())
            );
        }

        // Returned when no rule qualified or the lookup threw.
        return null;
    }
}
