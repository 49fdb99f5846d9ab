package com.torledor.bacchanalianmobs.pathfinding;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * Vanilla node types plus digging types. Priority acts as a path cost, and a negative priority
 * blocks the node.
 */
public enum ExtendedPathNodeType {
	// -1 Blocked
	/** The path is blocked */
	BLOCKED(-1.0F),

	// 0 Neutral
	/** the creature can open the block e.g. open fence gates */
	OPEN(0.0F),
	/** Generic walkable block */
	WALKABLE(0.0F),
	
	// - Digging Safe -
	/** Custom: diggable blocks that are easy to destroy */
	DIGGABLE_EASY(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks that are easy to destroy, without tool */
	DIGGABLE_EASY_NO_TOOL(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks of normal difficulty */
	DIGGABLE_NORMAL(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks of normal difficulty, without tool */
	DIGGABLE_NORMAL_NO_TOOL(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks that are hard to destroy */
	DIGGABLE_HARD(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks that are hard to destroy, without tool */
	DIGGABLE_HARD_NO_TOOL(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: diggable blocks like sand, torches, rails etc. */
	DIGGABLE_FREE(Constants.NORMAL_PRIORITY + 0.3F),
	/** Custom: HUGE! diggable blocks like sand, torches, rails etc. - direct */
	DIGGABLE_FREE_HUGE(Constants.NORMAL_PRIORITY + 0.1F),
	// FLUID
	DIGGABLE_FLUID_SAFE(Constants.DANGER_PRIORITY + 5.0F),
	
	// - Digging Danger -
		/** Custom:   
			Must be used instead of @see BLOCKED!
			One of these digging nodes should be placed near a fluid node. Depending on the type (lava, damaging, water)
			different values should be specified. **/
		DIGGABLE_FLUID_DANGER(Constants.DANGER_PRIORITY + 5.0F),
	
	// 0 Neutral Openable
	/** Like @see OPEN */
	DIGGABLE_OPEN(Constants.NORMAL_PRIORITY + 0.0F),
	/** Like @see OPEN */
	TRAPDOOR(Constants.NORMAL_PRIORITY + 0.0F),
	
	// -1
	FENCE(-1.0F),
	// - Fluid -
	LAVA(Constants.IMPASSABLE_PRIORITY),
	/**
	 * Same value as DANGER_PRIORITY but written as a literal, so it does not follow that constant.
	 */
	WATER(8.0F),
	RAIL(Constants.NORMAL_PRIORITY + 0.0F),
	
	// - Danger -
	// 8
	// 16
	DANGER_FIRE(Constants.DANGER_PRIORITY),
	/**
	 * 16, so fire damage costs twice as much as fire danger.
	 */
	DAMAGE_FIRE(Constants.SUPER_DANGER_PRIORITY),
	// 8
	// -1
	DANGER_CACTUS(Constants.DANGER_PRIORITY),
	DAMAGE_CACTUS(Constants.IMPASSABLE_PRIORITY),
	// 8
	// -1
	DANGER_OTHER(Constants.DANGER_PRIORITY),
	DAMAGE_OTHER(Constants.IMPASSABLE_PRIORITY),
	
	// - Walking and Unpassable -
	// 0 Neutral
	DOOR_OPEN(Constants.NORMAL_PRIORITY + 0.0F),
	
	// -1
	DOOR_WOOD_CLOSED(-1.0F),
	DOOR_IRON_CLOSED(-1.0F);
	
	/**
	 * Fixed per constant; per-entity values are passed to isImpassable and isImpassable2 instead.
	 */
	private final float priority;
	
	// AI should only consider normal pathnodes!
	@Deprecated
	@Nullable
	private ExtendedPathNodeType normalNodeType;
	
	private ExtendedPathNodeType(float priorityIn) {
		this.priority = priorityIn;
	}

	public float getPriority() {
		return this.priority;
	}
	
	public void setNormalNodeType(@Nonnull ExtendedPathNodeType type) {
		this.normalNodeType = type;
	}
	/**
	 * Falls back to this type when no normal type is set.
	 */
	public ExtendedPathNodeType getEfficientNodeType() {

		if (normalNodeType != null) {
			return this.normalNodeType;
		}

		return this;
	}
	@Nullable
	public ExtendedPathNodeType getNormalNodeType() {
		return this.normalNodeType;
	}
	
	/**
	 * WALKABLE is always walkable. Safe digging types count only in digging mode; DIGGABLE_OPEN
	 * and both fluid types never do.
	 */
	public boolean isWalkable(boolean diggingMode) {
		if (this == WALKABLE) {
			return true;
		}

		if(diggingMode) {
			return isDiggingSafe();
		}
		
		return false;
	}

	public boolean isAnyDigging() {
		return isDiggingSafe() || isDiggingDanger();
	}

	/**
	 * Exact match against -1 only. A priority of -0.5 is not impassable here, though isImpassable
	 * treats it as impassable.
	 */
	public boolean isImpassable2(float entitySpecificPriority) {
		return entitySpecificPriority == Constants.IMPASSABLE_PRIORITY;
	}

	/**
	 * Closed doors, fences, trapdoors and BLOCKED.
	 */
	public boolean isBarrier() {
		return this == BLOCKED || this == TRAPDOOR || this == FENCE
				|| this == DOOR_WOOD_CLOSED || this == DOOR_IRON_CLOSED;
	}

	/**
	 * DIGGABLE_FLUID_SAFE is not listed, so isAnyDigging and isCustomNodeType are false for it.
	 */
	public boolean isDiggingSafe() {
		return this == DIGGABLE_EASY
				|| this == DIGGABLE_EASY_NO_TOOL
				|| this == DIGGABLE_NORMAL
				|| this == DIGGABLE_NORMAL_NO_TOOL
				|| this == DIGGABLE_HARD
				|| this == DIGGABLE_HARD_NO_TOOL
				|| this == DIGGABLE_FREE
				|| this == DIGGABLE_FREE_HUGE;
	}

	/**
	 *
	 * @param entitySpecificPriority Priority for each entity. A negative value makes the node impassable unless it is walkable.
	 * @param diggingMode Whether diggable nodes count as walkable.
	 * @return True if impassable (considering special walkable blocks depending on digging mode), else false.
	 */
	public boolean isImpassable(float entitySpecificPriority, boolean diggingMode) {

		if (isWalkable(diggingMode)) {
			return false;
		}

		// Any negative value blocks a node that is not walkable.
		return entitySpecificPriority < 0f;
	}

	public boolean isDiggingDanger() {
		return this == DIGGABLE_FLUID_DANGER;
	}

	public boolean isCustomNodeType() {
		return this.isDiggingSafe() || this.isDiggingDanger();
	}

	/**
	 * 1-2 is easy and 3-5 is normal; anything else is hard, including values below 1, gaps such as
	 * 2.5, values above 5 and NaN.
	 */
	public static ExtendedPathNodeType getDiggingNodeType(float timeToDestroy, boolean hasEffectiveTool) {

		if (timeToDestroy >= 1f && timeToDestroy <= 2f) {
			return hasEffectiveTool ? DIGGABLE_EASY : DIGGABLE_EASY_NO_TOOL;
		}

		if (timeToDestroy >= 3f && timeToDestroy <= 5f) {
			return hasEffectiveTool ? DIGGABLE_NORMAL : DIGGABLE_NORMAL_NO_TOOL;
		}

		return hasEffectiveTool ? DIGGABLE_HARD : DIGGABLE_HARD_NO_TOOL;
	}

	@Nullable
	public static ExtendedPathNodeType getFromVanilla(@Nullable PathNodeType vanilla) {

		if (vanilla == null) {
			return null;
		}

		// Vanilla types without a case here map to null.
		switch (vanilla) {

			case BLOCKED:
				return BLOCKED;
			case OPEN:
				return OPEN;
			case WALKABLE:
				return WALKABLE;
			case LAVA:
				return LAVA;
			case RAIL:
				return RAIL;
			case FENCE:
				return FENCE;
			case WATER:
				return WATER;
			case TRAPDOOR:
				return TRAPDOOR;
			case DOOR_OPEN:
				return DOOR_OPEN;
			case DAMAGE_FIRE:
				return DAMAGE_FIRE;
			case DANGER_FIRE:
				return DANGER_FIRE;
			case DAMAGE_OTHER:
				return DAMAGE_OTHER;
			case DANGER_OTHER:
				return DANGER_OTHER;
			case DAMAGE_CACTUS:
				return DAMAGE_CACTUS;
			case DANGER_CACTUS:
				return DANGER_CACTUS;
			case DOOR_IRON_CLOSED:
				return DOOR_IRON_CLOSED;
			case DOOR_WOOD_CLOSED:
				return DOOR_WOOD_CLOSED;
		}

		return null;
	}

	/**
	 * Be careful here! Is being used by PathFinding Algorithm to convert from Extended back to normal node.
	 */
	public static PathNodeType getVanilla(ExtendedPathNodeType type) {

		// Every digging type and DIGGABLE_OPEN map to null; a null argument throws
		// NullPointerException in the switch.
		switch (type) {

			case OPEN:
				return PathNodeType.OPEN;
			case BLOCKED:
				return PathNodeType.BLOCKED;
			case WALKABLE:
				return PathNodeType.WALKABLE;
			case FENCE:
				return PathNodeType.FENCE;
			case TRAPDOOR:
				return PathNodeType.TRAPDOOR;
			case LAVA:
				return PathNodeType.LAVA;
			case WATER:
				return PathNodeType.WATER;
			case RAIL:
				return PathNodeType.RAIL;
			case DOOR_OPEN:
				return PathNodeType.DOOR_OPEN;
			case DOOR_IRON_CLOSED:
				return PathNodeType.DOOR_IRON_CLOSED;
			case DOOR_WOOD_CLOSED:
				return PathNodeType.DOOR_WOOD_CLOSED;
			case DAMAGE_CACTUS:
				return PathNodeType.DAMAGE_CACTUS;
			case DAMAGE_FIRE:
				return PathNodeType.DAMAGE_FIRE;
			case DANGER_CACTUS:
				return PathNodeType.DANGER_CACTUS;
			case DANGER_OTHER:
				return PathNodeType.DANGER_OTHER;
			case DAMAGE_OTHER:
				return PathNodeType.DAMAGE_OTHER;
			case DANGER_FIRE:
				return PathNodeType.DANGER_FIRE;
		}

		return null;
	}

	/**
	 * NORMAL 0, DANGER 8 and SUPER_DANGER 16. IMPASSABLE -1 is private, so only this enum can use
	 * it.
	 */
	public static final class Constants {

		// 0
		public static final float NORMAL_PRIORITY = 0;
		// 8
		public static final float DANGER_PRIORITY = 8f;
		// 16
		public static final float SUPER_DANGER_PRIORITY = 16f;
		// -1
		private static final float IMPASSABLE_PRIORITY = -1f;
	}

	private static final class Calculator {

		public static float getBelowNormal(float amount) {
			return Constants.NORMAL_PRIORITY - amount;
		}

		public static float getAboveNormal(float amount) {
			return Constants.NORMAL_PRIORITY + amount;
		}

		public static float getAboveDanger(float amount) {
			return Constants.DANGER_PRIORITY + amount;
		}

		public static float getAboveSuperDanger(float amount) {
			return Constants.SUPER_DANGER_PRIORITY + amount;
		}
	}

	public static ExtendedPathNodeType getAiPathNodeType(Block block, IBlockState state, IBlockAccess world, BlockPos pos, @Nullable EntityLivingBase entity) {
		// The cast throws ClassCastException when the entity is not an EntityLiving; null passes
		// through.
		return getAiPathNodeType(block, state, world, pos, (EntityLiving) entity);
	}

	public static ExtendedPathNodeType getAiPathNodeType(Block block, IBlockState state, IBlockAccess world, BlockPos pos, @Nullable EntityLiving entity) {
		PathNodeType vanilla = block.getAiPathNodeType(state, world, pos, entity);

		// Returns null if not matching vanilla and extended. This is ok -> re-check each of those types with each entity.
		return getFromVanilla(vanilla);
	}

}
