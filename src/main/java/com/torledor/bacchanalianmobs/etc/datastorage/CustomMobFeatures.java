/*
 * Gathers a mob's behaviour features: each is a feature object or null, plus some flags and byte
 * values. readFromNBTAndProcess parses a JSON string kept in the entity's own data. It passes the
 * result, the entity and its ID to FeaturesSpawnHandler, which produces the features.
 * processPrefer merges two feature sets and changes and returns the first. Where both sides have a
 * feature, a new feature object is built from the two.
 */
package com.torledor.bacchanalianmobs.etc.datastorage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomContusion;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomEnderSwap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomJumpOverPit;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomLongLeap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomRiding;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomShortLeap;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomTempWebBehind;
import com.torledor.bacchanalianmobs.etc.datastorage.features.CustomThrowWeb;
import com.torledor.bacchanalianmobs.features.FeaturesSpawnHandler;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;

public class CustomMobFeatures {

    public CustomJumpOverPit jumpOverPit;
    public boolean avoidExplosions;
    public CustomContusion contusion;
    @Nullable
    public CustomShortLeap shortLeap;
    public CustomLongLeap longLeap;
    public CustomRiding riding;
    public CustomThrowWeb throwWeb;
    public boolean webOnAttack_attacker;
    public boolean webOnAttack_victim;
    public CustomTempWebBehind tempWebBehind;
    /**
     * These byte values only grow in a merge when alpha's value is already above zero.
     */
    public byte chargeCreeperChance;
    public byte breach_MaxDistanceToTarget;
    public boolean fireCrater;
    public CustomEnderSwap enderSwap;

    public CustomMobFeatures(@Nullable CustomJumpOverPit jumpOverPit, boolean avoidExplosions,
                             @Nullable CustomContusion contusion, @Nullable CustomShortLeap shortLeap,
                             @Nullable CustomLongLeap leap, @Nullable CustomRiding riding,
                             @Nullable CustomThrowWeb throwWeb, boolean webOnAttack_attacker, boolean webOnAttack_victim,
                             @Nullable CustomTempWebBehind tempWebBehind, byte chargeCreeperChance, byte breach_MaxDistanceToTarget,
                             boolean fireCrater, @Nullable CustomEnderSwap enderSwap) {
        this.jumpOverPit = jumpOverPit;
        this.avoidExplosions = avoidExplosions;
        this.contusion = contusion;
        this.shortLeap = shortLeap;
        this.longLeap = leap;
        this.riding = riding;
        this.throwWeb = throwWeb;
        this.webOnAttack_attacker = webOnAttack_attacker;
        this.webOnAttack_victim = webOnAttack_victim;
        this.tempWebBehind = tempWebBehind;
        this.chargeCreeperChance = chargeCreeperChance;
        this.breach_MaxDistanceToTarget = breach_MaxDistanceToTarget;
        this.fireCrater = fireCrater;
        this.enderSwap = enderSwap;
    }

    public static CustomMobFeatures readFromNBTAndProcess(EntityLiving livingEntity, String entityID) {
        CustomMobFeatures features = null;
        // Fetches the compound from the entity's extra data under a fixed key. The JSON string is
        // then read from it under its own key.
        NBTTagCompound tag = livingEntity.getEntityData().func_74775_l("BacchanalianMobs_Raid_Config_Features");
        try {
            JsonParser parser = new JsonParser();
            // getAsJsonObject throws when the JSON is not an object. That failure, any parse
            // error, and any exception from processFeatures are all printed, and null is returned.
            JsonObject featuresJson = parser.parse(tag.func_74779_i("AllFeaturesJsonString")).getAsJsonObject();
            features = FeaturesSpawnHandler.processFeatures(livingEntity, entityID, featuresJson);
        } catch (Exception e) {
            System.out.println("'readFromNBTAndProcess' for CustomMobFeatures was failed");
            e.printStackTrace();
        }
        return features;
    }

