/*
 * Ground navigator that plans paths over a WorldImitation snapshot instead of the live world, and
 * gives each thread its own node processor and path finder so searches can run on
 * BacchanalianMobs' executor. In async mode a move request submits a background search and at once
 * uses whatever path is already cached, either under the target entity's id or under the target
 * block packed relative to XYZCenter; the background task later stores its result in that cache.
 * In sync mode the search runs on the calling thread. The current path, target position, search
 * range, center and both caches are each guarded by their own monitor object. The update override
 * func_75501_e follows the current path, advances its index and, every fourth entity tick,
 * shortens it with a straight-line walkability check.
 */
package com.torledor.bacchanalianmobs.pathfinding.old2;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaa.NewWalkNodeProcessor;
import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool.AnotherPooledMutableBlockPos;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallIsPossible;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallOnly;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.BlockPos2Long;
import com.torledor.bacchanalianmobs.aaalib.util.async.PathResultCallback;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.EntityPathPriority;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathNodeType;
import com.torledor.bacchanalianmobs.pathfinding.etc.CachedPathEntity;
import com.torledor.bacchanalianmobs.pathfinding.etc.CachedPathRelativeXYZ;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Ground path navigator that uses per-thread {@link NewWalkNodeProcessor} and {@link CustomPathFinder}
 * instances and can calculate paths asynchronously, caching the results per target entity and per position.
 */
@SuppressWarnings("ForLoopReplaceableByForEach")
public class CURSED_DOGHSIT_NAVIGATOR extends PathNavigateGround {

    /**
     * Lazily builds one path finder per thread on that thread's first get() and registers it in
     * ALL_PATH_FINDERS; null is passed to createCustomPathFinder as the node processor.
     */
    public final ThreadLocal<CustomPathFinder> THREAD_LOCAL_PATH_FINDER;
    /**
     * Bound to THREAD_LOCAL_PATH_FINDER::get; func_179679_a checks it for null because it can be
     * read before the constructor assigns it.
     */
    public final Supplier<CustomPathFinder> SUPPLIER_PATH_FINDER;

    /**
     * Synchronized list holding every path finder any thread has created; it gains one entry per
     * new thread, and nothing in this class removes entries.
     */
    public final List<CustomPathFinder> ALL_PATH_FINDERS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Per-thread node processor, created through createCustomNodeProcessor and registered in
     * ALL_NODE_PROCESSORS on each thread's first get().
     */
    public final ThreadLocal<NewWalkNodeProcessor> THREAD_LOCAL_NODE_PROCESSOR;
    public final Supplier<NewWalkNodeProcessor> SUPPLIER_NODE_PROCESSOR;

    /**
     * Lets enableDiggingMode reach processors that were created on other threads, which a
     * ThreadLocal alone cannot do.
     */
    public final List<NewWalkNodeProcessor> ALL_NODE_PROCESSORS = Collections.synchronizedList(new ArrayList<>());

    /**
     * When null, createCustomNodeProcessor leaves the digging state of new processors at its
     * default.
     */
    @Nullable
    private final CustomMobBreaking breaking;

    private boolean diggingEnabled = false;

    /**
     * Guarded by currentPath_Monitor; it is kept apart from the inherited super.field_75514_c,
     * which printDebug logs beside it.
     */
    private ExtendedPath currentPath;

    /**
     * Snapshot data for position, size, hitbox and water state, so that background threads never
     * read the live entity.
     */
    private final EntityLivingDataProvider entityData;

    /**
     * Every path search, block lookup and node-type check in this class reads this snapshot.
     */
    private final WorldImitation worldImitation;

    private final boolean asyncMode;

    /**
     * Float.MIN_VALUE serves as the "not yet known" sentinel that getPathSearchRange compares
     * against.
     */
    protected float pathSearchRangeCached = Float.MIN_VALUE;
    private final Object pathSearchRangeCached_Monitor = new Object();
    private final Object targetPos_Monitor = new Object();
    private final Object currentPath_Monitor = new Object();

    /**
     * Keyed by target entity id; fastutil maps are not thread-safe, so every access goes through
     * entityPathCacheMonitor.
     */
    private final Int2ObjectOpenHashMap<CachedPathEntity> entityPathCache = new Int2ObjectOpenHashMap<>();

    private final Object entityPathCacheMonitor = new Object();

    /**
     * Block position of the entity at the last updateXYZCenter call; keys in blockPosPathCache are
     * packed relative to it.
     */
    private BlockPos XYZCenter;
    private final Object XYZCenterMonitor = new Object();
    /**
     * Keys come from BlockPos2Long.pack against a center and are re-keyed by
     * updateXYZRelativePathCache whenever the center moves.
     */
    private final Long2ObjectOpenHashMap<CachedPathRelativeXYZ> blockPosPathCache = new Long2ObjectOpenHashMap<>();

    private final Object blockPosPathCacheMonitor = new Object();

    private final Logger LOGGER = LogManager.getLogger("DEBUG PATHFINDING");
    private int debugTicks;
    private static final String targetEntityIDs = "srparasites";
    /**
     * func_75508_h submits shortenPath only when the entity's field_70173_aa is a multiple of this
     * value.
     */
    private static final byte PATH_SHORTENING_UPDATE_INTERVAL = 4;

    /**
     * Called from the constructor so the async branch of getPathSearchRange has a real value at
     * once instead of the Float.MIN_VALUE sentinel.
     */
    private void initPathSearchRangeCache() {
        synchronized (pathSearchRangeCached_Monitor) {
            pathSearchRangeCached = super.func_111269_d();
        }
    }

    /**
     * Reads the same field as getTargetPos, under the same monitor.
     */
    public BlockPos getTargetPos_SyncLock() {
        synchronized (targetPos_Monitor) {
            return field_188564_r;
        }
    }

    /**
     * Cache method
     */
    public final void updateCachedPathEntity(int entityId, ExtendedPath newPath) {
        // Creates the entry on first use; background tasks call this with the search result, which
        // may be null.
        synchronized (entityPathCacheMonitor) {
            CachedPathEntity cachedEntry = getEntityCacheOrDefault(entityId);
            cachedEntry.updatePath(newPath);
        }
    }

    /**
     * Cache method
     */
    private CachedPathEntity getEntityCacheOrDefault(int key) {
        // The caller must hold entityPathCacheMonitor; the only caller, updateCachedPathEntity,
        // does.
        if (entityPathCache.containsKey(key)) {
            return entityPathCache.get(key);
        } else {
            CachedPathEntity cachedPath = new CachedPathEntity(key);
            entityPathCache.put(key, cachedPath);
            return cachedPath;
        }
    }

