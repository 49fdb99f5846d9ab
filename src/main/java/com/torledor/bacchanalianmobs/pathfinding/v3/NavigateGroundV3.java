/*
 * Builds a ground navigator for one mob that keeps two views of both the mob and its world: the
 * live objects passed in, and cached snapshot objects from the world imitation. It serves the
 * snapshots when async mode is set and the live objects otherwise. Node processors and path
 * finders are held per thread. Each thread that asks gets its own pair, created lazily, added to a
 * synchronized set and numbered from a per-navigator counter that becomes its hash code. The
 * constructor creates the calling thread's pair at once and stores it in the inherited fields, so
 * the base class works with the constructing thread's instances.
 */
package com.torledor.bacchanalianmobs.pathfinding.v3;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityLivingData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallIsPossible;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.annotations.ObjectTargetClass;
import com.torledor.bacchanalianmobs.aaalib.util.async.PathResultCallback;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNavigator;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathNavigateGround;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * Allows mobs to navigate async-ly. <br>
 * Provides advanced custom mode to explore some alternative pathfinding logic.
 *
 * @InheritedFromMinecraft It is inherited from the MC class,
 * however it is an entirely new class.
 */

public class NavigateGroundV3 extends PathNavigateGround implements ICustomNavigator {

    /**
     * Snapshot view of the mob: the cache entry from the world imitation. getEntityData returns it
     * in async mode, and every node processor this navigator creates receives it.
     */
    @ObjectTargetClass(CachedEntityLivingData.class)
    protected final EntityLivingDataProvider entitySnapshot;
    /**
     * Live view of the mob: the mob itself cast to the provider interface, so construction throws
     * ClassCastException if the mob's class does not implement it.
     */
    @ObjectTargetClass(EntityLiving.class)
    protected final EntityLivingDataProvider entityActual;
    /**
     * Not final, so each thread's node processor receives the value this field holds when that
     * thread first asks for a processor, not necessarily the value from construction.
     */
    @ObjectTargetClass(WorldImitation.class)
    protected WorldDataProvider worldSnapshot;
    /**
     * The live world cast to the provider interface; getWorldData returns it when async mode is
     * off.
     */
    @ObjectTargetClass(WorldServer.class)
    protected WorldDataProvider worldActual;

    /**
     * Looks up the world imitation for the given world, gets or creates the mob's cache entry
     * there and casts that entry to the living-entity provider, which throws ClassCastException if
     * the entry does not implement it. The same world then serves as the live world, and the
     * imitation as the snapshot world.
     */
    public static NavigateGroundV3 createNavigator(final EntityLiving mob,
                                                   final World worldIn,
                                                   @Nullable final CustomMobBreaking breaking,
                                                   final boolean asyncMode) {
        /* Make or grab cache */
        final WorldImitation worldImitation =
                WorldLoadEventHandler.getWorldImitation(worldIn);
        final CachedEntityData cachedEntityData = worldImitation.getEntityCacheOrCreate(mob);
        final EntityLivingDataProvider entityLivingDataProvider =
                (EntityLivingDataProvider) cachedEntityData;

        return new NavigateGroundV3(
                mob,
                worldIn,
                breaking,
                worldImitation,
                entityLivingDataProvider,
                asyncMode);
    }

    private boolean diggingEnabled = false;
    /**
     * Currently used path.
     */
    @Nullable
    private ExtendedPath currentPath;
    private final Object currentPathMonitor = new Object();

    private final Object targetPosMonitor = new Object();

    private final Object pathSearchRangeMonitor = new Object();

    /* ///////////////////////////////// */
    /*              v3                   */

    /* ------------------------------------------------------------*/
    /*                  pathFinder logic                           */
    /* ------------------------------------------------------------*/
    protected final ThreadLocal<PathFinderV3> THREAD_LOCAL_PATH_FINDER;
    /**
     * A method reference to the thread-local's get, so each call returns the calling thread's path
     * finder and creates it on that thread's first call.
     */
    protected final Supplier<PathFinderV3> SUPPLIER_PATH_FINDER;
    /**
     * Synchronized because the lazy initializers of different threads may add to it at the same
     * time; it gains one entry for each thread that first asks for a path finder.
     */
    protected final Set<PathFinderV3> ALL_PATH_FINDERS = Collections
            .synchronizedSet(new HashSet<PathFinderV3>());

