/*
 * Pulls the mob's target toward the mob while the mob can see it. On each update with the target
 * in sight, it reads a mode from AbilityDynamicData: 0 does nothing, 1 pulls at normal strength
 * and 2 at enhanced strength. Every 40 ticks it rolls a chance to move the mode to the next one in
 * the cycle 0, 1, 2, 0 and saves the result. In modes 1 and 2 it adds a vector of the chosen
 * strength to the target's motion, pointing from the target to the mob. applyAbility must run
 * first to load the strengths.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;
import com.torledor.bacchanalianmobs.lords.ability.main.data.AbilityDynamicData;
import com.torledor.bacchanalianmobs.lords.ability.utils.AbilityExecutionUtils;

import javax.vecmath.Vector3d;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EntityDamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityMagnet extends AbilityBase {
	
	public float magnetNormalStrength;
	public float magnetEnhancedStrength;
	
	public Vec3d movementVector = null;
	public BlockPos oldPlayerPos = null;
	
	private int timerMagnet = 0;
	private byte timerMagnetPhase = 0;
	
	public AbilityMagnet() {
		super(AbilityMagnet.class);
	}
	
	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		if (!super.applyAbility(mob, targetPlayer)) return false;
		
		magnetNormalStrength = abilityConfig.get("Normal strength").getAsFloat();
		magnetEnhancedStrength = abilityConfig.get("Enhanced strength").getAsFloat();
		
		return true;
	}
	
	@Override
	public void onUpdate() {
		if (entity == null) {
			return;
		}
		
		// Nothing happens, not even a mode roll, while AbilityExecutionUtils reports that the mob
		// cannot see its target.
		if (AbilityExecutionUtils.mobSeeTheirTarget(entity)) {
			// The mode is read from AbilityDynamicData on every update, keyed by the mob and the
			// ability name, rather than kept in a field.
			byte magnetMode = AbilityDynamicData.getAbilityMode(entity, abilityName);
			
			if (entity.field_70173_aa % 40 == 0) {
				float chance;
				// Chance to move on: 0.25 from mode 1, 0.75 from mode 2 (which wraps to 0) and 0.5
				// from mode 0; e.g. in mode 2 a roll of 0.6 is below 0.75 and turns the pull off.
				if (magnetMode == 1) {
					//Normal mode rarely switches to enhanced strength
					chance = 0.25f;
				} else if (magnetMode == 2) {
					chance = 0.75f;
				} else {
					//Otherwise roll dice with equal chances
					chance = 0.5f;
				}
				
				if (entity.func_70681_au().nextFloat() < chance) {
					//Do change
					magnetMode = nextMagnetMode(magnetMode);
	                
	                //Save new mode
	            	AbilityDynamicData.saveAbilityMode(entity, abilityName, magnetMode);
				}
			}
			
			if (magnetMode != 0) {
				//Pull player depending on current mode
				float x = (float)entity.field_70165_t;
		        float y = (float)entity.field_70163_u;
		        float z = (float)entity.field_70161_v;
		        
		        float strength = magnetNormalStrength;
				if (magnetMode == 2) {
					strength = magnetEnhancedStrength;
				}
				
				// Mob position minus target position, normalised and scaled, gives a pull of
				// exactly the chosen strength toward the mob; e.g. a target 3 blocks east of the
				// mob with strength 0.2 gets 0.2 taken off its X motion.
				Vector3d vec = new Vector3d(x, y, z);
				vec.sub(new Vector3d(entity.func_70638_az().field_70165_t, entity.func_70638_az().field_70163_u, entity.func_70638_az().field_70161_v));
				vec.normalize();
				vec.scale(strength);
				
				entity.func_70638_az().field_70159_w += vec.x;
				entity.func_70638_az().field_70181_x += vec.y;
				entity.func_70638_az().field_70179_y += vec.z;
				
				if (entity.func_70638_az() instanceof EntityPlayer) {
					((EntityPlayer)entity.func_70638_az()).field_70133_I = true;
				}
			}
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
	
	
	public void onAttack(EntityPlayer attacker, EntityDamageSource source) {
		
	}
	
	
	/**
	 * Wraps 2 back to 0, so repeated calls cycle 0, 1, 2, 0.
	 */
	private static byte nextMagnetMode(byte mode) {
		if (mode < 2) {
			//There are only 3 modes: 0, 1 and 2
			mode++;
		} else {
			mode = 0;
		}
		return mode;
	}
	
}