    /**
     * Cache method
     */
    @Nullable
    public final ExtendedPath getEntityPathFromCache(int entityId) {
        // The id is resolved in the live world first, so a missing, non-living or
        // func_70089_S-false entity yields null without the cache being touched.
        Entity targetEntity = this.field_75513_b.func_73045_a(entityId);
        if (targetEntity == null || !(targetEntity instanceof EntityLivingBase) || !((EntityLivingBase) targetEntity).func_70089_S()) {
            return null;
        }

        final ExtendedPath path;
        synchronized (entityPathCacheMonitor) {
            CachedPathEntity cacheEntry = entityPathCache.get(entityId);
            path = cacheEntry != null ? cacheEntry.getPath() : null;
        }
        return path;
    }

    private BlockPos getXYZCenter() {
        synchronized (XYZCenterMonitor) {
            return XYZCenter;
        }
    }

    private BlockPos updateXYZCenter() {
        synchronized (XYZCenterMonitor) {
            // Copies the entity's current block position; the constructor calls this once and
            // updateXYZRelativePathCache calls it again on movement.
            XYZCenter = new BlockPos(field_75515_a);
            return XYZCenter;
        }
    }

    /**
     * Moves the center to the entity's position and re-keys the cached positions relative to it.
     * Call when the entity moves.
     */
    public void updateXYZRelativePathCache() {
        // The center moves first, and every entry is then re-keyed while the block it refers to
        // stays the same: the old key is unpacked against the old center into an absolute
        // position, such as (12,64,10), and that same position is packed again against the new
        // center.
        BlockPos newCenter = updateXYZCenter();
        synchronized (blockPosPathCacheMonitor) {
            // Keys are copied into an array because the loop removes entries from the map while it
            // walks them.
            long[] keys = blockPosPathCache.keySet().toLongArray();
            Long2ObjectOpenHashMap<CachedPathRelativeXYZ> movedEntries = new Long2ObjectOpenHashMap<>();
            for (long oldBlockPosID : keys) {
                CachedPathRelativeXYZ cachedEntry = blockPosPathCache.get(oldBlockPosID);

                // Both values must be read before updateCenter, since the unpack needs the center
                // the old key was packed with.
                BlockPos oldCenter = cachedEntry.getCenter();
                long oldRelativeXYZ = cachedEntry.getRelativeXYZ();

                cachedEntry.updateCenter(newCenter);
                BlockPos absolutePos = BlockPos2Long.unpack(oldRelativeXYZ, oldCenter);
                long newRelativeXYZ = BlockPos2Long.pack(absolutePos, newCenter);

                cachedEntry.updateRelativeXYZ(newRelativeXYZ);

                // Entries are put back only after every old key is removed, since a new key may
                // equal another entry's old key: that entry would otherwise be overwritten before it is moved.
                blockPosPathCache.remove(oldBlockPosID);
                movedEntries.put(newRelativeXYZ, cachedEntry);
            }
            blockPosPathCache.putAll(movedEntries);
        }
    }

    /**
     * Cache method
     */
    public final void updateCachedPathXYZ(long blockPosID, ExtendedPath newPath) {
        // Creates the entry on first use under the current center; background tasks may pass a
        // null path.
        synchronized (blockPosPathCacheMonitor) {
            CachedPathRelativeXYZ cachedEntry = getXYZCacheOrDefault(blockPosID);
            cachedEntry.updatePath(newPath);
        }
    }

    /**
     * Cache method
     */
    private CachedPathRelativeXYZ getXYZCacheOrDefault(long blockPosID) {
        // The caller must hold blockPosPathCacheMonitor; a new entry records the center returned
        // by getXYZCenter at creation.
        if (blockPosPathCache.containsKey(blockPosID)) {
            return blockPosPathCache.get(blockPosID);
        } else {
            CachedPathRelativeXYZ cachedPath = new CachedPathRelativeXYZ(getXYZCenter(), blockPosID);
            blockPosPathCache.put(blockPosID, cachedPath);
            return cachedPath;
        }
    }

    /**
     * Cache method
     */
    @Nullable
    public final ExtendedPath getXYZPathFromCache(double x, double y, double z) {
        // The (int) cast truncates toward zero, so x = -0.5 becomes 0, whereas flooring would give
        // -1.
        return getXYZPathFromCache(((int) x), ((int) y), ((int) z));
    }

    /**
     * Cache method
     */
    @Nullable
    public final ExtendedPath getXYZPathFromCache(int x, int y, int z) {
        // Uses the current center, so only entries stored or re-keyed under that same center can
        // match.
        return getXYZPathFromCache(x, y, z, getXYZCenter());
    }

    /**
     * Cache method
     */
    @Nullable
    public final ExtendedPath getXYZPathFromCache(int x, int y, int z, BlockPos center) {
        final ExtendedPath path;
        synchronized (blockPosPathCacheMonitor) {
            long blockPosID = BlockPos2Long.pack(x, y, z, center);
            CachedPathRelativeXYZ cacheEntry = blockPosPathCache.get(blockPosID);
            path = cacheEntry != null ? cacheEntry.getPath() : null;
        }
        return path;
    }

    /**
     * Removes outdated entries from both path caches.
     */
    public void cleanOutdatedPathCache() {
        // The two caches are cleaned one after the other, each under its own monitor, and the two
        // monitors are never held together; isOutdatedCache decides which entries go.
        synchronized (entityPathCacheMonitor) {
            int[] keys = entityPathCache.keySet().toIntArray();
            for (int key : keys) {
                CachedPathEntity cachedPath = entityPathCache.get(key);
                if (cachedPath != null && cachedPath.isOutdatedCache()) {
                    entityPathCache.remove(key);
                }
            }
        }

        synchronized (blockPosPathCacheMonitor) {
            long[] keys = blockPosPathCache.keySet().toLongArray();
            for (long key : keys) {
                CachedPathRelativeXYZ cachedPath = blockPosPathCache.get(key);
                if (cachedPath != null && cachedPath.isOutdatedCache()) {
                    blockPosPathCache.remove(key);
                }
            }
        }
    }

    public static CURSED_DOGHSIT_NAVIGATOR createNewNavigator(EntityLiving mob, World worldIn,
                                                              @Nullable CustomMobBreaking breaking, boolean asyncMode) {
        // Fetches the world snapshot for worldIn and the mob's cached data, creating that data if
        // absent; the cast throws ClassCastException if the cached data is not an
        // EntityLivingDataProvider.
        final WorldImitation worldImitation = WorldLoadEventHandler.getWorldImitation(worldIn);
        final CachedEntityData cachedEntity = worldImitation.getEntityCacheOrCreate(mob);
        final EntityLivingDataProvider entityData = (EntityLivingDataProvider) cachedEntity;
        return new CURSED_DOGHSIT_NAVIGATOR(mob, worldIn, breaking, worldImitation, entityData, asyncMode);
    }

