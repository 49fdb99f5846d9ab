package com.torledor.bacchanalianmobs.pathfinding.old2;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaa.DebugEntityID;
import com.torledor.bacchanalianmobs.aaa.NewWalkNodeProcessor;
import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallIsPossible;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingBaseDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.breakblocks.ai.EntityAIDigging;
import com.torledor.bacchanalianmobs.pathfinding.CustomPathHeap;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPath;
import com.torledor.bacchanalianmobs.pathfinding.ExtendedPathPoint;
import com.torledor.bacchanalianmobs.pathfinding.newattempt.PurpleNavigateGround;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.IBlockAccess;

/**
 * Path finder that runs A* on a {@link NewWalkNodeProcessor} and, when digging is enabled,
 * favours the blocks the digging task has selected or destroyed.
 */
// =============================================================================
public class CustomPathFinder extends PathFinder {




// =============================================================================
    // =========================================================================
    // Variables.
    // =========================================================================
    // =========================================================================



// -----------------------------------------------------------------------------
    //                           -//- DIGGING ENABLED -//-
    /** Whether the path finding takes the digging task into account.
     * Also forwarded to the node processor. */
    private boolean diggingEnabled;

    /**
     * Read by findPathAAA; when false the digging task is never fetched and no block bonus is
     * applied.
     */
    public boolean isDiggingEnabled() {
        return this.diggingEnabled;
    }
// -----------------------------------------------------------------------------
    public final ExtendedPathPoint[] field_75864_d = new ExtendedPathPoint[32];
// -----------------------------------------------------------------------------
    public final CustomPathHeap field_75866_b = new CustomPathHeap();
// -----------------------------------------------------------------------------
    /** The {@link NewWalkNodeProcessor} for this PathFinder. I will call this the
     * "actual node processor". */
    private final NewWalkNodeProcessor newWalkNodeProcessor;
// -----------------------------------------------------------------------------
    /** The mob this path finder belongs to. Its entity id is used for equality. */
    private final EntityLiving mob;
// -----------------------------------------------------------------------------
    /** Taken in the Constructor from the path finder index of the {@link PurpleNavigateGround}.
     * Used as the hash code. */
    private final short hashIndex;




// =============================================================================
    // =========================================================================
    // Getters & Setters.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
   public EntityLiving getMob() {
        // Its entity id is what equals compares.
        return this.mob;
   }




// =============================================================================
    // =========================================================================
    // Digging.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    public void disableDigging() {
        if (BacchanalianMobs.debug) System.out.println("Disable digging for: "
                + this + " || " + DebugEntityID.debugEntityID(this.mob));

        // The finder flag and the node processor flag are changed together so both sides of the
        // search agree on digging.
        this.diggingEnabled = false;
        this.newWalkNodeProcessor.disableDigging();
    }

// -----------------------------------------------------------------------------

    public void enableDigging() {
        if (BacchanalianMobs.debug) System.out.println("Enable digging for: "
                + this + " || " + DebugEntityID.debugEntityID(this.mob));

        // Both flags are set together, matching disableDigging.
        this.diggingEnabled = true;
        this.newWalkNodeProcessor.enableDigging();
    }




// =============================================================================
    // =========================================================================
    // Constructor(s).
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    public CustomPathFinder(PurpleNavigateGround navigateGround,
                NewWalkNodeProcessor nodeProcessor, EntityLiving mob) {
        // The same processor goes to the vanilla super class and to newWalkNodeProcessor, so both
        // views act on one object.
        super(nodeProcessor);

        this.newWalkNodeProcessor = nodeProcessor;
        this.mob = mob;
        // The index is copied once; later changes on the navigator do not change this finder's
        // hash code.
        this.hashIndex = navigateGround.getPathFinderIndex();

    }




// =============================================================================
    // =========================================================================
    // Actual node processors (an navigation manager).
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    /**
     * @return The {@link NewWalkNodeProcessor} for this PathFinder, "the actual node processor". */
    public final NewWalkNodeProcessor getActualNodeProcessor() {
        // Typed access to the processor, so the extended start, goal and neighbour methods can be
        // called without a cast.
        return this.newWalkNodeProcessor;
    }




