package com.torledor.bacchanalianmobs.lords.ability;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.etc.utils.object.BlockPosExact;
import com.torledor.bacchanalianmobs.lords.ability.main.AbilityBase;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

/**
 * Slows a mob to a nerfed speed, then raises speed while its sampled path stays straight and
 * lowers it back toward the nerfed speed otherwise.
 */
public class AbilityHighway extends AbilityBase {

	/**
	 * The NBT tag that stores normal mob's speed attributes for restoring.
	 */
	public static final String NORMAL_SPEED_ATTRIBUTES = "BacchanalianMobs_LORD_NormalSpeedAttributes";
	/**
	 * Keys inside the NORMAL_SPEED_ATTRIBUTES compound; a key is written only when the mob has
	 * that attribute.
	 */
	public static final String ATTRIBUTE_WALK = "Walk";
	public static final String ATTRIBUTE_FLIGHT = "Flight";

	/**
	 * How often (in ticks) this mob's (x,y,z) coords must be saved.
	 */
	public static final byte STAMPS_TICK_INTERVAL = 5;

	/**
	 * How many position stamps are kept to decide
	 * whether the entity moves straight.
	 */
	public static final int STAMPS_MAX_COUNT = 3;

	/**
	 * An array of position snapshots to analyze
	 * if this mob is moving straight.
	 */
	private final BlockPosExact[] PATH_STAMPS = new BlockPosExact[STAMPS_MAX_COUNT];
	/**
	 * Next slot to write; stamps are written in order 0,1,2 and then wrap back to 0.
	 */
	private int currentStampIndex = 0;

	/**
	 * The angle of deflection in degrees : 2D.
	 */
	public static double deflectionAngleXZ = 0.0;
	/**
	 * The angle of deflection in degrees : 3rd-dimension.
	 */
	public static double deflectionAngleY = 0.0;

	/**
	 * The tracker if this mob is moving 'straight'.
	 */
	public boolean speedIncreasingMode = false;

	/**
	 * By which factor mob's speed is multiplied on every
	 * position check whenever the mob is in speed increasing mode.
	 */
	public static double increasePerOperation;

	/**
	 * Same as increasePerOperation, but when the mob
	 * is in speed decrease mode.
	 */
	public static double decreasePerOperation;

	/**
	 * How much speed of this particular entity (for both movement: the walking
	 * one and flying) will increase.
	 */
	public static double maxSpeedMultiplier;
	/**
	 * Cap for the walk attribute: default walk speed times maxSpeedMultiplier, e.g. 0.25 * 2.0 =
	 * 0.5.
	 */
	public double maxSpeedWalk;
	public double maxSpeedFlight;

	/**
	 * By this value will be the mob's SPEED nerfed in order to make possible
	 * increasing it, and if not possible, reach the normal mob's SPEED.
	 */
	public static double nerfedNormalSpeedMultiplier;

	/**
	 * Hold here <strong>default/normal mob's</strong> attributes values
	 * and also the default values after nerfing.
	 * They are used to limit the changes.
	 */
	public double defaultSpeedWalk = Double.MIN_VALUE;
	/**
	 * Double.MIN_VALUE marks "not read yet"; later code skips a movement type whose default stays
	 * at this marker.
	 */
	public double defaultSpeedFlight = Double.MIN_VALUE;

	/**
	 * Floor that slowDownWalk and slowDownFlight never go below; set only when the nerf is
	 * applied.
	 */
	public double nerfedSpeedWalk = Double.MIN_VALUE;
	public double nerfedSpeedFlight = Double.MIN_VALUE;

	public AbilityHighway() {
		super(AbilityHighway.class);
	}

