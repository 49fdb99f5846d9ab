package com.torledor.bacchanalianmobs.entityconfig.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.config.util.EmptyConfigChecker;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.NearbyPlayers_old;
import com.torledor.bacchanalianmobs.aaalib.util.potion.GetMaxValue;
import com.torledor.bacchanalianmobs.entityconfig.PotionEffectsConfig;
import com.torledor.bacchanalianmobs.entityconfig.ScalingPropsConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobEffect;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobHealth;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityLiving;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;

/**
 * Both loops share static lists of processed rule names, so these methods must not run
 * concurrently or re-entrantly.
 */
public class EntityConfigSpawnHandler {
    // names of already processed effect rules
    private static ArrayList<String> processedRulesEffects = new ArrayList<>();
    private static final String TAG_EFFECTS_PROCESSED = "EffectsProcessed";
    private static List<String> processedRulesScalingProps = new ArrayList<>();

    private static boolean isConfigHealthEmpty = false;
    private static boolean configHealthChecked = false;

    private static boolean isConfigEffectEmpty = false;
    private static boolean configEffectChecked = false;


    /**
     * This method processes potion effects config for this entity
     * @param livingEntity is this entity
     */
    public static void processEntityConfig(final EntityLiving livingEntity, final boolean restoreMode, final List<CustomMobEffect> effects) {

        // check if config is empty, but only one time!
        if (!configEffectChecked) {
            // The emptiness check is cached on first call, so later config reloads do not update
            // it.
            isConfigEffectEmpty = EmptyConfigChecker.isEmptyConfig(PotionEffectsConfig.getAllConfig());
            configEffectChecked = true;
        }

        // this is boolean to manage this loop status (an empty config skips the loop)
        boolean endLoopEffect = isConfigEffectEmpty;

        // entities tagged by an earlier call add no entries to the list
        final boolean effectsProcessedBefore = livingEntity.getEntityData().func_74764_b(TAG_EFFECTS_PROCESSED) && livingEntity.getEntityData().func_74767_n(TAG_EFFECTS_PROCESSED);

        // looping until the end of effect rules queue
        while (!endLoopEffect) {

            // trying to obtain new rule
            JsonObject effectsRule = PotionEffectsConfig.getEffectsRule(processedRulesEffects, livingEntity);

            // if null rule has been returned something wrong with potion effects config
            // TODO: need better solving of possible error
            if (effectsRule == null) {
                // A null rule ends the loop, as it would otherwise repeat indefinitely.
                if (BacchanalianMobs.debug) System.out.println("Effects rule is null!!!");
                break;
            } else {

                // break the loop if it's the last rule and it's not matched
                if (effectsRule.has("Last rule EMPTY")) {
                    if (BacchanalianMobs.debug) System.out.println("This is the last rule, and it's not match");
                    // Breaks before the processed list is cleared at the end of the while, but the
                    // clear after the loop still runs.
                    break;
                }

                // mark it so we understand that it's the last rule
                if (effectsRule.has("Last rule")) {
                    if (BacchanalianMobs.debug) System.out.println("This is the last effects rule");
                    // The flag only takes effect after this rule's entries are processed.
                    endLoopEffect = true;
                }

                if (BacchanalianMobs.debug) System.out.println("Effects rule is: " + effectsRule);

                // go through the whole rule informations
                for(Map.Entry<String, JsonElement> entry : effectsRule.entrySet()) {

                    if (BacchanalianMobs.debug) System.out.println("Entry is: " + entry);

                    // skip rule "name", because it's not a PotionEffect
                    if (entry.getKey().equals("Rule name")) continue;

                    // initialize default values
                    byte level = 0;
                    boolean infinite = false;
                    int duration = 60;
                    boolean particles = true;

                    // if this entry is JSON Object
                    if (entry.getValue().isJsonObject()) {

                        // particles
                        if (entry.getValue().getAsJsonObject().has("Particles")) {
                            particles = entry.getValue().getAsJsonObject().get("Particles").getAsBoolean();
                        }

                        // level
                        if (entry.getValue().getAsJsonObject().has("Level")) {
                            level = entry.getValue().getAsJsonObject().get("Level").getAsByte();
                            // Config levels start at 1 while the stored amplifier starts at 0, so
                            // "Level": 1 becomes 0.
                            level--;
                        }

                        // check if this PotionEffect is infinite
                        if (entry.getValue().getAsJsonObject().has("Infinite")) {
                            infinite = entry.getValue().getAsJsonObject().get("Infinite").getAsBoolean();
                        }

                        // change duration according to infinite status
                        if (infinite) {
                            // maximum possible potion duration
                            duration = GetMaxValue.getMaxPotionDuration();
                        } else if (entry.getValue().getAsJsonObject().has("Duration")) {
                            duration = entry.getValue().getAsJsonObject().get("Duration").getAsInt();
                            // Config duration is in seconds and is stored in ticks, e.g. 3 seconds
                            // becomes 60 ticks; the default 60 is already ticks.
                            duration *= 20;
                        }
                    }

                    // in restore mode infinite effects are applied directly
                    if (restoreMode) {
                        // Infinite effects are recognised by the maximum duration value, so a
                        // finite duration equal to it is treated as infinite too.
                        if (duration == GetMaxValue.getMaxPotionDuration()) {
                            // apply this potion effect if it's infinite
                            PotionEffect apply = new PotionEffect(Potion.func_180142_b(entry.getKey()), duration, level);

                            if (BacchanalianMobs.debug) System.out.println("Applying this infinite PotionEffect: " + apply.toString());

                            livingEntity.func_70690_d(apply);
                        }
                    }

                    // Once the entity is tagged, entries are no longer added to the list, though
                    // infinite ones may still be applied above in restore mode.
                    if (effectsProcessedBefore) continue;

                    // create a new custom mob effect
                    CustomMobEffect effect = new CustomMobEffect(
                            entry.getKey(),
                            (short) level,
                            duration,
                            particles);

                    effects.add(effect);

                    if (BacchanalianMobs.debug) System.out.println("PotionEffect: " + effect.toString());
                }
                livingEntity.getEntityData().func_74757_a(TAG_EFFECTS_PROCESSED, true);
                // Every rule reaching here must carry "Rule name", or this throws.
                processedRulesEffects.add(effectsRule.get("Rule name").getAsString());
            }

            if (BacchanalianMobs.debug) {

                // for debugging
                System.out.println("List of potion effects on this entity: ");

                for (PotionEffect potionEffect : livingEntity.func_70651_bq()) {
                    System.out.println(potionEffect.toString());
                }
            }
        }
        // after checking of all rules we must to clear the list
        processedRulesEffects.clear();
    }

