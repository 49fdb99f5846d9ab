/*
 * Attaches a FrozenShootAI to the mob with a shot interval read from the ability config. The AI
 * does the shooting, so the hooks are empty.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.ai.FrozenShootAI;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityFrozenShoot extends AbilityBase {
    
    /**
     * Read as a short, so the configured interval must fit -32768 to 32767. It is passed to the AI
     * by value.
     */
    public short interval;
    public FrozenShootAI frozenShootAI;
    
    public AbilityFrozenShoot() {
        super(AbilityFrozenShoot.class);
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        this.interval = abilityConfig.get("Interval between shoots").getAsShort();
        // Built only after super.applyAbility succeeds, since it needs this.entity. It is added to
        // the mob with 0 as the first argument, the same way AbilityBlazeShoot adds its AI.
        this.frozenShootAI = new FrozenShootAI(this.entity, interval);
        this.entity.field_70714_bg.func_75776_a(0, frozenShootAI);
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