    /**
     * Merges beta into alpha in place and returns alpha. A feature missing from alpha is taken
     * from beta. When both have it, each number is chosen to make the feature stronger: max for
     * chances, distances and durations, min for intervals and cooldowns. When one side is missing,
     * the other is returned as is.
     */
    public static CustomMobFeatures processPrefer(CustomMobFeatures alpha, CustomMobFeatures beta) {
        if (alpha == null || beta == null) return alpha != null ? alpha : beta;
        // When alpha lacks a feature it first takes beta's, so the block below merges that object
        // with itself and builds a new one with the same values. The same pattern repeats for each
        // feature below.
        if (alpha.jumpOverPit == null && beta.jumpOverPit != null) alpha.jumpOverPit = beta.jumpOverPit;
        if (alpha.jumpOverPit != null && beta.jumpOverPit != null) {
            // The fall safety check is on if either side has it on.
            boolean fallSafetyCheckEnabled = alpha.jumpOverPit.fallSafetyCheckEnabled || beta.jumpOverPit.fallSafetyCheckEnabled;
            CustomLongLeap leapConfig = processPreferLongLeap(alpha.jumpOverPit.leapConfig, beta.jumpOverPit.leapConfig);
            alpha.jumpOverPit = new CustomJumpOverPit(leapConfig, fallSafetyCheckEnabled);
        }
        if (alpha.contusion == null && beta.contusion != null) alpha.contusion = beta.contusion;
        if (alpha.contusion != null && beta.contusion != null) {
            byte maxDistance = (byte) Math.max(alpha.contusion.maxDistance, beta.contusion.maxDistance);
            int maxDuration = Math.max(alpha.contusion.maxDuration, beta.contusion.maxDuration);
            float durationMultiplier = Math.max(alpha.contusion.durationMultiplier, beta.contusion.durationMultiplier);
            alpha.contusion = new CustomContusion(maxDistance, maxDuration, durationMultiplier);
        }
        if (alpha.shortLeap == null && beta.shortLeap != null) alpha.shortLeap = beta.shortLeap;
        if (alpha.shortLeap != null && beta.shortLeap != null) {
            // Both interval bounds take the smaller value. For example, alpha 40..100 and beta
            // 60..80 give 40..80. The minimum stays at or below the maximum whenever each input
            // keeps that order.
            short minimumInterval = (short) Math.min(alpha.shortLeap.minimumInterval, beta.shortLeap.minimumInterval);
            short maximumInterval = (short) Math.min(alpha.shortLeap.maximumInteval, beta.shortLeap.maximumInteval);
            byte chancePerSecond = (byte) Math.max(alpha.shortLeap.chancePerSecond, beta.shortLeap.chancePerSecond);
            // A smaller minimum distance and a longer leap both make leaps more available.
            double minimumDistanceToTarget = Math.min(alpha.shortLeap.minimumDistanceToTarget, beta.shortLeap.minimumDistanceToTarget);
            double leapDistance = Math.max(alpha.shortLeap.leapDistance, beta.shortLeap.leapDistance);
            alpha.shortLeap = new CustomShortLeap(minimumInterval, maximumInterval, chancePerSecond, minimumDistanceToTarget, leapDistance);
        }
        // processPreferLongLeap handles missing sides itself, so no null checks are needed here.
        alpha.longLeap = processPreferLongLeap(alpha.longLeap, beta.longLeap);
        if (alpha.riding == null && beta.riding != null) alpha.riding = beta.riding;
        if (alpha.riding != null && beta.riding != null) {
            byte chanceBasic = (byte) Math.max(alpha.riding.chanceBasic, beta.riding.chanceBasic);
            byte chanceMultiplied = (byte) Math.max(alpha.riding.chanceMultiplied, beta.riding.chanceMultiplied);
            // Only the two chances are merged, and the horse type always comes from alpha.
            alpha.riding = new CustomRiding(alpha.riding.horseType, chanceBasic, chanceMultiplied);
        }
        if (alpha.throwWeb == null && beta.throwWeb != null) alpha.throwWeb = beta.throwWeb;
        if (alpha.throwWeb != null && beta.throwWeb != null) {
            byte chance = (byte) Math.max(alpha.throwWeb.chance, beta.throwWeb.chance);
            short maxDistanceToThrow = (short) Math.max(alpha.throwWeb.maxDistanceToThrow, beta.throwWeb.maxDistanceToThrow);
            // Velocity and inaccuracy come from alpha unchanged.
            alpha.throwWeb = new CustomThrowWeb(chance, maxDistanceToThrow, alpha.throwWeb.velocity, alpha.throwWeb.inaccuracy);
        }
        if (alpha.tempWebBehind == null && beta.tempWebBehind != null) alpha.tempWebBehind = beta.tempWebBehind;
        if (alpha.tempWebBehind != null && beta.tempWebBehind != null) {
            short webSearchRadius = (short) Math.max(alpha.tempWebBehind.webSearchRadius, beta.tempWebBehind.webSearchRadius);
            int lifeSpan = Math.max(alpha.tempWebBehind.lifeSpan, beta.tempWebBehind.lifeSpan);
            alpha.tempWebBehind = new CustomTempWebBehind(webSearchRadius, lifeSpan);
        }
        // Unlike the feature objects, a zero here is not filled from beta: alpha 0 and beta 30
        // stays 0, while alpha 10 and beta 30 gives 30. avoidExplosions, both webOnAttack flags
        // and fireCrater are never merged and stay as alpha has them.
        if (alpha.chargeCreeperChance > 0) alpha.chargeCreeperChance = (byte) Math.max(alpha.chargeCreeperChance, beta.chargeCreeperChance);
        if (alpha.breach_MaxDistanceToTarget > 0) alpha.breach_MaxDistanceToTarget = (byte) Math.max(alpha.breach_MaxDistanceToTarget, beta.breach_MaxDistanceToTarget);
        if (alpha.enderSwap == null && beta.enderSwap != null) alpha.enderSwap = beta.enderSwap;
        if (alpha.enderSwap != null && beta.enderSwap != null) {
            short maxDistance = (short) Math.max(alpha.enderSwap.maxDistance, beta.enderSwap.maxDistance);
            // A shorter cooldown is taken as the stronger one.
            int cooldown = Math.min(alpha.enderSwap.cooldown, beta.enderSwap.cooldown);
            // A copy of alpha's list: when alpha took beta's ender swap above, both lists are one,
            // and the loop below walks beta's list while it changes this one.
            List<PotionEffect> effects = new ArrayList<>(alpha.enderSwap.effects);
            for (PotionEffect newEffect : beta.enderSwap.effects){
                boolean skip = false;
                for (PotionEffect oldEffect : effects){
                    // Effects are matched by equal values from this call. A match is moved to the
                    // end of the list, rebuilt from the old effect's first value and the larger of
                    // each of the other two values. Unmatched beta effects are appended, as in
                    // CustomMobEffect.getPrefer.
                    if (oldEffect.func_76453_d().equals(newEffect.func_76453_d())){
                        effects.remove(oldEffect);
                        effects.add(new PotionEffect(oldEffect.func_188419_a(), Math.max(oldEffect.func_76459_b(), newEffect.func_76459_b()),
                                Math.max(oldEffect.func_76458_c(), newEffect.func_76458_c())));
                        skip = true;
                        break;
                    }
                }
                if (!skip) effects.add(newEffect);
            }
            // The minimum distance and sound flag come from alpha.
            alpha.enderSwap = new CustomEnderSwap(alpha.enderSwap.minDistance, maxDistance, cooldown, alpha.enderSwap.playSound, effects);
        }
        return alpha;
    }

