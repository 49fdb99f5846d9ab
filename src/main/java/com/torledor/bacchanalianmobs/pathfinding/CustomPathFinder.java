/*
 * Runs a bounded best-first search over ExtendedPathPoint nodes supplied by a
 * NewWalkNodeProcessor, in place of the inherited PathFinder search. Its three inherited find-path
 * overloads all lead to Crash.crashGame, so callers must use the findPath_Actual overloads. Each
 * of those turns the target into coordinates and resets the heap. It then initialises the
 * processor, takes start and goal points from it and runs findPathAAA. Finally it calls
 * func_176163_a on the processor. The heap and the 32-slot neighbour buffer are instance fields
 * reused by every search, so one instance runs one search at a time.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaa.NewWalkNodeProcessor;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class CustomPathFinder extends PathFinder
{
    /**
     * Scratch buffer that findPathOptions fills on each expansion; only the first j entries it
     * reports are valid, so it must never report more than 32.
     */
    public final ExtendedPathPoint[] field_75864_d = new ExtendedPathPoint[32];

    /**
     * Open set of the search, cleared at the start of every search and reused across calls.
     */
    public final CustomPathHeap field_75866_b = new CustomPathHeap();

    /**
     * Kept with its concrete type so the calls taking EntityLivingDataProvider and returning
     * ExtendedPathPoint need no cast on the base class's processor.
     */
    private final NewWalkNodeProcessor customWalkNodeProcessor;
    private final EntityLiving mob;


    public CustomPathFinder(NewWalkNodeProcessor nodeProcessor, EntityLiving mob)
    {
        super(nodeProcessor);
        customWalkNodeProcessor = nodeProcessor;
        this.mob = mob;
    }


    /**
     * Gets the actual NodeProcessor explicitly provided type, for our own uses
     */
    public final NewWalkNodeProcessor getActualNodeProcessor()
    {
        return customWalkNodeProcessor;
    }


    /*****************************************************************
     ******************** All the Standard Calls *********************
     *****************************************************************/


    /**
     * Don't call this! Will cause crash!
     */
    @Override
    @Nullable
    @Deprecated
    public Path func_186333_a(IBlockAccess worldIn, EntityLiving entitylivingIn, Entity targetEntity, float maxDistance)
    {
        // Takes the target's field_70165_t, its bounding box's field_72338_b and its
        // field_70161_v, then forwards to the coordinate overload.
        return this.func_186334_a(worldIn, entitylivingIn, targetEntity.field_70165_t, targetEntity.func_174813_aQ().field_72338_b, targetEntity.field_70161_v, maxDistance);
    }


    /**
     * Don't call this! Will cause crash!
     */
    @Nullable
    @Deprecated
    public Path func_186336_a(IBlockAccess worldIn, EntityLiving entitylivingIn, BlockPos targetPos, float maxDistance)
    {
        // Adds 0.5 to aim at the block's centre, e.g. block (3, 64, -2) becomes (3.5, 64.5, -1.5).
        return this.func_186334_a(worldIn, entitylivingIn, (float)targetPos.func_177958_n() + 0.5F, (float)targetPos.func_177956_o() + 0.5F, (float)targetPos.func_177952_p() + 0.5F, maxDistance);
    }


    /**
     * Don't call this! Will cause crash!
     */
    @Nullable
    @Deprecated
    public Path func_186334_a(IBlockAccess worldIn, EntityLiving entitylivingIn, double x, double y, double z, float maxDistance)
    {
        Crash.crashGame();
        return null;
    }


    /*****************************************************************
     ****************** Our Extended Pathfinder calls ****************
     *****************************************************************/


    @Nullable
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider entitylivingIn, Entity targetEntity, float maxDistance)
    {
        // Same coordinate extraction as the inherited entity overload, but it reaches the working
        // search.
        return this.findPath_Actual(worldIn, entitylivingIn, targetEntity.field_70165_t, targetEntity.func_174813_aQ().field_72338_b, targetEntity.field_70161_v, maxDistance);
    }


    @Nullable
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider entitylivingIn, BlockPos targetPos, float maxDistance)
    {
        // Block (3, 64, -2) becomes target (3.5, 64.5, -1.5).
        return this.findPath_Actual(worldIn, entitylivingIn, (float)targetPos.func_177958_n() + 0.5F, (float)targetPos.func_177956_o() + 0.5F, (float)targetPos.func_177952_p() + 0.5F, maxDistance);
    }


    @Nullable
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider entitylivingIn, double x, double y, double z, float maxDistance)
    {
        this.field_75866_b.clearPath();
        // init must precede getStart and getPathPointToCoords, which read the state it sets up.
        this.getActualNodeProcessor().init(worldIn, entitylivingIn);
        ExtendedPathPoint pathpoint = this.getActualNodeProcessor().getStart();
        ExtendedPathPoint pathpoint1 = this.getActualNodeProcessor().getPathPointToCoords(x, y, z);
        ExtendedPath path = this.findPathAAA(pathpoint, pathpoint1, maxDistance);
        // Called only after the path array is built, so the search still sees the state init
        // prepared.
        this.getActualNodeProcessor().func_176163_a();
        return path;
    }


    /*****************************************************************
     ************************ Everything else ************************
     *****************************************************************/


    @Nullable
    public ExtendedPath findPathAAA(ExtendedPathPoint startPoint, ExtendedPathPoint goalPoint, float maxDistance)
    {
        // field_75834_g is set before addPoint, as for new neighbours further down.
        startPoint.field_75836_e = 0.0F;
        startPoint.field_75833_f = startPoint.func_186281_c(goalPoint);
        startPoint.field_75834_g = startPoint.field_75833_f;
        this.field_75866_b.clearPath();
        this.field_186337_b.clear();
        this.field_75866_b.addPoint(startPoint);

        // Tracks the point with the lowest func_186281_c to the goal; if it is still startPoint at
        // the end, null is returned.
        ExtendedPathPoint pathPoint = startPoint;
        int i = 0;

        while (!this.field_75866_b.isPathEmpty())
        {
            ++i;

            // Caps the loop at 1199 dequeues; on hitting it, the path leads to the closest point
            // found so far instead of the goal.
            if (i >= 1200)
            {
                break;
            }

            ExtendedPathPoint pathPoint2 = this.field_75866_b.dequeue();

            if (pathPoint2.equals(goalPoint))
            {
                pathPoint = goalPoint;
                break;
            }

            // Strictly less, so on a tie the earlier point is kept.
            if (pathPoint2.func_186281_c(goalPoint) < pathPoint.func_186281_c(goalPoint))
            {
                pathPoint = pathPoint2;
            }

            pathPoint2.field_75842_i = true;
            // Returns how many neighbours were written to the buffer's first slots.
            int j = this.getActualNodeProcessor().findPathOptions(this.field_75864_d, pathPoint2, goalPoint, maxDistance);

            for (int k = 0; k < j; ++k)
            {
                ExtendedPathPoint pathpoint2 = this.field_75864_d[k];
                float f = pathPoint2.func_186281_c(pathpoint2);
                // field_186284_j sums the func_186281_c values along the chain; a neighbour whose
                // sum reaches maxDistance is never linked.
                pathpoint2.field_186284_j = pathPoint2.field_186284_j + f;
                // E.g. parent field_75836_e 2.0, f 1.0 and field_186286_l 0.5 give field_186285_k
                // 1.5 and f1 3.5.
                pathpoint2.field_186285_k = f + pathpoint2.field_186286_l;
                float f1 = pathPoint2.field_75836_e + pathpoint2.field_186285_k;

                // A neighbour is relinked when func_75831_a is false, or when the new f1 beats its
                // stored field_75836_e.
                if (pathpoint2.field_186284_j < maxDistance && (!pathpoint2.func_75831_a() || f1 < pathpoint2.field_75836_e))
                {
                    pathpoint2.setPreviousPoint(pathPoint2);
                    pathpoint2.field_75836_e = f1;
                    pathpoint2.field_75833_f = pathpoint2.func_186281_c(goalPoint) + pathpoint2.field_186286_l;

                    if (pathpoint2.func_75831_a())
                    {
                        this.field_75866_b.changeDistance(pathpoint2, pathpoint2.field_75836_e + pathpoint2.field_75833_f);
                    }
                    else
                    {
                        pathpoint2.field_75834_g = pathpoint2.field_75836_e + pathpoint2.field_75833_f;
                        this.field_75866_b.addPoint(pathpoint2);
                    }
                }
            }
        }

        // Reference comparison; it is true when no dequeued point beat the start, e.g. when every
        // neighbour was rejected.
        if (pathPoint == startPoint)
        {
            return null;
        }
        else
        {
            return this.createPath(startPoint, pathPoint);
        }
    }


    /**
     * Makes two passes over the previous links: first it counts the chain, then it fills the array
     * from its end. E.g. for start <- a <- end, i reaches 3 and the array is [start, a, end].
     */
    public ExtendedPath createPath(ExtendedPathPoint start, ExtendedPathPoint end)
    {
        int i = 1;
        ExtendedPathPoint pathPoint;

        for (pathPoint = end; pathPoint.getPrevious() != null; pathPoint = pathPoint.getPrevious())
        {
            ++i;
        }

        ExtendedPathPoint[] pathOptions = new ExtendedPathPoint[i];
        pathPoint = end;
        --i;

        // The header stores end in the last slot, then after each step back it stores that
        // predecessor at the next lower index.
        for (pathOptions[i] = end; pathPoint.getPrevious() != null; pathOptions[i] = pathPoint)
        {
            pathPoint = pathPoint.getPrevious();
            --i;
        }

        return new ExtendedPath(pathOptions);
    }
}