	@Override
	public boolean applyAbility(EntityLiving mob, String targetPlayer) {
		if (!super.applyAbility(mob, targetPlayer))
			return false;

		// These config values are static, so every instance shares the values read by the most
		// recent applyAbility call.
		deflectionAngleXZ = abilityConfig.get("Deflection angle XZ").getAsDouble();
		deflectionAngleY = abilityConfig.get("Deflection angle Y").getAsDouble();

		increasePerOperation = abilityConfig.get("Increase per operation").getAsDouble();
		decreasePerOperation = abilityConfig.get("Decrease per operation").getAsDouble();

		maxSpeedMultiplier = abilityConfig.get("Max speed multiplier").getAsDouble();
		nerfedNormalSpeedMultiplier = abilityConfig.get("Nerfed normal speed multiplier").getAsDouble();

		// Obtain default values
		if (entity.getEntityData().func_74764_b(NORMAL_SPEED_ATTRIBUTES)) {
			// A stored tag takes priority over the live attribute, so a mob that was already
			// nerfed (e.g. after a reload) is not nerfed again from its reduced speed.
			if ((entity.func_110148_a(SharedMonsterAttributes.field_111263_d) != null) &&
					entity.getEntityData().func_74775_l(NORMAL_SPEED_ATTRIBUTES).func_74764_b(ATTRIBUTE_WALK))
				defaultSpeedWalk = entity.getEntityData().func_74775_l(NORMAL_SPEED_ATTRIBUTES).func_74769_h(ATTRIBUTE_WALK);

			if ((entity.func_110148_a(SharedMonsterAttributes.field_193334_e) != null) &&
					entity.getEntityData().func_74775_l(NORMAL_SPEED_ATTRIBUTES).func_74764_b(ATTRIBUTE_FLIGHT))
				defaultSpeedFlight = entity.getEntityData().func_74775_l(NORMAL_SPEED_ATTRIBUTES).func_74769_h(ATTRIBUTE_FLIGHT);
		}
		else {
			// With no stored tag the live base values are still the mob's normal ones, because the
			// nerf has not been applied yet.
			if ((entity.func_110148_a(SharedMonsterAttributes.field_111263_d) != null))
				defaultSpeedWalk = entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b();

			if ((entity.func_110148_a(SharedMonsterAttributes.field_193334_e) != null))
				defaultSpeedFlight = entity.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111125_b();
		}

		// Multiplier applied
		if (defaultSpeedWalk != Double.MIN_VALUE) {
			// maxSpeedWalk stays at 0.0 when the mob has no walk attribute; speedUpWalk then
			// returns early because the attribute is null.
			maxSpeedWalk = defaultSpeedWalk * maxSpeedMultiplier;
		}

		if (defaultSpeedFlight != Double.MIN_VALUE) {
			maxSpeedFlight = defaultSpeedFlight * maxSpeedMultiplier;
		}

		// Save default values inside NBT tag
		safeDefaultValues();

		// Decrease the mob's movement speed to be able to increase it briefly
		nerfNormalWalkSpeed(entity.func_110148_a(SharedMonsterAttributes.field_111263_d));
		// Must run after safeDefaultValues, otherwise the nerfed speed would be stored as the
		// default.
		nerfNormalFlightSpeed(entity.func_110148_a(SharedMonsterAttributes.field_193334_e));

		return true;
	}

	@Override
	public void onUpdate() {
		// Modify speed every STAMPS_TICK_INTERVAL-th call of this method
		if (entity.field_70173_aa % STAMPS_TICK_INTERVAL != 0)
			return;

		// Save current position and determine in which state it is going (increase/decrease)
		updatePathStamps();

		// The result is recomputed every sampled tick, so a single turn switches the mob back to
		// slowing down.
		speedIncreasingMode = isMovingStraight();

		// Mode of increasing speed
		if (speedIncreasingMode) {
			increaseSpeed();
		}
		// Mode of decreasing mob's speed
		else {
			decreaseSpeed();
		}
	}

	// Interface stubs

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

	/**Updates the array of current mob's path.*/
	private void updatePathStamps() {
		// With three slots the index goes 0,1,2, then reaches 3, which triggers the wrap in the
		// else branch.
		if (currentStampIndex < STAMPS_MAX_COUNT) {
			setStamp();
			currentStampIndex++;
		}
		else {
			// Overwrites the oldest stamp, so the array is not in time order once it wraps. The
			// angle is always taken as stamps 0→1→2.
			currentStampIndex = 0;
			setStamp();
		}
	}

	/**Saves current mob's coordinates at stamps array at current index.*/
	private void setStamp() {
		PATH_STAMPS[currentStampIndex] = new BlockPosExact(entity);
	}

	/**
	 * Determine the current path:
	 * if it goes with more than predefined angle(s) diversion.
	 */
	private boolean isMovingStraight() {
		// Both planes must pass. The two checks treat "no movement" differently: no horizontal
		// movement means not straight, but no vertical movement means straight.
		return isMovingStraightXZ() && isMovingStraightY();
	}

