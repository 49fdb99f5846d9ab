package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.utils.object.EntityKeyLong;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Spawns copies of the mob as its health falls, and kills all of them when the original dies.
 */
public class AbilityHydra extends AbilityBase {

	public static final String HYDRA_HOST_NBT_TAG = "BacchanalianMobs_LORD_ThisIsHydraClone";
	public static final String ALREADY_SPAWNED_CLONES_NBT_TAG = "BacchanalianMobs_LORD_AlreadySpawnedClones";
	private static final byte defaultAmount = 10;
	/**
	 * Percent of max HP lost per clone; for example, 10 gives up to 10 clones over the full health
	 * bar.
	 */
	private byte healthPercentLeftUntilNextSpawn = defaultAmount;
	private float mobHealthFull = Float.MIN_VALUE;
	private final List<EntityLiving> hydraClones = new ArrayList<>();

	/**Count of clones spawned so far by this hydra.*/
	private byte spawnedMobs = 0;

	/** Whether this particular instance of a source entity is a clone or not.<br>
	 * Clones neither spawn sub-clones when hurt nor kill other clones on death.
	 * */
	public boolean isClone = false;

	public AbilityHydra() {
		super(AbilityHydra.class);
	}

	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		if (!super.applyAbility(mob, targetPlayer))
			return false;

		// A value of 0 or less here would give a division by zero or a negative count in
		// onHurtVictim.
		healthPercentLeftUntilNextSpawn = abilityConfig.get("Percent HP left until next spawn").getAsByte();

		if (healthPercentLeftUntilNextSpawn > 100)
			healthPercentLeftUntilNextSpawn = 100;

