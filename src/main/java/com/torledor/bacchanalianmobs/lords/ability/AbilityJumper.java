/*
 * Gives a mob a jump attack that hits everything around the spot where it lands. applyAbility
 * reads the jump and landing settings from the ability's config, builds an AIJumperNewFixed task
 * from the jump values and adds it to the mob's task list at the priority the task reports. The
 * landing is handled in onHurtVictim. Fall-type damage to the mob is always cancelled there, and
 * when the mob's target is a player it also plays a sound, spawns particles, and hurts and
 * launches each living entity in a box around the mob. applyAbility must run before any hook,
 * since the hooks read the fields it fills.
 */
package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.aiutils.motion.CalculateMotion;
import com.torledor.bacchanalianmobs.lords.ability.ai.AIJumperNewFixed;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class AbilityJumper extends AbilityBase {
	
	//Data from config
	public short jumpHeight;
	public short maxFarDistance;
	public short minimumInterval;
	public short maximumInterval;
	public byte chanceTo;
	
	public byte damageRadius;
	/**
	 * Half-height of the landing box, fixed at 2 blocks above and below the mob, while
	 * damageRadius sets its half-width on both horizontal axes; e.g. radius 4 gives an 8 by 4 by 8
	 * box.
	 */
	public static final byte verticalRadius = 2;
	public float damageAmount;
	public float jumpBoost;
	
	//Additional data
	public AIJumperNewFixed jumperAI;
	
	public AbilityJumper() {
		super(AbilityJumper.class);
	}
	
	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		// When the base class rejects the mob, no config is read and no AI task is added.
		if (!super.applyAbility(mob, targetPlayer)) return false;
		
		jumpHeight = abilityConfig.get("Jump height").getAsShort();
		maxFarDistance = abilityConfig.get("Max far distance").getAsShort();
		minimumInterval = abilityConfig.get("Minimum interval between jumps").getAsShort();
		maximumInterval = abilityConfig.get("Maximum interval between jumps").getAsShort();
		chanceTo = abilityConfig.get("Chance to jump per second").getAsByte();
		
		damageRadius = abilityConfig.get("Damage radius").getAsByte();
		damageAmount = abilityConfig.get("Damage amount").getAsFloat();
		jumpBoost = abilityConfig.get("Jump boost for victim").getAsFloat();
		
		jumperAI = new AIJumperNewFixed(entity, jumpHeight, maxFarDistance, 
				minimumInterval, maximumInterval, chanceTo);
		// The task is built from the jump values read just above, so it must come after them; it
		// performs the jumps, and this class only reacts to the landing.
		entity.field_70714_bg.func_75776_a(jumperAI.getTaskPriority(), jumperAI);
		
		return true;
	}
	
	@Override
	public void onUpdate() {
		
	}
	
	@Override
	public void onHurtVictim(LivingHurtEvent event) {
		
		if (event.getSource() == DamageSource.field_76379_h) {
			// With no target, or a target that is not a player, the landing is quiet: the fall
			// damage is cancelled and nothing else happens.
			if (entity.func_70638_az() == null || !(entity.func_70638_az() instanceof EntityPlayer)) {
				//Prevent fall damage
				event.setCanceled(true);
				return;
			}
			
			//Prevent fall damage and do AoE damage
			event.setCanceled(true);
			
			//Collect entities around
			List<Entity> list = entity.field_70170_p.func_72839_b(entity, 
					new AxisAlignedBB(entity.field_70165_t - damageRadius, entity.field_70163_u - verticalRadius, entity.field_70161_v - damageRadius, 
							entity.field_70165_t + damageRadius, entity.field_70163_u + verticalRadius, entity.field_70161_v + damageRadius));
			
			//Play sound, spawn particles
			entity.field_70170_p.func_184133_a(null, new BlockPos(entity), SoundEvents.field_187539_bB, SoundCategory.HOSTILE, 1.0f, 1.0f);
			
			// Particles are spawned only when the world is a server world; the sound above plays
			// in either case.
			if (entity.field_70170_p instanceof WorldServer) {
				((WorldServer) entity.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, 10, 0.1d, 0.1d, 0.1d, 0.01d);
			}
			
			// The sound and particles have already played at this point, so an empty landing still
			// shows the effect and skips only the damage.
			if (list.isEmpty()) {
				//No entities to damage, skip further actions
				return;
			}
			
			//Damage entities in radius
			for (Entity victim : list) {
				// Entities in the box that are not living are skipped.
				if (!(victim instanceof EntityLivingBase)) {
					continue;
				}
				
				victim.func_70097_a(DamageSource.field_188406_j, damageAmount);
				// Vertical motion is replaced rather than added to, so every victim gets the same
				// upward launch derived from jumpBoost, whatever its motion was before.
				victim.field_70181_x = CalculateMotion.calculateMotionYForHeight(jumpBoost);
			}
		}
	}
	
	@Override
	public void onHurtAttacker(LivingHurtEvent event) {
		//Nothing to do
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
	public void onDeath(LivingDeathEvent event) {
		//Nothing to do
	}
	
	@Override
	public void onProjectileHit(LivingHurtEvent event) {
		//Nothing to do
	}
	
}
