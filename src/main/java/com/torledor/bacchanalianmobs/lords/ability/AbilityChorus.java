/*
 * Lets a mob, when attacked, randomly teleport its attacker to a nearby spot in chorus fruit
 * style. applyAbility reads the percent chance, the maximum distance and whether to play a sound.
 * onAttackVictim rolls the chance and hands the move to ChorusNearby.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.aiutils.positionfinder.special.ChorusNearby;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityChorus extends AbilityBase {
    
    /**
     * Percent chance per attack event. Values of 100 or more always teleport, and 0 or less never
     * do.
     */
    public int chance = 0;
    public int maxDistance = 0;
    public boolean playSound = false;
    
    public AbilityChorus() {
        super(AbilityChorus.class);
    }
    
    @Override
    public boolean applyAbility(EntityLiving mob, String targetPlayer) {
        if (!super.applyAbility(mob, targetPlayer)) return false;
        this.chance = abilityConfig.get("Chance to teleport").getAsInt();
        this.maxDistance = abilityConfig.get("Max teleport distance").getAsInt();
        this.playSound = abilityConfig.get("Play chorus sound").getAsBoolean();
        return true;
    }
    
    @Override
    public void onUpdate() {
    
    }
    
    @Override
    public void onAttackVictim(LivingAttackEvent event) {
        // nextInt(100) yields 0 to 99, so with chance 25 the roll succeeds on 25 of the 100
        // values. The roll uses the attacked mob's own random source.
        if (((EntityLiving)event.getEntity()).func_70681_au().nextInt(100) < this.chance) {
            // The entity moved is the damage's source entity, not the mob. It is placed in the
            // mob's world, up to maxDistance away.
            ChorusNearby.teleportEntityNearbyAsChorus((EntityLivingBase)event.getSource().func_76346_g(), event.getEntity().field_70170_p, maxDistance, playSound);
        }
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
