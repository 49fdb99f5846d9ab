/*
 * Turns a player's progress into a multiplier for raid mob modifiers, and picks an amount by the
 * world's SRP evolution phase. scaleValue reads up to three optional sections of a JSON config:
 * difficulty points, time from DimensionTimeTracker, and total raid count. Each section has Min,
 * Max and Target, and the factors it finds are multiplied together. The difficulty section is
 * skipped unless the difficulty module is enabled. processAmountByPhaseSRP takes either a single
 * number or a 13-entry array indexed by the phase.
 */
package com.torledor.bacchanalianmobs.raid.config.object.modifiers.utils;

import com.dhanantry.scapeandrunparasites.world.SRPSaveData;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTimeTracker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * A class which contains method that scale some value due modules configuration
 */
public class ScaleValue {

    /**
     * Method that scale value (Max and Target)
     * @param config A json object wherein configuration are contained
     * @param player A player
     * @param world The world
     * @return The value. From 0.0
     */
    public static float scaleValue(JsonObject config, EntityPlayer player, World world) {
        String changeByDifficulty = "ChangeByDifficulty";
        String changeByTime = "ChangeByTime";
        String changeByRaidNumber = "ChangeByRaidNumber";

        // Factors multiply, so a difficulty factor of 2.0 and a raid factor of 0.5 give 1.0, which
        // the check at the end then turns into 0.0.
        float mult = 1.0F;

        NBTTagCompound persistentData = player.getEntityData().func_74775_l(EntityPlayer.PERSISTED_NBT_TAG);

        if (config.has(changeByDifficulty) && CommonConfig.enableDifficultyModule) { // 'Difficulty Module' need to be enabled

            if (BacchanalianMobs.debug) System.out.println("Scale by difficulty...");
            // Min, Max and Target must all be present, since Gson's get returns null for a missing
            // key and the chained call then throws.
            float min = config.get(changeByDifficulty).getAsJsonObject().get("Min").getAsFloat();
            float max = config.get(changeByDifficulty).getAsJsonObject().get("Max").getAsFloat();
            float target = config.get(changeByDifficulty).getAsJsonObject().get("Target").getAsFloat();
            double playerDifficulty = persistentData.func_74769_h("BacchanalianMobs_Difficulty_PlayerDifficultyPoints");

            // Below Min the factor is skipped rather than set to zero, and above Max the points
            // are clamped; for example Min 10, Max 50, Target 25 and 60 points clamp to 50 and
            // give 2.0.
            if (playerDifficulty >= min) {
                if (playerDifficulty > max) playerDifficulty = max;
                mult *= (float) (playerDifficulty / target);
            }

            if (BacchanalianMobs.debug) System.out.println("Scaled to: " + mult);
        }

        if (config.has(changeByTime)) {
            if (BacchanalianMobs.debug) System.out.println("Scale by time...");
            long min = config.get(changeByTime).getAsJsonObject().get("Min").getAsLong();
            long max = 0L;
            JsonPrimitive maxObject = config.get(changeByTime).getAsJsonObject().get("Max").getAsJsonPrimitive();
            // Max may be a number or the string "x" for no upper bound; any other string leaves
            // max at 0, so a time at or above Min is clamped to 0 and the factor becomes 0.
            if (maxObject.isNumber()) max = maxObject.getAsLong();
            else if (maxObject.isString()) {
                if (maxObject.getAsString().equals("x")) max = Long.MAX_VALUE;
                else if (BacchanalianMobs.debug) System.out.println("The 'Max' value is String, but it is not 'x' (i.e. Long.MAX_VALUE). It is: "+maxObject);
            }
            long target = config.get(changeByTime).getAsJsonObject().get("Target").getAsLong();
            long playerTime = DimensionTimeTracker.getTimeInDimension(player);

            // As with difficulty, a time below Min leaves mult untouched.
            if (playerTime >= min) {
                if (playerTime > max) playerTime = max;
                // The division is done in floating point; time 15000
                // with Target 10000 gives 1.5.
                mult *= (float) ((double) playerTime / target);
            }

            if (BacchanalianMobs.debug) System.out.println("Scaled to: " + mult);
        }

        if (config.has(changeByRaidNumber)) {
            if (BacchanalianMobs.debug) System.out.println("Scale by raid number...");
            int min = config.get(changeByRaidNumber).getAsJsonObject().get("Min").getAsInt();
            int max = 0;
            JsonPrimitive maxObject = config.get(changeByRaidNumber).getAsJsonObject().get("Max").getAsJsonPrimitive();
            // Same Max rules as the time section, but bounded by Integer.MAX_VALUE because the
            // count is an int.
            if (maxObject.isNumber()) max = maxObject.getAsInt();
            else if (maxObject.isString()) {
                if (maxObject.getAsString().equals("x")) max = Integer.MAX_VALUE;
                else if (BacchanalianMobs.debug) System.out.println("The 'Max' value is String, but it is not 'x' (i.e. Integer.MAX_VALUE). It is: "+maxObject);
            }
            int target = config.get(changeByRaidNumber).getAsJsonObject().get("Target").getAsInt();
            int playerRaidNumber = persistentData.func_74762_e("BacchanalianMobs_Raid_TotalRaidCount");

            if (playerRaidNumber >= min) {
                if (playerRaidNumber > max) playerRaidNumber = max;
                // Floating-point division as well; 3 raids with Target 2 gives a factor of 1.5.
                mult *= (float) ((double) playerRaidNumber / target);
            }

            if (BacchanalianMobs.debug) System.out.println("Scaled to: " + mult);
        }

        // An exact 1.0 is returned as 0.0, so no applicable section, every value below Min, or
        // factors multiplying back to exactly 1.0 all yield 0.0.
        if (mult == 1.0F) mult = 0.0F;

        if (BacchanalianMobs.debug) System.out.println("Return: "+mult);

        return mult;
    }