    /**
     * Returns null only when both sides are null. The distance, flight time and focus timer take
     * the smaller value, and the two angles take the larger. For example, focus timers 20 and 40
     * give 20, and sight angles 30 and 45 give 45.
     */
    private static CustomLongLeap processPreferLongLeap(CustomLongLeap alpha, CustomLongLeap beta) {
        if (alpha == null && beta != null) alpha = beta;
        // With only one side present, this line makes it merge with itself, so a new copy with
        // equal values is returned.
        if (alpha != null && beta == null) beta = alpha;
        if (alpha != null && beta != null) {
            short minDistanceToLeap = (short) Math.min(alpha.minDistanceToLeap, beta.minDistanceToLeap);
            double flightTime = Math.min(alpha.flightTime, beta.flightTime);
            short focusTimer = (short) Math.min(alpha.focusTimer, beta.focusTimer);
            short sightAngleToFocus = (short) Math.max(alpha.sightAngleToFocus, beta.sightAngleToFocus);
            short torsoAngleToFocus = (short) Math.max(alpha.torsoAngleToFocus, beta.torsoAngleToFocus);
            return new CustomLongLeap(minDistanceToLeap, flightTime, focusTimer, sightAngleToFocus, torsoAngleToFocus);
        }
        return null;
    }

}