    /**
     * Pre-increments and then returns, so the first path finder gets 1, the second 2, and so on.
     * The value becomes that finder's hashCode. Because the counter is a short, the call after the
     * one that returns 32767 returns -32768.
     */
    public short getPathFinderIndex() {
        pathFinderIndex++;
        return pathFinderIndex;
    }

    private short pathFinderIndex = 0;

    /* ------------------------------------------------------------*/
    /*                  nodeProcessor  logic                       */
    /* ------------------------------------------------------------*/
    protected final ThreadLocal<NodeProcessorV3> THREAD_LOCAL_NODE_PROCESSOR;
    /**
     * Same scheme as SUPPLIER_PATH_FINDER: each call returns the calling thread's node processor
     * and creates it on that thread's first call.
     */
    protected final Supplier<NodeProcessorV3> SUPPLIER_NODE_PROCESSOR;
    protected final Set<NodeProcessorV3> ALL_NODE_PROCESSORS = Collections
            .synchronizedSet(new HashSet<NodeProcessorV3>());

    /**
     * Works like getPathFinderIndex but with a separate counter, so the first node processor also
     * gets 1.
     */
    public short getNodeProcessorIndex() {
        nodeProcessorIndex++;
        return nodeProcessorIndex;
    }

    private short nodeProcessorIndex = 0;
    /* //////v3 end                 */

    public NavigateGroundV3(final EntityLiving entitylivingIn,
                            final World worldIn,
                            @Nullable final CustomMobBreaking breaking,
                            final WorldImitation worldImitation,
                            final EntityLivingDataProvider entity,
                            final boolean asyncMode) {
        super(entitylivingIn, worldIn);

        // Both casts throw ClassCastException if the live mob or the world does not implement the
        // provider interfaces.
        entityActual = (EntityLivingDataProvider) entitylivingIn;
        entitySnapshot = entity;
        worldActual = (WorldDataProvider) worldIn;
        worldSnapshot = worldImitation;

        // Must be set before the node processor is created below, because
        // createCustomNodeProcessor copies isAsync() into each new processor, and a processor
        // keeps the value it got at creation.
        this.asyncMode = asyncMode;
        this.breakingConfig = breaking;

        /* ///////////////////////////////////////////////////////// */
        /* v3 ThreadLocal logic */
        /* Each thread gets its own node processor and path finder. */
        /* They are not created at the moment of thread start, but the first time */
        /* the thread asks for them. */
        this.THREAD_LOCAL_NODE_PROCESSOR =
                ThreadLocal.<NodeProcessorV3>withInitial( () -> {
                    // Runs once per thread, on that thread's first get. The processor always
                    // receives the snapshot entity data, even in sync mode; its own constructor
                    // derives the live mob from that data.
                    final NodeProcessorV3 processor = createCustomNodeProcessor(
                            this,
                            this.breakingConfig,
                            this.entitySnapshot,
                            this.worldSnapshot
                    );

                    // Registers the new processor, so the instances of all threads for this
                    // navigator can be reached from one set.
                    ALL_NODE_PROCESSORS.add(processor);
                    return processor;
                });
        this.SUPPLIER_NODE_PROCESSOR =
                this.THREAD_LOCAL_NODE_PROCESSOR::get;

        // Forces creation of the constructing thread's processor and stores it in the inherited
        // processor field. Other threads get their own processor through getActualNodeProcessor,
        // not through this field.
        this.field_179695_a = SUPPLIER_NODE_PROCESSOR.get();

        this.THREAD_LOCAL_PATH_FINDER =
                ThreadLocal.<PathFinderV3>withInitial( () -> {
                    // Calling getActualNodeProcessor inside the initializer pairs each path finder
                    // with the node processor of the same thread, creating that processor first if
                    // needed.
                    final PathFinderV3 pathFinder = createCustomPathFinder(
                    this,
                    getActualNodeProcessor(),
                    entitylivingIn);

                    ALL_PATH_FINDERS.add(pathFinder);
                    return pathFinder;
                });
        this.SUPPLIER_PATH_FINDER =
                THREAD_LOCAL_PATH_FINDER::get;

        // The path finder is created last, after the node processor it wraps exists, and it is
        // stored in the inherited path finder field.
        this.field_179681_j = SUPPLIER_PATH_FINDER.get();
    }