    public CURSED_DOGHSIT_NAVIGATOR(EntityLiving entitylivingIn, World worldIn, @Nullable CustomMobBreaking breaking,
                                    WorldImitation worldImitation, EntityLivingDataProvider entity, boolean asyncMode) {
        // The superclass must be set up first, because initPathSearchRangeCache calls
        // super.func_111269_d and updateXYZCenter reads field_75515_a.
        super(entitylivingIn, worldIn);

        initPathSearchRangeCache();
        updateXYZCenter();

        this.worldImitation = worldImitation;
        this.entityData = entity;
        this.asyncMode = asyncMode;
        this.breaking = breaking;

        // The lambda builds a processor with the breaking settings known at construction;
        // processors made later on other threads take nothing from diggingEnabled.
        this.THREAD_LOCAL_NODE_PROCESSOR = ThreadLocal.withInitial(() -> {
            NewWalkNodeProcessor processor = createCustomNodeProcessor(this.breaking, entityData, this.worldImitation);
            this.ALL_NODE_PROCESSORS.add(processor);
            return processor;
        });
        this.SUPPLIER_NODE_PROCESSOR = THREAD_LOCAL_NODE_PROCESSOR::get;
        // Assigns the constructing thread's instance to the inherited field, so inherited code
        // reading that field on this thread sees the same object the ThreadLocal returns.
        this.field_179695_a = SUPPLIER_NODE_PROCESSOR.get(); // Main thread copy

        this.THREAD_LOCAL_PATH_FINDER = ThreadLocal.withInitial(() -> {
            CustomPathFinder pathFinder = createCustomPathFinder(null, entitylivingIn);
            this.ALL_PATH_FINDERS.add(pathFinder);
            return pathFinder;
        });
        this.SUPPLIER_PATH_FINDER = THREAD_LOCAL_PATH_FINDER::get;
        // Same as the node processor: the inherited field holds the constructing thread's path
        // finder.
        this.field_179681_j = SUPPLIER_PATH_FINDER.get(); // Main thread copy
    }

    /**
     * Returns the path finder of the calling thread, or null before the supplier is set.
     */
    public PathFinder func_179679_a() {
        if (SUPPLIER_PATH_FINDER != null) {
            return SUPPLIER_PATH_FINDER.get();
        }

        return null;
    }

    /**
     * Digging is switched on when breaking allows soft or stone blocks; func_186317_a and
     * func_186321_b are then set to true on every processor, whether or not breaking is null.
     */
    private static NewWalkNodeProcessor createCustomNodeProcessor(@Nullable CustomMobBreaking breaking, EntityLivingDataProvider entityData, WorldImitation worldImitation) {
        NewWalkNodeProcessor processor = new NewWalkNodeProcessor(null, breaking, entityData, worldImitation);
        if (breaking != null) {
            processor.changeDiggingState(breaking.breakSoftBlocks || breaking.breakStoneBlocks);
        }
        processor.func_186317_a(true);
        processor.func_186321_b(true);
        return processor;
    }

    private static CustomPathFinder createCustomPathFinder(NewWalkNodeProcessor nodeProcessor, EntityLiving entity) {
        return new CustomPathFinder(null, nodeProcessor, entity);
    }

    /**
     * Returns the calling thread's path finder, creating it on that thread's first call.
     */
    public final CustomPathFinder getActualPathFinder() {
        // Don't bother create a new cached path finder instance because one's already created
        return SUPPLIER_PATH_FINDER.get();
    }

    public final NewWalkNodeProcessor getActualNodeProcessor() {
        // Don't bother create a new cached node processor instance because one's already created
        return SUPPLIER_NODE_PROCESSOR.get();
    }

    public final boolean isAsyncMode() {
        return asyncMode;
    }

    /**
     * Returns early when there is no entity or no registry name for it, so nothing is logged.
     */
    private void printDebug() {
        if (field_75515_a == null) return;

        ResourceLocation resourceLocation = EntityList.func_191301_a(field_75515_a);
        if (resourceLocation == null) return;

        Path currentPath = getCurrentPath();

        LOGGER.debug(processDebugOwnerID()
                + "Current path: " + processPathDebugString(currentPath)
                + " || Parent's current path: " + processPathDebugString(super.field_75514_c)
                + (currentPath != null ? " || Path Index/Length: " + currentPath.func_75873_e() + "/" + currentPath.func_75874_d() : "")
                + " || Mob's attack target: " + processDebugEntityString(field_75515_a.func_70638_az())
                + " || Try update path?: " + field_188562_p
                + " || Target pos: " + field_188564_r);
    }

    private String processDebugOwnerID() {
        if (field_75515_a == null) {
            return "null";
        }

        return "<" + field_75515_a.func_145782_y() + ">  ";
    }

    private static String processPathDebugString(Path path) {
        if (path == null) return "null";
        // Takes the text after the first '@' in toString; this assumes the format Object.toString
        // produces, and index 1 is out of bounds otherwise.
        return path.getClass().getSimpleName() + "@" + path.toString().split("@")[1];
    }

    private static String processDebugEntityString(Entity entity) {
        if (entity == null) return "null";
        return entity.func_70005_c_() + "/" + entity.func_145782_y();
    }

    @Override
    public void func_75501_e() {
        // Counts navigation updates; setPathAAA copies this counter into field_75520_h when a path
        // is set.
        ++field_75510_g;

        if (field_188562_p) {
            func_188554_j();
        }

        // The path is read once under its monitor, and that copy is used for the rest of the
        // update even if another thread replaces currentPath meanwhile.
        Path currentPathCached = getCurrentPath();
        boolean noPath = noPath(currentPathCached);

        if (!noPath) {
            // When func_75485_k is true, func_75508_h advances and shortens the path; otherwise
            // the index advances only while the entity is off the ground (field_70122_E false),
            // above the current point and in the same block column.
            if (func_75485_k()) {
                func_75508_h();
            } else if (currentPathCached != null && currentPathCached.func_75873_e() < currentPathCached.func_75874_d()) {
                Vec3d entityPos = func_75502_i();
                Vec3d pathVecAtIndex = currentPathCached.func_75881_a(field_75515_a, currentPathCached.func_75873_e());

                if (entityPos.field_72448_b > pathVecAtIndex.field_72448_b && !field_75515_a.field_70122_E &&
                        MathHelper.func_76128_c(entityPos.field_72450_a) == MathHelper.func_76128_c(pathVecAtIndex.field_72450_a) &&
                        MathHelper.func_76128_c(entityPos.field_72449_c) == MathHelper.func_76128_c(pathVecAtIndex.field_72449_c)) {
                    currentPathCached.func_75872_c(currentPathCached.func_75873_e() + 1);
                }
            }

            func_192876_m();

            if (!noPath) {
                IBlockAccess blockAccess;
                // In async mode the block below is read from the snapshot, so it matches the world
                // the path was planned on.
                if (isAsyncMode()) {
                    blockAccess = worldImitation;
                } else {
                    blockAccess = this.field_75513_b;
                }

                // The target height is lowered by one minus the top of the supporting block's box:
                // a half-height block whose box top is 0.5 lowers it by 0.5, and a full block with
                // top 1.0 leaves it unchanged.
                Vec3d pathPos = currentPathCached.func_75878_a(field_75515_a);
                // A pooled position must be returned to AsyncBlockPosPool; it is released once the
                // move helper and the particles are done with it.
                final AnotherPooledMutableBlockPos belowPathVec = AsyncBlockPosPool.retain(MathHelper.func_76128_c(pathPos.field_72450_a), MathHelper.func_76128_c(pathPos.field_72448_b) - 1,
                        MathHelper.func_76128_c(pathPos.field_72449_c));
                AxisAlignedBB blockBelowAABB = blockAccess.func_180495_p(belowPathVec).func_185900_c(blockAccess, belowPathVec);
                pathPos = pathPos.func_178786_a(0.0D, 1.0D - blockBelowAABB.field_72337_e, 0.0D);
                this.field_75515_a.func_70605_aq().func_75642_a(pathPos.field_72450_a, pathPos.field_72448_b, pathPos.field_72449_c, field_75511_d);
                ((WorldServer) this.field_75513_b).func_175739_a(EnumParticleTypes.CLOUD, pathPos.field_72450_a, pathPos.field_72448_b, pathPos.field_72449_c, 25, 0.1D, 0.1D, 0.1D, 0.01D, new int[0]);
                AsyncBlockPosPool.release(belowPathVec);
            }
        }
    }