// =============================================================================
    // =========================================================================
    // Find paths.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    @Override
    @Nullable
    public Path func_186333_a(IBlockAccess worldIn, EntityLiving entitylivingIn,
                  Entity targetEntity, float maxDistance) {
        // Targets the entity's feet: x and z of its position, y from the bottom of its bounding
        // box.
        return this.func_186334_a(worldIn, entitylivingIn, targetEntity.field_70165_t,
                targetEntity.func_174813_aQ().field_72338_b, targetEntity.field_70161_v, maxDistance);
    }

// -----------------------------------------------------------------------------
    /**
     * Attempt to find a path to the center of the specified block position.
     * @param targetPos The position to navigate to.
     * @param maxDistance Limiting distance.
     * @return {@code null} or the calculated path.
     */
    @Nullable
    public Path func_186336_a(IBlockAccess worldIn, EntityLiving entitylivingIn,
                  BlockPos targetPos, float maxDistance) {
        // Adds 0.5 to each coordinate so the goal is the block centre, e.g. block (3, 64, -2)
        // becomes (3.5, 64.5, -1.5).
        return this.func_186334_a(worldIn, entitylivingIn,
                (float)targetPos.func_177958_n() + 0.5F,
                (float)targetPos.func_177956_o() + 0.5F,
                (float)targetPos.func_177952_p() + 0.5F,
                maxDistance);
    }

// -----------------------------------------------------------------------------
    /**
     * Finds a path to the given coordinates with the actual node processor,
     * without a previous path.
     */
    @Nullable
    public Path func_186334_a(IBlockAccess worldIn, EntityLiving entitylivingIn,
                  double x, double y, double z, float maxDistance) {
        // Clear the heap. This is already done in findPathAAA.
        this.field_75866_b.clearPath();

        // Init the actual node processor.
        this.getActualNodeProcessor().init(worldIn,
                EntityLivingDataProvider.getProvider(entitylivingIn));

        // The node processor has to be initialised before the start and goal points can be
        // obtained.
        ExtendedPathPoint start = this.getActualNodeProcessor().getStart();
        // Get the goal point.
        ExtendedPathPoint finish = this.getActualNodeProcessor().getPathPointToCoords(x, y, z);
        // Runs with no previous path; returns null when no point closer than the start was
        // reached.
        Path path = this.findPathAAA(start, finish, maxDistance);

        // Clean up the actual node processor.
        this.getActualNodeProcessor().func_176163_a();

        // The processor is cleaned up before this return, so a later search must call init again.
        return path;
    }




// =============================================================================
    // =========================================================================
    // Find paths.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    @Nullable
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider
            entitylivingIn, @Nullable Entity targetEntity, float maxDistance, ExtendedPath currentPath) {

        // A null target or a null entity gives null without searching.
        if (targetEntity != null && entitylivingIn != null) {
            // Aims at the target's feet, the bottom of its bounding box, as in the vanilla entity
            // overload.
            return this.findPath_Actual(worldIn, entitylivingIn, targetEntity.field_70165_t,
                    targetEntity.func_174813_aQ().field_72338_b, targetEntity.field_70161_v, maxDistance, currentPath);
        }

        return null;
    }

// -----------------------------------------------------------------------------
    /**
     * Attempt to find a path to the center of the specified block position.
     * @param targetPos The position to navigate to.
     * @param maxDistance Limiting distance.
     * @param currentPath The current path of the mob, may be reused.
     * @return {@code null} or the calculated path.
     */
    @Nullable @AsyncCallIsPossible
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider
            entitylivingIn, BlockPos targetPos, float maxDistance, ExtendedPath currentPath) {
        // Block centre, as in the vanilla overload, with the current path passed on so it may be
        // reused.
        return this.findPath_Actual(worldIn, entitylivingIn,
                (float)targetPos.func_177958_n() + 0.5F,
                (float)targetPos.func_177956_o() + 0.5F,
                (float)targetPos.func_177952_p() + 0.5F,
                maxDistance, currentPath);
    }

