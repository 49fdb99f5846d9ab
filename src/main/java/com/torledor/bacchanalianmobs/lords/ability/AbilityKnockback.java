/*
 * Pushes a player back when they attack the mob that carries this ability. applyAbility reads two
 * strengths, one for melee and one for guns. On each attack, onAttackVictim picks one of them and
 * moves the attacking player against their look direction on the horizontal axes. An attack counts
 * as a gun hit only when Techguns integration is on, the source is a Techguns damage source, and
 * its name is missing from Compat's non-ranged list.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.Compat;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import techguns.damagesystem.TGDamageSource;

public class AbilityKnockback extends AbilityBase {
	
	//Config data
	public float strengthMelee;
	public float strengthGuns;
	
	public AbilityKnockback() {
		super(AbilityKnockback.class);
	}
	
	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		if (!super.applyAbility(mob, targetPlayer)) return false;
		
		strengthMelee = abilityConfig.get("Strength for melee").getAsFloat();
		strengthGuns = abilityConfig.get("Strength for guns").getAsFloat();
		
		return true;
	}
	
	@Override
	public void onUpdate() {
		//Nothing to do
	}
	
	@Override
	public void onAttackVictim(LivingAttackEvent event) {
		// Float.MIN_VALUE marks that no strength has been picked yet; anything not recognised as a
		// Techguns hit falls back to the melee strength below.
		float knockback = Float.MIN_VALUE;
		if (BacchanalianMobs.techgunsIntegration && event.getSource() instanceof TGDamageSource) {
			EntityDamageSource source = (EntityDamageSource)event.getSource();
			// The damage source's name is used as the weapon name that is matched against
			// Compat.notRangedWeapon.
			String weaponName = source.field_76373_n;
			
			if (Compat.notRangedWeapon.contains(weaponName)) {
				knockback = strengthMelee;
			} else {
				knockback = strengthGuns;
			}
		}
		
		if (knockback == Float.MIN_VALUE) {
			knockback = strengthMelee;
		}
		
		//Only players get pushed back
		if (!(event.getSource().func_76346_g() instanceof EntityPlayer)) {
			return;
		}
		EntityPlayer attacker = (EntityPlayer)event.getSource().func_76346_g();
		
		// Subtracting the scaled look vector pushes the player opposite to where they face; e.g.
		// facing straight along +X with strength 0.5 lowers X motion by 0.5. Vertical motion is
		// left as it was.
		Vec3d lookVec = attacker.func_70040_Z();
		attacker.field_70159_w -= lookVec.field_72450_a * knockback;
		attacker.field_70179_y -= lookVec.field_72449_c * knockback;
	}
	
	@Override
	public void onAttackAttacker(LivingAttackEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onHurtVictim(LivingHurtEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onHurtAttacker(LivingHurtEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onDeath(LivingDeathEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onProjectileHit(LivingHurtEvent event) {
		//Nothing to do
	}
	
}
