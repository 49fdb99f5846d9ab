/*
 * Applies configured consequence rules to both parties of each server-side attack between two
 * living entities: the attacked entity's defense rules first, then the attacker's offense rules.
 * perform pulls matching rules one at a time in section order, recording each rule name so no rule
 * is applied twice, and passes each one to applyConsequenceRule. That method runs the rule's
 * damage, bypass-armor damage and effect entries, checking conditions and multipliers against the
 * rule's source entity and landing the result on the other entity. configHandler is static shared
 * state, so an instance must be constructed before any event arrives.
 */
package com.torledor.bacchanalianmobs.consequences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.systems.conditions.Conditions;
import com.torledor.bacchanalianmobs.aaalib.systems.multipliers.Multipliers;
import com.torledor.bacchanalianmobs.aaalib.util.math.IntFromFloatPlusOne;
import com.torledor.bacchanalianmobs.aaalib.util.potion.PotionAmplifierConverter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ConsequenceEventHandler {

    private static ConsequencesConfigHandler configHandler;
    private static boolean configOffenseChecked;
    private static boolean configOffenseEmpty;
    private static boolean configDefenseChecked;
    private static boolean configDefenseEmpty;

    /**
     * Fallback effect duration in ticks, used when an effect entry has no Duration key, before
     * multipliers scale it.
     */
    public static final int DEFAULT_CONSEQUENCE_EFFECT_DURATION = 60;
    public static final boolean AMBIENT_STATUS_FOR_CONSEQUENCE_EFFECT = false;


    /**
     * Writes the static field, so the last constructed instance serves every instance; rule lookup
     * in perform also goes through ConsequencesConfigHandler's own static instance, which
     * setInstance must fill.
     */
    public ConsequenceEventHandler(ConsequencesConfigHandler handler) {
        configHandler = handler;
    }

    /**
     * HIGHEST priority runs this ahead of lower-priority subscribers. Consequences fire only when
     * both the true source and the target are living entities, and defense always precedes offense
     * for one attack.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingAttack(LivingAttackEvent event) {

        // Skip missing entities and the client side
        if (event.getEntity() == null) return;
        if (event.getEntity().func_130014_f_().field_72995_K) return;

        Entity attackTarget = event.getEntity();
        DamageSource damageSource = event.getSource();
        // Damage with no responsible entity, such as falling, stops at the null check below.
        Entity attackSource = damageSource.func_76346_g();  // getTrueSource()

        if (attackSource == null) return;

        // Handle defense from the attacked...
        if (attackSource instanceof EntityLivingBase && attackTarget instanceof EntityLivingBase) {
            (this).handleDefense((EntityLivingBase) attackTarget, (EntityLivingBase) attackSource);
            (this).handleOffense((EntityLivingBase) attackSource, (EntityLivingBase) attackTarget);
        }
    }

    private void handleDefense(EntityLivingBase victim, EntityLivingBase attacker) {
        (this).perform(victim, attacker, EnumConsequenceType.DEFENSE);
    }

    private void handleOffense(EntityLivingBase attacker, EntityLivingBase victim) {
        (this).perform(victim, attacker, EnumConsequenceType.OFFENSE);
    }

    /**
     * Only type decides the roles: DEFENSE matches the victim against rules and hits the attacker,
     * while OFFENSE matches the attacker and hits the victim.
     */
    private void perform(EntityLivingBase victim, EntityLivingBase attacker, EnumConsequenceType type) {


        Set<String> processedRules = new HashSet<>();
        // Caps the passes at the section size, with at least one: for 3 rules the counter goes 2,
        // 1, 0, so the third pass is last; for 0 rules it drops to -1 after one pass. A null rule
        // still uses up a pass.
        int rulesCount = configHandler.getRulesFromSection(type).size();  // Guards against an infinite loop
        boolean endLoop = false;

        while (!endLoop) {

            rulesCount = rulesCount - 1;
            if (rulesCount <= 0) endLoop = true;

            // get the highest priority rule that applies to the mob, and (by default) not in processedRules list
            JsonObject rule = ConsequencesConfigHandler.getRule(
                    type, processedRules, (type == EnumConsequenceType.DEFENSE) ? victim : attacker);

            if (rule == null) continue;
            // These markers from the lookup mean no applicable rule remains, so the loop stops
            // before anything is applied.
            if (rule.has("Error code")||(rule.has("Last rule EMPTY"))) break;
            // A rule marked last is still recorded and applied; only later passes are skipped.
            // Every returned rule needs a "Rule name" string, which is read next.
            if (rule.has("Last rule")) endLoop = true;  // ends the loop after this iteration

            // add the rule to the list of rules already processed to avoid duplicates
            processedRules.add(rule.get("Rule name").getAsString());

            // Process DEFENCE rule with defending entity as the target
            if (type == EnumConsequenceType.DEFENSE) {
                // The victim is the consequence source, so conditions and multipliers are
                // evaluated on the defender while the consequence lands on the attacker.
                applyConsequenceRule(configHandler, rule, type, victim, attacker);

            // Process OFFENSE rule with attacking entity as target
            } else if (type == EnumConsequenceType.OFFENSE) {
                applyConsequenceRule(configHandler, rule, type, attacker, victim);
            }
        }
    }

    // Method for applying the various processed rules:
    private static void applyConsequenceRule(
            ConsequencesConfigHandler configHandler, JsonObject rule, EnumConsequenceType type,
            EntityLivingBase entityConsequenceSource, EntityLivingBase entityConsequenceTarget
    ) {
        if (BacchanalianMobs.debug) System.out.println(
                "Apply a " + type.toString() + " consequence rule to the mob " + entityConsequenceTarget);

        // Process damage and, separately, the bypass-armor damage
        if (rule.has(EnumConsequenceAction.DAMAGE.getActualName())) applyDamageRule(
                rule, EnumConsequenceAction.DAMAGE, entityConsequenceSource, entityConsequenceTarget);
        if (rule.has(EnumConsequenceAction.DAMAGE_BYPASS_ARMOR.getActualName())) applyDamageRule(
                rule, EnumConsequenceAction.DAMAGE_BYPASS_ARMOR, entityConsequenceSource, entityConsequenceTarget);
        // Process effect rule
        if (rule.has(EnumConsequenceAction.EFFECT.getActualName())) applyEffectRule(
                rule, EnumConsequenceAction.EFFECT, entityConsequenceSource, entityConsequenceTarget);

    }

    /**
     * Each value under the action's key is a named damage entry; every entry that has an Amount
     * and passes its conditions deals its own separate hit.
     */
    private static void applyDamageRule(
            JsonObject rule, EnumConsequenceAction damageAction,
            EntityLivingBase entityConsequenceSource, EntityLivingBase entityConsequenceTarget) {

        // Traverse entries
        for (Map.Entry<String, JsonElement> entry : rule.get(damageAction.getActualName()).getAsJsonObject().entrySet()) {

            // get the damage entry JsonObject to check
            JsonObject damageRule = entry.getValue().getAsJsonObject();
            if (damageRule == null||damageRule.entrySet().isEmpty()||!damageRule.has(ConsequencesConfigHandler.DAMAGE_AMOUNT)) continue;

            // check the rule conditions
            if (!Conditions.checkConditions(damageRule, entityConsequenceSource)) continue;

            // get the damage source
            String damageSourceName = (damageRule.has(ConsequencesConfigHandler.DAMAGE_SOURCE))
                    ? damageRule.get(ConsequencesConfigHandler.DAMAGE_SOURCE).getAsString()
                    : ConsequencesConfigHandler.getDefaultDamageSourceType();
            // The type name comes from the entry's Source string, or else the config's default
            // damage type.
            DamageSource damageSource = new DamageSource(damageSourceName);
            // Only the bypass-armor action alters the source after construction; plain Damage
            // entries keep it as built.
            if (damageAction == EnumConsequenceAction.DAMAGE_BYPASS_ARMOR) damageSource.func_76348_h();

            // get the damage amount with multipliers applied
            float amountRaw = damageRule.get(ConsequencesConfigHandler.DAMAGE_AMOUNT).getAsFloat();
            double allMultipliers = Multipliers.getMultiplierFromJsonRule(damageRule, ConsequencesConfigHandler.DAMAGE_AMOUNT, entityConsequenceSource);
            // For example, an Amount of 4 with a combined multiplier of 1.5 gives 6.0, cast to
            // float for the hit.
            double amountProcessed = amountRaw * allMultipliers;

            // apply damage to the target entity
            entityConsequenceTarget.func_70097_a(damageSource, (float) amountProcessed);
        }
    }

    /**
     * Level is converted to an amplifier and Duration falls back to the default; each is scaled by
     * its own multiplier from the source entity before IntFromFloatPlusOne makes it an int, so a
     * missing Level passes 0.0, and 60 ticks at 1.5 passes 90.0. Particles default to shown.
     */
    private static void applyEffectRule(
            JsonObject rule, EnumConsequenceAction action,
            EntityLivingBase entityConsequenceSource, EntityLivingBase entityConsequenceTarget) {

        if (rule == null||rule.entrySet().isEmpty()) return;

        // Traverse entries
        for (Map.Entry<String, JsonElement> effectEntry : rule.get(action.getActualName()).getAsJsonObject().entrySet()) {

            // get the effect entry JsonObject to check
            JsonObject effectRule = effectEntry.getValue().getAsJsonObject();
            // Entries lacking an Effect id are skipped without affecting other entries of the
            // rule.
            if (effectRule == null||effectRule.entrySet().isEmpty()||!effectRule.has(ConsequencesConfigHandler.EFFECT_ID)) continue;

            // check the rule conditions
            if (!Conditions.checkConditions(effectRule, entityConsequenceSource)) continue;

            // get the effect ID
            String effectID = effectRule.get(ConsequencesConfigHandler.EFFECT_ID).getAsString();

            // get the effect amplifier with multipliers applied
            int amplifier = IntFromFloatPlusOne.getIntFromDouble(
                    ((effectRule.has(ConsequencesConfigHandler.EFFECT_LEVEL))
                            ? PotionAmplifierConverter.getAmplifierFromLevel(effectRule.get(ConsequencesConfigHandler.EFFECT_LEVEL).getAsInt())
                            : 0 ) * Multipliers.getMultiplierFromJsonRule(
                                    effectRule, ConsequencesConfigHandler.EFFECT_LEVEL, entityConsequenceSource));

            // get the effect duration with multipliers applied
            int duration = IntFromFloatPlusOne.getIntFromDouble(
                    ((effectRule.has(ConsequencesConfigHandler.EFFECT_DURATION))
                            ? effectRule.get(ConsequencesConfigHandler.EFFECT_DURATION).getAsInt()
                            : DEFAULT_CONSEQUENCE_EFFECT_DURATION ) * Multipliers.getMultiplierFromJsonRule(
                            effectRule, ConsequencesConfigHandler.EFFECT_DURATION, entityConsequenceSource));

            // get the particles visibility
            boolean showParticles = effectRule.has(ConsequencesConfigHandler.EFFECT_PARTICLES)
                    ? effectRule.get(ConsequencesConfigHandler.EFFECT_PARTICLES).getAsBoolean()
                    : true;

            // get the potion
            Potion potion = Potion.func_180142_b(effectID);
            // An id that resolves to no potion skips only this entry.
            if (potion == null) continue;

            // apply effect
            PotionEffect effect = new PotionEffect(
                    potion, duration, amplifier, false, showParticles);
            entityConsequenceTarget.func_70690_d(effect);
        }

    }

}