		return true;
	}

	@Override
	public void onUpdate() { }

	@Override
	public void onAttackVictim(LivingAttackEvent event) { }

	@Override
	public void onAttackAttacker(LivingAttackEvent event) { }

	@Override
	public void onHurtVictim(LivingHurtEvent event) {
		// Checked before the event's damage is applied, so the health read below is the value
		// before this hit.
		if (event.getAmount() < 0.05f) {
			if (BacchanalianMobs.debug)
				System.out.println("Damage amount of this hurt event is too low. Skip.");
			return;
		}

		// Make sure a clone won't spawn additional sub-clones of itself
		if (isClone) {
			if (BacchanalianMobs.debug)
				System.out.println("This entity is a clone of a 'hydra' lord. Skip.");
			return;
		}

		// Obtain HP full health
		if (mobHealthFull == Float.MIN_VALUE) {
			mobHealthFull = entity.func_110138_aP();
		}
		if (BacchanalianMobs.debug)
			System.out.println("The full HP of this hydra: " + mobHealthFull);

		if (BacchanalianMobs.debug)
			System.out.println("The hydra entity is: " + entity + " with UUID: " + entity.func_110124_au());

		// Take the stored total into account, so it is kept across a save and reload.
		spawnedMobs = (byte) Math.max(spawnedMobs, entity.getEntityData().func_74771_c(ALREADY_SPAWNED_CLONES_NBT_TAG));

		float currentHealthPercent = entity.func_110143_aJ() / mobHealthFull * 100;
		// Example: at 65% health with a step of 10, (100-65)/10 = 3.5, truncated to 3 clones in
		// total.
		byte spawnCount = (byte) ((100 - currentHealthPercent) / healthPercentLeftUntilNextSpawn);

		if (BacchanalianMobs.debug)
			System.out.println("Current health percent: " + currentHealthPercent + ", this equals to " + spawnCount + " mobs (and " + spawnedMobs + " of them are already spawned).");

		// Decide how much additional clones must be spawned
		spawnCount -= spawnedMobs;

		// Spawn clones of the source entity
		for (byte i = 0; i < spawnCount; i++) {
			spawnHydraClone();
			// The running total keeps repeated hits from spawning clones again for thresholds
			// already crossed.
			spawnedMobs++;
		}

		// The total is stored on the entity's NBT so it is kept with the entity's data.
		entity.getEntityData().func_74774_a(ALREADY_SPAWNED_CLONES_NBT_TAG, spawnedMobs);
	}

	private void spawnHydraClone() {
		try {
			// Requires the mob class to have a public constructor taking World; otherwise this
			// throws and the clone is skipped.
			EntityLiving clone = (EntityLiving) entity.getClass().getConstructor(World.class).newInstance(entity.field_70170_p);

			// Copy this entity's health and positioning, and mark the clone
			clone.func_70606_j(entity.func_110143_aJ());
			clone.func_70012_b(entity.field_70165_t, entity.field_70163_u, entity.field_70161_v, entity.field_70177_z, entity.field_70125_A);
			// The tag is how isClone(Entity) recognises clones.
			clone.getEntityData().func_74778_a(HYDRA_HOST_NBT_TAG, EntityKeyLong.getKeyFromEntity(entity).toString());

			boolean success = entity.field_70170_p.func_72838_d(clone);
			if (BacchanalianMobs.debug)
				System.out.println("Success? " + success);

			// The clone is added to the list even if the spawn failed.
			hydraClones.add(clone);

			// Pushes the clone away from the host entity.
			entity.func_70108_f(clone);

			if (BacchanalianMobs.debug)
				System.out.println("Clone was spawned at X: " + (int)clone.field_70165_t + ", Y: " + (int)clone.field_70163_u + ", Z: " + (int)clone.field_70161_v);

			if (BacchanalianMobs.debug)
				System.out.println("2/2 Hydra NBT is: " + entity.getEntityData());

		}
		catch(Exception e) {
			System.out.println("Something went wrong in with a Hydra clone:");
			e.printStackTrace();
		}
	}

	/** Offsets a coordinate by a random distance between 1.5 and 3 blocks. */
	private static float moveMobAfterSpawn(float axis) {
		float target = 2.25F;
		float difference = 0.75F;
		float max = 3.0F;
		float min = 1.5F;
		return axis + (float) (Math.random() * 1.5 + 1.5);
	}

	public void restoreCloneInList(Entity clone) {
		try {
			// Restore clones reference if it was removed from list for some reason
			for (EntityLiving mob : hydraClones)
				if (mob.func_145782_y() == clone.func_145782_y())
					return;
			// Matches by entity id, so a clone is never listed twice.
			hydraClones.add((EntityLiving) clone);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDeath(LivingDeathEvent event) {
		if (BacchanalianMobs.debug)
			System.out.println("NBT on death: " + event.getEntity().getEntityData());

		// LordEvents also calls this when the lord's target player dies.
		if (event.getEntity() != entity) return;

		if (isClone) {
			if (BacchanalianMobs.debug)
				System.out.println("A clone of a 'hydra' lord death");
			return;
		}

		if (BacchanalianMobs.debug) {
			System.out.println("Let's kill all clones of this hydra");
			System.out.println("Total count of clones: " + hydraClones.size());
			System.out.println("The list is: " + hydraClones);
		}
		for (EntityLiving clone : hydraClones) {
			if (BacchanalianMobs.debug)
				System.out.println("Clone: " + clone + " in dimension: " + clone.field_71093_bK + " with UUID: " + clone.func_110124_au());
			// The damage source is assumed to bypass armour and invulnerability, so every listed
			// clone is killed in one call.
			clone.func_70097_a(DamageSource.field_76380_i, Float.MAX_VALUE);
		}
	}

	@Override
	public void onHurtAttacker(LivingHurtEvent event) { }

	@Override
	public void onProjectileHit(LivingHurtEvent event) { }

	/**
	 * @return Whether provided entity carries the hydra clone NBT tag.
	 */
	public static boolean isClone(EntityLivingBase mob) {
		return isClone((Entity)mob);
	}

	public static boolean isClone(Entity mob) {
		if (mob.getEntityData().func_74764_b(HYDRA_HOST_NBT_TAG))
			return true;

		return false;
	}
}
