/*
 * Path finder bound to one mob and one node processor; the navigator creates one per thread. The
 * entity and block-position overloads of findPath turn their target into coordinates, adding 0.5
 * to the first and third. They pass those coordinates, along with the same world, entity data,
 * distance and current path, to the coordinate overload. A null target ends the search with null
 * before any coordinate is read. Hashing uses an index drawn from the navigator's path finder
 * counter, while equality compares the mobs' func_145782_y values.
 */
package com.torledor.bacchanalianmobs.pathfinding.v3;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.pathfinding.CustomPathHeap;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.ICustomPathFinder;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/**
 * @InheritedFromMinecraft It is inherited from the MC class, however it is an entirely new class.
 */

public class PathFinderV3 extends PathFinder implements ICustomPathFinder {
    /**
     * Path point options buffer.
     */
    public final ExtendedPathPoint[] field_75864_d = new ExtendedPathPoint[32];

    public final CustomPathHeap field_75866_b = new CustomPathHeap();

    /**
     * Custom node processor.
     */
    private final NodeProcessorV3 customNodeProcessor;

    private boolean diggingEnabled;

    /**
     * The live mob given by the navigator. The per-thread finders of one navigator all receive the
     * same mob, and equals is based on it.
     */
    private final EntityLiving mob;

    public final EntityLiving getMob() {
        return mob;
    }

    /* ///////////////////////////////////////////////////////////// */
    /*                      Hash code logic                          */
    /* ///////////////////////////////////////////////////////////// */
    @Override
    public int hashCode() {
        // Returns the index issued by the navigator at construction; it does not depend on the
        // mob.
        return this.hashIndex;
    }

    private final short hashIndex;

    @Override
    public boolean equals(final Object obj) {

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof PathFinderV3)) {
            return false;
        }

        final PathFinderV3 that = (PathFinderV3) obj;

        // Two path finders compare equal when their mobs return the same func_145782_y value, as
        // the per-thread finders of one navigator do.
        return this.getMob().func_145782_y() == that.getMob().func_145782_y();
    }

    /**
     * To be constructed from the NavigateGround
     * @see NavigateGroundV3#createCustomPathFinder(NavigateGroundV3, NodeProcessorV3, EntityLiving)
     */
    public PathFinderV3(final NavigateGroundV3 navigator,
                        final NodeProcessorV3 processor,
                        final EntityLiving mob) {
        // The base path finder receives the same processor that customNodeProcessor keeps, so both
        // refer to one instance.
        super(processor);
        /* We are wrapping up the nodeProcessor to use the field where needed */
        this.customNodeProcessor = processor;
        this.mob = mob;

        // Draws the next value of the navigator's path finder counter, so each construction uses
        // up one index.
        this.hashIndex = navigator.getPathFinderIndex();
    }

    @Override
    public void changeDiggingState(final boolean state) {
        diggingEnabled = state;
    }

    @Override
    @Nullable
    public ExtendedPath findPath(final IBlockAccess worldIn, final EntityLivingDataProvider entitylivingIn,
                                     @Nullable final Entity targetEntity, final float maxDistance, final ExtendedPath currentPath) {
        // A null entity returns null before any of its fields are read.
        if (targetEntity == null) {
            return null;
        }
        // For target values 10, 64 and -3, the coordinate overload receives 10.5, 64 and -2.5.
        return this.findPath(
                worldIn,
                entitylivingIn,
                targetEntity.field_70165_t + 0.5D,
                targetEntity.field_70163_u,
                targetEntity.field_70161_v + 0.5D,
                maxDistance,
                currentPath);
    }

    @Override
    @Nullable
    public ExtendedPath findPath(final IBlockAccess worldIn,
                                 final EntityLivingDataProvider entitylivingIn,
                                 final BlockPos targetPos,
                                 final float maxDistance,
                                 final ExtendedPath currentPath) {
        // A null position returns null without calling the coordinate overload.
        if (targetPos == null) {
            return null;
        }

        // Block coordinates are shifted by 0.5 on the first and third axes, so the block at 4, 70,
        // 8 becomes 4.5, 70, 8.5.
        return this.findPath(worldIn, entitylivingIn,
                targetPos.func_177958_n() + 0.5D,
                targetPos.func_177956_o(),
                targetPos.func_177952_p() + 0.5D,
                maxDistance, currentPath);
    }

    @Override
    @Nullable
    public ExtendedPath findPath(final IBlockAccess worldIn,
                                     final EntityLivingDataProvider entitylivingIn,
                                     final double x,
                                     final double y,
                                     final double z,
                                     final float maxDistance,
                                     final ExtendedPath currentPath) {
        return null;
    }

    @Override
    public ExtendedPath createPath(final ExtendedPathPoint start,
                                                    final ExtendedPathPoint end) {
        return null;
    }


}
