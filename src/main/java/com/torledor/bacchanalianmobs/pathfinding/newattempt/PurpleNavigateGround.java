/*
 * Drives a mob along ground paths, and in async mode runs path searches on a shared executor
 * instead of the calling thread. Each thread that touches the navigator lazily gets its own path
 * finder and node processor pair, so concurrent searches never share finder state. Async results
 * land in three kinds of storage: a cache by target entity id, a cache by target position packed
 * relative to a center block near the mob, and "delayed" maps that the navigation tick drains and
 * applies as the current path. An async lookup first queues a new search and then returns whatever
 * suitable cached path already exists, so the path in use may trail the request by some ticks. The
 * current path, target position, caches and center each have their own monitor because executor
 * threads read and write them while the tick loop runs.
 */
package com.torledor.bacchanalianmobs.pathfinding.newattempt;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaa.NewWalkNodeProcessor;
import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallIsPossible;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallOnly;
import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.BlockPos2Long;
import com.torledor.bacchanalianmobs.aaalib.util.async.PathResultCallback;
import com.torledor.bacchanalianmobs.aaalib.util.math.DistanceSq;
import com.torledor.bacchanalianmobs.aaalib.util.math.Square;
import com.torledor.bacchanalianmobs.aiutils.EntityBlockOccupancy;
import com.torledor.bacchanalianmobs.breakblocks.ai.EntityAIDigging;
import com.torledor.bacchanalianmobs.breakblocks_new.main.IsDiggingRightNow;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.EntityPathPriority;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathNodeType;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;
import com.torledor.bacchanalianmobs.pathfinding.etc.CachedPathEntity;
import com.torledor.bacchanalianmobs.pathfinding.etc.CachedPathRelativeXYZ;
import com.torledor.bacchanalianmobs.pathfinding.old2.CustomPathFinder;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class PurpleNavigateGround extends PathNavigateGround implements ICustomNavigator {
	/**
	 * Added to block coordinates to reach the middle of a block cell, for example block x 10
	 * becomes 10.5.
	 */
	private final static double SHIFT_CENTER = 0.5D;
	private final static float SHIFT_CENTER_F = 0.5F;
	/**
	 * Fixed at construction; selects the executor and cache route over direct searches, and which
	 * block access getBlockAccess hands out.
	 */
	protected boolean asyncMode;
	/**
	 * Block access used when async; its height also bounds the upward scans in getPathToPos.
	 */
	protected WorldImitation worldImitation;
	/**
	 * Path code reads the mob's position, size and hitbox from this provider, including code that
	 * runs on executor threads.
	 */
	public final EntityLivingDataProvider entityData;

	/**
	 * Prefer {@link #createNewNavigator(EntityLiving, World, CustomMobBreaking, boolean)} to create new instance
	 *
	 * @param entitylivingIn living
	 * @param worldIn        world
	 */
	public PurpleNavigateGround(EntityLiving entitylivingIn, World worldIn, @Nullable CustomMobBreaking breaking,
	                             WorldImitation worldImitation, EntityLivingDataProvider entity, boolean asyncMode) {
		// The super constructor calls func_179679_a before the supplier fields below exist, which
		// is why that override returns null until then.
		super(entitylivingIn, worldIn);
		this.asyncMode = asyncMode;
		this.worldImitation = worldImitation;
		this.entityData = entity;
		this.breaking = breaking;

		// get is overridden and never reaches the inherited ThreadLocal storage; a synchronized
		// weak map keyed by thread holds one processor per thread, created on first access, and
		// entries for dead threads can be collected.
		THREAD_LOCAL_NODE_PROCESSOR = new ThreadLocal<NewWalkNodeProcessor>() {
			private final Map<Thread, NewWalkNodeProcessor> byThread = Collections.synchronizedMap(new WeakHashMap<>());

			@Override
			public NewWalkNodeProcessor get() {
				return byThread.computeIfAbsent(Thread.currentThread(), thread -> {
					NewWalkNodeProcessor nodeProcessor = (createCustomNodeProcessor(PurpleNavigateGround.this, breaking, entityData, worldImitation));
					// Every processor ever created is also kept in this set, independent of the
					// weak map.
					ALL_NODE_PROCESSORS.add(nodeProcessor);
					return nodeProcessor;
				});
			}
		};
		SUPPLIER_NODE_PROCESSOR = THREAD_LOCAL_NODE_PROCESSOR::get;
		// The constructing thread's processor fills the inherited node processor field so
		// inherited code has one to use.
		this.field_179695_a = this.SUPPLIER_NODE_PROCESSOR.get();

		THREAD_LOCAL_PATH_FINDER = new ThreadLocal<CustomPathFinder>() {
			private final Map<Thread, CustomPathFinder> byThread = Collections.synchronizedMap(new WeakHashMap<>());

			@Override
			public CustomPathFinder get() {
				// The finder is built with getActualNodeProcessor(), which returns the processor
				// of the same thread, so each thread's finder and processor belong together.
				return byThread.computeIfAbsent(Thread.currentThread(), thread -> {
					CustomPathFinder pathFinder = createCustomPathFinder(PurpleNavigateGround.this, getActualNodeProcessor(), entitylivingIn);
					// enableDiggingMode and disableDiggingMode walk this set to switch digging on
					// every finder created so far.
					ALL_PATH_FINDERS.add(pathFinder);
					return pathFinder;
				});
			}
		};
		SUPPLIER_PATH_FINDER = THREAD_LOCAL_PATH_FINDER::get;
		// The constructing thread's finder fills the inherited path finder field.
		this.field_179681_j = this.SUPPLIER_PATH_FINDER.get();
	}

	/**
	 * Builds a navigator from the world's imitation and that imitation's cached data for the mob;
	 * the cast throws ClassCastException if the cache entry is not an EntityLivingDataProvider.
	 */
	public static PurpleNavigateGround createNewNavigator(EntityLiving mob, World worldIn, @Nullable CustomMobBreaking breaking, boolean asyncMode) {
		WorldImitation worldImitation = WorldLoadEventHandler.getWorldImitation(worldIn);
		CachedEntityData cachedEntity = worldImitation.getEntityCacheOrCreate(mob);
		EntityLivingDataProvider entityData = (EntityLivingDataProvider) cachedEntity;
		return new PurpleNavigateGround(mob, worldIn, breaking, worldImitation, entityData, asyncMode);
	}


	/**
	 * Per-axis tolerance in blocks for nearby cache matches: a last point (10,64,10) matches a
	 * request at (13,62,7) because every axis differs by 3 or less, but not one at (14,64,10).
	 */
	public static final int NEARBY_CACHE_CLOSE_ENOUGH_THRESHOLD = 3;
	/**
	 * Modulus on world time for the async target refresh in the tick; with 1 the refresh runs on
	 * every tick.
	 */
	public static final int UPDATE_TARGET_POS_INTERVAL = 1;
	/**
	 * When null, node processors keep their default digging permission.
	 */
	@Nullable
	public final CustomMobBreaking breaking;
	public static final int PATH_SHORTENING_INTERVAL = 5;

	public boolean isDiggingEnabled() {
		return diggingEnabled;
	}

	/**
	 * While true and the mob is digging, func_75497_a and func_75492_a report success without
	 * touching the path.
	 */
	protected boolean diggingEnabled = false;
	/**
	 * Mirrored into the inherited field_75514_c; both are written together under
	 * currentPathMonitor.
	 */
	@Nullable
	private ExtendedPath currentPath;

	/**
	 * Guards currentPath and field_75514_c so readers on other threads see both written together.
	 */
	private final Object currentPathMonitor = new Object();
	/**
	 * Guards field_188564_r, the target position written by the tick and by executor tasks.
	 */
	private final Object targetPosMonitor = new Object();
	/**
	 * Serializes reads of the inherited search range.
	 */
	private final Object pathSearchRangeMonitor = new Object();

	// Each thread gets its own path finder and node processor
	protected final ThreadLocal<CustomPathFinder> THREAD_LOCAL_PATH_FINDER;
	protected final Supplier<CustomPathFinder> SUPPLIER_PATH_FINDER;
	protected final Set<CustomPathFinder> ALL_PATH_FINDERS = Collections.synchronizedSet(new HashSet<>());

	/**
	 * Each getPathFinderIndex call bumps this first and returns the new value; being a short it
	 * wraps from 32767 to -32768.
	 */
	private short pathFinderIndex = 0;

	public short getPathFinderIndex() {
		pathFinderIndex++;
		return this.pathFinderIndex;
	}

	protected final ThreadLocal<NewWalkNodeProcessor> THREAD_LOCAL_NODE_PROCESSOR;
	protected final Supplier<NewWalkNodeProcessor> SUPPLIER_NODE_PROCESSOR;
	protected final Set<NewWalkNodeProcessor> ALL_NODE_PROCESSORS = Collections.synchronizedSet(new HashSet<>());

	/**
	 * Same scheme as pathFinderIndex: incremented before being returned, wrapping as a short.
	 */
	private short nodeProcessorIndex = 0;

	public short getNodeProcessorIndex() {
		nodeProcessorIndex++;
		return this.nodeProcessorIndex;
	}


	@Override
	public PathFinder func_179679_a() {
		// called from the super constructor before the supplier is set
		if (this.SUPPLIER_PATH_FINDER != null) {
			// After construction this hands out the calling thread's own finder rather than one
			// shared instance.
			return this.SUPPLIER_PATH_FINDER.get();
		}

		return null;
	}

	/**
	 * Digging permission is enabled only if breaking allows soft or stone blocks; with null
	 * breaking it is left untouched.
	 */
	private static NewWalkNodeProcessor createCustomNodeProcessor(PurpleNavigateGround navigateGround, @Nullable CustomMobBreaking breaking, EntityLivingDataProvider entityData, WorldImitation worldImitation) {
		NewWalkNodeProcessor processor = new NewWalkNodeProcessor(navigateGround, breaking, entityData, worldImitation);
		if (breaking != null) {
			processor.changeDiggingPermission(breaking.breakSoftBlocks || breaking.breakStoneBlocks);
		}
		// Two inherited node processor flags are switched on for every processor.
		processor.func_186317_a(true);
		processor.func_186321_b(true);
		// Copies the navigator's async flag so the processor matches the block access the
		// navigator uses.
		processor.changeAsyncState(navigateGround.isAsync());
		return processor;
	}

	private static CustomPathFinder createCustomPathFinder(PurpleNavigateGround navigateGround, NewWalkNodeProcessor nodeProcessor, EntityLiving entity) {
		return new CustomPathFinder(navigateGround, nodeProcessor, entity);
	}

	/**
	 * Absolute path cache. Stores entityID as key and cached path related to entity by entityID
	 */
	private final Int2ObjectOpenHashMap<CachedPathEntity> entityPathCache = new Int2ObjectOpenHashMap<>();
	/**
	 * Guards entityPathCache; every read and write of that map takes this lock.
	 */
	private final Object entityPathCacheMonitor = new Object();


	/**
	 * A null path is ignored, so an entry keeps its previous path when a search returns nothing.
	 */
	public final void updateCachedPathEntity(int entityId, ExtendedPath newPath) {
		if (newPath != null) {
			synchronized (this.entityPathCacheMonitor) {
				CachedPathEntity cachedEntry = getEntityPathCacheOrDefault(entityId);
				cachedEntry.updatePath(newPath);
			}
		}
	}


	/**
	 * Caller must hold entityPathCacheMonitor; a missing key gets a new empty entry, which is
	 * stored before being returned.
	 */
	private CachedPathEntity getEntityPathCacheOrDefault(int key) {
		if (this.entityPathCache.containsKey(key)) {
			return this.entityPathCache.get(key);
		}
		CachedPathEntity cachedPath = new CachedPathEntity(key);
		this.entityPathCache.put(key, cachedPath);
		return cachedPath;
	}

	@Nullable
	public final ExtendedPath getEntityPathFromCache(int entityId) {
		// The entity is resolved in the real world outside the lock; the cache is read only if it
		// is a living entity that passes func_70089_S, so dead or missing targets yield null even
		// when a path is cached.
		Entity targetEntity = this.field_75513_b.func_73045_a(entityId);
		if (targetEntity instanceof EntityLivingBase && ((EntityLivingBase) targetEntity).func_70089_S()) {
			ExtendedPath path;
			synchronized (this.entityPathCacheMonitor) {
				CachedPathEntity cacheEntry = this.entityPathCache.get(entityId);
				path = (cacheEntry != null ? cacheEntry.getPath() : null);
			}
			return path;
		}
		return null;
	}

	/**
	 * Contains cached entity path.
	 * After path async calculation finished it is stored here until applied by navigation tick
	 */
	private final Object delayedEntityPathMonitor = new Object();
	/**
	 * Guarded by delayedEntityPathMonitor; filled by calculateAndUpdatePathToEntity and drained by
	 * applyDelayedPathEntity, which removes an entry once it has taken its path.
	 */
	private final Int2ObjectOpenHashMap<CachedPathEntity> delayedEntityPath = new Int2ObjectOpenHashMap<>();

	/**
	 * Adds calculated path to specified delayedEntityPath Id
	 *
	 * @param entityID entity ID to add path to
	 * @param path     path to be added to delayedEntityPath ID
	 */
	private void addDelayedEntityPath(int entityID, ExtendedPath path) {
		// The entry is created on first use, so a result arriving for a new entity id still gets
		// stored.
		synchronized (this.delayedEntityPathMonitor) {
			CachedPathEntity cachedEntry = getCachedEntryForDelayedEntityOrDefault(entityID);
			cachedEntry.updatePath(path);
		}
	}

	/**
	 * Returns cached entry if present for specified {@code entityID}, null otherwise
	 *
	 * @param entityID entityID
	 * @return cached entry if present for specified {@code entityID}, null otherwise
	 */
	@Nullable
	private CachedPathEntity getDelayedPathEntity(int entityID) {
		// Caller must hold delayedEntityPathMonitor; applyDelayedPathEntity does.
		if (this.delayedEntityPath.containsKey(entityID)) {
			return this.delayedEntityPath.get(entityID);
		}
		return null;
	}

	private CachedPathEntity getCachedEntryForDelayedEntityOrDefault(int entityID) {
		if (this.delayedEntityPath.containsKey(entityID)) {
			return this.delayedEntityPath.get(entityID);
		}

		CachedPathEntity cacheEntry = new CachedPathEntity(entityID);
		this.delayedEntityPath.put(entityID, cacheEntry);
		return cacheEntry;
	}

	/**
	 * Caller must hold delayedEntityPathMonitor.
	 */
	private void removeDelayedPathEntity(int entityID) {
		this.delayedEntityPath.remove(entityID);
	}


	/**
	 * Contains cached xyz path.
	 * After path async calculation finished it is stored here until applied by navigation tick
	 */
	private final Object delayedXYZPathMonitor = new Object();
	/**
	 * Guarded by delayedXYZPathMonitor; keys are packed against the center current when each path
	 * was stored, and updateXYZRelativePathCache does not re-key this map, so a stored path is
	 * found only while the center stays the same.
	 */
	private final Long2ObjectOpenHashMap<CachedPathRelativeXYZ> delayedXYZPath = new Long2ObjectOpenHashMap<>();

	/**
	 * Adds calculated path to {@link #delayedXYZPath} for the specified blockpos
	 *
	 * @param pos target blockpos of the path
	 */
	private void addDelayedXYZPath(BlockPos pos, ExtendedPath path) {
		// The key is packed from the center current at this call, before the lock is taken.
		BlockPos center = getXYZCenter();

		long blockPosID = BlockPos2Long.pack(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), center.func_177958_n(), center.func_177956_o(), center.func_177952_p());
		synchronized (this.delayedXYZPathMonitor) {
			CachedPathRelativeXYZ cachedEntry = getCachedEntryForDelayedXYZOrDefault(blockPosID, center);
			cachedEntry.updatePath(path);
		}
	}

	/**
	 * Returns cached entry if present for specified {@code pos}, null otherwise
	 *
	 * @param pos target blockpos
	 * @return cached entry if present for specified {@code pos}, null otherwise
	 */
	@Nullable
	private CachedPathRelativeXYZ getDelayedPathXYZ(BlockPos pos) {
		// Caller must hold delayedXYZPathMonitor; the lookup packs the position against the center
		// current at lookup time.
		BlockPos center = getXYZCenter();
		long blockPosID = BlockPos2Long.pack(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), center.func_177958_n(), center.func_177956_o(), center.func_177952_p());

		if (this.delayedXYZPath.containsKey(blockPosID)) {
			return this.delayedXYZPath.get(blockPosID);
		}
		return null;
	}

	private CachedPathRelativeXYZ getCachedEntryForDelayedXYZOrDefault(long blockPosID, BlockPos center) {
		if (this.delayedXYZPath.containsKey(blockPosID)) {
			return this.delayedXYZPath.get(blockPosID);
		}

		// The entry keeps its own packed key so applyDelayedPathXYZ can remove it through
		// getRelativeXYZ.
		CachedPathRelativeXYZ cacheEntry = new CachedPathRelativeXYZ(center, blockPosID);
		this.delayedXYZPath.put(blockPosID, cacheEntry);
		return cacheEntry;
	}

	/**
	 * Caller must hold delayedXYZPathMonitor.
	 */
	private void removeDelayedPathXYZ(long blockPosID) {
		this.delayedXYZPath.remove(blockPosID);
	}


	/**
	 * Relative path cache.
	 * Keys are target positions packed relative to {@link #XYZCenter} (the mob's position).
	 * {@link #updateXYZRelativePathCache()} moves the center and re-keys all entries so that keys stay relative.
	 */
	private final Object XYZCenterMonitor = new Object();
	/**
	 * Guarded by blockPosPathCacheMonitor.
	 */
	private final Long2ObjectOpenHashMap<CachedPathRelativeXYZ> blockPosPathCache = new Long2ObjectOpenHashMap<>();
	private final Object blockPosPathCacheMonitor = new Object();
	/**
	 * Center position the relative cache keys are based on.
	 */
	private BlockPos XYZCenter;

	/**
	 * Set lazily to the mob's block on first use; afterwards only updateXYZCenter moves it, so it
	 * can lag behind the mob.
	 */
	private BlockPos getXYZCenter() {
		synchronized (this.XYZCenterMonitor) {
			if (this.XYZCenter == null) {
				this.XYZCenter = new BlockPos(this.field_75515_a);
			}
			return this.XYZCenter;
		}
	}

	/**
	 * Unlike getXYZCenter this always snaps to the mob's current block.
	 */
	private BlockPos updateXYZCenter() {
		synchronized (this.XYZCenterMonitor) {
			this.XYZCenter = new BlockPos(this.field_75515_a);
			return this.XYZCenter;
		}
	}

	public void updateXYZRelativePathCache() {
		// Example: an entry stored with center (90,64,90) for absolute target (100,64,100) is
		// unpacked to that absolute position and repacked against the new center, say (95,64,95),
		// so its key then describes the same target block from the new center.
		BlockPos newCenter = updateXYZCenter();

		synchronized (this.blockPosPathCacheMonitor) {
			// The keys are copied into an array first because the loop removes entries. Moved entries
			// go back only after the loop, since a new key may equal another entry's old key.
			long[] keys = this.blockPosPathCache.keySet().toLongArray();
			Long2ObjectOpenHashMap<CachedPathRelativeXYZ> movedEntries = new Long2ObjectOpenHashMap<>();

			for (long oldBlockPosID : keys) {
				CachedPathRelativeXYZ cachedEntry = this.blockPosPathCache.get(oldBlockPosID);

				//collect stored data
				BlockPos oldCenter = cachedEntry.getCenter();
				// The old center and key must be read before updateCenter overwrites the entry's
				// center, or the absolute position could not be rebuilt.
				long oldRelativeXYZ = cachedEntry.getRelativeXYZ();

				//update fields
				cachedEntry.updateCenter(newCenter);

				//translate old relative pos to absolute x,y,z.
				BlockPos absolutePos = BlockPos2Long.unpack(oldRelativeXYZ, oldCenter);

				//get new relative int pos and update field
				long newRelativeXYZ = BlockPos2Long.pack(absolutePos, newCenter);
				cachedEntry.updateRelativeXYZ(newRelativeXYZ);

				this.blockPosPathCache.remove(oldBlockPosID);
				movedEntries.put(newRelativeXYZ, cachedEntry);
			}
			this.blockPosPathCache.putAll(movedEntries);
		}
	}


	/**
	 * A null path is ignored; the key must be packed against getXYZCenter(), since a newly created
	 * entry records that center as its base.
	 */
	public final void updateCachedPathXYZ(long blockPosID, ExtendedPath newPath) {
		if (newPath != null) {
			synchronized (this.blockPosPathCacheMonitor) {
				CachedPathRelativeXYZ cachedEntry = getXYZCacheOrDefault(blockPosID);
				cachedEntry.updatePath(newPath);
			}
		}
	}


	/**
	 * Caller must hold blockPosPathCacheMonitor; a new entry is based on the current center.
	 */
	private CachedPathRelativeXYZ getXYZCacheOrDefault(long blockPosID) {
		if (this.blockPosPathCache.containsKey(blockPosID)) {
			return this.blockPosPathCache.get(blockPosID);
		}
		CachedPathRelativeXYZ cachedPath = new CachedPathRelativeXYZ(getXYZCenter(), blockPosID);
		this.blockPosPathCache.put(blockPosID, cachedPath);
		return cachedPath;
	}

	@Nullable
	public final ExtendedPath getXYZPathFromCache(double x, double y, double z) {
		// The casts truncate toward zero, so -0.5 becomes block 0 rather than -1, unlike the
		// flooring used elsewhere for positions.
		return getXYZPathFromCache((int) x, (int) y, (int) z);
	}

	@Nullable
	public final ExtendedPath getXYZPathFromCache(int x, int y, int z) {
		// Packs against the center current at this call.
		return getXYZPathFromCache(x, y, z, getXYZCenter());
	}


	/**
	 * Get related {@link ExtendedPath} from {@link #blockPosPathCache} for the target {@link BlockPos}
	 * packed relative to {@code center}.
	 *
	 * @param x - target {@link BlockPos} x
	 * @param y - target {@link BlockPos} y
	 * @param z - target {@link BlockPos} z
	 * @return cached path, or null if none is cached
	 */
	@Nullable
	public final ExtendedPath getXYZPathFromCache(int x, int y, int z, BlockPos center) {
		synchronized (this.blockPosPathCacheMonitor) {
			long blockPosID = BlockPos2Long.pack(x, y, z, center);
			CachedPathRelativeXYZ cacheEntry = this.blockPosPathCache.get(blockPosID);
			return (cacheEntry != null ? cacheEntry.getPath() : null);
		}
	}

	/**
	 * A fallback method for getting path from cache if path for specified XYZ isn't present in cache
	 *
	 * @param x - target {@link BlockPos} x
	 * @param y - target {@link BlockPos} y
	 * @param z - target {@link BlockPos} z
	 * @return a cached, not outdated path whose last point is near the given position, or null
	 */
	@Nullable
	public final ExtendedPath getXYZPathFromNearbyXYZCache(int x, int y, int z) {
		// Scans every entry and returns the first whose last point is within 3 blocks per axis of
		// the request and not outdated by isOutdatedCache_Expanded; with several matches, map
		// iteration order decides which one is returned.
		synchronized (this.blockPosPathCacheMonitor) {
			long[] keys = this.blockPosPathCache.keySet().toLongArray();

			for (long blockPosID : keys) {
				CachedPathRelativeXYZ cacheEntry = this.blockPosPathCache.get(blockPosID);
				if (cacheEntry != null && cacheEntry.getPath() != null) {

					ExtendedPath cachedPath = cacheEntry.getPath();
					// The last point is taken at field_75883_c - 1, so a cached path needs at
					// least one point here.
					ExtendedPathPoint lastPoint = cachedPath.getPathPoints()[cachedPath.field_75883_c - 1];

					if (!isNearbyCacheCloseEnough(lastPoint.field_75839_a, lastPoint.field_75837_b, lastPoint.field_75838_c, x, y, z)) {
						continue;
					}

					if (cacheEntry.isOutdatedCache_Expanded()) {
						continue;
					}

					return cachedPath;
				}
			}
			return null;
		}
	}

	/**
	 * All three axes must pass, so the accepted region is a box, not a sphere: cache (20,64,20)
	 * against request (22,65,18) passes, against (24,64,20) fails on X.
	 */
	private static boolean isNearbyCacheCloseEnough(int cacheX, int cacheY, int cacheZ, int requiredX, int requiredY, int requiredZ) {
		return (isNearbyCacheCloseEnough$axis(cacheX, requiredX) &&
				isNearbyCacheCloseEnough$axis(cacheY, requiredY) &&
				isNearbyCacheCloseEnough$axis(cacheZ, requiredZ));
	}

	private static boolean isNearbyCacheCloseEnough$axis(int cacheCoord, int requiredCoord) {
		return (Math.abs(cacheCoord - requiredCoord) <= NEARBY_CACHE_CLOSE_ENOUGH_THRESHOLD);
	}

	/**
	 * Purges outdated entries from the entity cache, the position cache and the delayed entity
	 * map, each under its own monitor; keys are copied to arrays first because the loops remove
	 * entries. delayedXYZPath is left untouched here.
	 */
	public void cleanOutdatedPathCache() {
		synchronized (this.entityPathCacheMonitor) {
			int[] keys = this.entityPathCache.keySet().toIntArray();

			for (int key : keys) {
				CachedPathEntity cachedPath = this.entityPathCache.get(key);
				if (cachedPath != null && cachedPath.isOutdatedCache()) {
					this.entityPathCache.remove(key);
				}
			}
		}

		synchronized (this.blockPosPathCacheMonitor) {
			long[] keys = this.blockPosPathCache.keySet().toLongArray();

			for (long key : keys) {
				CachedPathRelativeXYZ cachedPath = this.blockPosPathCache.get(key);
				if (cachedPath != null && cachedPath.isOutdatedCache()) {
					this.blockPosPathCache.remove(key);
				}
			}
		}

		synchronized (this.delayedEntityPathMonitor) {
			int[] keys = this.delayedEntityPath.keySet().toIntArray();

			for (int entityID : keys) {
				CachedPathEntity cachedPath = this.delayedEntityPath.get(entityID);
				if (cachedPath != null && cachedPath.isOutdatedCache()) {
					this.delayedEntityPath.remove(entityID);
				}
			}
		}
	}


	/**
	 * Returns or creates the {@link CustomPathFinder} of the calling thread, see {@link #THREAD_LOCAL_PATH_FINDER}
	 *
	 * @return {@link CustomPathFinder} related to {@link #THREAD_LOCAL_PATH_FINDER}
	 */
	@AsyncCallIsPossible
	public final CustomPathFinder getActualPathFinder() {
		return this.SUPPLIER_PATH_FINDER.get();
	}

	/**
	 * Returns or creates the {@link NewWalkNodeProcessor} of the calling thread, see {@link #THREAD_LOCAL_NODE_PROCESSOR}
	 *
	 * @return {@link NewWalkNodeProcessor} related to {@link #THREAD_LOCAL_NODE_PROCESSOR}
	 */
	@AsyncCallIsPossible
	public final NewWalkNodeProcessor getActualNodeProcessor() {
		return this.SUPPLIER_NODE_PROCESSOR.get();
	}


	@Nullable
	@AsyncCallIsPossible
	public ExtendedPath getCurrentPath() {
		// The monitor makes a path written by an executor thread visible to the tick thread and
		// the other way round.
		synchronized (currentPathMonitor) {
			return this.currentPath;
		}
	}

	@AsyncCallIsPossible
	public BlockPos getTargetPos() {
		synchronized (targetPosMonitor) {
			// Read under the same monitor writeBlockPosToField writes under, so executor writes
			// become visible.
			return this.field_188564_r;
		}
	}

	@AsyncCallIsPossible
	public void writePathToField(@Nullable Path path) {
		// Null clears the path; a plain Path is converted through ExtendedPath.from so the stored
		// path always has the extended type.
		if (path == null) {
			writePathToField((ExtendedPath) null);

		}
		else if (path instanceof ExtendedPath) {
			writePathToField((ExtendedPath) path);
		}
		else {
			ExtendedPath convertedPath = ExtendedPath.from(path);
			writePathToField(convertedPath);
		}
	}

	@AsyncCallIsPossible
	public void writePathToField(@Nullable ExtendedPath path) {
		// Both fields change together so inherited code and this class see the same path.
		synchronized (currentPathMonitor) {
			this.currentPath = path;
			this.field_75514_c = path;
		}
		// Shortening runs after the lock is released and changes the index of the path object that
		// has already been published.
		shortenPath(path);
	}

	@AsyncCallIsPossible
	public void writeBlockPosToField(BlockPos targetPos) {
		// Pooled mutable positions of either pool kind are treated as pooled so they get copied.
		writeBlockPosToField(targetPos, (targetPos instanceof AsyncBlockPosPool.AnotherPooledMutableBlockPos) || (targetPos instanceof BlockPos.PooledMutableBlockPos));
	}

	@AsyncCallIsPossible
	public void writeBlockPosToField(BlockPos targetPos, boolean pooled) {
		synchronized (targetPosMonitor) {
			// A pooled position may be reused once released, so its coordinates are copied into a
			// new BlockPos; any other BlockPos is stored as given.
			if (pooled) {
				field_188564_r = new BlockPos(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p());
			}
			else {
				field_188564_r = targetPos;
			}
		}
	}

	@Override
	public boolean isAsync() {
		return asyncMode;
	}

	/**
	 * All async work goes to the mod-wide executor.
	 */
	protected IAsyncExecutor executor() {
		return BacchanalianMobs.getExecutor();
	}

	/**
	 * Block reads in path checks go through this, so async code reads the imitation rather than
	 * the live world.
	 */
	protected IBlockAccess getBlockAccess() {
		if (isAsync()) {
			return worldImitation;
		}
		else {
			return field_75513_b;
		}
	}

	@SuppressWarnings("unused")
	private void debug$navigationTick() {
	}

	@SuppressWarnings("unused")
	private void debug$pathConstructEntity() {
	}

	@SuppressWarnings("unused")
	private void debug$pathConstructBlockPos() {
	}

	@AsyncCallIsPossible
	@Override
	public float func_111269_d() {
		synchronized (pathSearchRangeMonitor) {
			return super.func_111269_d();
		}
	}


	@Override
	public void func_188554_j() {
		// More than 20 world ticks since the last update triggers a recalculation: last update at
		// 100 and time 121 recalculates, time 120 only sets field_188562_p so the tick retries
		// later.
		if (this.field_75513_b.func_82737_E() - field_188563_q > 20L) {
			BlockPos targetPos = getTargetPos();

			// Without a target nothing is recalculated, and neither the timestamp nor
			// field_188562_p changes.
			if (targetPos != null) {
				updatePathOnWorldChange(targetPos);
				this.field_188563_q = this.field_75513_b.func_82737_E();
				this.field_188562_p = false;
			}

		}
		else {
			this.field_188562_p = true;
		}

	}


	/**
	 * Attempt to find path to XYZ Location
	 */
	public Path func_179680_a(BlockPos pos) {
		// Adjusts the target vertically before searching; see getPathToPos.
		return getPathToPos(pos, true);
	}

	private Path getPathToPos(BlockPos pos, boolean canNavigateCheck) {
		IBlockAccess blockAccess = getBlockAccess();

		// An air target is moved onto the ground below it: target (5,70,5) with ground at y 63
		// leads to a search for (5,64,5).
		if (blockAccess.func_180495_p(pos).func_185904_a() == Material.field_151579_a) {
			BlockPos checkPos;

			// The loop body is empty; the header walks down until a non-air block or y 0.
			for (checkPos = pos.func_177977_b(); checkPos.func_177956_o() > 0 && blockAccess.func_180495_p(checkPos).func_185904_a() == Material.field_151579_a; checkPos = checkPos.func_177977_b()) {
			}

			if (checkPos.func_177956_o() > 0) {
				return getPathToPos_Super(checkPos.func_177984_a(), canNavigateCheck);
			}

			// Nothing below down to y 0 was found, so the scan climbs back up to the first non-air
			// block or the imitation's height.
			while (checkPos.func_177956_o() < this.worldImitation.getHeight() && blockAccess.func_180495_p(checkPos).func_185904_a() == Material.field_151579_a) {
				checkPos = checkPos.func_177984_a();
			}

			pos = checkPos;
		}

		// A non-solid target is searched as is.
		if (!blockAccess.func_180495_p(pos).func_185904_a().func_76220_a()) {
			return getPathToPos_Super(pos, canNavigateCheck);
		}
		else {
			BlockPos abovePos;

			// A solid target is raised to the first non-solid block above it: stone at y 60 to 62
			// with air at 63 gives a search for y 63.
			for (abovePos = pos.func_177984_a(); abovePos.func_177956_o() < this.worldImitation.getHeight() && blockAccess.func_180495_p(abovePos).func_185904_a().func_76220_a(); abovePos = abovePos.func_177984_a()) {
			}

			return getPathToPos_Super(abovePos, canNavigateCheck);
		}
	}

	@AsyncCallIsPossible
	@Nullable
	public Path getPathToPos_Super(BlockPos pos, boolean canNavigateCheck) {
		// The canNavigateCheck argument is not passed on from here.
		return getPathToPos_CalculateNew(pos);
	}

	@Nullable
	private ExtendedPath getPathToPos_CalculateNew(BlockPos pos) {
		ExtendedPath path;

		// In async mode this returns at once with a cached path or null while the search runs on
		// the executor; otherwise it searches on the calling thread and returns the result.
		if (isAsync()) {
			path = getPathToPos_AsyncFallback(pos, true);
		}
		else {
			path = getPathToPos_Normal(pos, true);
		}

		return path;
	}


	private boolean getPathTo$currentPathCondition(BlockPos pos, @Nullable Path currentPath) {
		// Reuse needs an unfinished path whose recorded target equals pos; BlockPos equality
		// compares coordinates, so pooled and immutable positions compare equal.
		return currentPath != null && !currentPath.func_75879_b() && pos.equals(getTargetPos());
	}

	private boolean getPathToPos$isCloseEnough(BlockPos targetPos) {
		return isCloseEnoughToTarget(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p());
	}

	@Nullable
	private ExtendedPath getPathToPos_Normal(BlockPos pos, boolean updateTargetPosField) {
		// The target is written before the search so code reading the target during the search
		// already sees the new one.
		if (updateTargetPosField) {
			writeBlockPosToField(pos);
		}
		float maxDistance = func_111269_d();
		this.field_75513_b.field_72984_F.func_76320_a("pathfind");

		// The current path is handed to the finder together with the new target.
		ExtendedPath path = getActualPathFinder().findPath_Actual(getBlockAccess(), entityData, pos, maxDistance, getCurrentPath());
		shortenPath(path);
		this.field_75513_b.field_72984_F.func_76319_b();
		return path;
	}


	/**
	 * Creates a path from the
	 * owner to the given entity
	 */
	@Override
	@Nullable
	public Path func_75494_a(Entity entityIn) {
		// Writes the target and asks for a new search.
		return getPathToEntityLiving_Actual(entityIn, true, true);
	}

	/**
	 * Same as normal method, but returns cached entity path instead of requesting new one and does not update the target pos.
	 *
	 * @param entityIn - target entity
	 * @return cached path to entity, possibly outdated
	 */
	public Path getPathToEntityLiving_Lazy(Entity entityIn) {
		return getPathToEntityLiving_Actual(entityIn, false, false);
	}

	protected Path getPathToEntityLiving_Actual(Entity entityIn, boolean updateTargetPosField, boolean requestNewPath) {
		// No path is produced while func_75485_k is false.
		if (!func_75485_k()) {
			return null;
		}

		// The pooled position must be released on every route: here on reuse, otherwise in
		// getPathToEntityLiving_CalculateNew.
		AsyncBlockPosPool.AnotherPooledMutableBlockPos entityPos = AsyncBlockPosPool.retain(entityIn);

		Path currentPath = getCurrentPath();

		// An unfinished path whose target is still the entity's block is shortened and returned
		// without a new search.
		if (getPathTo$currentPathCondition(entityPos, currentPath)) {
			AsyncBlockPosPool.release(entityPos);
			shortenPath(currentPath);
			return currentPath;
		}

		return getPathToEntityLiving_CalculateNew(entityIn, entityPos, updateTargetPosField, requestNewPath);
	}

	@Nullable
	private ExtendedPath getPathToEntityLiving_CalculateNew(Entity entityIn, AsyncBlockPosPool.AnotherPooledMutableBlockPos entityPos, boolean updateTargetPosField, boolean requestNewPath) {
		ExtendedPath path;

		// Only the async route honours requestNewPath; the sync route always runs a fresh search.
		if (isAsync()) {
			path = getPathToEntity_AsyncFallback(entityIn, updateTargetPosField, requestNewPath);
		}
		else {
			path = getPathToEntityLiving_Normal(entityIn, entityPos, updateTargetPosField);
		}
		shortenPath(path);
		// Released after the search because getPathToEntityLiving_Normal may store entityPos as
		// the target; writeBlockPosToField copies it since it is pooled.
		AsyncBlockPosPool.release(entityPos);

		return path;
	}

	private boolean getPathToEntity$isCloseEnough(Entity entityTarget) {
		return isCloseEnoughToTarget(entityTarget.field_70165_t, entityTarget.field_70163_u, entityTarget.field_70161_v);
	}

	@Nullable
	private ExtendedPath getPathToEntityLiving_Normal(Entity entityIn, AsyncBlockPosPool.AnotherPooledMutableBlockPos entityPos, boolean updateTargetPosField) {
		if (updateTargetPosField) {
			writeBlockPosToField(entityPos);
		}
		float maxDistance = func_111269_d();
		this.field_75513_b.field_72984_F.func_76320_a("pathfind");

		// The entity overload of findPath_Actual is used, so the finder gets the entity itself,
		// not just entityPos.
		ExtendedPath path = getActualPathFinder().findPath_Actual(getBlockAccess(), entityData, entityIn, maxDistance, getCurrentPath());

		this.field_75513_b.field_72984_F.func_76319_b();
		shortenPath(path);
		return path;
	}

	@Override
	public boolean func_75497_a(Entity entityIn, double speedIn) {
		// While digging mode is on and the mob is digging, success is reported without searching
		// or changing the path.
		if (this.diggingEnabled && IsDiggingRightNow.isDiggingRightNow(this.field_75515_a)) {
			return true;
		}
		Path path = func_75494_a(entityIn);
		return path != null ? func_75484_a(path, speedIn) : false;
	}

	@SuppressWarnings("Duplicates")
	public boolean func_75484_a(@Nullable Path pathentityIn, double speedIn) {
		// A null path clears the current one and reports failure.
		if (pathentityIn == null) {
			writePathToField((ExtendedPath) null);
			return false;
		}
		else {
			ExtendedPath currentPath = getCurrentPath();
			// A different path replaces the current one, which converts and shortens it;
			// currentPath is re-read so the rest works on the stored object.
			if (!pathentityIn.func_75876_a(currentPath)) {
				writePathToField(pathentityIn);
				currentPath = getCurrentPath();
			}

			// Points standing on the block checked by removeSunnyPath_Actual are raised before the
			// length test.
			removeSunnyPath_Actual(currentPath);

			// An empty path stays stored but counts as failure.
			if (currentPath.func_75874_d() <= 0) {
				return false;
			}
			else {
				// Stores the speed, copies field_75510_g into field_75520_h and records the
				// current position in field_75521_i.
				this.field_75511_d = speedIn;
				Vec3d vec3d = func_75502_i();
				this.field_75520_h = this.field_75510_g;
				this.field_75521_i = vec3d;
				return true;
			}
		}
	}

	@Nullable
	@AsyncCallIsPossible
	@Override
	public Path func_75505_d() {
		// Same synchronized read as getCurrentPath.
		return getCurrentPath();
	}


	public void func_75501_e() {
		this.field_75510_g++;

		// In async mode the target follows the attack target's block and, if the current path ends
		// too far from it, a new search is queued.
		if (isAsync() && field_75513_b.func_82737_E() % UPDATE_TARGET_POS_INTERVAL == 0) {
			updateTargetPos();
			followActualTarget();
		}

		// field_188562_p is set by func_188554_j when it was called too early, so the update is
		// retried here.
		if (this.field_188562_p) {
			func_188554_j();
		}

		// A delayed path for the attack target wins; the delayed path for the target position is
		// tried only if none was applied.
		if (!applyDelayedPathEntity()) {
			applyDelayedPathXYZ();
		}

		// Runs before path following so the direct steering it sets can be overridden by the path
		// below when a path exists.
		moveIfTooClose();

		ExtendedPath currentPath = getCurrentPath();


		boolean noPathCached = noPath(currentPath);
		if (!noPathCached) {
			// When the mob can navigate the path is followed; otherwise a mid-air mob above the
			// current point advances the index.
			if (func_75485_k()) {
				func_75508_h();
			}
			else if (currentPath != null && currentPath.func_75873_e() < currentPath.func_75874_d()) {
				Vec3d entityPosVec = func_75502_i();
				Vec3d pathCurrentPosVec = currentPath.func_75881_a(this.field_75515_a, currentPath.func_75873_e());

				// Example: mob at (10.3, 66.2, 4.9), not on ground, current point vector (10.5,
				// 65, 4.5): y is above and both floors match, so the index advances.
				if (entityPosVec.field_72448_b > pathCurrentPosVec.field_72448_b && !this.field_75515_a.field_70122_E && MathHelper.func_76128_c(entityPosVec.field_72450_a) == MathHelper.func_76128_c(pathCurrentPosVec.field_72450_a) && MathHelper.func_76128_c(entityPosVec.field_72449_c) == MathHelper.func_76128_c(pathCurrentPosVec.field_72449_c)) {
					currentPath.func_75872_c(currentPath.func_75873_e() + 1);
				}
			}

			// The path is re-read after func_192876_m because it may have been replaced meanwhile.
			func_192876_m();
			currentPath = getCurrentPath();
			noPathCached = noPath(currentPath);

			if (!noPathCached) {
				try {
					Vec3d entityPosOnPath = currentPath.func_75878_a(this.field_75515_a);
					// Looks up the block under the path position to lower the move target by
					// however far that block's top falls short of a full block.
					AsyncBlockPosPool.AnotherPooledMutableBlockPos blockPos = AsyncBlockPosPool.retain(MathHelper.func_76128_c(entityPosOnPath.field_72450_a), MathHelper.func_76128_c(entityPosOnPath.field_72448_b) - 1, MathHelper.func_76128_c(entityPosOnPath.field_72449_c));
					IBlockAccess blockAccess = getBlockAccess();
					AxisAlignedBB blockBox = blockAccess.func_180495_p(blockPos).func_185900_c(blockAccess, blockPos);
					// A block whose box top is 0.5 lowers the target by 0.5; a full block leaves
					// it unchanged.
					entityPosOnPath = entityPosOnPath.func_178786_a(0.0D, 1.0D - blockBox.field_72337_e, 0.0D);
					this.field_75515_a.func_70605_aq().func_75642_a(entityPosOnPath.field_72450_a, entityPosOnPath.field_72448_b, entityPosOnPath.field_72449_c, this.field_75511_d);
				}
				catch (ArrayIndexOutOfBoundsException e1) {
					EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

					Vec3d targetVec;
					if (attackTarget != null) {
						targetVec = new Vec3d(attackTarget.field_70165_t, attackTarget.field_70163_u + attackTarget.field_70130_N / 2.0D, attackTarget.field_70161_v);
					}
					else {

						BlockPos targetPos = getTargetPos();
						if (targetPos != null) {
							targetVec = new Vec3d(targetPos.func_177958_n() + SHIFT_CENTER, targetPos.func_177956_o() + SHIFT_CENTER, targetPos.func_177952_p() + SHIFT_CENTER);
						}
						else {
							targetVec = null;
						}
					}
					if (targetVec != null) {
						this.field_75515_a.func_70605_aq().func_75642_a(targetVec.field_72450_a, targetVec.field_72448_b, targetVec.field_72449_c, this.field_75511_d);
					}
				}
			}
		}
	}

	/**
	 * Every 20 ticks of the mob, prints each point's offset from the mob's truncated position, its
	 * node type and the block there.
	 */
	private void printDebugHuy() {
		if (this.field_75515_a.field_70173_aa % 20 == 0) {
			if (this.currentPath != null && this.currentPath.getPathPoints() != null && this.currentPath.field_75883_c > 0) {
				StringBuilder log = new StringBuilder();
				int index = 0;

				for (ExtendedPathPoint point : this.currentPath.getPathPoints()) {
					if (point != null) {
						log
								.append(",,,   PathPoint №")
								.append(index).append("  || Distance from mob By X/Y/Z: ")
								.append(
										(point.field_75839_a - (int) this.field_75515_a.field_70165_t) + "," + (point.field_75837_b - (int) this.field_75515_a.field_70163_u) + "," + (point.field_75838_c - (int) this.field_75515_a.field_70161_v))
								.append("  || NodeType: ")
								.append(point.field_186287_m)
								.append("  || Block at this pos: ").append(this.field_75513_b.func_180495_p(new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c)));
					}

					index++;
				}

				System.out.println(log);
			}
		}
	}

	/**
	 * Trims path data from the structure and sets next xyz-position directly within the entity
	 */
	@SuppressWarnings("Duplicates")
	protected void func_75508_h() {
		// Follows the current path: finds how far it stays level, advances past a reached point,
		// shortens, then calls func_179677_a.
		ExtendedPath currentPath = getCurrentPath();
		Vec3d entityPosVec = func_75502_i();
		int effectivePathLength = currentPath.func_75874_d();

		// effectivePathLength becomes the first index from the current one whose y differs from
		// the mob's floored y: mob y 64.0 and points at y 64, 64, 65 from index 0 give 2.
		for (int pathIndex = currentPath.func_75873_e(); pathIndex < currentPath.func_75874_d(); pathIndex++) {
			if (currentPath.func_75877_a(pathIndex).field_75837_b != Math.floor(entityPosVec.field_72448_b)) {
				effectivePathLength = pathIndex;
				break;
			}
		}

		// Reach tolerance: width 0.6 gives 0.75 - 0.3 = 0.45, width 1.4 gives 1.4 / 2 = 0.7.
		this.field_188561_o = this.field_75515_a.field_70130_N > 0.75F ? this.field_75515_a.field_70130_N / 2.0F : 0.75F - this.field_75515_a.field_70130_N / 2.0F;
		Vec3d pathCurrentPos = currentPath.func_186310_f();

		// The current point counts as reached when the mob is within the tolerance of its center
		// on X and Z and less than one block away vertically.
		if (MathHelper.func_76135_e((float) (this.field_75515_a.field_70165_t - (pathCurrentPos.field_72450_a + SHIFT_CENTER))) < this.field_188561_o && MathHelper.func_76135_e((float) (this.field_75515_a.field_70161_v - (pathCurrentPos.field_72449_c + SHIFT_CENTER))) < this.field_188561_o && Math.abs(this.field_75515_a.field_70163_u - pathCurrentPos.field_72448_b) < 1.0D) {
			currentPath.func_75872_c(currentPath.func_75873_e() + 1);
		}

		// Sizes are rounded up to whole blocks for the line checks: width 0.6 becomes 1.
		int effectiveWidth = MathHelper.func_76123_f(this.field_75515_a.field_70130_N);
		int effectiveHeight = MathHelper.func_76123_f(this.field_75515_a.field_70131_O);
		if (isAsync()) {
			int finalEffectivePathLength = effectivePathLength;
			// Inputs are captured now; the executor later changes the index of the same path
			// object, possibly after the tick has moved on.
			executor().submitBatch(() -> shortenPath(currentPath, finalEffectivePathLength, entityPosVec, effectiveWidth, effectiveHeight));
		}
		else {
			shortenPath(currentPath, effectivePathLength, entityPosVec, effectiveWidth, effectiveHeight);
		}
		func_179677_a(entityPosVec);
	}

	private void debugPathFollow() {
		ExtendedPath path = getCurrentPath();
		System.out.println("Current path: " + path +
				((path != null) ? " || Current path index/length: " + path.func_75873_e() + "/" + path.func_75874_d() : "") +
				" || Entity position: " + new BlockPos(field_75515_a) +
				" || Target pos: " + getTargetPos() + ((field_75515_a.func_70638_az() != null) ? " || Pos of attack target: " + new BlockPos(field_75515_a.func_70638_az()) : ""));
	}


	@AsyncCallIsPossible
	protected static Vec3d getVectorFromPathIndex(ExtendedPath path, EntityDataProvider entityIn, int index) {
		// Negative indices are clamped to 0; the upper bound is left to the array.
		if (index < 0) {
			index = 0;
		}

		// The offset is (int)(width + 1) * 0.5: width 0.6 gives 1 * 0.5, the block center; width
		// 1.4 gives 2 * 0.5 = 1.0, the corner shared by a two-block-wide footprint.
		double x = path.getPathPoints()[index].field_75839_a + (double) (int) (entityIn.getWidth() + 1.0F) * SHIFT_CENTER;
		double y = path.getPathPoints()[index].field_75837_b;
		double z = path.getPathPoints()[index].field_75838_c + (double) (int) (entityIn.getWidth() + 1.0F) * SHIFT_CENTER;
		return new Vec3d(x, y, z);
	}

	@SuppressWarnings("Duplicates")
	@AsyncCallIsPossible
	protected void shortenPath(@Nullable Path origin) {
		// Integer.MIN_VALUE is not positive, so the full backward scan runs.
		shortenPath(origin, Integer.MIN_VALUE);
	}

	/**
	 * Skips path points the entity can reach directly, unless the path is already shortened.
	 *
	 * @param origin path to shorten
	 */
	@SuppressWarnings("Duplicates")
	@AsyncCallIsPossible
	protected void shortenPath(@Nullable Path origin, int alt_nextPoint) {

		// Only extended paths are shortened; empty paths and paths already marked by isShorted are
		// left alone.
		if (!(origin instanceof ExtendedPath)) {
			return;
		}

		ExtendedPath path = (ExtendedPath) origin;

		if (path.getPathPoints() == null || path.getPathPoints().length <= 0) {
			return;
		}

		if (path.isShorted()) {
			return;
		}

		Vec3d entityPosVec = func_75502_i();
		int effectivePathLength = path.func_75874_d();

		// Same level cut as in func_75508_h: shortening only considers points on the mob's current
		// floor y.
		for (int pathIndex = path.func_75873_e(); pathIndex < path.func_75874_d(); pathIndex++) {
			if (path.func_75877_a(pathIndex).field_75837_b != Math.floor(entityPosVec.field_72448_b)) {
				effectivePathLength = pathIndex;
				break;
			}
		}

		// Sizes come from entityData here, while func_75508_h reads the entity's own width and
		// height.
		int effectiveWidth = MathHelper.func_76123_f(this.entityData.getWidth());
		int effectiveHeight = MathHelper.func_76123_f(this.entityData.getHeight());
		shortenPath(path, effectivePathLength, alt_nextPoint, entityPosVec, effectiveWidth, effectiveHeight);

	}

	@AsyncCallIsPossible
	protected void shortenPath(ExtendedPath path, int effectivePathLength, Vec3d entityPosVec, int effectiveWidth, int effectiveHeight) {
		// -1 selects the backward scan.
		shortenPath(path, effectivePathLength, -1, entityPosVec, effectiveWidth, effectiveHeight);
	}

	@SuppressWarnings("Duplicates")
	@AsyncCallIsPossible
	protected void shortenPath(ExtendedPath path, int effectivePathLength, int alt_nextPoint, Vec3d entityPosVec, int effectiveWidth, int effectiveHeight) {

		// With a positive limit, points from current index + limit downward are tried, at most
		// limit of them: index 3 and limit 1 tries only index 4; if that line is blocked the index
		// stays.
		if (alt_nextPoint > 0) {
			int nextPointIndex = path.func_75873_e() + alt_nextPoint;
			while (alt_nextPoint > 0) {
				// The candidate is clamped to the last point on each try.
				if (nextPointIndex >= path.func_75874_d()) {
					nextPointIndex = path.func_75874_d() - 1;
				}

				// A point closer than 1e-4 horizontally counts as not direct here.
				if (func_75493_a(entityPosVec, getVectorFromPathIndex(path, this.entityData, nextPointIndex), effectiveWidth, effectiveHeight, effectiveWidth)) {
					path.func_75872_c(nextPointIndex);
					break;
				}
				else {
					alt_nextPoint--;
					nextPointIndex--;
				}
			}
		}
		else {
			// Otherwise scans from the last level point back to the current index and jumps to the
			// first one reachable in a straight line: index 2 and effective length 6 try 5, 4, 3,
			// then 2.
			for (int lastPointIndex = effectivePathLength - 1; lastPointIndex >= path.func_75873_e(); --lastPointIndex) {
				if (isDirectPathBetweenPoints(entityPosVec, getVectorFromPathIndex(path, this.entityData, lastPointIndex), effectiveWidth, effectiveHeight, effectiveWidth, false, true)) {
					path.func_75872_c(lastPointIndex);
					break;
				}
			}
		}

		// Called whichever branch ran, even when no point was skipped.
		path.shortenPath();
	}

	private boolean tooCloseToPathFinish(int x, int z) {
		// True if either the target position or the attack target is close on one horizontal axis.
		return this.tooCloseToTargetPos(x, z) || this.tooCloseToAttackTarget(x, z);
	}

	private boolean tooCloseToTargetPos(int x, int z) {
		BlockPos targetPos = getTargetPos();

		// Either axis alone is enough: target x 10 and x 12 gives true whatever z is; the target
		// position must not be null.
		return this.tooCloseTo_Axis(targetPos.func_177958_n(), x) || this.tooCloseTo_Axis(targetPos.func_177952_p(), z);
	}

	private boolean tooCloseToAttackTarget(int x, int z) {
		EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

		if (attackTarget == null) {
			return false;
		}

		return this.tooCloseTo_Axis(attackTarget.field_70165_t, x) || this.tooCloseTo_Axis(attackTarget.field_70161_v, z);
	}

	/**
	 * Floors the coordinate before the integer comparison, so -0.4 counts as block -1.
	 */
	private boolean tooCloseTo_Axis(double coord, int other) {

		return this.tooCloseTo_Axis(MathHelper.func_76128_c(coord), other);
	}

	private static final int tooCloseToo_ShortPathLength = 4;
	private static final int tooCloseToo_Threshold = 2;

	private boolean tooCloseTo_Axis(int coord, int other) {
		// Within 2 blocks inclusive: 10 against 12 is close, 10 against 13 is not.
		return Math.abs(coord - other) <= tooCloseToo_Threshold;
	}


	private Vec3d previousVector = null;
	private Vec3d currentVector = null;
	private double stuckDistance = 0.15D;
	private final int defaultStuckCounter = 20;
	private int stuckCounter = 20;

	private int debugMessageInterval = 10;

	/**
	 * Longest path, in points, that pathUpdateCondition$shortEnoughOrDirectPath accepts.
	 */
	public static final int PATH_LENGTH_TO_UPDATE = 24;
	/**
	 * Per-axis X or Z distance in blocks under which updatePathOnWorldChange also searches on the
	 * calling thread.
	 */
	public static final float CLOSE_ENOUGH_TO_NORMAL_PATH_CALC_XZ = 4.0F;
	/**
	 * Per-axis X or Z block distance that counts a player as nearby.
	 */
	public static final int PLAYER_DISTANCE_TO_MOB = 64;
	/**
	 * Tolerance in blocks between a cached path's end and the target when the mob is at a middle
	 * distance from that end.
	 */
	public static final float INVALID_CACHED_PATH_DISTANCE_DEFAULT = 3.0F;
	public static final float INVALID_CACHED_PATH_DISTANCE_LONG = 6.0F;
	public static final float INVALID_CACHED_PATH_DISTANCE_SHORT = 2.0F;
	/**
	 * Squared before comparison: more than 24 blocks to the path's end selects the long tolerance.
	 */
	public static final float LONG_DISTANCE_TO_CALCULATE_INVALID_PATH = 24.0F;
	/**
	 * Squared before comparison: 8 blocks or less to the path's end selects the short tolerance.
	 */
	public static final float SHORT_DISTANCE_TO_CALCULATE_INVALID_PATH = 8.0F;
	/**
	 * Compared squared, so 12.25 squared blocks between the path's end and the target triggers a
	 * new search.
	 */
	public static final float MAX_DEVIATION_TARGET_POS = 3.5F;

	private void debugOnStuck() {
	}

	/**
	 * Builds a one-line status of the mob's path and sends it to every player in the mob's world.
	 */
	private void printDebug() {
		String debugString = getNavigatorOwner() + "  Current path: " + getCurrentPathObj() + separator() +
				"Path index/length: " + getCurrentPathIndexAndLength() + separator() +
				"Entity pos: " + new BlockPos(this.field_75515_a).toString() + separator() +
				"Target pos: " + this.field_188564_r.toString() + separator() +
				"Path's first point pos: " + printFirstPathPointPos() + separator() +
				"Path's last point pos: " + printLastPathPointPos();

		for (EntityPlayer player : this.field_75515_a.field_70170_p.field_73010_i) {
			player.func_145747_a(new TextComponentString(debugString));
		}
	}

	private String separator() {
		return " || ";
	}

	private String getNavigatorOwner() {
		return "<" + this.field_75515_a.func_145782_y() + "/" + this.field_75515_a.getClass().getSimpleName() + ">";
	}

	private String getCurrentPathObj() {
		if (currentPath == null) {
			return "null";
		}
		// Keeps only the text after the first '@' of the path's toString.
		return this.currentPath.getClass().getSimpleName() + "@" + this.currentPath.toString().split("@")[1];
	}

	private String getCurrentPathIndexAndLength() {
		if (currentPath == null) {
			return "";
		}
		return this.currentPath.func_75873_e() + "/" + this.currentPath.func_75874_d();
	}


	private String printFirstPathPointPos() {
		Path path = this.currentPath;

		if (path != null && path.field_75884_a != null && path.field_75884_a.length > 0) {
			return this.pathPointPos(path, 0);
		}
		return "ERROR!";
	}

	private String printLastPathPointPos() {
		Path path = this.currentPath;

		if (path != null && path.field_75884_a != null && path.field_75884_a.length > 0) {
			return this.pathPointPos(path, path.field_75884_a.length - 1);
		}
		return "ERROR!";
	}

	private String pathPointPos(Path path, int index) {
		return new BlockPos(path.field_75884_a[index].field_75839_a, path.field_75884_a[index].field_75837_b, path.field_75884_a[index].field_75838_c).toString();
	}

	public boolean func_75500_f() {
		// A path that is null or finished counts as no path.
		ExtendedPath currentPath = getCurrentPath();
		return noPath(currentPath);
	}

	public boolean noPath(ExtendedPath path) {
		return path == null || path.func_75879_b();
	}

	public void func_75499_g() {
		// Clears both path fields through the synchronized writer.
		writePathToField((ExtendedPath) null);
	}

	@AsyncCallIsPossible
	protected Vec3d func_75502_i() {
		// Exact horizontal position from entityData with a block-level y, used as the start of
		// line checks and path following.
		return new Vec3d(entityData.getPosXExact(), getPathablePosY(), entityData.getPosZExact());
	}

	@AsyncCallIsPossible
	private int getPathablePosY() {
		// In water with swimming allowed, y climbs from the hitbox bottom to the first block that
		// is neither of the two water blocks compared.
		if (this.entityData.isInWater() && this.func_179684_h()) {
			int y = (int) this.entityData.getHitBox().field_72338_b;
			AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(MathHelper.func_76128_c(this.entityData.getPosXExact()), y, MathHelper.func_76128_c(this.entityData.getPosZExact()));
			Block block = getBlockAccess().func_180495_p(pos).func_177230_c();
			int attempts = 0;

			// Checks y0 to y0 + 16, seventeen levels; if all are water, the hitbox bottom is
			// returned.
			do {
				if (!(block == Blocks.field_150358_i) && !(block == Blocks.field_150355_j)) {
					AsyncBlockPosPool.release(pos);
					return y;
				}

				++y;
				pos.func_181079_c(MathHelper.func_76128_c(this.entityData.getPosXExact()), y, MathHelper.func_76128_c(this.entityData.getPosZExact()));
				block = getBlockAccess().func_180495_p(pos).func_177230_c();

				++attempts;
			} while (attempts <= 16);
			AsyncBlockPosPool.release(pos);

			return (int) this.entityData.getHitBox().field_72338_b;
		}
		else {

			// Rounds the hitbox bottom to the nearest block: 63.6 becomes 64, 64.2 stays 64; the
			// int cast truncates toward zero for negative values.
			return (int) (this.entityData.getHitBox().field_72338_b + SHIFT_CENTER);
		}
	}

	@Override
	protected void func_75487_m() {
		ExtendedPath currentPath = getCurrentPath();

		// Works on the current path through the same routine func_75484_a uses.
		removeSunnyPath_Actual(currentPath);
	}

	private void removeSunnyPath_Actual(@Nullable ExtendedPath path) {
		if (path != null) {
			for (int i = 0; i < path.func_75874_d(); ++i) {
				PathPoint point = path.func_75877_a(i);
				PathPoint nextPoint = i + 1 < path.func_75874_d() ? path.func_75877_a(i + 1) : null;
				AsyncBlockPosPool.AnotherPooledMutableBlockPos blockPos = AsyncBlockPosPool.retain(point.field_75839_a, point.field_75837_b, point.field_75838_c);
				IBlockState blockState = getBlockAccess().func_180495_p(blockPos);
				Block block = blockState.func_177230_c();

				// A point on that block is raised by one; if the next point is not higher, it is
				// raised to the same new height: points at y 64 and 64, or 64 and 63, both end at
				// 65.
				if (block == Blocks.field_150383_bp) {
					path.func_186309_a(i, point.func_186283_a(point.field_75839_a, point.field_75837_b + 1, point.field_75838_c));

					if (nextPoint != null && point.field_75837_b >= nextPoint.field_75837_b) {
						path.func_186309_a(i + 1, nextPoint.func_186283_a(nextPoint.field_75839_a, point.field_75837_b + 1, nextPoint.field_75838_c));
					}
				}

				AsyncBlockPosPool.release(blockPos);
			}
		}
	}

	@Override
	public EntityLivingDataProvider getEntityData() {
		return null;
	}

	@Override
	public WorldDataProvider getWorldData() {
		return null;
	}

	@Override
	public void shortenPath() {

	}


	@AsyncCallIsPossible
	@Override
	public boolean isDirectPathBetweenPoints(Vec3d posVec31, Vec3d posVec32) {
		// Sizes are rounded up to whole blocks; two points closer than 1e-4 horizontally count as
		// a direct path here.
		int width = MathHelper.func_76123_f(this.entityData.getWidth());
		int height = MathHelper.func_76123_f(this.entityData.getHeight());
		return isDirectPathBetweenPoints(posVec31, posVec32, width, height, width, true, false);
	}

	@AsyncCallIsPossible
	protected boolean func_75493_a(Vec3d posVec31, Vec3d posVec32, int sizeX, int sizeY, int sizeZ) {
		return isDirectPathBetweenPoints(posVec31, posVec32, sizeX, sizeY, sizeZ, false, false);
	}

	/**
	 * Walks the grid cells on the XZ line between two points and returns true if the entity can stand in every visited cell.
	 */
	@AsyncCallIsPossible
	protected boolean isDirectPathBetweenPoints(Vec3d posVec31, Vec3d posVec32, int sizeX, int sizeY, int sizeZ, boolean directPathIfTooClose, boolean debug) {
		debug = false;
		// Walks the XZ cells crossed by the line, grid traversal style, at the start point's
		// floored y; vertical change between the points is not followed.
		int pos1x = MathHelper.func_76128_c(posVec31.field_72450_a);
		int pos1z = MathHelper.func_76128_c(posVec31.field_72449_c);
		double directionX = posVec32.field_72450_a - posVec31.field_72450_a;
		double directionZ = posVec32.field_72449_c - posVec31.field_72449_c;
		double distanceSq = directionX * directionX + directionZ * directionZ;

		// 1e-8 squared is 1e-4 blocks; for such close points the caller's flag decides.
		if (distanceSq < 1.0E-8D) {
			if (debug) {
				System.out.println("01");
			}
			return directPathIfTooClose;
		}
		else {
			double multiplierSqrt = 1.0D / Math.sqrt(distanceSq);
			directionX = directionX * multiplierSqrt;
			directionZ = directionZ * multiplierSqrt;
			sizeX = sizeX + 2;
			sizeZ = sizeZ + 2;

			// The starting cell must be standable before any stepping.
			if (!isSafeToStandAt(pos1x, MathHelper.func_76128_c(posVec31.field_72448_b), pos1z, this.entityData, debug)) {
				if (debug) {
					System.out.println("02");
				}
				return false;
			}
			else {
				// How far along the line one whole cell lies on each axis; a zero direction gives
				// Infinity, so that axis is never chosen.
				double deltaDistX = 1.0D / Math.abs(directionX);
				double deltaDistZ = 1.0D / Math.abs(directionZ);
				// Distance to the first grid line on each axis, turned into line length by the
				// divisions below: from x 0.5 moving +X, 0.5 / 1 = 0.5.
				double distToNextX = (double) pos1x - posVec31.field_72450_a;
				double distToNextZ = (double) pos1z - posVec31.field_72449_c;

				if (directionX >= 0.0D) {
					distToNextX += 1.0D;
				}

				if (directionZ >= 0.0D) {
					distToNextZ += 1.0D;
				}

				distToNextX = distToNextX / directionX;
				distToNextZ = distToNextZ / directionZ;
				byte posOrNegStepX = (byte) (directionX < 0.0D ? -1 : 1);
				byte posOrNegStepZ = (byte) (directionZ < 0.0D ? -1 : 1);
				int targetVecActualX = MathHelper.func_76128_c(posVec32.field_72450_a);
				int targetVecActualZ = MathHelper.func_76128_c(posVec32.field_72449_c);
				// Cells still to cross per axis; the walk ends once both are zero or overshot in
				// the step direction.
				int remainingX = targetVecActualX - pos1x;
				int remainingZ = targetVecActualZ - pos1z;

				do {
					// Example: from (0.5, 64, 0.5) to (2.5, 64, 0.5) the walk steps to x 1 and x
					// 2, checking each cell and its neighbours, then returns true.
					if (remainingX * posOrNegStepX <= 0 && remainingZ * posOrNegStepZ <= 0) {
						if (debug) {
							System.out.println("04");
						}
						return true;
					}

					// Steps on whichever axis reaches its next grid line first along the line.
					if (distToNextX < distToNextZ) {
						distToNextX += deltaDistX;
						pos1x += posOrNegStepX;
						remainingX = targetVecActualX - pos1x;
					}
					else {
						distToNextZ += deltaDistZ;
						pos1z += posOrNegStepZ;
						remainingZ = targetVecActualZ - pos1z;
					}

					// The new cell must be standable.
					if (!isSafeToStandAt(pos1x, MathHelper.func_76128_c(posVec31.field_72448_b), pos1z, this.entityData, debug)) {
						if (debug) {
							System.out.println("03");
						}
						return false;
					}

					// The cell one step back on X beside the new cell must also be standable,
					// widening the corridor.
					if (!isSafeToStandAt(pos1x - posOrNegStepX, MathHelper.func_76128_c(posVec31.field_72448_b), pos1z, this.entityData, debug)) {
						if (debug) {
							System.out.println("03-b");
						}
						return false;
					}
				} while (isSafeToStandAt(pos1x, MathHelper.func_76128_c(posVec31.field_72448_b), pos1z - (int) posOrNegStepZ, this.entityData, debug));

				if (debug) {
					System.out.println("03-c");
				}

				// Reached when the cell one step back on Z beside the new cell is not standable.
				return false;
			}
		}
	}

	@AsyncCallIsPossible
	private boolean isSafeToStandAt(int x, int y, int z, EntityDataProvider entity, boolean debug) {
		debug = false;

		// Per-axis sets of block coordinates the hitbox would cover when placed at the cell, as
		// computed by EntityBlockOccupancy.
		AxisAlignedBB hitbox = entity.getHitBox();
		IntOpenHashSet occupiedX = EntityBlockOccupancy.getAllBlocksWithinHitbox(hitbox.field_72340_a, hitbox.field_72336_d, x);
		IntOpenHashSet occupiedY = EntityBlockOccupancy.getAllBlocksWithinHitbox(hitbox.field_72338_b, hitbox.field_72337_e, y);
		IntOpenHashSet occupiedZ = EntityBlockOccupancy.getAllBlocksWithinHitbox(hitbox.field_72339_c, hitbox.field_72334_f, z);

		// Any blocking block in the covered volume rules the cell out before node types are
		// consulted.
		if (!isPositionClear(entity, occupiedX, occupiedY, occupiedZ)) {
			if (debug) {
				System.out.println("isSafeToStandAt-01");
			}
			return false;
		}
		// The node type one block below decides whether there is footing.
		ExtendedPathNodeType pathnodetype = getActualNodeProcessor().getPathNodeTypeAAA(getBlockAccess(), x, y - 1, z, this.entityData, occupiedX.size(), occupiedY.size(), occupiedZ.size(), true, true, false);

		if (debug) {
			printDebugPathNodeType(pathnodetype, x, y - 1, z);
		}

		// Water, lava or open space below gives nothing to stand on.
		if (pathnodetype == ExtendedPathNodeType.WATER) {
			if (debug) {
				System.out.println("isSafeToStandAt-02 (WATER)");
			}
			return false;
		}
		else if (pathnodetype == ExtendedPathNodeType.LAVA) {
			if (debug) {
				System.out.println("isSafeToStandAt-03 (LAVA)");
			}
			return false;
		}
		else if (pathnodetype == ExtendedPathNodeType.OPEN) {
			if (debug) {
				System.out.println("isSafeToStandAt-04 (OPEN)");
			}
			return false;
		}
		else {
			// Then the cell itself is classified.
			pathnodetype = getActualNodeProcessor().getPathNodeTypeAAA(getBlockAccess(), x, y, z, this.entityData, occupiedX.size(), occupiedY.size(), occupiedZ.size(), true, true, false);

			if (debug) {
				printDebugPathNodeType(pathnodetype, x, y, z);
			}

			// Cells that need digging are never treated as standable for a straight line.
			if (pathnodetype.isAnyDigging()) {
				return false;
			}
			else {

				// Priorities below 0 or from 8.0 up reject the cell: 7.9 passes, 8.0 fails; fire
				// and damage types are refused even when their priority passes.
				float priority = EntityPathPriority.getPathPriority(this.entityData, pathnodetype);

				if (debug) {
					System.out.println("Priority: " + priority);
				}

				if (priority < 0.0F || priority >= 8.0F) {
					if (debug) {
						System.out.println("05-isSafeToStandAt");
					}
					return false;
				}
				else if (pathnodetype != ExtendedPathNodeType.DAMAGE_FIRE && pathnodetype != ExtendedPathNodeType.DANGER_FIRE && pathnodetype != ExtendedPathNodeType.DAMAGE_OTHER) {
					if (debug) {
						System.out.println("isSafeToStandAt-true");
					}
					return true;
				}
				else {
					if (debug) {
						System.out.println("06-isSafeToStandAt");
					}
					return false;
				}
			}
		}
	}

	/**
	 * Prints the node type at a position along with the registry name of the block there.
	 */
	private void printDebugPathNodeType(ExtendedPathNodeType nodeType, int x, int y, int z) {
		System.out.println(nodeType.getClass().getSimpleName() + " at pos XYZ {" + x + ", " + y + ", " + z + "} is: " + nodeType + " || Block placed at this pos is: " + getBlockAccess().func_180495_p(new BlockPos(x, y, z)).func_177230_c().getRegistryName().toString());
	}

	/**
	 * Returns true if an entity does not collide with any solid blocks at the position.
	 * Larger hitboxes are checked in shuffled order.
	 */
	@AsyncCallIsPossible
	private boolean isPositionClear(EntityDataProvider entity, IntOpenHashSet allX, IntOpenHashSet allY, IntOpenHashSet allZ) {
		// Returns false as soon as any covered block fails; the pooled position is released on
		// both exits.
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain();

		// Below 3 coordinates on every axis, each combination is tested with the plain passability
		// check: a 1x2x1 footprint needs 2 checks.
		if (allX.size() < 3 && allY.size() < 3 && allZ.size() < 3) {
			for (int x : allX) {
				for (int z : allZ) {
					for (int y : allY) {
						pos.func_181079_c(x, y, z);
						if (!isPositionClear(pos)) {
							AsyncBlockPosPool.release(pos);

							return false;
						}

					}
				}
			}
		}
		else {
			// Bigger footprints are visited in shuffled order with the mob's random source; the
			// result does not depend on the order, because every combination is checked until one
			// fails.
			Random random = this.field_75515_a.func_70681_au();
			IntList listX = new IntArrayList(allX);
			IntList listY = new IntArrayList(allY);
			IntList listZ = new IntArrayList(allZ);

			Collections.shuffle(listX, random);
			Collections.shuffle(listY, random);
			Collections.shuffle(listZ, random);

			for (int x : listX) {
				for (int z : listZ) {
					for (int y : listY) {
						pos.func_181079_c(x, y, z);
						// In the large case a non-passable block is still accepted if its box does
						// not meet the shifted hitbox.
						if (!isPositionClear(pos) && !isPositionPassableByCollision(entity, pos)) {
							AsyncBlockPosPool.release(pos);

							return false;
						}

					}
				}
			}
		}

		AsyncBlockPosPool.release(pos);

		return true;
	}

	@AsyncCallIsPossible
	private boolean isPositionClear(AsyncBlockPosPool.AnotherPooledMutableBlockPos pos) {
		// Uses the block's own passability test at that position.
		Block block = getBlockAccess().func_180495_p(pos).func_177230_c();
		return block.func_176205_b(getBlockAccess(), pos);
	}

	@AsyncCallIsPossible
	private boolean isPositionPassableByCollision(EntityDataProvider entity, AsyncBlockPosPool.AnotherPooledMutableBlockPos pos) {
		AxisAlignedBB blockHitbox = getBlockAccess().func_180495_p(pos).func_185900_c(getBlockAccess(), pos);
		// A full cube always blocks.
		if (isFullCube(blockHitbox)) {
			return false;
		}
		else {
			// The mob's hitbox is offset by the cell coordinates and tested against the block's
			// box; no overlap means passable.
			AxisAlignedBB entityHitboxShifted = new AxisAlignedBB(entity.getHitBox().field_72340_a + pos.func_177958_n(), entity.getHitBox().field_72338_b + pos.func_177956_o(), entity.getHitBox().field_72339_c + pos.func_177952_p(), entity.getHitBox().field_72336_d + pos.func_177958_n(), entity.getHitBox().field_72337_e + pos.func_177956_o(), entity.getHitBox().field_72334_f + pos.func_177952_p());
			return !entityHitboxShifted.func_72326_a(blockHitbox);
		}
	}

	@AsyncCallIsPossible
	private boolean isFullCube(AxisAlignedBB blockHitbox) {
		// Each side must span at least one block: a slab 1 x 0.5 x 1 is not full.
		return blockHitbox.field_72336_d - blockHitbox.field_72340_a >= 1.0D && blockHitbox.field_72337_e - blockHitbox.field_72338_b >= 1.0D && blockHitbox.field_72334_f - blockHitbox.field_72339_c >= 1.0D;
	}

	public boolean func_188555_b(BlockPos pos) {
		// Checks the block under pos through the active block access.
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pooledPos = AsyncBlockPosPool.retain(pos.func_177958_n(), pos.func_177956_o() - 1, pos.func_177952_p());

		boolean result = getBlockAccess().func_180495_p(pooledPos).func_185913_b();
		AsyncBlockPosPool.release(pooledPos);
		return result;
	}


	@AsyncCallOnly
	private ExtendedPath getPathToPos_AsyncActual(BlockPos pos, boolean updateTargetPosField) {
		// Writing the target is optional so callback requests can search without moving the
		// navigator's target.
		if (updateTargetPosField) {
			writeBlockPosToField(pos);
		}
		return getPathToPos_AsyncActual(pos);
	}

	@AsyncCallOnly
	private ExtendedPath getPathToPos_AsyncActual(BlockPos pos) {
		// Runs on the calling thread's own finder, so concurrent executor tasks never share one
		// finder.
		float maxDistance = func_111269_d();
		return getPathToPos_PathFinderCall(pos, maxDistance);
	}


	@AsyncCallIsPossible
	private ExtendedPath getPathToPos_PathFinderCall(BlockPos pos, float maxDistance) {
		// The current path goes to the finder as well, read at call time.
		return getActualPathFinder().findPath_Actual(getBlockAccess(), entityData, pos, maxDistance, getCurrentPath());
	}

	@AsyncCallIsPossible
	private ExtendedPath getPathToPos_Async_ReachingNormal(BlockPos pos) {
		float maxDistance = func_111269_d();

		// Only this thread's finder is switched; the finally block restores it even if the search
		// throws.
		CustomPathFinder pathFinder = getActualPathFinder();
		if (isDiggingEnabled()) {
			pathFinder.disableDigging();
		}
		try {
			return getPathToPos_PathFinderCall(pos, maxDistance);
		}
		finally {
			// isDiggingEnabled is read again, so if digging mode changed during the search the
			// restore follows the new value.
			if (isDiggingEnabled()) {
				pathFinder.enableDigging();
			}
		}
	}


	@Nullable
	private ExtendedPath getPathToPos_AsyncFallback(BlockPos pos, boolean updateTargetPosField) {
		// The search is queued first and the return value comes from earlier results in the
		// caches; the new result arrives later through the caches and the delayed map.
		callPathUpdateForPos(pos);
		if (updateTargetPosField) {
			writeBlockPosToField(pos);
		}
		return getPathToPos_FromCache(pos);
	}

	private void callPathUpdateForPos(BlockPos pos) {
		callPathUpdateForPos(pos, false);
	}

	/**
	 * Coordinates are copied to ints before submission so the task holds no reference to a
	 * possibly pooled position.
	 */
	private void callPathUpdateForPos(BlockPos pos, boolean shortenPath) {
		int x = pos.func_177958_n();
		int y = pos.func_177956_o();
		int z = pos.func_177952_p();

		// In sync mode the calculation and cache update run inline.
		if (isAsync()) {
			executor().submitBatch(() -> calculateAndUpdatePathToXYZ(x, y, z, shortenPath));
		}
		else {
			calculateAndUpdatePathToXYZ(x, y, z, shortenPath);
		}
	}


	@Nullable
	private ExtendedPath getPathToPos_FromCache(BlockPos pos) {
		// The exact entry must end close enough to the target by isCachedPathSuitable.
		ExtendedPath pathFromCache = getXYZPathFromCache(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		if (isCachedPathSuitable(pathFromCache)) {
			return pathFromCache;
		}

		// The nearby fallback checks only the 3-block box and expiry, not the scaled distance to
		// the target.
		ExtendedPath pathToNeighbor = getXYZPathFromNearbyXYZCache(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
		if (pathToNeighbor != null) {
			return pathToNeighbor;
		}
		return null;
	}

	@Nullable
	private ExtendedPath getPathToEntity_AsyncFallback(Entity entity) {
		return getPathToEntity_AsyncFallback(entity, true);
	}

	@Nullable
	private ExtendedPath getPathToEntity_AsyncFallback(Entity entity, boolean writePosToField) {
		return getPathToEntity_AsyncFallback(entity, writePosToField, true);
	}

	@Nullable
	private ExtendedPath getPathToEntity_AsyncFallback(Entity entity, boolean writePosToField, boolean requestNewPath) {
		// A new immutable BlockPos of the entity is written, so no pooled position is kept.
		if (writePosToField) {
			BlockPos pos = new BlockPos(entity);
			writeBlockPosToField(pos);
		}

		// Without a request, only paths already cached are returned.
		if (requestNewPath) {
			callPathUpdateForEntity(entity);
		}
		return getPathToEntity_FromCache(entity);
	}

	@Nullable
	private ExtendedPath getPathToEntity_FromCache(Entity entity) {
		// Lookup order: entity id cache, exact position cache for the entity's block, then nearby
		// positions.
		if (entity == null) {
			return null;
		}

		ExtendedPath fromCache = getEntityPathFromCache(entity.func_145782_y());
		if (isCachedPathSuitable(fromCache)) {
			return fromCache;
		}

		AsyncBlockPosPool.AnotherPooledMutableBlockPos entityPos = AsyncBlockPosPool.retain(entity);
		ExtendedPath cachedPathToXYZ = getXYZPathFromCache(entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p());
		if (isCachedPathSuitable(cachedPathToXYZ)) {
			return cachedPathToXYZ;
		}

		ExtendedPath pathToNeighbor = getXYZPathFromNearbyXYZCache(entityPos.func_177958_n(), entityPos.func_177956_o(), entityPos.func_177952_p());
		if (pathToNeighbor != null) {
			return pathToNeighbor;
		}
		return null;
	}

	private void callPathUpdateForEntity(Entity entity) {
		callPathUpdateForEntity(entity, false);
	}

	/**
	 * Id and floored coordinates are captured now, so the task searches toward where the entity
	 * stood at submission.
	 */
	private void callPathUpdateForEntity(Entity entity, boolean shortenPath) {
		int entityID = entity.func_145782_y();
		int entityX = MathHelper.func_76128_c(entity.field_70165_t);
		int entityY = MathHelper.func_76128_c(entity.field_70163_u);
		int entityZ = MathHelper.func_76128_c(entity.field_70161_v);

		if (isAsync()) {
			executor().submitBatch(() -> calculateAndUpdatePathToEntity(entityX, entityY, entityZ, entityID, shortenPath));
		}
		else {
			calculateAndUpdatePathToEntity(entityX, entityY, entityZ, entityID, shortenPath);
		}
	}

	@AsyncCallOnly
	private void calculateAndUpdatePathToEntity(int entityX, int entityY, int entityZ, int entityId) {
		calculateAndUpdatePathToEntity(entityX, entityY, entityZ, entityId, false);
	}

	@AsyncCallOnly
	private void calculateAndUpdatePathToEntity(int entityX, int entityY, int entityZ, int entityId, boolean shortenPath) {
		// Searches to the entity's block, not the entity, and writes that block as target from the
		// executor thread.
		ExtendedPath asyncCalculatedPath = getPathToEntityLiving_AsyncActual(entityX, entityY, entityZ, false);
		shortenPath(asyncCalculatedPath);

		//stored by id
		updateCachedPathEntity(entityId, asyncCalculatedPath);
		// The delayed map receives even a null result; applyDelayedPathEntity skips entries whose
		// path is null or empty.
		addDelayedEntityPath(entityId, asyncCalculatedPath);

		//also stored by relative xyz
		BlockPos center = getXYZCenter();
		// The same path is also stored under the block position, packed against the current
		// center.
		long blockPosID = BlockPos2Long.pack(entityX, entityY, entityZ, center);
		updateCachedPathXYZ(blockPosID, asyncCalculatedPath);
	}

	@AsyncCallOnly
	private ExtendedPath getPathToEntityLiving_AsyncActual(int entityX, int entityY, int entityZ, boolean canNavigateCheck) {
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(entityX, entityY, entityZ);
		// Passing true updates the navigator's target to the entity's block before searching.
		ExtendedPath path = getPathToPos_AsyncActual(pos, true);
		AsyncBlockPosPool.release(pos);
		return path;
	}

	@AsyncCallOnly
	private void calculateAndUpdatePathToXYZ(int x, int y, int z) {
		calculateAndUpdatePathToXYZ(x, y, z, false);
	}

	@AsyncCallOnly
	private void calculateAndUpdatePathToXYZ(int x, int y, int z, boolean shortenPath) {
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(x, y, z);
		// The target is also written here, from the worker thread.
		ExtendedPath asyncCalculatedPath = getPathToPos_AsyncActual(pos, true);
		shortenPath(asyncCalculatedPath);

		BlockPos center = getXYZCenter();
		long blockPosID = BlockPos2Long.pack(x, y, z, center);

		updateCachedPathXYZ(blockPosID, asyncCalculatedPath);
		// The position is read while still retained and released only afterwards.
		addDelayedXYZPath(pos, asyncCalculatedPath);
		AsyncBlockPosPool.release(pos);
	}


	protected void updatePathOnWorldChange(BlockPos targetPos) {
		EntityAIDigging breakingAI = EntityAIDigging.getTask(this.field_75515_a);
		// A target block the digging AI has selected or destroyed leaves the current path in
		// place.
		if (breakingAI != null &&
				breakingAI.isSelectedOrDestroyedBlock(targetPos)) {
			return;
		}

		// With a player nearby and the target within 4 blocks on X or Z, a cache update is queued
		// and a search also runs right here on the calling thread, even in async mode.
		if (isCloseEnoughToTarget(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p())) {
			callPathUpdateForPos(targetPos);
			writePathToField((ExtendedPath) null);
			writePathToField(getPathToPos_Normal(targetPos, true));
		}
		else {
			// Otherwise the path is cleared first; in async mode the replacement may be null when
			// no cached path fits.
			writePathToField((ExtendedPath) null);
			writePathToField(getPathToPos_pathUpdate(targetPos, false));
		}
	}

	@Nullable
	protected Path getPathToPos_pathUpdate(BlockPos pos, boolean updateTargetPosField) {
		Path path;

		// Sync mode goes through func_179680_a so the target is adjusted vertically; async mode
		// uses pos as given.
		if (!isAsync()) {
			path = func_179680_a(pos);
		}
		else {
			path = getPathToPos_AsyncFallback(pos, updateTargetPosField);
		}
		shortenPath(path);

		return path;
	}


	protected boolean pathUpdateCondition$shortEnoughOrDirectPath() {
		ExtendedPath currentPath = getCurrentPath();

		if (currentPath == null || currentPath.getPathPoints() == null || currentPath.getPathPoints().length == 0) {
			return false;
		}

		// Longer than 24 points is rejected before any geometry is checked.
		if (currentPath.field_75883_c > PATH_LENGTH_TO_UPDATE) {
			return false;
		}

		int lastPointIndex = currentPath.field_75883_c - 1;

		ExtendedPathPoint lastPoint = currentPath.getPathPoints()[lastPointIndex];
		BlockPos targetPos = getTargetPos();

		// The path must end within 3 blocks per axis of the target; getTargetPos must not be null
		// here.
		if (!isNearbyCacheCloseEnough(lastPoint.field_75839_a, lastPoint.field_75837_b, lastPoint.field_75838_c, targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p())) {
			return false;
		}

		int width = MathHelper.func_76123_f(this.field_75515_a.field_70130_N);
		int height = MathHelper.func_76123_f(this.field_75515_a.field_70131_O);

		Vec3d entityPos = func_75502_i();
		Vec3d targetPosOnPath = currentPath.func_75881_a(this.field_75515_a, lastPointIndex);

		// Finally the mob must have a straight line to the last point.
		if (func_75493_a(entityPos, targetPosOnPath, width, height, width)) {
			return true;
		}
		return false;
	}

	protected boolean isCloseEnoughToTarget(double x, double y, double z) {
		return this.isCloseEnoughToTarget((float) x, (float) y, (float) z);
	}

	protected boolean isCloseEnoughToTarget(float x, float y, float z) {

		// A target with no player near it is never treated as close.
		if (!anyPlayerNearby(MathHelper.func_76141_d(x), MathHelper.func_76141_d(y), MathHelper.func_76141_d(z))) {
			return false;
		}

		float diffX = Math.abs((float) this.field_75515_a.field_70165_t - x);
		float diffZ = Math.abs((float) this.field_75515_a.field_70161_v - z);
		// One axis is enough: a target at the mob's x but 100 blocks away on z still counts as
		// close.
		return diffX <= CLOSE_ENOUGH_TO_NORMAL_PATH_CALC_XZ || diffZ <= CLOSE_ENOUGH_TO_NORMAL_PATH_CALC_XZ;
	}

	protected boolean anyPlayerNearby(int x, int y, int z) {

		for (EntityPlayer player : this.field_75513_b.field_73010_i) {
			if (player != null && !player.field_70128_L) {
				// X or Z alone within 64 blocks counts: a player at (10, z 500) is near a target
				// at (40, z 0) because the X distance is 30.
				if (Math.abs(MathHelper.func_76128_c(player.field_70165_t) - x) <= PLAYER_DISTANCE_TO_MOB || Math.abs(MathHelper.func_76128_c(player.field_70161_v) - z) <= PLAYER_DISTANCE_TO_MOB) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Allowed distance between a cached path's last point and the target, scaled by how far the mob is from that point
	 */
	public float getInvalidPathCacheDistance_Scaled(BlockPos lastPointPos) {
		// Squared distance against 576 and 64: a mob 10 blocks from the path's end (100) gets 3,
		// 30 blocks (900) gets 6, 5 blocks (25) gets 2.
		double distanceToLastPoint = this.field_75515_a.func_174818_b(lastPointPos);

		if (distanceToLastPoint > Square.of(LONG_DISTANCE_TO_CALCULATE_INVALID_PATH)) {
			return INVALID_CACHED_PATH_DISTANCE_LONG;
		}
		else if (distanceToLastPoint <= Square.of(SHORT_DISTANCE_TO_CALCULATE_INVALID_PATH)) {
			return INVALID_CACHED_PATH_DISTANCE_SHORT;
		}
		else {
			return INVALID_CACHED_PATH_DISTANCE_DEFAULT;
		}
	}


	private boolean isCachedPathSuitable(ExtendedPath path) {
		if (path == null) {
			return false;
		}

		ExtendedPathPoint[] points = path.getPathPoints();

		if (points == null || points.length <= 0) {
			return false;
		}

		// The last point is taken at field_75883_c - 1, not at the array's end.
		ExtendedPathPoint lastPoint = points[path.field_75883_c - 1];
		AsyncBlockPosPool.AnotherPooledMutableBlockPos lastPointPos = AsyncBlockPosPool.retain(lastPoint);
		BlockPos targetPos = getTargetPos();

		// Straight-line distance from the path's end to the target must stay below the scaled
		// tolerance: 2.5 blocks with the mob 5 blocks from the end fails against 2.
		if (lastPointPos.func_185332_f(targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p()) >= getInvalidPathCacheDistance_Scaled(lastPointPos)) {

			return false;
		}

		return true;
	}


	/**
	 * Requests a path that is delivered later through the callbacks
	 */
	public void getPathToPos_AsyncCallBack(BlockPos pos, PathResultCallback callback, PathResultCallback callbackFallback) {
		// Uses the world's server for the null check below.
		getPathToPos_AsyncCallBack(pos, callback, callbackFallback, this.field_75513_b.func_73046_m());
	}

	/**
	 * Requests a path that is calculated on the executor; callbacks are invoked on the executor thread.
	 *
	 * @param pos              target pos
	 * @param callback         called with the calculated path
	 * @param callbackFallback called when no path is available
	 * @param server           minecraft server, the game is crashed if it is null
	 */
	public void getPathToPos_AsyncCallBack(BlockPos pos, PathResultCallback callback, PathResultCallback callbackFallback, MinecraftServer server) {

		// A missing server is treated as fatal.
		if (server == null) {
			System.err.println("Server is null!");
			Crash.crashGame();
			return;
		}

		// Without the ability to navigate, only the fallback runs, with null.
		if (!func_75485_k()) {
			if (callbackFallback == null) {
				return;
			}

			callbackFallback.onPathReady(null);
			return;
		}

		// A reusable current path is passed to callback at once, on the calling thread.
		ExtendedPath currentPath = getCurrentPath();
		if (currentPath != null && !currentPath.func_75879_b() && pos.equals(getTargetPos())) {

			callback.onPathReady(currentPath);
			return;
		}

		// The search does not change the target; a non-null result goes to callback, and a null
		// one, or any result when callback is null, goes to the fallback.
		executor().submitBatch(() -> {

			Path asyncPath = getPathToPos_AsyncActual(pos, false);

			if (asyncPath != null && callback != null) {
				callback.onPathReady(asyncPath);
			}
			else if (callbackFallback != null) {
				callbackFallback.onPathReady(asyncPath);
			}
		});
	}

	public void enableDiggingMode() {
		this.diggingEnabled = true;
		try {
			// Iterates the synchronized set; a ConcurrentModificationException stops the loop,
			// leaving the remaining finders unchanged, and is printed only in debug mode.
			for (CustomPathFinder pathFinder : this.ALL_PATH_FINDERS) {
				pathFinder.enableDigging();
			}
		}
		catch (ConcurrentModificationException cme) {
			if (BacchanalianMobs.debug) {
				cme.printStackTrace();
			}
		}
	}

	public void disableDiggingMode() {
		// Same iteration and exception handling as enableDiggingMode.
		this.diggingEnabled = false;

		try {
			for (CustomPathFinder pathFinder : this.ALL_PATH_FINDERS) {
				pathFinder.disableDigging();
			}
		}
		catch (ConcurrentModificationException cme) {
			if (BacchanalianMobs.debug) {
				cme.printStackTrace();
			}
		}
	}

	@Override
	public void changeDiggingState(boolean state) {
	}

	@Override
	public void updatePathAfterDiggingPermission() {
		// Without an attack target nothing is requested.
		if (this.field_75515_a == null || this.field_75515_a.func_70638_az() == null) {
			return;
		}

		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(this.field_75515_a.func_70638_az());
		// The position is made immutable before the pooled one is released below; the callback
		// sets the path from the worker thread.
		this.getPathToPos_AsyncCallBack(pos.func_185334_h(), (path) -> {
			this.func_75484_a(path, this.field_75511_d);
		}, null);
		AsyncBlockPosPool.release(pos);
	}

	public ExtendedPath shortenPathAfterDigging(ExtendedPath path) {
		int limit = 1;
		// A limit of 1 tests only the point after the current index: index 4 tries 5 and moves
		// there if the line is clear; paths already marked as shortened are left alone.
		shortenPath(path, limit);

		return path;
	}


	protected boolean applyDelayedPathEntity() {
		// Delayed entity paths are keyed by the attack target's id, so paths for earlier targets
		// wait for cleanOutdatedPathCache.
		EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

		if (attackTarget == null) {
			return false;
		}

		int entityID = attackTarget.func_145782_y();

		ExtendedPath path;
		// The entry is taken and removed under the lock, and the path is set after the lock is
		// released.
		synchronized (this.delayedEntityPathMonitor) {
			CachedPathEntity cachedEntry = getDelayedPathEntity(entityID);
			if (cachedEntry == null) {
				return false;
			}

			path = cachedEntry.getPath();

			if (path == null) {
				return false;
			}

			if (path.func_75874_d() <= 0) {
				return false;
			}
			// Removed only when a non-empty path is taken, so null or empty results stay in the
			// map.
			this.removeDelayedPathEntity(entityID);
		}

		// Setting the path can still fail, in which case the tick tries the position route.
		return func_75484_a(path, this.field_75511_d);
	}


	protected boolean applyDelayedPathXYZ() {
		ExtendedPath path;
		synchronized (this.delayedXYZPathMonitor) {
			// Looked up by the current target packed against the current center.
			BlockPos targetPos = getTargetPos();

			if (targetPos == null) {
				return false;
			}

			CachedPathRelativeXYZ cachedEntry = getDelayedPathXYZ(targetPos);

			if (cachedEntry == null) {
				return false;
			}

			path = cachedEntry.getPath();

			if (path == null) {
				return false;
			}

			if (path.func_75874_d() <= 0) {
				return false;
			}
			// Removal uses the key stored in the entry.
			long blockPosID = cachedEntry.getRelativeXYZ();
			this.removeDelayedPathXYZ(blockPosID);
		}

		return func_75484_a(path, this.field_75511_d);
	}

	private void updateTargetPos() {
		EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

		// Without an attack target the previous target is kept.
		if (attackTarget != null) {
			writeBlockPosToField(new BlockPos(attackTarget));
		}
	}

	private void followActualTarget() {
		BlockPos targetPos = getTargetPos();
		if (targetPos == null) {
			return;
		}

		ExtendedPath currentPath = getCurrentPath();
		if (noPath(currentPath)) {
			return;
		}

		if (currentPath.getPathPoints() == null || currentPath.getPathPoints().length <= 0) {
			return;
		}

		// Last point at field_75883_c - 1 is compared with the target by squared distance.
		ExtendedPathPoint lastPoint = currentPath.getPathPoints()[currentPath.field_75883_c - 1];
		// Last point (10,64,10) against target (13,64,10) gives 9, below 12.25, so nothing
		// happens; against (14,64,10) it gives 16, and a new search is queued.
		if (DistanceSq.getDistanceSq(lastPoint.field_75839_a, lastPoint.field_75837_b, lastPoint.field_75838_c, targetPos.func_177958_n(), targetPos.func_177956_o(), targetPos.func_177952_p())
				>= Square.of(MAX_DEVIATION_TARGET_POS)) {
			correctDeviatedPath();
		}
	}

	private void correctDeviatedPath() {
		EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

		// With an attack target the entity route is used, so the result also lands in the entity
		// caches.
		if (attackTarget != null) {
			callPathUpdateForEntity(attackTarget, true);
		}
		else {
			BlockPos effectiveTargetPos = getTargetPos();
			// The target is written back after queuing, as a copy if the stored position was
			// pooled.
			callPathUpdateForPos(effectiveTargetPos, true);
			writeBlockPosToField(effectiveTargetPos);
		}

	}

	/**
	 * Once the target was found beyond 14 blocks, distance is rechecked only on ticks of the mob
	 * divisible by 10.
	 */
	private boolean tooFarFlag = false;
	/**
	 * 14 squared; compared against squared distance.
	 */
	private static final float tooFarThreshold = 14 * 14;

	private void moveIfTooClose() {
		EntityLivingBase attackTarget = this.field_75515_a.func_70638_az();

		if (attackTarget == null) {
			return;
		}

		if (this.tooFarFlag && field_75515_a.field_70173_aa % 10 != 0) {
			return;
		}

		// The flag is only updated when the distance exceeds the close range below.
		double distanceSq = this.field_75515_a.func_70068_e(attackTarget);
		// 5.3 squared blocks, about 2.3 blocks.
		if (distanceSq > 5.3D) {
			this.tooFarFlag = distanceSq > tooFarThreshold;
			return;
		}

		// Steering happens only if a straight line to the target is clear, nearly equal points
		// counting as clear.
		if (!isDirectPathBetweenPoints(func_75502_i(), new Vec3d(attackTarget.field_70165_t, attackTarget.field_70163_u, attackTarget.field_70161_v))) {
			return;
		}

		Vec3d targetVec = new Vec3d(attackTarget.field_70165_t, attackTarget.field_70163_u + attackTarget.field_70130_N / 2.0D, attackTarget.field_70161_v);
		// The mob's own y is passed, so only horizontal steering changes.
		this.field_75515_a.func_70605_aq().func_75642_a(targetVec.field_72450_a, this.field_75515_a.field_70163_u, targetVec.field_72449_c, this.field_75511_d);
	}


	@Override
	public boolean isValidPathFromPointToEntity(Entity target, Vec3d finishPointVector) {
		int width = MathHelper.func_76123_f(this.field_75515_a.field_70130_N);
		int height = MathHelper.func_76123_f(this.field_75515_a.field_70131_O);
		// Checks a line from the path's finish to the center of the target's block with the mob's
		// size; nearly equal points count as not direct.
		return func_75493_a(finishPointVector, isDirectPath$getTargetEntityVector(target), width, height, width);
	}

	private static Vec3d isDirectPath$getTargetEntityVector(Entity entity) {
		// The same centering as getVectorFromPathIndex, but applied to the entity's block cell.
		// Example: x 10.7 with width 0.6 gives 10 + 0.5, x -0.86 gives -1 + 0.5.
		double x = (double) MathHelper.func_76128_c(entity.field_70165_t) + (double) (int) (entity.field_70130_N + 1.0F) * SHIFT_CENTER;
		double y = MathHelper.func_76128_c(entity.field_70163_u);
		double z = (double) MathHelper.func_76128_c(entity.field_70161_v) + (double) (int) (entity.field_70130_N + 1.0F) * SHIFT_CENTER;

		return new Vec3d(x, y, z);
	}

	private static Vec3d isDirectPath$getTargetEntityVector(Vec3d entityVectorOrigin) {
		// No flooring happens here: (10.0, 64.7, 3.0) becomes (10.5, 64, 3.5), while (10.3, ...)
		// would give 10.8.
		double x = entityVectorOrigin.field_72450_a + SHIFT_CENTER;
		double y = (int) entityVectorOrigin.field_72448_b;
		double z = entityVectorOrigin.field_72449_c + SHIFT_CENTER;

		return new Vec3d(x, y, z);
	}

	@Override
	public boolean func_75492_a(double x, double y, double z, double speedIn) {
		// Same digging shortcut as func_75497_a.
		if (this.diggingEnabled && IsDiggingRightNow.isDiggingRightNow(this.field_75515_a)) {
			return true;
		}
		return super.func_75492_a(x, y, z, speedIn);
	}

	@Override
	public void callPathToEntity_ReachingNormal(EntityLivingBase entityTarget, PathResultCallback callback, PathResultCallback callbackFallback) {
		// A null target returns without calling either callback.
		if (entityTarget == null) {
			return;
		}
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(entityTarget);

		try {
			// The task gets an immutable copy, because pos goes back to the pool below.
			BlockPos targetPos = pos.func_185334_h();
			Runnable runnable = () -> reachingNormalPathRunnable(targetPos, callback);
			// Async work goes to the executor; otherwise the task is scheduled on the server
			// thread through func_152344_a.
			if (isAsync()) {
				executor().submitBatch(runnable);
			}
			else {
				this.field_75513_b.func_73046_m().func_152344_a(runnable);
			}
		}
		catch (Throwable t) {
			t.printStackTrace();

			// The fallback runs only if scheduling threw; a null search result still goes to
			// callback.
			if (callbackFallback != null) {
				callbackFallback.onPathReady(null);
			}
		}
		finally {
			// The pooled position is released whether scheduling succeeded or not.
			AsyncBlockPosPool.release(pos);
		}
	}

	@Override
	public Path getCachedPathWithoutNewCall(Entity target) {
		// In async mode this returns the current path or a cached one without queuing a search or
		// changing the target; in sync mode it runs a direct search, which does not write the
		// target.
		return this.getPathToEntityLiving_Lazy(target);
	}

	@Override
	public Path getCachedPathWithoutNewCall(BlockPos pos) {
		return null;
	}

	@Override
	public int getEntityWidth() {
		// Width rounded up to whole blocks: 0.6 gives 1.
		return MathHelper.func_76123_f(this.entityData.getWidth());
	}

	@Override
	public int getEntityHeight() {
		return MathHelper.func_76123_f(this.entityData.getHeight());
	}

	private void reachingNormalPathRunnable(BlockPos pos, PathResultCallback callback) {
		ExtendedPath path;

		// Searches without digging, keeping the target unchanged; the result may be null and is
		// handed to callback as is.
		path = getPathToPos_Async_ReachingNormal(pos);

		if (callback != null) {
			callback.onPathReady(path);
		}
	}
}