// -----------------------------------------------------------------------------
    private static final float useCurrentPathCondition_Threshold = 3F;

    /**
     * <p><b>This is the main method.</b></p>
     * Returns the current path if it can still be used, otherwise runs A*
     * with the actual node processor.
     */
    @Nullable @AsyncCallIsPossible
    public ExtendedPath findPath_Actual(IBlockAccess worldIn, EntityLivingDataProvider entitylivingIn,
                  double x, double y, double z, float maxDistance, ExtendedPath currentPath) {

// -----------------------------------------------------------------------------
        if (this.useCurrentPathCondition(currentPath, entitylivingIn, entitylivingIn.getAttackTarget())) {
            // The old path object itself is returned, so its progress index and points are kept
            // rather than rebuilt.
            return currentPath;
        }

// -----------------------------------------------------------------------------
        // Clear the heap. This is already done in findPathAAA.
        this.field_75866_b.clearPath();

        // Init the actual node processor.
        this.getActualNodeProcessor().init(worldIn, entitylivingIn);

        // Start and goal come from the processor only after init, since both depend on the world
        // and entity just set.
        ExtendedPathPoint start = this.getActualNodeProcessor().getStart();
        // Get the goal point.
        ExtendedPathPoint finish = this.getActualNodeProcessor().getPathPointToCoords(x, y, z);
        // Both points are taken before the cleanup below, which runs whether or not a path was
        // found.
        ExtendedPath path = this.findPathAAA(start, finish, maxDistance, currentPath);

        // Clean up the actual node processor.
        this.getActualNodeProcessor().func_176163_a();


        // Records where the entity stood, using exact coordinates, when this path was computed.
        if (path != null) path.setEntityStartXYZ(new Vec3d(entitylivingIn.getPosXExact(),
                entitylivingIn.getPosYExact(), entitylivingIn.getPosZExact()));

        // Null when the search got no closer to the goal than the start point.
        return path;
    }

// -----------------------------------------------------------------------------
    private static boolean conditionByAxis(int firsCond, int secondCond) {
        // Block coordinates within 3 count as near, e.g. 10 and 13 match but 10 and 14 do not.
        return Math.abs(firsCond - secondCond) <= useCurrentPathCondition_Threshold;
    }




    // =========================================================================




// -----------------------------------------------------------------------------
    /**
     * @return true if the current path contains a digging point (while digging is on and the
     * path is unfinished), or if it still starts
     * near the entity and ends near the target.
     */
    private boolean useCurrentPathCondition(ExtendedPath currentPath,
            EntityLivingDataProvider entity, EntityLivingBaseDataProvider target) {


// -----------------------------------------------------------------------------
        if (entity == null || target == null
                || currentPath == null || currentPath.getPathPoints() == null
                || currentPath.getPathPoints()[0] == null
                || currentPath.getFinalPathPoint_Extended() == null) {
            // Any missing piece means the old path cannot be judged, so a new search is forced.
            return false;
        }

// -----------------------------------------------------------------------------
        for (ExtendedPathPoint point : currentPath.getPathPoints()) {
            // A path through any digging point is kept while digging is on and it is unfinished,
            // however far the entity or target has moved.
            if (point != null && point.field_186287_m.isAnyDigging())
                return this.isDiggingEnabled() && !currentPath.func_75879_b();
        }

// -----------------------------------------------------------------------------
        final ExtendedPathPoint startPoint = currentPath.getPathPoints()[0];

        // Each axis is tested on its own, so this is a box of half-size 3 around the entity, not a
        // distance.
        if (!conditionByAxis(startPoint.field_75839_a, entity.getPosX())
                || !conditionByAxis(startPoint.field_75837_b, entity.getPosY())
                || !conditionByAxis(startPoint.field_75838_c, entity.getPosZ())
                ) {
            // The entity has left the start of the old path.
            return false;
        }

// -----------------------------------------------------------------------------
        final ExtendedPathPoint finishPoint = currentPath.getFinalPathPoint_Extended();

        // Same box test at the final point against the target, so the path is kept only while the
        // target stays near its end.
        return conditionByAxis(finishPoint.field_75839_a, target.getPosX())
                && conditionByAxis(finishPoint.field_75837_b, target.getPosY())
                && conditionByAxis(finishPoint.field_75838_c, target.getPosZ())
                ;
    }




// =============================================================================
    // =========================================================================
    // Find paths. -//- AStar -//- Calculating the path.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    /** Runs A* without a previous path. */
    @Nullable
    public ExtendedPath findPathAAA
            (ExtendedPathPoint pathFrom, ExtendedPathPoint pathTo, float maxDistance) {

        // A null previous path is allowed.
        return this.findPathAAA(pathFrom, pathTo, maxDistance, null);
    }




    // =========================================================================




