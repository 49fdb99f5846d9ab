/*
 * Takes a snapshot of an entity: name, IDs, box, position, dimension, biome, phase, health, held
 * items, extra data, path priorities and parts, so other code can work on the copy instead of the
 * live entity. The entity constructor fills everything and recurses into parts. The raw-value
 * constructor builds a shallow copy with a sentinel ID and optional box. Health, block position
 * and exact position stay mutable behind separate monitor objects, and the collided-chunk set
 * locks on itself. Equality and hashing use only the UUID; markDead zeroes health before asking
 * the WorldImitation to drop this cache.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import com.google.common.collect.Maps;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.ChunkSnapshot;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.etc.utils.srp.GetEvolutionPhase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.pathfinding.PathNodeType;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public class CachedEntityBaseData {

	public static final String LINK_TO_ENTITY_CACHE = "BacchanalianMobs_LinkToEntityCache";
	public final String name;
	/**
	 * Integer.MIN_VALUE for shallow instances, so it does not identify a real entity there.
	 */
	public final int entityID;
	public final UUID uuid;
	public final Class<? extends Entity> entityClass;
	/**
	 * Null when the shallow constructor gets no valid six-value source; getHeight and getWidth
	 * read it directly.
	 */
	@Nullable
	public final AxisAlignedBB collisionBox;
	/**
	 * Block-aligned; updatePosition replaces it together with positionExact.
	 */
	public BlockPos position;
	public Vec3d positionExact;
	/**
	 * Guarded by synchronizing on the set itself, not on a monitor field.
	 */
	private final Set<ChunkSnapshot> collidedChunks = new HashSet<>();
	public final int dimension;
	public final String biomeName;
	/**
	 * Fixed at Integer.MIN_VALUE for every instance, since neither constructor can assign a final
	 * field that already has an initializer.
	 */
	public final int biomeID = Integer.MIN_VALUE;
	/**
	 * Computed from the dimension in the shallow constructor and from the entity in the full one.
	 */
	public byte evolutionPhase;
	/**
	 * Float.MIN_VALUE, the smallest positive float, marks a non-living entity, so such caches
	 * still count as alive.
	 */
	public float health;

	/**
	 * Null unless the entity is an EntityLiving; players are not EntityLiving, so theirs stay
	 * null.
	 */
	@Nullable
	public ItemStack mainHandStack, offHandStack;

	/**
	 * Always null for players; for other entities it is derived from their custom entity data.
	 */
	@Nullable
	public NBTTagCompound entityData;
	/**
	 * Filled only for EntityLiving entities; getPathPriority falls back for missing node types.
	 */
	private final Map<PathNodeType, Float> mapPathPriority = Maps.newEnumMap(PathNodeType.class);
	/**
	 * Read and written without any lock, unlike health and position.
	 */
	private boolean isOutsideBorder;
	/**
	 * Separate locks, so health writes never block position readers and the reverse.
	 */
	public final Object healthMonitor = new Object(),
			positionMonitor = new Object(),
			positionExactMonitor = new Object();
	/**
	 * Null for shallow caches and for entities without parts; otherwise one full cache per part,
	 * in order.
	 */
	@Nullable
	public final CachedEntityBaseData[] parts;

	/**
	 * Constructor for creating a shallow {@code CachedEntityBaseData}, that shouldn't be relied upon since its entity's {@link #entityID ID} is pristine.
	 * Its purpose is the fast speed of collision calculation
	 *
	 * @param name The entity name
	 * @param uuid The entity UUID
	 * @param x The entity X position
	 * @param y The entity Y position
	 * @param z The entity Z position
	 * @param dimension The entity dimension
	 * @param biomeName The biome registry name
	 * @param health The entity health
	 * @param isPlayer If the entity is supposed to be a {@link EntityPlayer}
	 * @param source The source of {@link #collisionBox}
	 */
	public CachedEntityBaseData(String name, UUID uuid, double x, double y, double z, int dimension, String biomeName, float health, boolean isPlayer, @Nullable double[] source) {
		this.name = name;
		// Sentinel ID; equals ignores it, so a shallow copy still equals the full cache with the
		// same UUID.
		this.entityID = Integer.MIN_VALUE;
		this.uuid = uuid;
		// Only player versus non-player survives here; other class detail is lost.
		this.entityClass = isPlayer ? EntityPlayer.class : Entity.class;
		this.position = new BlockPos(x, y, z);
		this.positionExact = new Vec3d(x, y, z);
		this.dimension = dimension;
		this.biomeName = biomeName;
		// Must run after dimension is set, because the phase is looked up by this.dimension.
		this.updateEvolutionPhase();
		this.health = health;
		// Null if source is null or does not have exactly six values.
		this.collisionBox = this.getCollisionBoxFromSource(source);
		this.parts = null;
	}

	/**
	 * Builds a full snapshot from a live entity, recursing into its parts.
	 */
	@SuppressWarnings("ConstantConditions")
	public CachedEntityBaseData(Entity entity) {
		this.name = entity.func_70005_c_();
		this.entityID = entity.func_145782_y();
		this.uuid = entity.func_110124_au();
		this.entityClass = entity.getClass();
		// A new box built from the entity box's six bounds, so it is a separate object from the
		// entity's own box.
		this.collisionBox = new AxisAlignedBB(entity.func_174813_aQ().field_72340_a, entity.func_174813_aQ().field_72338_b, entity.func_174813_aQ().field_72339_c, entity.func_174813_aQ().field_72336_d, entity.func_174813_aQ().field_72337_e, entity.func_174813_aQ().field_72334_f);
		this.position = new BlockPos(entity);
		this.positionExact = new Vec3d(entity.func_174791_d().field_72450_a, entity.func_174791_d().field_72448_b, entity.func_174791_d().field_72449_c);
		this.dimension = entity.field_71093_bK;
		// Needs position set first, because the biome is read at this block position.
		this.biomeName = entity.field_70170_p.func_180494_b(this.position).getRegistryName().toString();
		this.evolutionPhase = GetEvolutionPhase.getCurrentPhase(entity);
		this.health = getHealth(entity);
		this.mainHandStack = getItemStackInHand(entity, EnumHand.MAIN_HAND);
		this.offHandStack = getItemStackInHand(entity, EnumHand.OFF_HAND);
		if (entity instanceof EntityPlayer)
			this.entityData = null;
		else this.entityData = entity.getEntityData().func_74737_b();
		// Copies entries one by one into this cache's own EnumMap instead of keeping the entity's
		// map.
		if (entity instanceof EntityLiving) {
			Map<PathNodeType, Float> temp = ((EntityLiving)entity).field_184658_bz;
			for (PathNodeType pathNodeType : temp.keySet()) {
				mapPathPriority.put(pathNodeType, temp.get(pathNodeType));
			}
		}
		if (entity.func_70021_al() == null)
			this.parts = null;
		else {
			// Each part runs through this same constructor, so parts of parts are cached too.
			this.parts = new CachedEntityBaseData[entity.func_70021_al().length];
			for (int partIndex = 0; partIndex < entity.func_70021_al().length; partIndex++)
				this.parts[partIndex] = new CachedEntityBaseData(entity.func_70021_al()[partIndex]);
		}
	}

	/**
	 * Recomputes the phase from dimension alone; the full constructor used the entity-based lookup
	 * instead.
	 */
	public void updateEvolutionPhase() {
		this.evolutionPhase = GetEvolutionPhase.getCurrentPhase(this.dimension);
	}

	@Nullable
	public AxisAlignedBB getCollisionBoxFromSource(@Nullable double[] source) {
		try {
			if (source == null)
				throw new NullPointerException("The "+ AxisAlignedBB.class.getSimpleName() +" source array is null");
			else if (source.length != 6)
				throw new Exception("Cannot get "+ AxisAlignedBB.class.getSimpleName() +" from the source 'double[]' array because number of elements in array is wrong" + " (It is: " + source.length + ")");
			return new AxisAlignedBB(source[0], source[1], source[2], source[3], source[4], source[5]);
		} catch (Exception e) {
            return null;
		}
	}

	/**
	 * Chunks already present by ChunkSnapshot equality are not added twice.
	 */
	public void addCollidedChunk(ChunkSnapshot collidedChunk) {
		synchronized (collidedChunks) {
			collidedChunks.add(collidedChunk);
		}
	}

	/**
	 * Clear and addAll run under one lock, so other synchronized users never see a half-replaced
	 * set; the argument set itself is not kept.
	 */
	public void setCollidedChunks(Set<ChunkSnapshot> collidedChunks) {
		synchronized (this.collidedChunks) {
			this.collidedChunks.clear();
			this.collidedChunks.addAll(collidedChunks);
		}
	}

	/**
	 * Returns the internal set itself and releases the lock on return, so callers that iterate
	 * must synchronize on it.
	 */
	public Set<ChunkSnapshot> getCollidedChunks() {
		synchronized (this.collidedChunks) {
			return collidedChunks;
		}
	}

	public void setDead() {
		synchronized (this.healthMonitor) {
			this.health = 0F;
		}
	}

	/**
	 * Reads health without the monitor; the Float.MIN_VALUE of non-living entities counts as
	 * alive.
	 */
	public boolean isEntityAlive() {
		return this.health > 0;
	}

	/**
	 * @return The real health of an {@link EntityLivingBase}, or {@link Float#MIN_VALUE} for any other entity
	 */
	private static float getHealth(Entity entity) {
		if (entity instanceof EntityLivingBase)
			return ((EntityLivingBase)entity).func_110143_aJ();
		else return Float.MIN_VALUE;
	}

	/**
	 * Locking pairs this read with the write in updatePosition.
	 */
	public BlockPos getPosition() {
		synchronized (this.positionMonitor) {
			return position;
		}
	}

	public Vec3d getPositionExact() {
		synchronized (this.positionExactMonitor) {
			return positionExact;
		}
	}

	/**
	 * Null for anything that is not an EntityLiving, players included.
	 */
	private static ItemStack getItemStackInHand(Entity entity, EnumHand hand) {
		if (entity instanceof EntityLiving) {
			EntityLiving entityLiving = (EntityLiving)entity;
			return entityLiving.func_184586_b(hand).func_77946_l();
		} else return null;
	}

	@Nullable
	public CachedEntityBaseData[] getParts() {
		return parts;
	}

	public void updateHealth(float newHealth) {
		synchronized (this.healthMonitor) {
			this.health = newHealth;
		}
	}

	/**
	 * The two locks are taken one after the other, so a reader can briefly see a new block
	 * position with the old exact one. BlockPos floors each coordinate: x = -0.2 gives -1, x = 1.7
	 * gives 1.
	 */
	public void updatePosition(double x, double y, double z) {
		synchronized (this.positionMonitor) {
			this.position = new BlockPos(x, y, z);
		}
		synchronized (this.positionExactMonitor) {
			this.positionExact = new Vec3d(x, y, z);
		}
	}

	public boolean isOutsideBorder() {
		return isOutsideBorder;
	}

	public void setOutsideBorder(boolean outsideBorder) {
		isOutsideBorder = outsideBorder;
	}

	/**
	 * Max Y minus min Y; a box from 0 to 1.8 gives 1.8.
	 */
	public float getHeight() {
		return (float)(this.collisionBox.field_72337_e - this.collisionBox.field_72338_b);
	}

	/**
	 * The larger of the X and Z extents; 0.6 by 0.8 gives 0.8.
	 */
	public float getWidth() {
		return (float)Math.max(this.collisionBox.field_72336_d - this.collisionBox.field_72340_a, this.collisionBox.field_72334_f - this.collisionBox.field_72339_c);
	}

	/**
	 * Exact float comparison, so any tiny change counts.
	 */
	public boolean healthChanged(@Nonnull EntityLivingBase originalEntity) {
		return this.health != originalEntity.func_110143_aJ();
	}

	/**
	 * Floors each entity coordinate before comparing with the stored block coordinate; a stored x
	 * of 3 with entity x 3.9 is unchanged.
	 */
	public boolean positionChanged(@Nonnull Entity originalEntity) {
		return this.position.func_177958_n() != (int)Math.floor(originalEntity.field_70165_t) || this.position.func_177956_o() != (int)Math.floor(originalEntity.field_70163_u) || this.position.func_177952_p() != (int)Math.floor(originalEntity.field_70161_v);
	}

	public float getPathPriority(PathNodeType nodeType) {
		Float f = this.mapPathPriority.get(nodeType);
		// With no stored entry, the node type's own default value is used.
		return f == null ? nodeType.func_186289_a() : f;
	}

	public static CachedEntityBaseData getCacheFromEntity(Entity entity) {
		return new CachedEntityBaseData(entity);
	}

	/**
	 * Health is zeroed first, so isEntityAlive already reports dead while the world removes the
	 * cache.
	 */
	public void markDead(WorldImitation worldImitation) {
		setDead();
		worldImitation.removeCacheForDeadEntity(this);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		else if (!(obj instanceof CachedEntityBaseData))
			return false;
		// Only the UUID decides equality, matching hashCode, so shallow and full caches of one
		// entity collide in sets.
		return this.uuid.equals(((CachedEntityBaseData)obj).uuid);
	}

	@Override
	public int hashCode() {
		return this.uuid.hashCode();
	}

	@Override
	public String toString() {
		// Shallow caches show Integer.MIN_VALUE as their entity ID here.
		return "[" + this.getClass().getSimpleName() + "] Entity " + this.name + " (Class: " + this.entityClass.getSimpleName() + ") with IDs: " + this.uuid + " // " + this.entityID;
	}
}
