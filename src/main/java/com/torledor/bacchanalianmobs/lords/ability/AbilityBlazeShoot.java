/*
 * Attaches a BlazeShootAI to the mob, configured with a shot interval and a per-hit damage read
 * from the ability config. All shooting happens in that AI, so every hook here is empty.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.ai.BlazeShootAI;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityBlazeShoot extends AbilityBase {
    
    /**
     * Copied from the config in applyAbility and handed to the AI as primitives by value. Later
     * changes to these fields do not reach the AI.
     */
    public short interval;
    public float damageAmount;
    public BlazeShootAI blazeShootAI;
    
    public AbilityBlazeShoot() {
        super(AbilityBlazeShoot.class);
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        this.interval = abilityConfig.get("Interval between shoots").getAsShort();
        this.damageAmount = abilityConfig.get("Damage per hit").getAsFloat();
        // The AI is created only after super.applyAbility succeeds, since it needs this.entity. It
        // is added to the mob with 0 as the first argument.
        this.blazeShootAI = new BlazeShootAI(this.entity, interval, damageAmount);
        this.entity.field_70714_bg.func_75776_a(0, blazeShootAI);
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
