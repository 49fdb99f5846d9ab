/*
 * Converts a potion effect's level or duration into difficulty points, using rules from a JSON
 * config file held by one shared static handler, so setInstance must run before either public
 * getter. Both getters wrap the player in a data provider and call getPoints with a key, "Level"
 * or "Duration". getPoints keeps asking getRule for the next unprocessed rule whose conditions
 * pass and records its name. For each condition-passing effect group that lists the effect ID, it
 * adds a share of the group's cost in proportion to the amount. Library sequences and multipliers
 * can replace or scale the configured step and cost.
 */
package com.torledor.bacchanalianmobs.dynamicdifficulty.passive.effects;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.aaalib.config.PurpleConfigHandler;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.systems.sequences.SequencesHandler;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;

/**
 * A handler class for managing player effects configuration using JSON rules.
 */
public class EffectsConfigHandler extends PurpleConfigHandler {
    private static final String configFileName = "points_per_effects.json";
    private static final int DEFAULT_VALUE = 0;
    /**
     * Shared instance read by every static method; it stays null until one of the setInstance
     * overloads is called.
     */
    private static EffectsConfigHandler HANDLER;

    public static void setInstance(File configDir) {
        EffectsConfigHandler.setInstance(new EffectsConfigHandler(configDir));
    }

    /**
     * Lets a prebuilt handler be installed instead of one built from the config directory.
     */
    public static void setInstance(EffectsConfigHandler configHandler) {
        HANDLER = configHandler;
    }

    /**
     * Constructor.
     * @param configDir Configuration directory.
     */
    public EffectsConfigHandler(File configDir) {
        super(configDir, configFileName);
    }

    /**
     * The key names the step field, and prefixed with "Cost for " it names the cost field; the
     * duration getter below does the same with "Duration".
     */
    public static double getPointsForPotionLevel(EntityPlayer player, String effectId, int amount) {
        return getPoints(EntityPlayerDataProvider.getProvider(player), effectId, amount, "Level");
    }

    public static double getPointsForPotionDuration(EntityPlayer player, String effectId, int amount) {
        return getPoints(EntityPlayerDataProvider.getProvider(player), effectId, amount, "Duration");
    }

