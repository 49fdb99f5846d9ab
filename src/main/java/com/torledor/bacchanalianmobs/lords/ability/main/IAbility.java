package com.torledor.bacchanalianmobs.lords.ability.main;

import net.minecraft.entity.EntityLiving;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Interface containing the methods for the lords abilities systems
 */
public interface IAbility
{
    /**
     * Checks and applies toggled ability.
     */
	public abstract boolean applyAbility(EntityLiving entity, String ability);
	
    /**
     * Compare if mob can perform an onUpdate() ability used by each ability
     */
	public abstract void onUpdate();
	
	   /**
     * Execute an attack ability when a player attack/damage an attacker.
     *
     * @param event the attack event
     */
    public abstract void onAttackVictim(LivingAttackEvent event);

    /**
     * Execute an attack ability when a player attack an attacker.
     *
     * @param event the attack event
     */
    public abstract void onAttackAttacker(LivingAttackEvent event);

    /**
     * Execute a damage ability when a player damage/hurts/harm an attacker
     *
     * @param event the attack event.
     */
    public abstract void onHurtVictim(LivingHurtEvent event);

    /**
     * Execute a damage ability when a player damage the attacker
     *
     * @param event the attack event.
     */
    public abstract void onHurtAttacker(LivingHurtEvent event);


    /**
     * Grant ability on death
     * @param event The event before it dies
     */
    public abstract void onDeath(LivingDeathEvent event);

    /**
     * Allows customization of projectile damage.
     *
     * @param event the hurt event.
     */
    public abstract void onProjectileHit(LivingHurtEvent event);
}