    /* ////////////////////////////////////////////////////////////// */
    /*                  Creating objects sector                       */
    /* ////////////////////////////////////////////////////////////// */

    public static PathFinderV3 createCustomPathFinder(
            final NavigateGroundV3 navigator,
            final NodeProcessorV3 nodeProcessor,
            final EntityLiving mob) {
        // The path finder constructor draws a new index from the navigator, so each call uses up
        // one value of the navigator's path finder counter.
        final PathFinderV3 pathFinder = new PathFinderV3(
                navigator,
                nodeProcessor,
                mob);
        return pathFinder;
    }

    /**
     * Factory used by the thread-local initializer. The processor takes its hash index from the
     * navigator's counter while it is built, then copies the navigator's async flag, so it serves
     * snapshot data exactly when the navigator does.
     */
    public static NodeProcessorV3 createCustomNodeProcessor(
            final NavigateGroundV3 navigator,
            final CustomMobBreaking breakingConfig,
            final EntityLivingDataProvider entityData,
            final WorldDataProvider worldData) {
        final NodeProcessorV3 processor = new NodeProcessorV3(
                entityData,
                worldData,
                navigator,
                breakingConfig);

        processor.changeAsyncState(navigator.isAsync());

        return processor;
    }

    /* ////////////////////////////////////////////////////////////// */
    /*                  Give access methods sector                    */
    /* ////////////////////////////////////////////////////////////// */

    /**
     * Returns the node processor of the calling thread, creating it on the first call.
     */
    @AsyncCallIsPossible
    public final NodeProcessorV3 getActualNodeProcessor() {
        // Calls from different threads return different instances, all built from this navigator's
        // entity and world data and breaking config.
        return SUPPLIER_NODE_PROCESSOR.get();
    }

    /* ////////////////////////////////////////////////////////////// */
    /*                      Override methods sector                   */
    /* ////////////////////////////////////////////////////////////// */

    /**
     * Returns the "snapshot" entity data object in async mode,
     * otherwise the normal entity data object.
     */
    @Override
    public EntityLivingDataProvider getEntityData() {
        // asyncMode is private and assigned only in the constructor, so this choice stays the same
        // for the navigator's whole life.
        if (this.isAsync()) {
            return this.entitySnapshot;
        }
        return this.entityActual;
    }

    @Override
    public WorldDataProvider getWorldData() {
        // Uses the same switch as getEntityData, so entity data and world data always come from
        // the same side: both snapshots or both live.
        if (this.isAsync()) {
            return this.worldSnapshot;
        }
        return this.worldActual;
    }

    /* ////////////////////////////////////////////////////////////// */
    /*                      Implemented methods sector                */
    /* ////////////////////////////////////////////////////////////// */

    @Override
    public void shortenPath() {}

    @Override
    public boolean isAsync() {
        return this.asyncMode;
    }

    @Override
    public void changeDiggingState(final boolean state) {
        diggingEnabled = state;
    }

    @Override
    public void updatePathAfterDiggingPermission() {

    }

    @Override
    public ExtendedPath shortenPathAfterDigging(final ExtendedPath path) {
        return null;
    }

    /**
     * Read by isAsync and, through it, by every node processor at the moment that processor is
     * created.
     */
    private boolean asyncMode;
    /**
     * Shared by every node processor this navigator creates; it may be null.
     */
    protected CustomMobBreaking breakingConfig;

    @Override
    public void callPathToEntity_ReachingNormal(final EntityLivingBase entityTarget,
                                                final PathResultCallback callback,
                                                final PathResultCallback callbackFallback) {
    }

    @Override
    public Path getCachedPathWithoutNewCall(final Entity target) {return null;}

    @Override
    public Path getCachedPathWithoutNewCall(final BlockPos pos) {return null;}

    @Override
    public boolean isDirectPathBetweenPoints(final Vec3d posVec31, final Vec3d posVec32) {return false;}

    @Override
    public int getEntityWidth() {
        return 0;
    }

    @Override
    public int getEntityHeight() {
        return 0;
    }

    @Override
    public boolean isValidPathFromPointToEntity(final Entity target, final Vec3d finishPointVector) {return false;}

}