// -----------------------------------------------------------------------------
    private static boolean sameEntityPos(Vec3d firstPos, Vec3d secondPos) {
        // Each axis must be within 0.6 on its own.
        return sameEntityPos_Axis(firstPos.field_72450_a, secondPos.field_72450_a)
                && sameEntityPos_Axis(firstPos.field_72448_b, secondPos.field_72448_b)
                && sameEntityPos_Axis(firstPos.field_72449_c, secondPos.field_72449_c);
    }

// -----------------------------------------------------------------------------
    private static final double SAME_POS_THRESHOLD = 0.6D;

// -----------------------------------------------------------------------------
    /** Whether the two coordinates differ by at most {@link #SAME_POS_THRESHOLD}. */
    private static boolean sameEntityPos_Axis(double firstPos, double secondPos) {
        // Inclusive, so a difference of exactly 0.6 still counts as the same position.
        return Math.abs(firstPos - secondPos) <= SAME_POS_THRESHOLD;
    }




// =============================================================================
    // =========================================================================
    // Find paths. -//- AStar -//- Calculating the path.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    /** Subtracted from the h cost of points that the digging task has selected
     * or destroyed, so that the path goes through them. */
    public static final float DESTROYED_BLOCK_BONUS = 222000.0F;




// =============================================================================
    // =========================================================================
    // Find paths. -//- AStar -//- Calculating the path.
    // =========================================================================
    // =========================================================================
