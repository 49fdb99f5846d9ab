package com.torledor.bacchanalianmobs.pillaring;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobPillaring;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.ResourceLocation;

public class PillaringSpawnHandler {

    /**
     * Builds the pillaring settings from the mob's pillaring rule, or null when no rule fits. Any
     * failure while looking the rule up is treated as having no rule.
     */
    public static CustomMobPillaring processPillaring(final EntityLiving MOB) {
        JsonObject pillaringRule = null;

        // Catching here makes a failing lookup count as no rule instead of failing the spawn. The
        // error prints only in debug.
        try {
            pillaringRule = PillaringConfigHandler.getPillaringRule(MOB);
        } catch (Exception e) {
            if (BacchanalianMobs.debug) {
                System.err.println("Cannot get pillaring rule for mob: " + MOB);
                e.printStackTrace();
            }
        }

        // Both keys must be present. A missing "Pillaring" or "Pillaring block" throws here,
        // outside the catch above.
        if (pillaringRule != null) {
            // Same keys as the raid modifier SpawnModPillaring.
            return new CustomMobPillaring(
                pillaringRule.get("Pillaring").getAsBoolean(),
                new ResourceLocation(pillaringRule.get("Pillaring block").getAsString())
            );
        }

        return null;
    }
}
