/*
 * Gives the mob a long leap toward its target by installing LongLeapAI in its ABILITY_FRISKY mode.
 * applyAbility reads the nested "LongLeap" config object and passes five of its values to the AI.
 * After that the ability has no per-tick or event work, so every hook is empty.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.google.gson.JsonObject;
import com.torledor.bacchanalianmobs.features.general.longleap.LongLeapAI;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityFrisky extends AbilityBase {
    
    /**
     * Kept in a field after apply, though only applyAbility reads it here.
     */
    private JsonObject leapConfig;
    
    public AbilityFrisky() {
        super(AbilityFrisky.class);
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        this.leapConfig = abilityConfig.get("LongLeap").getAsJsonObject();
        // Values are read in the order the AI call takes them: minimum distance, flight time,
        // focus timer, sight angle and torso angle. A missing key or wrong type throws, so apply
        // fails with an exception rather than returning false.
        LongLeapAI.setLongLeapAIToMob_FRISKY(this.entity, LongLeapAI.EnumLongLeapMode.ABILITY_FRISKY, this.leapConfig.get("MinDistanceToLeap").getAsShort(),
                this.leapConfig.get("FlightTime").getAsDouble(), this.leapConfig.get("FocusTimer").getAsShort(),
                this.leapConfig.get("SightAngleToFocus").getAsShort(), this.leapConfig.get("TorsoAngleToFocus").getAsShort());
        return true;
    }
    
    @Override
    public void onUpdate() {
    
    }
    
    @Override
    public void onAttackVictim(LivingAttackEvent event) {
    
    }
    
    @Override
    public void onAttackAttacker(LivingAttackEvent event) {
    
    }
    
    @Override
    public void onHurtVictim(LivingHurtEvent event) {
    
    }
    
    @Override
    public void onHurtAttacker(LivingHurtEvent event) {
    
    }
    
    @Override
    public void onDeath(LivingDeathEvent event) {
    
    }
    
    @Override
    public void onProjectileHit(LivingHurtEvent event) {
    
    }
    
}