	private boolean isMovingStraightXZ() {
		// Check if data is not null and current mob's path does not swerve
		if (!((PATH_STAMPS[0] != null) && (PATH_STAMPS[1] != null) && (PATH_STAMPS[2] != null)))
			return false;

		BlockPosExact P1 = PATH_STAMPS[0];
		BlockPosExact P2 = PATH_STAMPS[1];
		BlockPosExact P3 = PATH_STAMPS[2];

		// Calculate vectors AB and BC
		double dx1 = P2.getPosX() - P1.getPosX();
		double dz1 = P2.getPosZ() - P1.getPosZ();
		double dx2 = P3.getPosX() - P2.getPosX();
		double dz2 = P3.getPosZ() - P2.getPosZ();

		// Calculate scalar product of a and b
		double dot = dx1 * dx2 + dz1 * dz2;

		// Calculate modules of vectors a and b
		double mod1 = Math.sqrt(dx1 * dx1 + dz1 * dz1);
		double mod2 = Math.sqrt(dx2 * dx2 + dz2 * dz2);

		// Prevent division by zero (if mob stood still between two stamps)
		if ((mod1 == 0) || (mod2 == 0))
			return false;

		// Calculate cosine of the angle theta between vectors AB and BC
		double cosTheta = dot / (mod1 * mod2);

		// Convert cosine to degrees
		double degrees = Math.toDegrees(Math.acos(cosTheta));

		/*
		 * Check if vectors are collinear
		 * (If 0° or 180°, considering the deflection angle of deflectionAngleXZ degrees)
		 */
		return (degrees < deflectionAngleXZ || degrees > 180 - deflectionAngleXZ);
	}

	private boolean isMovingStraightY() {
		// Check if data is not null and current mob's path does not swerve
		if (!((PATH_STAMPS[0] != null) && (PATH_STAMPS[1] != null) && (PATH_STAMPS[2] != null)))
			return false;

		BlockPosExact P1 = PATH_STAMPS[0];
		BlockPosExact P2 = PATH_STAMPS[1];
		BlockPosExact P3 = PATH_STAMPS[2];

		// Calculate vectors AB and BC
		double dy1 = P2.getPosY() - P1.getPosY();
		double dy2 = P3.getPosY() - P2.getPosY();

		// Calculate scalar product of a and b
		double dot = dy1 * dy2;

		// Calculate modules of vectors a and b
		double mod1 = Math.abs(dy1);
		double mod2 = Math.abs(dy2);

		// Prevent division by zero (no vertical movement between two stamps counts as straight)
		if ((mod1 == 0) || (mod2 == 0)) {
			// Level ground and a single step up both pass here, so terrain alone does not end the
			// increasing mode.
			return true;
		}

		// Calculate cosine of the angle theta between vectors AB and BC
		double cosTheta = dot / (mod1 * mod2);

		// Convert cosine to degrees
		double degrees = Math.toDegrees(Math.acos(cosTheta));

		/*
		 *  Check if vectors are collinear
		 *  (If 0° or 180°, considering the deflection angle of deflectionAngleY degrees).
		 */
		return (degrees < deflectionAngleY || degrees > 180 - deflectionAngleY);
	}

	/** Speeds up this entity movement in walk/run/swim mode and in air. Can not be more than maxSpeedMultiplier times of normal. */
	private void increaseSpeed() {
		// WALK/RUN/SWIM
		speedUpWalk(entity.func_110148_a(SharedMonsterAttributes.field_111263_d));
		// FLY
		speedUpFlight(entity.func_110148_a(SharedMonsterAttributes.field_193334_e));
	}

	/** Slows down this entity movement in walk/run/swim mode and in air. Can not be less than nerfedNormalSpeedMultiplier times of normal. */
	private void decreaseSpeed() {
		// WALK/RUN/SWIM
		slowDownWalk(entity.func_110148_a(SharedMonsterAttributes.field_111263_d));
		// FLY
		slowDownFlight(entity.func_110148_a(SharedMonsterAttributes.field_193334_e));
	}

