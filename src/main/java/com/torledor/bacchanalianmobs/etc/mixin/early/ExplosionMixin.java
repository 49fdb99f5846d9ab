/*
 * Adds two per-explosion damage filters to Explosion: a flag that spares every IMob, and an entity
 * class whose instances and subclasses are spared. Callers set them through the ICustomExplosion
 * accessors. The redirect then checks them at each entity-damage call inside func_77278_a.
 */
package com.torledor.bacchanalianmobs.etc.mixin.early;

import com.torledor.bacchanalianmobs.lords.ability.utils.sapper.ICustomExplosion;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.monster.IMob;
import net.minecraft.util.DamageSource;
import net.minecraft.world.Explosion;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(Explosion.class)
public class ExplosionMixin implements ICustomExplosion {

	/**
	 * Null by default, which turns the class filter off.
	 */
	@Unique
	private Class<? extends EntityLiving> nonDestructive$sapperClass;

	@Unique
	private boolean nonDestructive$noDamageToMonsters = false;

	@Override
	public void setSapperClass(Class<? extends EntityLiving> clazz) {
		nonDestructive$sapperClass = clazz;
	}

	@Override
	public Class<? extends EntityLiving> getSapperClass() {
		return nonDestructive$sapperClass;
	}

	@Override
	public void setNoDamageToMonsters(boolean flag) {
		nonDestructive$noDamageToMonsters = flag;
	}

	@Override
	public boolean isNoDamageToMonsters() {
		return nonDestructive$noDamageToMonsters;
	}

	/*
	 * Wraps the explosion's attackEntityFrom call so selected entities take no damage.
	 */
	@Redirect(
			method = "func_77278_a",
			at = @At(
					target = "Lnet/minecraft/entity/Entity;func_70097_a(Lnet/minecraft/util/DamageSource;F)" +
							"Z",
					value = "INVOKE"
			)
	)
	private boolean onAttackEntityFrom(Entity entity, DamageSource source, float amount) {
		// Spared entities get false, as if the hit was refused, and take no damage.
		if (skipDamageFor(entity)) {
			return false;
		}

		return entity.func_70097_a(source, amount);
	}

	private boolean skipDamageFor(Entity entity) {
		// Remove Damage dealt to monsters
		if (isNoDamageToMonsters() && entity instanceof IMob) {
			return true;
		}

		// Remove Damage dealt to sapperClass and subclasses
		if (getSapperClass() != null && getSapperClass().isAssignableFrom(entity.getClass())) {
			return true;
		}

		return false;
	}
}
