/*
 * Gives a mob a hunting ability: on apply it reads a range from the ability config, builds an
 * XRayExactEntityAI aimed at the target player with that range, sets the mob's attribute to the
 * same range and registers the AI with the mob. Every per-tick and event hook is empty, so the
 * behavior comes only from the registered AI.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.sight.XRayExactEntityAI;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityHunter extends AbilityBase {

	public short range;
	public XRayExactEntityAI hunterAI;

	public AbilityHunter() {
		super(AbilityHunter.class);
	}

	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		// Returns before reading config when the base class rejects the mob, leaving range and
		// hunterAI unset.
		if (!super.applyAbility(mob, targetPlayer))
			return false;

		range = abilityConfig.get("Range").getAsShort();

		// Set a custom sight-following AI
		hunterAI = new XRayExactEntityAI(entity, entity.field_70170_p, range, this.targetPlayer);

		// Set a custom sight range
		entity.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(range);

		// Registered at priority 4; in vanilla task lists a lower number wins over higher ones.
		entity.field_70715_bh.func_75776_a(4, hunterAI);

		return true;
	}

	@Override
	public void onUpdate() { }

	@Override
	public void onAttackVictim(LivingAttackEvent event) { }

	@Override
	public void onAttackAttacker(LivingAttackEvent event) { }

	@Override
	public void onHurtVictim(LivingHurtEvent event) { }

	@Override
	public void onHurtAttacker(LivingHurtEvent event) { }

	@Override
	public void onDeath(LivingDeathEvent event) { }

	@Override
	public void onProjectileHit(LivingHurtEvent event) { }
}