    @Override
    protected void func_75508_h() {
        Vec3d entityPos = func_75502_i();

        final Path currentPathSaved = getCurrentPath();

        // Nothing is done once func_75879_b reports that the path is finished.
        if (currentPathSaved == null || currentPathSaved.func_75879_b()) return;

        // Sets the horizontal tolerance used by passedByXZ: width 0.6 gives 0.75 - 0.3 = 0.45, and
        // width 1.4 gives 1.4 / 2 = 0.7.
        this.field_188561_o = field_75515_a.field_70130_N > 0.75F ? field_75515_a.field_70130_N / 2.0F : 0.75F - field_75515_a.field_70130_N / 2.0F;
        Vec3d pathCurrentPos = currentPathSaved.func_186310_f();

        if (shouldIncrementPathIndex(pathCurrentPos)) {
            // Each increment sends a chat message with the old and new index to every player in
            // the world.
            for (EntityPlayer player : field_75513_b.field_73010_i) {
                player.func_145747_a(new TextComponentString("Increment! " + currentPathSaved.func_75873_e() + " -> "
                        + (currentPathSaved.func_75873_e() + 1)));
            }
            currentPathSaved.func_75872_c(currentPathSaved.func_75873_e() + 1);
        }

        // The background task gets the same Path object and moves its index from another thread
        // while this thread keeps following it.
        if (field_75515_a.field_70173_aa % PATH_SHORTENING_UPDATE_INTERVAL == 0) {
            BacchanalianMobs.getExecutor().submitBatch(() -> shortenPath(currentPathSaved));
        }

        // func_179677_a is then given the entity position taken at the start of this method.
        func_179677_a(entityPos);
    }

    /**
     * Advances only when all three axes are within tolerance; each failed condition is printed to
     * standard output.
     */
    private boolean shouldIncrementPathIndex(Vec3d pathCurrentPos) {
        boolean condition1 = passedByXZ(field_75515_a.field_70165_t, pathCurrentPos.field_72450_a);
        if (!condition1) {
            System.out.println("Condition 1 failed. Entity pos X: " + field_75515_a.field_70165_t + " || Current Path pos X: " + pathCurrentPos.field_72450_a);
        }
        boolean condition2 = passedByXZ(field_75515_a.field_70161_v, pathCurrentPos.field_72449_c);
        if (!condition2) {
            System.out.println("Condition 2 failed. Entity pos Z: " + field_75515_a.field_70161_v + " || Current Path pos Z: " + pathCurrentPos.field_72449_c);
        }
        boolean condition3 = passedByY(field_75515_a.field_70163_u, pathCurrentPos.field_72448_b);
        if (!condition3) {
            System.out.println("Condition 3 failed. Entity pos Y: " + field_75515_a.field_70163_u + " || Current Path pos Y: " + pathCurrentPos.field_72448_b);
        }
        return condition1 && condition2 && condition3;
    }

    private boolean passedByXZ(double entityHorizontalPos, double pathHorizontalPos) {
        return passedByXZ(entityHorizontalPos, pathHorizontalPos, this.field_188561_o);
    }

    private boolean passedByXZ(double entityHorizontalPos, double pathHorizontalPos, double maxDistance) {
        // Compares against the block center at path coordinate + 0.5: for path x 10, entity x 10.8
        // and tolerance 0.45, |10.8 - 10.5| = 0.3 passes. The difference is cast to float first.
        return MathHelper.func_76135_e((float)(entityHorizontalPos - (pathHorizontalPos + 0.5))) < maxDistance;
    }

    private boolean passedByY(double entityPosY, double pathPosY) {
        return passedByY(entityPosY, pathPosY, 1.0D);
    }

    private boolean passedByY(double entityPosY, double pathPosY, double maxDistance) {
        // The bound is strict: entity y 65.0 against path y 64 gives a difference of 1.0, which
        // fails.
        return Math.abs(entityPosY - pathPosY) < maxDistance;
    }

    @AsyncCallIsPossible
    private void shortenPath(Path path) {
        // Returns at once for a missing or finished path, so background calls on a null result do
        // nothing.
        if (path == null || path.func_75879_b()) {
            return;
        }

        // The entity Y from func_75502_i is already a whole number, from getPathablePosY.
        Vec3d entityPos = func_75502_i();

        // Limit the path to the points from the current index that are at the entity's current height
        int effectivePathLength = path.func_75874_d();

        // Cuts the path at the first point from the current index whose y differs from the
        // entity's level: entity y 64 with points at y 64, 64, 65 from index 0 gives a length of
        // 2.
        for (int index = path.func_75873_e(); index < path.func_75874_d(); ++index) {
            if (path.func_75877_a(index).field_75837_b != Math.floor(entityPos.field_72448_b)) {
                effectivePathLength = index;
                break;
            }
        }

        // Width and height are rounded up with func_76123_f, so a width of 0.6 checks a one-block
        // footprint.
        int entityWidth = MathHelper.func_76123_f(entityData.getWidth());
        int entityHeight = MathHelper.func_76123_f(entityData.getHeight());

        shortenPath(path, effectivePathLength, entityData, entityPos, entityWidth, entityHeight);
    }

    @AsyncCallIsPossible
    private void shortenPath(Path path, int effectivePathLength, EntityDataProvider entity, Vec3d entityPos, int entityWidth, int entityHeight) {
        if (path == null) {
            return;
        }

        // Scans backwards, so the farthest point reachable in a straight line becomes the new
        // index and the points before it are skipped; when none is reachable the index stays.
        // Width is passed for both X and Z.
        for (int index = effectivePathLength - 1; index >= path.func_75873_e(); --index) {
            if (this.func_75493_a(entityPos, getVectorFromIndex(entity, path, index), entityWidth, entityHeight, entityWidth)) {
                path.func_75872_c(index);
                break;
            }
        }
    }