	private void speedUpWalk(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		// Does not increase speed if it has already reached max
		if (attribute.func_111125_b() >= maxSpeedWalk)
			return;

		// Increases one attribute (walk/run/swim)
		double baseValue = attribute.func_111125_b();
		// Geometric growth, e.g. 0.125 * 1.1 = 0.1375 per sample, clamped to maxSpeedWalk.
		baseValue = baseValue * increasePerOperation;
		baseValue = Math.min(baseValue, maxSpeedWalk);
		attribute.func_111128_a(baseValue);
	}

	private void speedUpFlight(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		// Does not increase speed if it has already reached max
		if (attribute.func_111125_b() >= maxSpeedFlight)
			return;

		// Increases one attribute (fly)
		double baseValue = attribute.func_111125_b();
		baseValue = baseValue * increasePerOperation;
		baseValue = Math.min(baseValue, maxSpeedFlight);
		attribute.func_111128_a(baseValue);
	}

	private void slowDownWalk(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		// Does not decrease speed if it has already reached the nerfed speed
		if (attribute.func_111125_b() <= nerfedSpeedWalk)
			return;

		// Decreases one attribute (walk/run/swim)
		double baseValue = attribute.func_111125_b();
		// A factor below 1 moves the value toward the nerfed floor, e.g. 0.4 * 0.9 = 0.36, never
		// going under nerfedSpeedWalk.
		baseValue = baseValue * decreasePerOperation;
		baseValue = Math.max(baseValue, nerfedSpeedWalk);
		attribute.func_111128_a(baseValue);
	}

	private void slowDownFlight(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		// Does not decrease speed if it has already reached the nerfed speed
		if (attribute.func_111125_b() <= nerfedSpeedFlight)
			return;

		// Decreases one attribute (fly)
		double baseValue = attribute.func_111125_b();
		baseValue = baseValue * decreasePerOperation;
		baseValue = Math.max(baseValue, nerfedSpeedFlight);
		attribute.func_111128_a(baseValue);
	}

	/**Saves original default values inside NBT tag (unless it already exists),
	 * which later can be used to restore them.*/
	private void safeDefaultValues() {

		// Only the first application writes the tag, so the stored values stay the pre-nerf speeds
		// across reapplication.
		if (!entity.getEntityData().func_74764_b(NORMAL_SPEED_ATTRIBUTES)) {
			NBTTagCompound defaultSpeedTag = new NBTTagCompound();

			if ((entity.func_110148_a(SharedMonsterAttributes.field_111263_d) != null))
				defaultSpeedTag.func_74780_a(ATTRIBUTE_WALK, entity.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111125_b());

			if ((entity.func_110148_a(SharedMonsterAttributes.field_193334_e) != null))
				defaultSpeedTag.func_74780_a(ATTRIBUTE_FLIGHT, entity.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111125_b());

			entity.getEntityData().func_74782_a(NORMAL_SPEED_ATTRIBUTES, defaultSpeedTag);
		}
	}

	/** Sets mob's walking/swimming speed to the nerfed value derived from its default speed.*/
	private void nerfNormalWalkSpeed(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		double baseValue = defaultSpeedWalk;
		if (baseValue == Double.MIN_VALUE)
			return;

		if (BacchanalianMobs.debug)
			System.out.println("Default baseValue for this attribute: " + baseValue);

		// Example: default 0.25 * multiplier 0.5 gives 0.125, which becomes both the new base
		// speed and the floor.
		baseValue = baseValue * nerfedNormalSpeedMultiplier;

		if (BacchanalianMobs.debug)
			System.out.println("Nerfed baseValue for this attribute: " + baseValue);
		nerfedSpeedWalk = baseValue;

		attribute.func_111128_a(baseValue);
	}

	/** Sets mob's flying speed to the nerfed value derived from its default speed.*/
	private void nerfNormalFlightSpeed(IAttributeInstance attribute) {
		if (attribute == null)
			return;

		double baseValue = defaultSpeedFlight;
		if (baseValue == Double.MIN_VALUE)
			return;

		if (BacchanalianMobs.debug)
			System.out.println("Default baseValue for this attribute: " + baseValue);

		baseValue = baseValue * nerfedNormalSpeedMultiplier;

		if (BacchanalianMobs.debug)
			System.out.println("Nerfed baseValue for this attribute: " + baseValue);

		nerfedSpeedFlight = baseValue;
		attribute.func_111128_a(baseValue);
	}
}
