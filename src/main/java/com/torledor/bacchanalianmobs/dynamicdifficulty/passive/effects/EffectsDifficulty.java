package com.torledor.bacchanalianmobs.dynamicdifficulty.passive.effects;

import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;
import com.torledor.bacchanalianmobs.dynamicdifficulty.changers.PassiveDifficultyChanger;
import com.torledor.bacchanalianmobs.dynamicdifficulty.objects.DifficultyPointsTempStorage;

import java.util.Collection;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Tracks the player's potion effects in NBT and converts them into difficulty points.
 */
public class EffectsDifficulty {

    public final static String EFFECTS_NBT_TAG = "EffectData";
    public final static String EFFECT_ID = "effectId";
    public final static String LEVEL = "level";
    public final static String DURATION = "duration";
    public final static String TIME_STAMP = "timeStamp";

    public void calculateDataFromNBT(EntityPlayerMP player, DifficultyPointsTempStorage storage, long currentTimeStamp) {

        NBTTagList effectList = getEffectList(player);

        for (int i = 0; i < effectList.func_74745_c(); i++) {
            NBTTagCompound effectCompound = effectList.func_150305_b(i);

            String effectId = effectCompound.func_74779_i(EFFECT_ID);
            short level = effectCompound.func_74765_d(LEVEL);
            // Difficulty check interval (30 seconds) is used as reference point; the stored
            // duration is in ticks.
            int difficultyIntervalInSeconds = IntFromFloatPlusOne.getIntFromDouble(30);
            int duration = Math.max(0,
                    Math.min(effectCompound.func_74762_e(DURATION) / 20, difficultyIntervalInSeconds));

            // Entries already used up, or holding a negative stored duration, are skipped and give
            // no points.
            if (duration <= 0)
                continue;

            double pointsForLevel = calculatePointsForLevel(player, effectId, level);
            double pointsForDuration = calculatePointsForDuration(player, effectId, duration);

            // Calculate remaining duration
            int newDuration = Math.max(0, duration - difficultyIntervalInSeconds);

            // The entry is found again by ID and level, so only the first entry with that pair is
            // changed.
            updateDuration(player, effectId, level, newDuration);

            PassiveDifficultyChanger.addPointsForEffects(storage, pointsForLevel, pointsForDuration);
        }
    }

    private static double calculatePointsForLevel(EntityPlayer player, String effectId, short level) {
        return EffectsConfigHandler.getPointsForPotionLevel(player, effectId, level);
    }

    private static double calculatePointsForDuration(EntityPlayer player, String effectId, int duration) {
        return EffectsConfigHandler.getPointsForPotionDuration(player, effectId, duration);
    }

    /**
     * Get player NBT Data compound.
     * @param player Instance of the entity player.
     * @return Player NBT Data Compound.
     */
    private static NBTTagCompound getPlayerData(EntityPlayer player) {
        return player.getEntityData();
    }

    /**
     * Get the list of effect from player's NBT tag compound.
     * @param player Instance of the entity player.
     * @return List of effect NBT.
     */
    public static NBTTagList getEffectList(EntityPlayer player) {
        NBTTagCompound playerData = getPlayerData(player);
        // Type 10 selects compound entries; an empty list is returned if the tag is missing.
        return playerData.func_150295_c(EFFECTS_NBT_TAG, 10);
    }

    /**
     * Update effect list.
     * @param player     Player instance.
     * @param effectList List of effect data.
     */
    public static void updateEffectList(EntityPlayer player, NBTTagList effectList) {
        NBTTagCompound playerData = getPlayerData(player);
        playerData.func_74782_a(EFFECTS_NBT_TAG, effectList);
    }

    /**
     * Update the duration of the provided effect
     * @param player  Instance of the entity player.
     * @param effectID ID of the potion effect.
     * @param effectLevel Level of the potion effect.
     * @param newDuration New duration of the potion effect.
     */
    public void updateDuration(EntityPlayer player, String effectID, short effectLevel, int newDuration) {
        NBTTagList effectList = getEffectList(player);

        for (int i = 0; i < effectList.func_74745_c(); i++) {
            NBTTagCompound effectCompound = effectList.func_150305_b(i);
            // Entries are told apart by the ID and level pair; the first match wins and the rest
            // stay untouched.
            if (effectCompound.func_74779_i(EFFECT_ID).equals(effectID) && effectCompound.func_74765_d(LEVEL) == effectLevel) {
                effectCompound.func_74768_a(DURATION, newDuration);
                return;
            }
        }
    }

    /**
     * Rebuild the NBT effect list from the potion effects currently active on the player.
     * @param player An instance of the EntityPlayerMP.
     */
    public void clearNBT(EntityPlayerMP player) {
        Collection<PotionEffect> activeEffects = player.func_70651_bq();
        NBTTagCompound playerData = getPlayerData(player);
        // Reset the effect list to an empty list
        playerData.func_82580_o(EFFECTS_NBT_TAG);

        for (PotionEffect effect : activeEffects) {
            String effectId = Potion.field_188414_b.func_177774_c(effect.func_188419_a()).toString();
            // The amplifier starts at 0, so level 1 is the weakest effect and matches how levels
            // are stored here.
            short level = (short) (effect.func_76458_c() + 1);
            int duration = effect.func_76459_b();
            long timeStamp = player.field_70170_p.func_82737_E(); // getTotalWorldTime

            // The list is read again on each pass, so entries added for earlier effects are seen
            // when looking for a match.
            NBTTagList effectList = playerData.func_150295_c(EFFECTS_NBT_TAG, 10);
            boolean effectFound = false;


            for (short i = 0; i < effectList.func_74745_c(); i++) {
                NBTTagCompound effectCompound = effectList.func_150305_b(i);
                if (effectCompound.func_74779_i(EFFECT_ID).equals(effectId) &&
                        effectCompound.func_74765_d(LEVEL) == level) {

                    long previousTimeStamp = effectCompound.func_74763_f(TIME_STAMP);
                    int previousDuration = effectCompound.func_74762_e(DURATION);

                    // Carry over the remaining duration if the stored entry hasn't expired yet.
                    if ((previousTimeStamp + previousDuration) >= timeStamp) {
                        int remainingDuration = (int) (previousTimeStamp + previousDuration - timeStamp);
                        effectCompound.func_74768_a(DURATION, duration + remainingDuration);
                    } else {
                        effectCompound.func_74768_a(DURATION, duration);
                    }

                    effectCompound.func_74772_a(TIME_STAMP, timeStamp);

                    effectFound = true;
                    break;
                }
            }

            if (!effectFound) {
                // No entry for this effect and level yet: add one.
                NBTTagCompound newEffectCompound = new NBTTagCompound();
                newEffectCompound.func_74778_a(EFFECT_ID, effectId);
                newEffectCompound.func_74777_a(LEVEL, level);
                newEffectCompound.func_74768_a(DURATION, duration);
                newEffectCompound.func_74772_a(TIME_STAMP, timeStamp);
                effectList.func_74742_a(newEffectCompound);
            }
            // The list is written back after every effect, so the next pass reads the updated
            // entries.
            playerData.func_74782_a(EFFECTS_NBT_TAG, effectList);
        }
    }
}