// -----------------------------------------------------------------------------

    /**
     * <p><b>This is the main method.</b></p>
     * A* search from the start point to the goal point.
     * @param startPoint The start point of the search.
     * @param goalPoint The goal point of the search.
     * @param maxDistance Limiting travelled distance.
     * @param previousPath The previous path of the mob. <b>CAN BE Null</b>
     * @return {@code null} if no point closer to the goal than the start was found,
     * otherwise the path to the closest point.
     */
    @Nullable
    @AsyncCallIsPossible
    public ExtendedPath findPathAAA(ExtendedPathPoint startPoint, ExtendedPathPoint goalPoint,
                                    float maxDistance, ExtendedPath previousPath) {

// =============================================================================
        // =========================================================================
        // Setup.
        // =========================================================================
        // =========================================================================

// -----------------------------------------------------------------------------
        // Set the g of the start point to 0.
        startPoint.field_75836_e = 0.0F;

// -----------------------------------------------------------------------------
        // Set the h (estimated distance to the goal) and f = h.
        startPoint.field_75833_f = startPoint.func_186281_c(goalPoint);
        // At the start g is 0, so f equals h.
        startPoint.field_75834_g = startPoint.field_75833_f;

// -----------------------------------------------------------------------------
        // Reset the open heap and the visited set.
        this.field_75866_b.clearPath();
        // The visited set is cleared with the heap so nothing from an earlier search carries over.
        this.field_186337_b.clear();

        // Start the open heap with the start point.
        this.field_75866_b.addPoint(startPoint);


// =============================================================================
        // =========================================================================
        // AStar setup (only at the first time).
        // =========================================================================
        // =========================================================================

// -----------------------------------------------------------------------------
        // The point closest to the goal found so far.
        ExtendedPathPoint returnPath = startPoint;


// =============================================================================
        // =========================================================================
        // AStar first part: create new paths and move...
        // =========================================================================
        // =========================================================================

// -----------------------------------------------------------------------------
        int limiter = 0;
// -----------------------------------------------------------------------------

        // The digging task, used to favour selected or destroyed blocks.
        EntityAIDigging breakingTask;

        // Fetched once per search rather than once per neighbour; it stays null while digging is
        // off.
        if (this.isDiggingEnabled()) breakingTask = EntityAIDigging.getTask(this.mob);
        else breakingTask = null;

        // A* loop, limited to 600 iterations.
        while (!this.field_75866_b.isPathEmpty() && ++limiter < 600) {

            // Pops the point with the lowest f from the open heap.
            final ExtendedPathPoint currentPathPoint = this.field_75866_b.dequeue();

// -----------------------------------------------------------------------------
            // If the destination is reached, exit the loop.
            if (currentPathPoint.equals(goalPoint)) {
                // Stops at the goal and builds the path to it, even though other points may still
                // be open.
                returnPath = goalPoint; break;
            }

// -----------------------------------------------------------------------------
            // Remember the point closest to the goal.
            if (currentPathPoint.func_186281_c(goalPoint) < returnPath.func_186281_c(goalPoint)) {
                // Strictly closer only, so on a tie the earlier point is kept; this gives the
                // partial path when the loop runs out.
                returnPath = currentPathPoint;
            }

// =============================================================================
            // =========================================================================
            // Create the neighbour points in the node processor.
            // =========================================================================
            // =========================================================================

// -----------------------------------------------------------------------------
            // Mark the point as visited.
            currentPathPoint.field_75842_i = true;

// -----------------------------------------------------------------------------
            // Collect the neighbour points into field_75864_d.
            final int foundPathOptions = this.getActualNodeProcessor()
                    .findPathOptions(this.field_75864_d,
                    currentPathPoint, goalPoint, maxDistance);

// -----------------------------------------------------------------------------
            // Loop in all found paths created in NodeProcessor#findPathOptions.
            for (int index = 0; index < foundPathOptions; ++index) {
                // The array holds 32 entries; the processor is expected to return no more than
                // that.
                final ExtendedPathPoint currentPath = this.field_75864_d[index];

// =============================================================================
                // =========================================================================
                // Add or remove f/de
                // =========================================================================
                // =========================================================================

// -----------------------------------------------------------------------------
                // The distance between the current path point and currentPath.
                final float de = currentPathPoint.func_186281_c(currentPath);

// -----------------------------------------------------------------------------
                // Track the travelled distance in blocks (the range is one) and the step cost
                // including the point's malus.
                currentPath.field_186284_j =
                        currentPathPoint.field_186284_j + currentPathPoint.distanceInBlocks(currentPath);

                // The step cost is the distance plus the neighbour's own malus, so a point with
                // malus 2 one block away costs 3.
                currentPath.field_186285_k =
                        de + currentPath.field_186286_l;

// -----------------------------------------------------------------------------
                // gCost = currentPath.field_186285_k + currentPathPoint.field_75836_e.
                final float gCost = currentPathPoint.field_75836_e + currentPath.field_186285_k;

// -----------------------------------------------------------------------------
                // Points selected or destroyed by the digging task get a large bonus on h.
                float destroyedBlockBonus;


                // The bonus changes only h, not g, so it pulls the search towards dug blocks
                // without changing stored travel cost.
                if (this.isDiggingEnabled()
                        && breakingTask != null
                        && breakingTask.isSelectedOrDestroyedBlock(currentPath)) {
                    // The bonus is far larger than any distance, so a dug point's h goes strongly
                    // negative and it is taken out of the heap before ordinary points.
                    destroyedBlockBonus = DESTROYED_BLOCK_BONUS;
                } else destroyedBlockBonus = 0F;


// =============================================================================
                // =========================================================================
                // Accept the step if it is within range and new or cheaper.
                // =========================================================================
                // =========================================================================

// -----------------------------------------------------------------------------
                if (currentPath.field_186284_j < maxDistance

// -----------------------------------------------------------------------------
                        && (!currentPath.func_75831_a() || gCost < currentPath.field_75836_e)) {

// =============================================================================
                        // =========================================================================
                        // Update the previous point and the costs.
                        // =========================================================================
                        // =========================================================================

// -----------------------------------------------------------------------------
                        // Link the step back to the current point.
                        currentPath.setPreviousPoint(currentPathPoint);

// -----------------------------------------------------------------------------
                        // The g cost for the current path point only.
                        currentPath.field_75836_e = gCost;

// -----------------------------------------------------------------------------
                        // Set the h: distance to the goal plus malus, minus the digging bonus.
                        final float heuristicCost = currentPath.func_186281_c(goalPoint)
                                + currentPath.field_186286_l;

                        // With distance 5, malus 0 and the bonus, h becomes 5 minus 222000.
                        currentPath.field_75833_f = heuristicCost - destroyedBlockBonus;

// =============================================================================
                        // =========================================================================
                        // Update the point in the heap or add it.
                        // =========================================================================
                        // =========================================================================

// -----------------------------------------------------------------------------
                        // Check if the point is already in the heap.
                        if (currentPath.func_75831_a()) {
                            // Update the path with the changed distance.
                            this.field_75866_b.changeDistance(currentPath,
                                    currentPath.field_75836_e + currentPath.field_75833_f);

// -----------------------------------------------------------------------------
                        } else {
// -----------------------------------------------------------------------------
                            // f = g + h.
                            currentPath.field_75834_g = currentPath.field_75836_e
                                    + currentPath.field_75833_f;

// -----------------------------------------------------------------------------
                            this.field_75866_b.addPoint(currentPath);

                        }

                    }


            }

        }


// =============================================================================
        // =========================================================================
        // AStar second part: build the result.
        // =========================================================================
        // =========================================================================

// -----------------------------------------------------------------------------
        if (returnPath == startPoint) {
            return null;
        } else {
// =============================================================================
            // =========================================================================
            // Translate to Path Object: returns the createpath.
            // =========================================================================
            // =========================================================================

            final ExtendedPath createPath = this.createPath(startPoint, returnPath);

// -----------------------------------------------------------------------------
            return createPath;
        }
    }




    // =========================================================================