    /**
     * Calculate total points for potion effects (level,duration) base on the provided information..
     * @param player An instance of EntityPlayerDataProvider.
     * @param effectId The ID of the effect.
     * @param amount   The level or duration of the effect.
     * @param effectPointsType "Level" or "Duration".
     * @return Total points for the specified potion effect.
     */
    private static double getPoints(EntityPlayerDataProvider player, String effectId, int amount, String effectPointsType) {

        double points = 0;
        // Names of rules already handled; getRule skips them and processRule receives them, so no
        // rule is counted twice.
        Set<String> processedRules = new HashSet<>();

        // The rule count caps the loop: with 3 rules the counter reads 2, 1, 0 on successive
        // passes and the third pass is the last; with no rules exactly one pass runs.
        int rulesCount = HANDLER.getAllRules().size();

        boolean endLoop = false;

        while (!endLoop) {
            if (--rulesCount <= 0) endLoop = true;

            JsonObject rule = getRule(processedRules, player);
            // The counter has already advanced, so a null rule still moves the loop toward its
            // end.
            if (rule == null) continue;

            // These markers stop the loop at once, before any of the rule's costs are added.
            if (rule.has("Error code") || rule.has("Last rule EMPTY")) break;

            // A rule flagged as last is still processed, but the loop ends after this pass.
            if (rule.has("Last rule")) endLoop = true;

            // The name is recorded before the cost check, so a rule without costs is not offered
            // again.
            processedRules.add(rule.get("Rule name").getAsString());

            if (!rule.has("Effect cost")) continue;

            for (Map.Entry<String, JsonElement> effectGroupEntry : rule.get("Effect cost").getAsJsonObject().entrySet()) {
                JsonObject effectGroup = effectGroupEntry.getValue().getAsJsonObject();

                if (!Conditions.checkConditions(effectGroup.getAsJsonObject("Conditions"), player, null, true))
                    continue;

                JsonArray effectIDs = effectGroup.getAsJsonArray("Effect IDs");
                boolean suitableEffectID = false;

                // A missing or empty ID list means the group never matches.
                if (effectIDs != null && effectIDs.size() > 0) {
                    for (JsonElement element : effectIDs) {
                        String effectIDFromRule = element.getAsString();
                        if (!effectIDFromRule.equals(effectId)) continue;

                        suitableEffectID = true;
                        if (HANDLER.debug()) {
                            System.out.println("Effect ID: " + effectIDFromRule + ". Type: " + effectPointsType);
                        }
                        break;
                    }
                }

                if (suitableEffectID) {
                    if (HANDLER.debug()) {
                        System.out.println("Amount: " + amount);
                    }
                    int amountFromConfig;

                    // A sequence entry takes its value from SequencesHandler for this player;
                    // otherwise the plain integer under the key is read.
                    if (SequencesHandler.isSequence(effectGroup, effectPointsType)) {
                        amountFromConfig = SequencesHandler.getSequenceElement(effectGroup, effectPointsType, player).getAsInt();
                    } else {
                        amountFromConfig = effectGroup.get(effectPointsType).getAsInt();
                    }
                    // The step is raised to at least 1 before the multiplier scales it, and the
                    // product is turned back into an int.
                    amountFromConfig = IntFromFloatPlusOne.getIntFromDouble(
                            Math.max(1, amountFromConfig) *
                                    Multipliers.getMultiplierFromJsonRule(effectGroup, effectPointsType, player));

                    if (HANDLER.debug()) {
                        System.out.println("Amount from config: " + amountFromConfig);
                    }

                    double costFromConfig;

                    if (SequencesHandler.isSequence(effectGroup, "Cost for " + effectPointsType)) {
                        costFromConfig = SequencesHandler.getSequenceElement(effectGroup, "Cost for " + effectPointsType, player).getAsDouble();
                    } else {
                        costFromConfig = effectGroup.get("Cost for " + effectPointsType).getAsDouble();
                    }


                    // The cost is scaled by its own multiplier key, separate from the step's.
                    costFromConfig *= Multipliers.getMultiplierFromJsonRule(
                            effectGroup, "Cost for " + effectPointsType, player);

                    if (HANDLER.debug()) {
                        System.out.println("Cost from config: " + costFromConfig);
                    }

                    // Points grow linearly with the amount: if the step ends at 20 and the cost at
                    // 1.5, an amount of 60 adds 60 / 20 * 1.5 = 4.5. The cast to double keeps the
                    // fraction of the division.
                    double add1 = ((double) amount / amountFromConfig) * costFromConfig;

                    if (HANDLER.debug()) {
                        System.out.println("Add " + add1 + points);
                    }

                    // Every matching group in every applied rule adds to the same total.
                    points += add1;
                }
            }
        }
        // Stays 0 when no applied group lists the effect ID.
        return points;
    }

    @Nullable
    private static JsonObject getRule(Set<String> processedRules, EntityPlayerDataProvider player) {
        // The first rule not yet processed whose conditions pass is returned.
        for (Map.Entry<String, JsonElement> ruleEntry : HANDLER.getAllRules()) {
            if (processedRules.contains(ruleEntry.getKey())) continue;

            JsonObject rule = ruleEntry.getValue().getAsJsonObject();
            if (Conditions.checkConditions(rule.getAsJsonObject("Conditions"), player, null, true)) {
                // The returned object is processRule's result for the rule, not the raw JSON, and
                // getPoints checks that result for its marker keys.
                return HANDLER.processRule(rule, ruleEntry.getKey(), processedRules);
            }
        }
        // Reached when no rule left unprocessed applies or no rules exist.
        return HANDLER.returnEmptyConfigError();
    }


}
