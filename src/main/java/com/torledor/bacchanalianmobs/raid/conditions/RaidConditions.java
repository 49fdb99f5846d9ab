/*
 * Decides whether a raid profile applies to an entity for a given raid number by checking the
 * profile's optional "Raid-Specific Conditions" block. The checks run in the order Min, Max,
 * Specific, Delayed raid, and the first one that fails returns false. A missing block, a null
 * block or a missing key counts as a pass, so a profile with no conditions always applies.
 */
package com.torledor.bacchanalianmobs.raid.conditions;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.ArrayContains;
import com.torledor.bacchanalianmobs.raid.RaidMain;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class RaidConditions {

    public static boolean checkRaidSpecificConditions(JsonObject raidProfile, Entity entity, int raidNumber) {
        if (raidProfile.has("Raid-Specific Conditions")) {
            if (BacchanalianMobs.debug) {
                System.out.println("Check raid-specific conditions. Entity: " + entity + " // number of this raid: " + raidNumber + ".");
            }
            JsonObject conditions = raidProfile.getAsJsonObject("Raid-Specific Conditions");
            if (conditions == null) {
                if (BacchanalianMobs.debug) {
                    System.out.println("Raid-specific conditions is null. Conditions are passed.");
                }
                return true;
            }
            // Min is inclusive: with Min 3, raid 3 passes and raid 2 fails.
            if (conditions.has("Raid number Min")) {
                int min = conditions.get("Raid number Min").getAsInt();
                if (raidNumber < min) {
                    return false;
                }
            }
            // Max is inclusive. A non-numeric value throws NumberFormatException; the string "x"
            // then lifts the limit to Integer.MAX_VALUE, while any other text leaves max at 0, so
            // every raid number above 0 fails.
            if (conditions.has("Raid number Max")) {
                int max = 0;
                try {
                    max = conditions.get("Raid number Max").getAsInt();
                } catch (NumberFormatException e) {
                    if (BacchanalianMobs.debug) {
                        System.out.println("The 'Raid number Max' number is not a number. Probably - it's 'x' (the maximum possible value)");
                    }
                    try {
                        if (conditions.get("Raid number Max").getAsString().equals("x")) {
                            max = Integer.MAX_VALUE;
                        }
                    } catch (Exception ex) {
                        if (BacchanalianMobs.debug) {
                            System.out.println("Wrong config! 'Raid number Max' is not the 'x', it is: " + conditions.get("Raid number Max").toString());
                        }
                    }

                }
                if (raidNumber > max) {
                    return false;
                }
            }
            if (conditions.has("Specific")) {
                JsonArray specificArray = conditions.get("Specific").getAsJsonArray();
                // When Specific is present, the raid number must be one of its listed values even
                // if Min and Max have already passed.
                if (!ArrayContains.arrayContains(specificArray, raidNumber)) {
                    return false;
                }
            }
            // Acted on only for "yes" or "no", and the entity is cast to EntityPlayerMP here. When
            // the RaidDelayed flag exists, this check decides the result directly: "yes" passes
            // only a delayed raid and "no" only a non-delayed one; with no flag the check passes.
            if (conditions.has("Delayed raid")) {
                String delayedRaid = conditions.get("Delayed raid").getAsString();
                if (delayedRaid.equals("yes") || delayedRaid.equals("no")) {
                    NBTTagCompound persistentData = ((EntityPlayerMP) entity).getEntityData().func_74775_l("PlayerPersisted");
                    if (persistentData.func_74764_b(RaidMain.RAID_STRING + "RaidDelayed")) {
                        if (persistentData.func_74767_n(RaidMain.RAID_STRING + "RaidDelayed")) {
                            return (delayedRaid.equals("yes"));
                        } else {
                            return (delayedRaid.equals("no"));
                        }
                    }
                }
            }
        }

        if (BacchanalianMobs.debug) {
            System.out.println("Return true!");
        }
        return true;
    }



}