// -----------------------------------------------------------------------------
    private boolean isPoint180Back(ExtendedPathPoint pathFinderDirectionPoint,
            ExtendedPathPoint goalEntity, ExtendedPathPoint possibleAStarPathPoint) {

// -----------------------------------------------------------------------------

        final int pathFinderXDiff = goalEntity.field_75839_a - pathFinderDirectionPoint.field_75839_a;
        final int pathFinderZDiff = goalEntity.field_75838_c - pathFinderDirectionPoint.field_75838_c;

        final int nodeXDiff = goalEntity.field_75839_a - possibleAStarPathPoint.field_75839_a;
        final int nodeZDiff = goalEntity.field_75838_c - possibleAStarPathPoint.field_75838_c;

        // True when the candidate lies on the far side of the direction point on either x or z
        // when seen from the goal.
        return pathFinderXDiff - nodeXDiff < 0 || pathFinderZDiff - nodeZDiff < 0;
    }




// =============================================================================
    // =========================================================================
    // Find paths. -//- AStar -//- Path creator.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    /**
     * Create the path from the AStar result values.
     */
    public ExtendedPath createPath(ExtendedPathPoint start, ExtendedPathPoint end) {

// =============================================================================
        // =========================================================================
        // Count the path length.
        // =========================================================================
        // =========================================================================

        int pathLength = 1;

// -----------------------------------------------------------------------------
        ExtendedPathPoint currentPathPoint;

        // Counts the points by following previous links from the end back to the start, whose link
        // is null.
        for (currentPathPoint = end;
             currentPathPoint.getPrevious() != null;
             currentPathPoint = currentPathPoint.getPrevious()) ++pathLength;


// =============================================================================
        // =========================================================================
        // Reverse order. The chain of AStar is from the end to the start point.
        // The array needs to be from the start to the end point.
        // =========================================================================
        // =========================================================================

        final ExtendedPathPoint[] realPath = new ExtendedPathPoint[pathLength];

// -----------------------------------------------------------------------------
        final int currentIndex = --pathLength;

        currentPathPoint = end;
        // The end goes into the last slot; the loop then fills earlier slots, leaving the start at
        // index 0.
        realPath[currentIndex] = end;

// -----------------------------------------------------------------------------
        while (currentPathPoint.getPrevious() != null) {
            currentPathPoint = currentPathPoint.getPrevious();
            // Predecrement keeps the index matching the count above, so the loop finishes exactly
            // at index 0.
            realPath[--pathLength] = currentPathPoint;
        }

// =============================================================================
        // =========================================================================
        // return the result.
        // =========================================================================
        // =========================================================================

        return new ExtendedPath(realPath);
    }




// =============================================================================
    // =========================================================================
    // Equality.
    // =========================================================================
    // =========================================================================

// -----------------------------------------------------------------------------
    @Override
    public int hashCode() {
        // Two finders whose mobs share an id but whose navigator indexes differ are equal yet hash
        // differently.
        return this.hashIndex;
    }

    /**
     * Equality depends only on the mob's entity id, so two finders for one mob count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        // Same instance.
        if (this == obj) {
            return true;
        } else if (!(obj instanceof CustomPathFinder)) {
            return false;
        }

// -----------------------------------------------------------------------------
        CustomPathFinder other = (CustomPathFinder) obj;
        // Compares entity ids rather than the mob objects themselves.
        return this.getMob().func_145782_y() == other.getMob().func_145782_y();
    }
}
