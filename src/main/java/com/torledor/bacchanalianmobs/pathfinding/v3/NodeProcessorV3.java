/*
 * Walk node processor bound to one mob that can read either live or snapshot data for that mob and
 * its world. The constructor sorts the given entity data by kind. A live mob leaves the snapshot
 * empty. A cached entity supplies the snapshot and, through it, the live mob. Any other kind is
 * reported and crashes the game. World data is assigned by kind through updateWorldData, which
 * init also calls before it clears the point map. The async flag, set by the creating navigator,
 * then decides which pair the accessors return, while hashing uses a navigator-issued index and
 * equality uses the entity ID.
 */
package com.torledor.bacchanalianmobs.pathfinding.v3;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityLivingData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.annotations.ObjectTargetClass;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathNodeType;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.ICustomNodeProcessor;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.WalkNodeProcessor;
import net.minecraft.util.IntHashMap;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

import org.omg.CORBA.ExceptionList;

/**
 * @InheritedFromMinecraft It is inherited from the MC class, however
 * it is an entirely new class.
 */
public class NodeProcessorV3 extends WalkNodeProcessor
        implements ICustomNodeProcessor {

    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                      Worlds/entities Data                                  */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */

    /**
     * Entity which actually is in the world.
     */
    @ObjectTargetClass(ExceptionList.class)
    protected final EntityLivingDataProvider entityActual;

    /**
     * Entity which is the copy of the actual entity (at the moment when snapshot was created)
     * that is not linked to the world!
     */
    @Nullable
    @ObjectTargetClass(EntityLivingDataProvider.class)
    protected final EntityLivingDataProvider entitySnapshot;

    /**
     * @see #entityActual
     * @see #entitySnapshot
     */
    @ObjectTargetClass(WorldServer.class)
    protected WorldDataProvider worldActual;
    /**
     * Stays null until updateWorldData receives a WorldImitation, so getWorldData returns null in
     * async mode until then.
     */
    @Nullable
    @ObjectTargetClass(WorldImitation.class)
    protected WorldDataProvider worldSnapshot;

    /**
     * False during construction and set by the navigator's factory right after the constructor
     * returns, so everything the constructor reads comes from the live entity data.
     */
    private boolean asyncMode = false;

    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                      Node/pathPoint data                                   */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */

    /**
     * "field_176167_b" is the map of all nodes allocated at the moment
     * @see WalkNodeProcessor#field_176167_b
     * @see ExtendedPathPoint
     */
    protected final IntHashMap<ExtendedPathPoint> field_176167_b = new IntHashMap();

    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                       MobBreak object                                     */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    @Nullable
    public final CustomMobBreaking breakingConfig;

    /* ////////////////////////////////////////////////////////////// */
    /*          Class items                                           */
    /* ////////////////////////////////////////////////////////////// */

    private boolean diggingEnabled = false;

    /**
     * Eight x, y, z offsets, indexed with ARR_X, ARR_Y and ARR_Z: one block along a single
     * horizontal axis combined with one block up (first four rows) or one block down (last four).
     */
    private static final int[][] STAIR_DELTAS_VALID = {
            {1, 1, 0},
            {-1, 1, 0},
            {0, 1, 1},
            {0, 1, -1},
            {1, -1, 0},
            {-1, -1, 0},
            {0, -1, 1},
            {0, -1, -1}
    };

    private static final float PENALTY_WRONG_STAIR_DIRECTION = 25;

    /**
     * Column indices into each row of STAIR_DELTAS_VALID.
     */
    private static final byte ARR_X =         0;
    private static final byte ARR_Y =         1;
    private static final byte ARR_Z =         2;

    /* ///////////////////////////////////////////////////////////// */
    /*                      Hash code logic                          */
    /* ///////////////////////////////////////////////////////////// */
    @Override
    public int hashCode() {
        // Returns the index issued by the navigator's counter at construction; it does not depend
        // on the entity data.
        return this.hashIndex;
    }

    private final short hashIndex;

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof NodeProcessorV3)) {
            return false;
        }

        final NodeProcessorV3 that = (NodeProcessorV3) obj;

        // Compares the IDs from getEntityData, so the result follows each processor's current
        // async flag. The per-thread processors of one navigator all describe the same mob and
        // therefore compare equal.
        return this.getEntityData().getEntityID() == that.getEntityData().getEntityID();
    }


    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                    Constructor                                             */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */

    public NodeProcessorV3(final EntityLivingDataProvider entityData,
                           final WorldDataProvider worldData,
                           final NavigateGroundV3 navigator,
                           @Nullable final CustomMobBreaking breakingConfig) {

        // A live mob fills both the inherited entity field and entityActual and leaves
        // entitySnapshot null, so this processor has no snapshot entity to return in async mode.
        if (entityData instanceof EntityLiving) {
            /* Following inherited constructor logic */
            this.field_186326_b = (EntityLiving) entityData;
            this.entityActual = entityData;
            this.entitySnapshot = null;
        } else if (entityData instanceof CachedEntityLivingData) {
            /* Following inherited constructor logic */
            this.field_186326_b = entityData.getActualEntity();
            // The live mob is taken from the cached data and cast to the provider interface, and
            // the cached object itself becomes the snapshot.
            this.entityActual = (EntityLivingDataProvider) entityData.getActualEntity();
            this.entitySnapshot = entityData;
        } else {
            // Any other provider kind leaves all three entity fields null, prints the given object
            // to standard error and calls Crash.crashGame.
            this.field_186326_b = null;
            this.entityActual = null;
            this.entitySnapshot = null;
            System.err.println(
                    "Invalid " + EntityLivingDataProvider.class.getSimpleName() +
                            " class used in the " + this.getClass().getSimpleName() +
                            " constructor. It is: " + entityData);
            Crash.crashGame();
        }

        // Sets the inherited block access and the matching world field. With a provider that is
        // neither a WorldImitation nor a World, only the block access is set.
        this.updateWorldData(worldData);
        this.breakingConfig = breakingConfig;

        // Uses up one value of the navigator's node processor counter, which becomes this
        // processor's hashCode.
        this.hashIndex = navigator.getNodeProcessorIndex();

        // Both calls come last, after the entity and world data are in place. initMobSize reads
        // getEntityData, which returns the live entity here because asyncMode is still false.
        enableStuff();
        initMobSize();
    }

    private void enableStuff() {
        this.func_186317_a(true);
        this.func_186321_b(true);
    }

    /**
     * Fills the three inherited size fields, the first and third from the width and the second
     * from the height. A width of 0.6, for example, reaches MathHelper.func_76141_d as 1.6.
     */
    private void initMobSize() {
        this.field_176168_c = getMobSize(this.getEntityData().getWidth());
        this.field_176165_d = getMobSize(this.getEntityData().getHeight());
        this.field_176166_e = getMobSize(this.getEntityData().getWidth());
    }

    private static int getMobSize(final float source) {
        return MathHelper.func_76141_d(source + 1);
    }

    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                    Give access methods                                     */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */

    /**
     * Returns the "snapshot" world data object in async mode,
     * otherwise the normal world data object.
     */
    @Override
    public WorldDataProvider getWorldData() {
        // In async mode this returns worldSnapshot, which is null until updateWorldData has been
        // given a WorldImitation.
        if (this.isAsync()) {
            return this.worldSnapshot;
        }
        return this.worldActual;
    }

    /**
     * @see #getWorldData()
     */
    @Override
    public EntityLivingDataProvider getEntityData() {
        // In async mode this returns entitySnapshot, which is null when the processor was built
        // from a live mob.
        if (this.isAsync()) {
            return this.entitySnapshot;
        }
        return this.entityActual;
    }

    /* ////////////////////////////////////////////////////////////////////////////////////////// */
    /*                                    Implemented methods                                     */
    /* ////////////////////////////////////////////////////////////////////////////////////////// */

    @Override
    public void changeAsyncState(final boolean state) {
        // Only changes which data the accessors return; the point map and the size fields are left
        // as they are.
        asyncMode = state;
    }

    @Override
    public boolean isAsync() {
        return asyncMode;
    }

    @Override
    public void changeDiggingState(final boolean state) {
        diggingEnabled = state;
    }

    @Override
    public void init(final IBlockAccess access) {
        // Replaces the world data first and then empties field_176167_b through func_76046_c, so
        // the next search starts with no stored nodes.
        updateWorldData(access);
        clearPointMap();
    }

    @Override
    public void updateWorldData(IBlockAccess access) {
        // The block access is stored whatever its type, before the type checks below.
        this.field_176169_a = access;

        // A block access that is not a provider leaves both world fields unchanged.
        if (!(access instanceof WorldDataProvider)) {
            return;
        }

        // WorldImitation is checked first. It becomes the snapshot, and the live world keeps its
        // previous value.
        if (access instanceof WorldImitation) {
            this.worldSnapshot = (WorldDataProvider) access;
        }

        else if (access instanceof World) {
            // A World provider replaces the live world, and the snapshot keeps its previous value.
            this.worldActual = (WorldDataProvider) access;
        }

    }

    private void clearPointMap() {
        this.field_176167_b.func_76046_c();
    }

    @Override
    public ExtendedPathNodeType getPathNodeType() {
        return null;
    }

    @Override
    public ExtendedPathNodeType getPathNodeTypeRaw() {
        return null;
    }

    @Override
    public int findPathOptions(ExtendedPathPoint[] pathOptions, ExtendedPathPoint currentPoint, ExtendedPathPoint targetPoint, float maxDistance) {
        return 0;
    }

}