    public static CustomMobHealth processScalingProps(final EntityLiving livingEntity, final String entityID, final ScalingPropsConfig config, final float defaultHealth, final boolean restoreMode) {

        // Health scaling is only computed on first spawn; restore mode returns no change.
        if (restoreMode) return null;

        // no custom health until a rule changes it
        CustomMobHealth customMobHealth = null;
        float customHealth = defaultHealth;

        // trying to get an Evolution Phase of this entity
        byte phase = GetEvolutionPhase.getCurrentPhase(livingEntity);
        // phase shifted by 2 to be used as an index
        byte phaseIndex = (byte) (phase + 2);

        if (BacchanalianMobs.debug) System.out.println("The phase is: " + phase);

        // if for some reason there are no any Rules
        if (!ScalingPropsConfig.configData.has("Rules")) return null;

        // if there is no any specific rules
        if (ScalingPropsConfig.configData.get("Rules").getAsJsonObject().entrySet().isEmpty()) return null;

        // if there is no any planned changes by scale rules
        boolean anyChange = false;

        if (!configHealthChecked) {
            isConfigHealthEmpty = EmptyConfigChecker.isEmptyConfig(ScalingPropsConfig.configData);
            configHealthChecked = true;
        }

        // this is boolean to manage this loop status (an empty config skips the loop)
        boolean endLoopScaleHealth = isConfigHealthEmpty;

        // looping until the end of health rules queue
        while (!endLoopScaleHealth) {

            // get the next matching rule for this mob
            JsonObject rule = config.getRuleForMob(entityID, livingEntity, processedRulesScalingProps);

            // it's obvious that the loop must be ended with name "Last rule"
            // but this might be helpful in case of error first check
            // TODO: need better solving of possible error
            if (rule == null) break;

            // break the loop if it's the last rule and it's not matched
            if (rule.has("Last rule EMPTY")) break;

            // mark it so we understand that it's the last rule
            if (rule.has("Last rule")) endLoopScaleHealth = true;

            // main scaling factor
            double scalingFactor = 1.0D;

            // simple scaling factor, applied only when a player is nearby
            if (rule.has("Simple scale") && NearbyPlayers_old.getNearbyPlayer(livingEntity) != null) {

                float simpleScale = rule.get("Simple scale").getAsFloat();
                // (re)computing new scaling factor
                anyChange = true;
                // Factors multiply across rules, e.g. scale 2 then Health 1.5 on 20 health gives
                // 60.
                scalingFactor *= simpleScale;
            }

            // health multiplier
            if (rule.has("Health")) {
                anyChange = true;
                scalingFactor *= rule.get("Health").getAsDouble();
            }

            if (BacchanalianMobs.debug) System.out.println("The scaling factor is: " + scalingFactor);

            // update custom health value
            customHealth *= (float) scalingFactor;

            // add this rule in rule processed list to avoid it next time
            processedRulesScalingProps.add(rule.get("Rule name").getAsString());
        }
        // clear the list
        processedRulesScalingProps.clear();

        // With no change, null tells the caller to keep default health.
        if (!anyChange) return null;

        if (BacchanalianMobs.debug) System.out.println("Custom health now is: " + customHealth);

        customMobHealth = new CustomMobHealth(defaultHealth, customHealth);
        return customMobHealth;
    }
}
