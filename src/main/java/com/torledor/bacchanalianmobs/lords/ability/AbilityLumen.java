/*
 * Makes the mob stronger or weaker depending on the light at its position. On every twentieth
 * count of the mob's tick counter, onUpdate reads the light level and maps it, with the two
 * configured thresholds, to a BRIGHT, DARK or DEFAULT state. When the state changes, it calls
 * applyModifiers, which rescales movement speed from a saved base value. The hurt hooks read the
 * current state on every hit and scale damage taken or dealt, while DEFAULT leaves both unchanged.
 * onDeath writes the saved base speeds back.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.utils.EnumLightState;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityLumen extends AbilityBase {
	
	//Settings
	private EnumLightState lightState = EnumLightState.DEFAULT;
	/**
	 * Holds the state last applied, so modifiers are redone only on a change; both states start at
	 * DEFAULT, so a mob that never leaves default light never has its speed touched.
	 */
	private EnumLightState previousLightState = EnumLightState.DEFAULT;
	
	//Config data
    private byte thresholdBright;
    private byte thresholdDark;
    
    private float damageTakenMultBright;
    private float damageTakenMultDark;
    
    private float speedMultBright;
    private float speedMultDark;
    
    private float damageDealMultBright;
    private float damageDealMultDark;
    
    //Other existing modifier values
    private float baseSpeed = Float.MIN_VALUE;
    private float baseFlightSpeed = Float.MIN_VALUE;
	
	public AbilityLumen() {
		super(AbilityLumen.class);
	}
	
	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		if (!super.applyAbility(mob, targetPlayer)) return false;
		
		thresholdBright = abilityConfig.get("Brightness threshold").getAsByte();
		thresholdDark = abilityConfig.get("Darkness threshold").getAsByte();
		
		damageTakenMultBright = abilityConfig.get("Damage taken multiplier (bright)").getAsFloat();
		damageTakenMultDark = abilityConfig.get("Damage taken multiplier (dark)").getAsFloat();
		
		speedMultBright = abilityConfig.get("Speed multiplier (bright)").getAsFloat();
		speedMultDark = abilityConfig.get("Speed multiplier (dark)").getAsFloat();
		
		damageDealMultBright = abilityConfig.get("Damage deal multiplier (bright)").getAsFloat();
		damageDealMultDark = abilityConfig.get("Damage deal multiplier (dark)").getAsFloat();
		
		return true;
	}
	
	@Override
	public void onUpdate() {
		// Nothing happens until a mob is attached.
		if (entity == null || entity.field_70128_L) {
			return;
		}
		
		// Light is sampled only when the counter is a multiple of 20; between samples, the state
		// and the speed stay as last set.
		if (entity.field_70173_aa % 20 != 0) {
			return;
		}
		
		BlockPos pos = new BlockPos(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v);
		// EnumLightState turns this level into a state using both thresholds from the config.
		byte lightLevel = (byte) entity.field_70170_p.func_175671_l(pos);
		lightState = EnumLightState.getStateFromLightLevel(lightLevel, thresholdBright, thresholdDark);
		
		if (lightState != previousLightState) {
			applyModifiers();
			previousLightState = lightState;
		}
	}
	
	@Override
	public void onAttackVictim(LivingAttackEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onAttackAttacker(LivingAttackEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onHurtVictim(LivingHurtEvent event) {
		//Modify incoming damage
		if (lightState == EnumLightState.BRIGHT) {
			// The multiplier uses the state from the last sample, so a change in light only
			// affects damage after the next sample.
			event.setAmount(event.getAmount() * damageTakenMultBright);
		} else if (lightState == EnumLightState.DARK) {
			event.setAmount(event.getAmount() * damageTakenMultDark);
		}
	}
	
	@Override
	public void onHurtAttacker(LivingHurtEvent event) {
		//Modify outgoing damage
		if (lightState == EnumLightState.BRIGHT) {
			event.setAmount(event.getAmount() * damageDealMultBright);
		} else if (lightState == EnumLightState.DARK) {
			event.setAmount(event.getAmount() * damageDealMultDark);
		}
	}
	
	@Override
	public void onDeath(LivingDeathEvent event) {
		//Just in case mob dies while in specific light state
		if (event.getEntity() == entity) {
			// The restore runs only when the dying entity is the mob that owns this ability.
			removeModifiers();
		}
	}
	
	@Override
	public void onProjectileHit(LivingHurtEvent event) {
		//Nothing to do
	}
	
	
	/**
	 * A base still at Float.MIN_VALUE was never captured, so that attribute was never changed and
	 * is left alone.
	 */
	private void removeModifiers() {
		//Restore modified data
		if (baseSpeed != Float.MIN_VALUE) {
			entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(baseSpeed);
		}
		// Flight speed is restored only when the mob is also an IAttributeInstance and the
		// attribute lookup returns non-null, which are the same conditions under which
		// applyModifiers changed it.
		if (baseFlightSpeed != Float.MIN_VALUE && (entity instanceof IAttributeInstance)) {
			IAttributeInstance f = entity.func_110148_a(SharedMonsterAttributes.field_193334_e);
			if (f != null) {
				f.func_111128_a(baseFlightSpeed);
			}
		}
	}
	
	/**
	 * Must be called when light state changes
	 */
	private void applyModifiers() {
		//Clean previous data, if exists
		removeModifiers();
		
		// Multipliers start at 1 so that DEFAULT sets the base back; e.g. a base of 0.25 with a
		// bright multiplier of 1.5 gives 0.375, and going back to DEFAULT writes 0.25.
		float speedMult = 1f;
		float damageTakenMult = 1f;
		float damageDealMult = 1f;
		
		//Check light state
		switch (lightState) {
            case BRIGHT:
            	speedMult = speedMultBright;
            	damageTakenMult = damageTakenMultBright;
            	damageDealMult = damageDealMultBright;
            	break;
            case DARK:
            	speedMult = speedMultDark;
            	damageTakenMult = damageTakenMultDark;
            	damageDealMult = damageDealMultDark;
            	break;
            default:
            	break;
		}
		
		//Apply speed change
		if (baseSpeed == Float.MIN_VALUE) {
			// The base is captured once, on the first state change, before this class has ever
			// changed the value, so it reads the unmodified base.
			baseSpeed = (float) entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();
		}
		entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(baseSpeed * speedMult);
		if (entity instanceof IAttributeInstance) {
			IAttributeInstance f = entity.func_110148_a(SharedMonsterAttributes.field_193334_e);
			if (f != null) {
				if (baseFlightSpeed == Float.MIN_VALUE) {
					baseFlightSpeed = (float) f.func_111125_b();
				}
				f.func_111128_a(baseFlightSpeed * speedMult);
			}
		}
	}
	
}