    /**
     * Method that process the 'Amount' option by the SRP evolution phase
     * @param amount The amount
     * @param world World
     * @return The value
     */
    public static float processAmountByPhaseSRP(JsonElement amount, World world) {
        // Every parse failure or unexpected JSON shape yields 0 instead of an exception.
        float result = 0;

        if (amount.isJsonArray()) {
            JsonArray amounts = amount.getAsJsonArray();

            // Any array size other than 13 returns 0 before the phase is read.
            if (amounts.size() != 13) {
                if (BacchanalianMobs.debug) System.out.println("Invalid json array! Size is "+amounts.size()+", but it must be 13.");
                return 0;
            }

            // evolution phase shifted by 2 to get the array index
            byte phaseIndex = (byte) (SRPSaveData.get(world).getEvolutionPhase(world.field_73011_w.getDimension()) + 2);

            // Phase 0 reads element 2 and phase 5 reads element 7; an entry that is not numeric
            // throws, and the catch returns 0.
            try {
                result = amounts.get(phaseIndex).getAsFloat();
            } catch (Exception e) {
                if (BacchanalianMobs.debug) System.out.println("The Amount is json array, but the element at index "+phaseIndex+" is not a float. It is: "+amounts.get(phaseIndex).toString());
                return 0;
            }
        } else if (amount.isJsonPrimitive()) {
            try {
                // A primitive may be a number or a numeric string such as "2.5"; a boolean or a
                // non-numeric string fails to parse and returns 0.
                result = amount.getAsFloat();
            } catch (Exception e) {
                if (BacchanalianMobs.debug) System.out.println("Unable to parse the Amount as float. But it's not a json array too!");
                return 0;
            }
        } else {
            // JSON null, objects and other shapes end here.
            if (BacchanalianMobs.debug) System.out.println("Unable to process the Amount! Return 0.0");
            return 0;
        }

        return result;
    }
}