    @AsyncCallIsPossible
    protected static Vec3d getVectorFromIndex(EntityDataProvider entityIn, Path path, int index) {
        // (int)(width + 1) * 0.5 centers the point on the footprint: width 0.6 gives (int)1.6 = 1
        // and an offset of 0.5, width 1.4 gives (int)2.4 = 2 and an offset of 1.0. Y keeps the
        // node's level.
        final double x = path.field_75884_a[index].field_75839_a + (double)((int)(entityIn.getWidth() + 1.0F)) * 0.5D;
        final double y = path.field_75884_a[index].field_75837_b;
        final double z = path.field_75884_a[index].field_75838_c + (double)((int)(entityIn.getWidth() + 1.0F)) * 0.5D;

        return new Vec3d(x, y, z);
    }

    @AsyncCallIsPossible
    protected boolean func_75493_a(Vec3d originPoint, Vec3d targetPoint, int sizeX, int sizeY, int sizeZ) {
        int originX = MathHelper.func_76128_c(originPoint.field_72450_a);
        int originZ = MathHelper.func_76128_c(originPoint.field_72449_c);

        // Direction vector from origin to target
        double dirX = targetPoint.field_72450_a - originPoint.field_72450_a;
        double dirZ = targetPoint.field_72449_c - originPoint.field_72449_c;

        double lengthSq = dirX * dirX + dirZ * dirZ;
        // Points closer than 1e-4 horizontally, the square root of 1e-8, count as not walkable.
        if (lengthSq < 1.0E-8D) {
            return false;
        }

        final double invLength = 1.0D / Math.sqrt(lengthSq);
        dirX *= invLength;
        dirZ *= invLength;

        // The starting cell is checked with a footprint widened by two on X and Z, and the size is
        // restored before the walk so the later cells use the normal footprint.
        sizeX += 2;
        sizeZ += 2;
        if (!isSafeToStandAt(originX, (int) originPoint.field_72448_b, originZ,
                sizeX, sizeY, sizeZ, originPoint, dirX, dirZ)) {
            return false;
        }

        sizeX -= 2;
        sizeZ -= 2;

        // Initialize the DDA (Digital Differential Analyzer) algorithm
        final double stepDeltaX = 1.0D / Math.abs(dirX);
        final double stepDeltaZ = 1.0D / Math.abs(dirZ);
        // tMaxX becomes the ray distance to the first X cell boundary: origin x 10.3 heading +X
        // gives (10 - 10.3 + 1) / dirX = 0.7 / dirX, and heading -X gives -0.3 / dirX = 0.3 /
        // |dirX|.
        double tMaxX = originX - originPoint.field_72450_a;
        double tMaxZ = originZ - originPoint.field_72449_c;
        if (dirX >= 0.0D) {
            tMaxX += 1.0D;
        }
        if (dirZ >= 0.0D) {
            tMaxZ += 1.0D;
        }
        // A zero direction component makes its tMax +Infinity, since the numerator is always in
        // (0, 1], and its stepDelta is Infinity too, so that axis is never stepped.
        tMaxX /= dirX;
        tMaxZ /= dirZ;

        // Determine the direction of movement
        final int stepX = dirX < 0.0D ? -1 : 1;
        final int stepZ = dirZ < 0.0D ? -1 : 1;
        // Target block coordinates
        final int targetX = MathHelper.func_76128_c(targetPoint.field_72450_a);
        final int targetZ = MathHelper.func_76128_c(targetPoint.field_72449_c);
        int remainingX = targetX - originX;
        int remainingZ = targetZ - originZ;

        // The loop ends once neither axis still has cells left toward the target; from cell
        // (10,10) to (13,11) it takes four steps, three in X and one in Z, ordered by whichever
        // tMax is smaller.
        while ((remainingX * stepX > 0) || (remainingZ * stepZ > 0)) {
            if (tMaxX < tMaxZ) {
                tMaxX += stepDeltaX;
                originX += stepX;
                remainingX = targetX - originX;
            } else {
                tMaxZ += stepDeltaZ;
                originZ += stepZ;
                remainingZ = targetZ - originZ;
            }

            // Check whether the entity can stand without colliding and the path points is safe
            if (!isSafeToStandAt(originX, (int) originPoint.field_72448_b, originZ, sizeX, sizeY, sizeZ, originPoint, dirX, dirZ)) {
                return false;
            }
        }

        return true;
    }

