/*
 * Scales a raw mob count by one chosen factor: difficulty points, time from DimensionTimeTracker,
 * or total raid count. Each factor is bounded by a config object that holds Min, Max and Target at
 * its top level. The two shorter overloads resolve the player's data provider and time, then
 * delegate to the full overload, which branches on the mode and uses the time argument only for
 * TIME. Unlike ScaleValue, it returns the scaled count itself, and a factor of 1.0 leaves the
 * count unchanged.
 */
package com.torledor.bacchanalianmobs.raid.config.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.utils.DimensionTimeTracker;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class ScaleMobsCount {

    /**
     * Picks exactly one branch of the full overload; modes are never combined.
     */
    public enum EnumScaleMode {
        DIFFICULTY,
        TIME,
        RAID_NUMBER;
    }

    public static float scaleMobsCount(float countRaw, EnumScaleMode mode, JsonObject config, EntityPlayer player, World world) {
        // Without a player no data can be read, so the raw count passes through unscaled.
        if (player == null) return countRaw;

        return scaleMobsCount(
                countRaw, mode, config,
                EntityPlayerDataProvider.getProvider(player),
                DimensionTimeTracker.getTimeInDimension(player), world
        );
    }

    public static float scaleMobsCount(float countRaw, EnumScaleMode mode, JsonObject config, EntityPlayerDataProvider playerData, World world) {
        return scaleMobsCount(
                countRaw, mode, config,
                playerData, DimensionTimeTracker.getTimeInDimension(playerData), world
        );
    }

    public static float scaleMobsCount(
            float countRaw, EnumScaleMode mode, JsonObject config, EntityPlayerDataProvider playerData, long playerTime, World world)
    {
        if (mode == EnumScaleMode.DIFFICULTY) {
            // With the difficulty module off, the count is truncated and returned unscaled, so 7.8
            // comes back as 7.0, while the other modes keep fractions.
            if (!CommonConfig.enableDifficultyModule) return (int) countRaw;

            float min = config.get("Min").getAsFloat();
            float max = config.get("Max").getAsFloat();
            float target = config.get("Target").getAsFloat();
            double playerDifficulty = playerData.readFromPersistentNBT(nbt -> nbt.func_74769_h("BacchanalianMobs_Difficulty_PlayerDifficultyPoints"));

            // Example: Min 0, Max 100, Target 50 and 80 points give 1.6, so a raw count of 5
            // becomes 8.0; points below Min leave the count as it is.
            if (playerDifficulty >= min) {
                if (playerDifficulty > max) playerDifficulty = max;
                if (BacchanalianMobs.debug) System.out.println("Raw count was: " + countRaw);
                countRaw *= (float) (playerDifficulty / target);
                if (BacchanalianMobs.debug) System.out.println("Count now is: " + countRaw);
            }

            return countRaw;
        }

        else if (mode == EnumScaleMode.TIME) {
            long min = config.get("Min").getAsLong();
            long max = 0L;
            JsonElement maxElement = config.get("Max");
            // For the string "x", getAsLong throws NumberFormatException and the fallback maps it
            // to Long.MAX_VALUE; any other string keeps max at 0, so a time at or above Min scales
            // the count to 0.
            try {
                max = maxElement.getAsLong();
            } catch (NumberFormatException e) {
                try {
                    if (maxElement.getAsString().equals("x")) max = Long.MAX_VALUE;
                } catch (Exception ignore) {}
            }
            long target = config.get("Target").getAsLong();

            if (playerTime >= min) {
                if (playerTime > max) playerTime = max;
                if (BacchanalianMobs.debug) System.out.println("Raw count was: " + countRaw);
                // Floating-point division keeps fractions: 9000 ticks with Target 10000 gives 0.9.
                countRaw *= (float) ((double) playerTime / target);
                if (BacchanalianMobs.debug) System.out.println("Count now is: " + countRaw);
            }

            return countRaw;
        }

        else if (mode == EnumScaleMode.RAID_NUMBER) {
            int min = config.get("Min").getAsInt();
            int max = 0;
            JsonPrimitive maxObject = config.get("Max").getAsJsonPrimitive();
            // Here Max is checked by type rather than by catching an exception, with the same "x"
            // rule bounded by Integer.MAX_VALUE.
            if (maxObject.isNumber()) max = maxObject.getAsInt();
            else if (maxObject.isString()) {
                if (maxObject.getAsString().equals("x")) max = Integer.MAX_VALUE;
                else if (BacchanalianMobs.debug) System.out.println("The 'Max' value is String, but it is not 'x' (i.e. Integer.MAX_VALUE). It is: "+maxObject);
            }
            int target = config.get("Target").getAsInt();
            // Reads the same persistent raid-count key that ScaleValue uses, but through the data
            // provider.
            int playerRaidNumber = playerData.readFromPersistentNBT(nbt -> nbt.func_74762_e("BacchanalianMobs_Raid_TotalRaidCount"));

            if (playerRaidNumber >= min) {
                if (playerRaidNumber > max) playerRaidNumber = max;
                // Floating-point division keeps fractions, so fewer raids than Target scale the count down.
                countRaw *= (float) ((double) playerRaidNumber / target);
            }

            return countRaw;
        }

        // Reached only when mode is null, and the count is returned unscaled.
        return countRaw;
    }
}