    @AsyncCallIsPossible
    private boolean isSafeToStandAt(int x, int y, int z, int sizeX, int sizeY, int sizeZ, final Vec3d origin, final double dirX, final double dirZ) {
        // Integer division centers the footprint: x 10 with size 3 covers 9..11, and with size 2
        // covers 9..10.
        final int minX = x - sizeX / 2;
        final int minZ = z - sizeZ / 2;

        // The whole box must pass the collision check before the floor and node types are checked
        // column by column.
        if (!isPositionClear(minX, y, minZ, sizeX, sizeY, sizeZ, origin, dirX, dirZ)) {
            return false;
        }

        for (int checkX = minX; checkX < minX + sizeX; ++checkX) {
            for (int checkZ = minZ; checkZ < minZ + sizeZ; ++checkZ) {
                // Direction vector from origin point to current position
                double offsetX = checkX + 0.5D - origin.field_72450_a;
                double offsetZ = checkZ + 0.5D - origin.field_72449_c;

                // Skip block check if current position is behind
                if (offsetX * dirX + offsetZ * dirZ < 0.0D) {
                    continue;
                }

                // The block below the standing level must not be WATER, LAVA or OPEN.
                ExtendedPathNodeType nodeType = getActualNodeProcessor().getPathNodeTypeAAA(
                        this.worldImitation, checkX, y - 1, checkZ, entityData, sizeX, sizeY, sizeZ, true, true);

                if (nodeType == ExtendedPathNodeType.WATER) {
                    return false;
                } else if (nodeType == ExtendedPathNodeType.LAVA) {
                    return false;
                } else if (nodeType == ExtendedPathNodeType.OPEN) {
                    return false;
                }

                nodeType = getActualNodeProcessor().getPathNodeTypeAAA(
                        this.worldImitation, checkX, y, checkZ, entityData, sizeX, sizeY, sizeZ, true, true);

                // Node types whose priority is negative or 8 or more reject the cell, as do the
                // two fire types and DAMAGE_OTHER.
                float priority = EntityPathPriority.getPathPriority(entityData, nodeType);
                if (priority < 0.0F || priority >= 8.0F) {
                    return false;
                }

                if (nodeType == ExtendedPathNodeType.DAMAGE_FIRE
                        || nodeType == ExtendedPathNodeType.DANGER_FIRE
                        || nodeType == ExtendedPathNodeType.DAMAGE_OTHER) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Checks the inclusive box from (x,y,z) to (x+sizeX-1, y+sizeY-1, z+sizeZ-1) with
     * func_176205_b, skips blocks behind the direction of travel, and releases both pooled corners
     * on either exit path.
     */
    @AsyncCallIsPossible
    private boolean isPositionClear(int x, int y, int z, int sizeX, int sizeY, int sizeZ, final Vec3d origin, final double dirX, final double dirZ) {
        AnotherPooledMutableBlockPos point1 = AsyncBlockPosPool.retain(x, y, z);
        AnotherPooledMutableBlockPos point2 = AsyncBlockPosPool.retain(x + sizeX - 1, y + sizeY - 1, z + sizeZ - 1);

        for (BlockPos pos : BlockPos.func_177980_a(point1, point2)) {
            // Direction vector from origin point to current position
            double offsetX = pos.func_177958_n() + 0.5D - origin.field_72450_a;
            double offsetZ = pos.func_177952_p() + 0.5D - origin.field_72449_c;

            // Skip block check if current position is behind
            if (offsetX * dirX + offsetZ * dirZ < 0.0D) {
                continue;
            }

            Block block = worldImitation.func_180495_p(pos).func_177230_c();

            if (!block.func_176205_b(worldImitation, pos)) {
                AsyncBlockPosPool.release(point1, point2);
                return false;
            }
        }

        AsyncBlockPosPool.release(point1, point2);
        return true;
    }

    /**
     * Tries to move to the given entity. In async mode the path is calculated in the background and the
     * current path or the cached path to the entity is used meanwhile.
     *
     * @param entityIn The entity to move to
     * @param speedIn Speed of the mob to move on the path
     * @return true if a path was set
     */
    @Override
    public boolean func_75497_a(Entity entityIn, double speedIn) {
        // Returns false at once when func_75485_k is false, before any search is scheduled.
        if (!func_75485_k()) {
            return false;
        }

        if(isAsyncMode()) {
            return tryMoveToEntityLiving_AsyncFallback(entityIn, speedIn);
        } else {
            // Synchronized vanilla-like call
            return tryMoveToEntityLiving_Normal(entityIn, speedIn);
        }
    }

    private boolean tryMoveToEntityLiving_AsyncFallback(Entity entityIn, double speedIn) {
        final int entityId = entityIn.func_145782_y();
        final ExtendedPath path;
        final boolean currentPathValid = isCurrentPathValid(entityIn);

        // A stored path that still leads to the entity's block is shortened on the calling thread
        // and reused without any new search.
        if (currentPathValid) { // Try to run currently stored path first
            path = getCurrentPath();
            shortenPath(path);
        } else {
            // Coordinates are copied now so the background task works from this moment's position
            // and never reads the live entity.
            final double entityX = entityIn.field_70165_t;
            final double entityY = entityIn.field_70163_u;
            final double entityZ = entityIn.field_70161_v;

            BacchanalianMobs.getExecutor().submitBatch(() -> calculateAndUpdatePathToEntity(entityX, entityY, entityZ, entityId));
            // Returns the path an earlier background search stored for this id; it is null until
            // one has finished.
            path = getEntityPathFromCache(entityId);
        }

        // If the stored path was valid but the later read gave null, the current path is read once
        // more; otherwise a null path returns false without calling setPathAAA.
        if (currentPathValid && (path == null)) {
            return setPathAAA(getCurrentPath(), speedIn);
        } else {
            return path != null && setPathAAA(path, speedIn);
        }
    }

    private boolean tryMoveToEntityLiving_Normal(Entity entityIn, double speedIn) {
        // Passes false for canNavigateCheck because func_75497_a has already made that check.
        ExtendedPath path = getPathToEntityLiving(entityIn, false);
        return path != null && setPathAAA(path, speedIn);
    }

    /**
     * In async mode, schedules the path calculation and returns the cached path to the entity;
     * otherwise calculates the path directly.
     */
    @Override
    public Path func_75494_a(Entity entityIn) {
        if (isAsyncMode()) {
            final int entityID = entityIn.func_145782_y();

            final double entityX = entityIn.field_70165_t;
            final double entityY = entityIn.field_70163_u;
            final double entityZ = entityIn.field_70161_v;

            // Each call submits a new search, even when one for the same entity is still running.
            BacchanalianMobs.getExecutor().submitBatch(() -> calculateAndUpdatePathToEntity(entityX, entityY, entityZ, entityID));

            return getEntityPathFromCache(entityID);
        } else {
            return getPathToEntityLiving(entityIn, true);
        }
    }

    /**
     * @deprecated Use {@link #getPathToEntityLiving(double, double, double, boolean)} instead
     */
    @Deprecated
    @AsyncCallIsPossible
    public ExtendedPath getPathToEntityLiving(Entity entityIn, boolean canNavigateCheck) {
        // Both overloads floor the target into a BlockPos and go through getPathToPos, which can
        // move the target to the ground and set field_188564_r.
        return canNavigateCheck && !this.func_75485_k() ? null : this.getPathToPos(new BlockPos(entityIn));
    }

    @AsyncCallIsPossible
    public ExtendedPath getPathToEntityLiving(double entityX, double entityY, double entityZ, boolean canNavigateCheck) {
        return canNavigateCheck && !this.func_75485_k() ? null : this.getPathToPos(new BlockPos(entityX, entityY, entityZ));
    }

    /**
     * Try to find and set a path to x, y, z. Returns true if successful
     */
    @Override
    public boolean func_75492_a(double x, double y, double z, double speedIn) {
        // A null path from getPathToXYZ_Actual clears the current path through setPathAAA, and the
        // method returns false.
        return this.setPathAAA(getPathToXYZ_Actual(x, y, z), speedIn);
    }

    /**
     * Gets the path to the given position.
     *
     * @param x x coordinate in double
     * @param y y coordinate in double
     * @param z z coordinate in double
     * @return In async mode, schedules {@link #calculateAndUpdatePathToXYZ(double, double, double)} and returns the
     * path cached for the position relative to the current center, if any; otherwise the directly calculated path.
     */
    @Nullable
    public final ExtendedPath getPathToXYZ_Actual(double x, double y, double z) {
        final AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(x, y, z);

        if (isAsyncMode()) {
            // The background task computes the path directly and stores it in the cache.
            BacchanalianMobs.getExecutor().submitBatch(() -> calculateAndUpdatePathToXYZ(x, y, z));
            ExtendedPath cachedPathToPos = getXYZPathFromCache(x, y, z);
            AsyncBlockPosPool.release(pos);
            return cachedPathToPos;
        } else {
            // The pooled position is copied into a new BlockPos before being released, so the pool
            // can reuse it.
            ExtendedPath path = this.getPathToPos(new BlockPos(pos));
            AsyncBlockPosPool.release(pos);
            return path;
        }
    }

    @AsyncCallOnly
    private void calculateAndUpdatePathToEntity(double entityX, double entityY, double entityZ, int entityId) {
        // Runs on the executor: search, shorten against the entity's present position, then store
        // the result under the id, even when it is null.
        ExtendedPath asyncCalculatedPath = getPathToEntityLiving(entityX, entityY, entityZ, false);
        shortenPath(asyncCalculatedPath);
        updateCachedPathEntity(entityId, asyncCalculatedPath);
    }

    @AsyncCallOnly
    private void calculateAndUpdatePathToXYZ(double x, double y, double z) {
        // The key is packed with the center current when the search finishes, not when it was
        // requested.
        ExtendedPath asyncCalculatedPath = getPathToPos(new BlockPos(x, y, z));
        shortenPath(asyncCalculatedPath);
        BlockPos center = getXYZCenter();
        long blockPosID = BlockPos2Long.pack(x, y, z, center);
        updateCachedPathXYZ(blockPosID, asyncCalculatedPath);
    }

    private boolean isCurrentPathValid(Entity entityGoal) {
        // A missing or finished path is invalid no matter where the target is.
        synchronized (currentPath_Monitor) {
            if (currentPath == null || currentPath.func_75879_b()) {
                return false;
            }
        }

        final AnotherPooledMutableBlockPos goalPos = AsyncBlockPosPool.retain(entityGoal);

        final boolean result;
        synchronized (targetPos_Monitor) {
            // Otherwise the path is valid only when the goal entity's block position equals
            // field_188564_r.
            result = !goalPos.equals(field_188564_r);
        }

        AsyncBlockPosPool.release(goalPos);

        if (result) {
            return false;
        }

        return true;
    }

    /**
     * Moves the target down onto the ground or up out of solid blocks and finds a path to it.
     * @return the path, or null if one cannot be found
     */
    @AsyncCallIsPossible
    public ExtendedPath getPathToPos(BlockPos pos) {
        // For a target in field_151579_a material, scans down to the first other block above y 0
        // and aims at the block on top of it: (5,70,5) over field_151579_a down to 66 with a solid
        // block at 65 becomes (5,66,5).
        if (this.worldImitation.func_180495_p(pos).func_185904_a() == Material.field_151579_a) {
            BlockPos blockpos;

            for (blockpos = pos.func_177977_b(); blockpos.func_177956_o() > 0 && this.worldImitation.func_180495_p(blockpos).func_185904_a() == Material.field_151579_a; blockpos = blockpos.func_177977_b()) {
                ;
            }

            // Y above zero means the downward scan stopped on a block; at zero it found none, and
            // y 0 itself is never checked.
            if (blockpos.func_177956_o() > 0) {
                return this.getActualPathToPos(blockpos.func_177984_a());
            }

            // Scans upward from y 0 to the first non-field_151579_a block or the snapshot's
            // height.
            while (blockpos.func_177956_o() < this.worldImitation.getHeight() && this.worldImitation.func_180495_p(blockpos).func_185904_a() == Material.field_151579_a) {
                blockpos = blockpos.func_177984_a();
            }

            pos = blockpos;
        }

        if (!this.worldImitation.func_180495_p(pos).func_185904_a().func_76220_a()) {
            return this.getActualPathToPos(pos);
        } else {
            BlockPos blockpos1;

            // Rises until the material's func_76220_a is false or the snapshot's height is
            // reached, so the result can lie at that height.
            for (blockpos1 = pos.func_177984_a(); blockpos1.func_177956_o() < this.worldImitation.getHeight() && this.worldImitation.func_180495_p(blockpos1).func_185904_a().func_76220_a(); blockpos1 = blockpos1.func_177984_a()) {
                ;
            }

            return this.getActualPathToPos(blockpos1);
        }
    }

    /**
     * Get the path to given position in async by using the given callback as the result handler
     * @param pos The destination
     * @param callback Called when the result is ready (if the calculation is successful)
     * @param callbackFallback Called when the result is ready (if the calculation is unsuccessful)
     */
    public void getPathToPosAsync(BlockPos pos, PathResultCallback callback, PathResultCallback callbackFallback) {
        // Delegates callbacks to the server returned by the world's func_73046_m.
        getPathToPosAsync(pos, callback, callbackFallback, field_75513_b.func_73046_m());
    }

    /**
     * Get the path to given position in async by using the given callback as the result handler (the callbacks will
     * be called through the server specified)
     * @param pos The destination
     * @param callback Called when the result is ready on the server thread
     * @param callbackFallback Called when the result is ready on the server thread (if the calculation is unsuccessful)
     * @param server The server to delegate {@code callback} invocation
     */
    public void getPathToPosAsync(BlockPos pos, PathResultCallback callback,
                                  PathResultCallback callbackFallback, MinecraftServer server) {
        // A null server crashes the game through Crash.crashGame.
        if (server == null) {
            System.err.println("Server is null!");
            Crash.crashGame();
            return;
        }

        if (!func_75485_k()) {
            // The fallback receives null and runs as a task queued on the server.
            server.func_152344_a(() -> callbackFallback.onPathReady(null));
            return;
        }

        if (getCurrentPath() != null && !getCurrentPath().func_75879_b() && pos.equals(getTargetPos())) {
            // getCurrentPath is read when the queued task runs, not now, so the callback gets
            // whatever path is current at that moment.
            server.func_152344_a(() -> callback.onPathReady(getCurrentPath()));
            return;
        }

        BacchanalianMobs.getExecutor().submitBatch(() -> {
            // Passes false so field_188564_r is left unchanged; either result is handed back
            // through func_152344_a on the server.
            Path asyncPath = getActualPathToPos(pos, false);
            if (asyncPath != null) {
                server.func_152344_a(() -> callback.onPathReady(asyncPath));
            } else {
                server.func_152344_a(() -> callbackFallback.onPathReady(asyncPath));
            }
        });
    }

    /**
     * Returns path to given BlockPos
     */
    @Override
    @AsyncCallIsPossible
    public Path func_179680_a(BlockPos pos) {
        return this.getPathToPos(pos);
    }

    /**
     * @param pos Target
     */
    @AsyncCallIsPossible
    @Nullable
    public final ExtendedPath getActualPathToPos(BlockPos pos) {
        return getActualPathToPos(pos, true);
    }

    /**
     * @param pos Target
     * @param changeTargetPosField Whether to change {@link #field_188564_r}
     */
    @AsyncCallIsPossible
    @Nullable
    public final ExtendedPath getActualPathToPos(BlockPos pos,
                                                 boolean changeTargetPosField) {
        // Returns the current path when it is unfinished and already aims at pos; the three
        // getCurrentPath calls each lock separately.
        if (getCurrentPath() != null && !getCurrentPath().func_75879_b() && pos.equals(getTargetPos())) {
            return getCurrentPath();
        }

        // The target is set before the search begins, so isCurrentPathValid on another thread can
        // see the new target while currentPath still holds the old path.
        if (changeTargetPosField) {
            this.updateTargetPos(pos);
        }

        float searchRange = this.func_111269_d();
        IBlockAccess access = this.worldImitation;

        // Searches the world snapshot with the calling thread's path finder and the cached entity
        // data.
        return this.getActualPathFinder().findPath_Actual(access, this.entityData, pos, searchRange, null);
    }

    @Override
    public float func_111269_d() {
        return getPathSearchRange(isAsyncMode());
    }

    private float getPathSearchRange(boolean asyncMode) {
        float cached = getPathSearchRangeCached();

        // In sync mode the superclass range is read live and the cache refreshed whenever it
        // differs.
        if (!asyncMode) {
            float range = super.func_111269_d();

            if (cached == Float.MIN_VALUE || cached != range) {
                updatePathSearchRangeCached(range);
            }

            return range;
        } else {
            // In async mode the cached value is returned; while it is still the sentinel, a
            // refresh is queued on the server thread and the sentinel is returned for this call.
            if (cached == Float.MIN_VALUE) {
                MinecraftServer server = field_75515_a.func_130014_f_().func_73046_m();
                if (server == null) {
                    // A missing server crashes the game through Crash.crashGame.
                    Crash.crashGame();
                }
                // The Callable returns null only to satisfy func_175586_a; the superclass range is
                // read on the server thread.
                server.func_175586_a(() -> {
                    updatePathSearchRangeCached(super.func_111269_d());
                    return null;
                });
            }

            return cached;
        }
    }

    @Override
    protected Vec3d func_75502_i() {
        // X and Z come from the entity snapshot; Y is the whole-number level from getPathablePosY.
        return new Vec3d(entityData.getPosXExact(), getPathablePosY(), entityData.getPosZExact());
    }

    /**
     * @return Y coordinate the entity paths from; when swimming in water, the first non-water level above the
     *      bottom of its hitbox (checked up to 17 blocks up)
     */
    @AsyncCallIsPossible
    private int getPathablePosY() {
        // The water branch applies only when the entity is in water and func_179684_h is true.
        if (this.entityData.isInWater() && this.func_179684_h()) {
            int y = (int)entityData.getHitBox().field_72338_b;
            AnotherPooledMutableBlockPos blockPos = AsyncBlockPosPool.retain();
            blockPos.func_181079_c(MathHelper.func_76128_c(entityData.getPosXExact()),
                    y,
                    MathHelper.func_76128_c(entityData.getPosZExact()));
            Block block = worldImitation.func_180495_p(blockPos).func_177230_c();
            int attempts = 0;

            // The body runs 17 times, checking from the hitbox bottom up to 16 blocks above it
            // against Blocks.field_150358_i and field_150355_j; later lookups use the live
            // entity's field_70165_t and field_70161_v for X and Z.
            do {
                if (block != Blocks.field_150358_i && block != Blocks.field_150355_j) {
                    AsyncBlockPosPool.release(blockPos);
                    return y;
                }

                ++y;
                blockPos.func_181079_c(MathHelper.func_76128_c(field_75515_a.field_70165_t), y,
                        MathHelper.func_76128_c(field_75515_a.field_70161_v));
                block = worldImitation.func_180495_p(blockPos).func_177230_c();
            } while (++attempts <= 16);

            AsyncBlockPosPool.release(blockPos);
            // When all 17 checked positions match those blocks, the hitbox bottom is used
            // unchanged.
            return (int)entityData.getHitBox().field_72338_b;
        } else {
            // Adding 0.5 before truncating rounds the bottom of the hitbox: 63.5 gives 64 and 64.4
            // gives 64.
            return (int)(entityData.getHitBox().field_72338_b + 0.5D);
        }
    }

    private float getPathSearchRangeCached() {
        synchronized (pathSearchRangeCached_Monitor) {
            return pathSearchRangeCached;
        }
    }

    private void updatePathSearchRangeCached(float newValue) {
        synchronized (pathSearchRangeCached_Monitor) {
            pathSearchRangeCached = newValue;
        }
    }

    public BlockPos getTargetPos() {
        synchronized (targetPos_Monitor) {
            return field_188564_r;
        }
    }
    public void updateTargetPos(BlockPos newTargetPos) {
        synchronized (targetPos_Monitor) {
            field_188564_r = newTargetPos;
        }
    }

    /**
     * @return The path currently followed by this navigator
     * @see #updateCurrentPath(ExtendedPath)
     */
    @Nullable
    public ExtendedPath getCurrentPath() {
        synchronized (currentPath_Monitor) {
            return currentPath;
        }
    }

    /**
     * Updates {@link #currentPath}
     * @param newPath Set as current path
     * @see #getCurrentPath()
     */
    public void updateCurrentPath(@Nullable ExtendedPath newPath) {
        synchronized (currentPath_Monitor) {
            currentPath = newPath;
        }
    }

    /**
     * Marks digging as enabled and enables it on every node processor created so far.
     */
    public void enableDiggingMode() {
        // This enables digging for the NewWalkNodeProcessor instances
        this.diggingEnabled = true;

        // Only processors already in the list are reached; a thread that first asks for a
        // processor later gets one configured by createCustomNodeProcessor from breaking alone.
        for (NewWalkNodeProcessor processor : this.ALL_NODE_PROCESSORS) {
            processor.enableDigging();
        }
    }

    /**
     * Retries moving to the current attack target after digging was permitted.
     *
     * @see #enableDiggingMode()
     */
    public void updatePathAfterDiggingPermission() {
        // Reuses the last speed field_75511_d and targets the entity's func_70638_az, so the
        // search follows the current async or sync mode.
        this.func_75497_a(field_75515_a.func_70638_az(), this.field_75511_d);
    }

    /**
     * Sets a new path and speed unless the path is null.
     *
     * @see {@link #getCurrentPath()} for getting current path.
     * @see {@link #updateCurrentPath(ExtendedPath)} for updating current path.
     * @return true if the entity has a new path
     */
    @SuppressWarnings("UnusedReturnValue")
    public boolean setPathAAA(@Nullable ExtendedPath pathentityIn, double speedIn) {
        // A null path clears the current path and reports failure.
        if (pathentityIn == null) {
            updateCurrentPath(null);
            return false;
        } else {
            // The current path is replaced only when func_75876_a says the new path differs from
            // it, so an equal path keeps the existing object and its index.
            if (!pathentityIn.func_75876_a(getCurrentPath())) {
                updateCurrentPath(pathentityIn);
            }

            this.func_75487_m();

            // The current path is read again here, so it may not be pathentityIn if another thread
            // replaced it in between.
            if (getCurrentPath().func_75874_d() <= 0) {
                return false;
            } else {
                this.field_75511_d = speedIn;
                Vec3d entityPos = this.func_75502_i();
                // Records the tick counter and start position with the speed, for the inherited
                // code that reads field_75520_h and field_75521_i.
                this.field_75520_h = this.field_75510_g;
                this.field_75521_i = entityPos;
                return true;
            }
        }
    }

    /**
     * Returns true if the entity is not following a path
     */
    @Override
    public boolean func_75500_f() {
        synchronized (currentPath_Monitor) {
            return noPath(currentPath);
        }
    }

    public boolean noPath(Path currentPath) {
        return currentPath == null || currentPath.func_75879_b();
    }

    /**
     * Clears the current path
     */
    @Override
    public void func_75499_g() {
        // Clears only this class's currentPath; the inherited super.field_75514_c is left as it
        // was.
        currentPath = null;
    }
}
