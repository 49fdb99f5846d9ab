package com.torledor.bacchanalianmobs.breakblocks.ai.old2;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aiutils.BlockAboveAbyss;
import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.breakblocks.util.CanHarvest;
import com.torledor.bacchanalianmobs.etc.CommonConfig;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.EntityAIBase;
import net.minecraft.entity.ai.EntityAITasks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;

public class Digging extends EntityAIBase {

    // Vars

    public static final int TASK_PRIORITY = 5;

    /**
     * The entity using this AI
     */
    private final EntityLiving digger;

    /**
     * The world the diggers are digging in
     */
    private final World world;
    private final CustomMobBreaking breakingConfig;
    /**
     * Used for determine, if the digging is possible
     */
    private boolean diggingEnabled = false;
    /**
     * Show, if AI starts at the first time after activation/creation
     */
    private boolean firstLaunch = true;
    /**
     * Attack target of the digger taken when digging starts
     */
    @Nullable
    private EntityLivingBase target = null;
    /**
     * The position of the target entity
     */
    @Nullable
    private BlockPos targetPos = null;
    /**
     * Fake player placed at the position of the target
     */
    @Nullable
    private FakePlayer cachedTarget = null;
    /**
     * The last valid path of the digger, used when the current path is not valid
     */
    @Nullable
    private Path cachedPath = null;
    /**
     * Position for the looking direction
     */
    private Vec3d lookPos;
    /**
     * Counter of checks where the attack target was not the fake target
     */
    private int realTargetCounter = 0;
    /**
     * Counter of checks where the attack target was the fake target
     * <p>
     * While it is bigger than 5, digging keeps going even without the fake target
     */
    private int fakeTargetToDigCounter = 0;
    /**
     * The current block that will be digged
     */
    @Nullable
    private BlockPos curBlock = null;
    /**
     * Index of the current scan cell inside the digger's bounding box
     */
    private int scanTick = 0;
    /**
     * Helping var to continue digging the block
     */
    private int digTick = 0;
    /**
     * The fast variable to save the position of stuck mob
     */
    private BlockPos stuckPos = null;
    /**
     * Distance threshold for the stuck detection
     */
    private final float stuckDistance = 2.0F;
    /**
     * This is a tick counter for checking, how much ticks mob in one place
     */
    private int stuckTick = 0;

    public static final int normalWaitTimeBeforeStart = 20;

    /**
     * Saved boolean result of shouldContinue
     */
    private boolean shouldContinueCached = true;
    /**
     * On what interval (in ticks) we will determine, if we should continue execution
     */
    private final short shouldContinueInterval = 20;

    // Initialization and operation

    public Digging(EntityLiving digger, CustomMobBreaking breakingConfig) {
        this.digger = digger;
        this.world = digger.world;
        this.breakingConfig = breakingConfig;
    }

    @Override
    public boolean shouldExecute() {

        // Check if enabled
        if (!diggingEnabled) {
            return false;
        }

        // Check if target is valid
        if (invalidTarget()) {
            return false;
        }

        // Run additional methods
        if (firstLaunch) {
            firstLaunch = false;
            initDigging();
        }

        // Get result from shouldExecuteCondition
        boolean should = shouldExecuteCondition();

        // If false - reset all fast that it will be working proper next time we execute this AI
        if (!should) {
            resetAllStates();
        }

        // Return result from shouldExecuteCondition
        return should;

    }

    /**
     * Method for invalid target check
     * Returns true if target is invalid
     * Returns false if everything is ok
     */
    private boolean invalidTarget() {
        return !LawfulTarget.lawfulTarget(digger.getAttackTarget());
    }

    /**
     * Method for determine, if we can start AI execution
     */
    private boolean shouldExecuteCondition() {
        return validBlockForStart();
    }

    /**
     * Method to determine, if we have the valid block to start digging
     */
    private boolean validBlockForStart() {

        // Process current block and return if it is not null
        processCurBlock();
        return curBlock != null;

    }

    /**
     * Method for processing the current block as fast as possible
     */
    private void processCurBlock() {

        // Check if we should keep the current block (it is the simplest action)
        // If yes - then just keep it
        // If not - recalculate it
        curBlock = useCurBlockCondition() ? curBlock : getNextBlock();

    }

    /**
     * Method to determine, if we should keep the current block and don't recalculate it
     */
    private boolean useCurBlockCondition() {

        // Keep the block if it is within 4 blocks of the mob and can still be harvested
        return (curBlock != null) && (digger.getDistanceSq(curBlock) <= 16.0) && canHarvest(digger, curBlock);

    }

    @Override
    public void startExecuting() {
    }

    /**
     * Method for initialising digging.
     * It is needed for having the needed data before real algorithms start with it
     */
    private void initDigging() {

        // Update the target
        updateTarget();

        // Cache the target
        cacheTarget();

    }

    /**
     * Method for updating target entity
     */
    private void updateTarget() {
        target = digger.getAttackTarget();
        // target is the current attack target. invalidTarget has just passed, so target is taken
        // to be non-null here.
        targetPos = new BlockPos(target);
    }

    /**
     * Method for saving the target entity as the cached target
     */
    private void cacheTarget() {
        cachedTarget = createFakeTarget();
    }

    /**
     * Method for creating the fakePlayer at the position of the target
     */
    private FakePlayer createFakeTarget() {

        // Create the fakePlayer and return it
        FakePlayer fake = FakePlayerFactory.getMinecraft((WorldServer) this.world);
        fake.setPosition(target.posX, target.posY, target.posZ);
        return fake;

    }

    @Override
    public boolean shouldContinueExecuting() {

        // To not overcall shouldContinue condition, we use the interval field
        if (digger.ticksExisted % shouldContinueInterval == 0) {

            // Check should continue only on interval, set new saved var to the result of method
            shouldContinueCached = shouldContinueCondition();

        }

        // Return the last saved var
        return shouldContinueCached;

    }

    /**
     * Method for determine, if we should keep digging
     */
    private boolean shouldContinueCondition() {

        // First check the target pos and target - if all of them are already set (these exist)
        if ((targetPos == null) || (cachedTarget == null) || (digger.getAttackTarget() == null)) {
            return false;
        } else {
            return isCachedTargetCounter();
        }

    }

    /**
     * And method for updating the two counters
     * As we always modify both of them together, here they are modified
     */
    private boolean isCachedTargetCounter() {

        // Check if it is equal or not
        // It needed because the counters must be real in any condition
        boolean isCachedTarget = isCachedTarget();

        // Set the temp value if we determined, that it was true
        if (isCachedTarget) {
            increaseFakeTargetCounter();
            decreaseRealTargetCounter();
        }

        // Set other value if check was negative
        else {
            increaseRealTargetCounter();
            decreaseFakeTargetCounter();
        }

        // If check was true - just return true
        // If it was false - go to another procedure to check it again
        if (isCachedTarget) {
            return true;
        } else {
            return fakeTargetInertCondition();
        }

    }

    /**
     * Method to determine, if we need the real target
     */
    private boolean fakeTargetInertCondition() {

        // Decrease counter
        decreaseFakeTargetCounter();

        // Return, if we should keep digging or not
        return fakeTargetToDigCounter > 5;

    }

    /**
     * Decrease method for realTargetCounter
     */
    private void decreaseRealTargetCounter() {
        realTargetCounter--;
        realTargetCounter = Math.max(realTargetCounter, 0);
    }

    /**
     * Increase method for realTargetCounter
     */
    private void increaseRealTargetCounter() {
        // Increments saturate at Integer.MAX_VALUE instead of wrapping negative. Decrements clamp
        // at 0.
        if (realTargetCounter == Integer.MAX_VALUE) {
            return;
        }
        realTargetCounter++;
    }

    /**
     * Decrease method for fakeTargetToDigCounter
     */
    private void decreaseFakeTargetCounter() {
        fakeTargetToDigCounter--;
        fakeTargetToDigCounter = Math.max(fakeTargetToDigCounter, 0);
    }

    /**
     * Increase method for fakeTargetToDigCounter
     */
    private void increaseFakeTargetCounter() {
        if (fakeTargetToDigCounter == Integer.MAX_VALUE) {
            return;
        }
        fakeTargetToDigCounter++;
    }

    /**
     * Method for checking, if the attack target is a fake player
     */
    private boolean isCachedTarget() {
        return (digger.getAttackTarget() instanceof FakePlayer);
    }

    @Override
    public void resetTask() {

        // Reset variables
        resetDiggingPermission();
        resetAllStates();

    }

    /**
     * Method for resetting the digging permission
     */
    private void resetDiggingPermission() {
        diggingEnabled = false;
    }

    /**
     * Method for resetting the ai to the default state
     */
    private void resetAllStates() {

        // Reset if not null
        if (target != null) { target = null; }

        if (cachedTarget != null) { cachedTarget = null; }

        if (targetPos != null) { targetPos = null; }

        if (cachedPath != null) { cachedPath = null; }

        firstLaunch = true;

        realTargetCounter = 0;

        fakeTargetToDigCounter = 0;

        if (curBlock != null) { curBlock = null; }

        scanTick = 0;

        digTick = 0;

        if (stuckPos != null) {
            stuckPos = null;
        }

        stuckTick = 0;

        // Reset to true so the first shouldContinueExecuting call before an interval tick does not
        // stop the task.
        shouldContinueCached = true;

    }

    @Override
    public void updateTask() {
    }

    /**
     * Method for getting the next block - it will be the block, that mob will dig
     */
    private BlockPos getNextBlock() {

        // Get the next block and return it
        return getNextBlock(digger, target, 5.0f);
    }
    private BlockPos getNextBlock(EntityLiving entityLiving, EntityLivingBase target, double dist) {

        // Get the next block
        BlockPos result = getPosFromPath(entityLiving, target, dist);

        // Check if it ir valid - and return it, if it is OK
        if (result != null) {

            return result;

        }

        // Check another method
        else {

            return getPosFallbackRough(entityLiving);

        }
    }

    /**
     * Fallback method: ray-traces from points on the digger's body towards the target
     * and returns the first obstacle found
     */
    private BlockPos getPosFallbackRough(EntityLiving entityLiving) {
        // Vec3d of the target for ray-tracing
        Vec3d targetVec = new Vec3d(target.posX, target.posY + 1.1, target.posZ);
        // Use the axis with the larger distance to the target as the primary one
        double dx = Math.abs(target.posX - entityLiving.posX);
        double dz = Math.abs(target.posZ - entityLiving.posZ);
        boolean useXAsPrimary = (dx > dz);
        double fixedCoord = useXAsPrimary ? entityLiving.posZ : entityLiving.posX;
        // Ray start points along the primary axis
        List<Double> rayPointsPrimary = new ArrayList<>();
        double offsetStart = useXAsPrimary ? entityLiving.posX : entityLiving.posZ;
        offsetStart -= (entityLiving.width / 2d);
        // Points sit half a block in from the edge of the body. Example: width 0.6 gives
        // firstPoint 0.1 and only one point. Width 2.5 gives 2.0 plus the loop points 0.5 and 1.5,
        // all offset from the minimum edge.
        double firstPoint = entityLiving.width - 0.5d;
        rayPointsPrimary.add(firstPoint + offsetStart);
        if (firstPoint >= 1.0d) {
            short limit = (short) firstPoint;
            for (short i = 0; i < limit; i++) {
                double next = (i + 0.5d + offsetStart);
                rayPointsPrimary.add(next);
            }
        }
        // The same thing by Y
        List<Double> rayPointsY = new ArrayList<>();
        double firstPointY = entityLiving.height - 0.5d;
        rayPointsY.add(firstPointY + entityLiving.posY);
        if (firstPointY >= 1.0d) {
            short limit = (short) firstPointY;
            for (short i = 0; i < limit; i++) {
                double nextPointY = (i + 0.5d + entityLiving.posY);
                rayPointsY.add(nextPointY);
            }
        }
        Set<Short> processedPrimary = new HashSet<>();
        Set<Short> processedY = new HashSet<>();
        // Start indices are random, but the loops only walk the cell they started on. Once a start
        // index is in its processed set, the loop ends, so at most one primary point and one Y
        // point are ever tried per call.
        short iPrimary = (short) entityLiving.world.rand.nextInt(rayPointsPrimary.size());
        while (!processedPrimary.contains(iPrimary)) {
            processedPrimary.add(iPrimary);
            processedY.clear();
            double pointPrimary = rayPointsPrimary.get(iPrimary);
            short iY = (short) entityLiving.world.rand.nextInt(rayPointsY.size());
            while (!processedY.contains(iY)) {
                processedY.add(iY);
                double pointY = rayPointsY.get(iY);
                Vec3d diggerPos = useXAsPrimary ? new Vec3d(pointPrimary, pointY, fixedCoord) : new Vec3d(fixedCoord, pointY, pointPrimary);
                RayTraceResult ray = entityLiving.world.rayTraceBlocks(diggerPos, targetVec, false, true, false);
                if (ray == null || ray.typeOfHit != RayTraceResult.Type.BLOCK) {
                    // A continue here re-tests the same iY, which is already processed, so the
                    // inner loop exits and the outer loop then exits the same way.
                    continue;
                }
                // Get position of the obstacle
                BlockPos rayPos = ray.getBlockPos();
                // Now find another ray-trace that is ending in rayPos
                RayTraceResult secondRay = entityLiving.world.rayTraceBlocks(diggerPos, new Vec3d(rayPos), false, true, false);
                if (secondRay == null) {
                    continue;
                } else if (secondRay.typeOfHit != RayTraceResult.Type.BLOCK || secondRay.getBlockPos().equals(rayPos)) {
                    return rayPos;
                }
                return secondRay.getBlockPos();
            }
        }
        return null;
    }

    /**
     * Method for determining the block from path
     */
    private BlockPos getPosFromPath(EntityLiving entityLiving, EntityLivingBase target, double dist) {
        int diggerWidth = MathHelper.ceil(entityLiving.width);
        int diggerHeight = MathHelper.ceil(entityLiving.height);
        int passMax = diggerWidth * diggerWidth * diggerHeight;
        // Can only happen for a zero or negative size. That would make the modulo and division
        // below divide by zero.
        if (passMax <= 0) {
            if (CommonConfig.debugCrashGame) {
                Crash.crashGame();
            }
            return null;
        }
        // One cell of the digger's bounding box per call
        int y = scanTick % diggerHeight;
        // Cell index decomposes as y fastest, then x, then z. Example: width 1, height 2 gives
        // passMax 2, so scanTick 0 is (0,0,0) and scanTick 1 is (0,1,0).
        int x = (scanTick % (diggerWidth * diggerHeight)) / diggerHeight;
        int z = (scanTick) / (diggerWidth * diggerHeight);

        double rayX = x + Math.floor(entityLiving.posX) + 0.5d - ((float) diggerWidth / 2f);
        double rayY = y + Math.floor(entityLiving.posY) + 0.5d;
        double rayZ = z + Math.floor(entityLiving.posZ) + 0.5d - ((float) diggerWidth / 2f);
        Vec3d rayOrigin = new Vec3d(rayX, rayY, rayZ);
        Vec3d rayGoal = getRealGoal(entityLiving);

        if (rayGoal == null) {
            return null;
        }

        // The goal gets the same per-cell offset as the origin, so each scan cell aims at its
        // matching cell around the next path point rather than at one shared point.
        rayGoal = rayGoal.add(new Vec3d(x - ((double) diggerWidth / 2d), y, z - ((double) diggerWidth / 2d)));

        Vec3d direction = rayGoal.subtract(rayOrigin);

        // Snap the direction to the dominant axis and scale it to the given distance
        double absX = Math.abs(direction.x);
        double absY = Math.abs(direction.y);
        double absZ = Math.abs(direction.z);
        Vec3d norm;
        // A mostly vertical direction keeps full weight on Y and halves X and Z; otherwise Y is
        // halved. The result is normalized, so the ray is always exactly dist long, not as long as
        // the distance to the goal.
        if (((absY >= absX) && (absY >= absZ))) {
            norm = new Vec3d(Math.signum(direction.x) * 0.5d, Math.signum(direction.y), Math.signum(direction.z) * 0.5d).normalize();
        } else {
            norm = new Vec3d(Math.signum(direction.x), Math.signum(direction.y) * 0.5d, Math.signum(direction.z)).normalize();
        }
        rayGoal = rayOrigin.add(norm.scale(dist));
        lookPos = rayGoal;
        RayTraceResult ray = entityLiving.world.rayTraceBlocks(rayOrigin, rayGoal, false, true, false);

        // Advancing here, before the hit is checked, means each call scans a different cell and
        // wraps after passMax calls, so a miss never stalls on one cell.
        scanTick = (scanTick + 1) % passMax;
        if (ray != null) {
            if (ray.typeOfHit == RayTraceResult.Type.BLOCK) {
                BlockPos pos = ray.getBlockPos();
                // A block with a drop beneath it deeper than the mob's rounded-up height is never
                // chosen, so the mob does not dig out the floor it stands on.
                if (BlockAboveAbyss.isBlockAboveAbyss(digger.world, pos, (short) Math.ceil(entityLiving.height))) {
                    return null;
                }
                if (canHarvest(entityLiving, pos)) {
                    return pos;
                }
            }
        }
        return null;

    }

    /**
     * Method for determine the right position of the target
     * (because we know, which path - current or cached - to take from the checks)
     */
    private Vec3d getRealGoal(EntityLiving entityLiving) {

        // Local variables
        // Get path again
        Path currentPath = digger.getNavigator().getPath();

        // Check those paths
        boolean validCurrentPath = validPath(currentPath);

        boolean validCachedPath = validPath(cachedPath);

        // Stop test
        if (!validCurrentPath && CommonConfig.debugCrashGame) {
            System.out.println("Current path is null!");
            Crash.crashGame();
        }

        // Check, if two paths is invalid
        if (!validCurrentPath && !validCachedPath) {
            if (BacchanalianMobs.debug) {
                if (currentPath == null) {
                    System.out.println("Path is null!");
                } else if (currentPath.isFinished()) {
                    System.out.println("Path is finished!");
                }
            }
            return null;
        }

        // Check, that we need to cache path
        if (validCurrentPath && !validCachedPath) {
            updateCachedPath(currentPath);
        } else if (validCurrentPath && !cachedPath.isSamePath(currentPath)) {
            updateCachedPath(currentPath);
        }


        // Set the new path depending on current and cached path (as one of them has to be valid)
        return getRealGoal(entityLiving, validCurrentPath ? currentPath : cachedPath);

    }

    /**
     * Now just follow the path and choose the next block
     * (this method is called when we need to calculate the position)
     */
    private Vec3d getRealGoal(EntityLiving entityLiving, Path path) {

        // Set point and index
        int currentIndex = path.getCurrentPathIndex();
        // The target is the point after the current index. On the last point there is none, and no
        // goal is produced.
        PathPoint nextPoint = (path.getCurrentPathLength() > (currentIndex + 1)) ? path.getPathPointFromIndex(currentIndex + 1) : null;

        // No next point on the path
        if (nextPoint == null) {
            return null;
        }

        // The next point is already closer than one block
        if (digger.getDistance(nextPoint.x, nextPoint.y, nextPoint.z) < 1) {
            return null;
        }

        // And finally return the position of next value
        return new Vec3d(nextPoint.x + 0.5, (nextPoint.y + 0.45) + (entityLiving.height / 2.0), nextPoint.z + 0.5);

    }

    /**
     * Method for checking, if path is valid
     */
    private static boolean validPath(Path path) {
        return (path != null) && !path.isFinished();
    }

    /**
     * Method for updating the cached path with the new one
     */
    private void updateCachedPath(Path newPath) {
        cachedPath = newPath;
    }

    // Utility

    private boolean canHarvest(EntityLiving entity, BlockPos pos) {
        return CanHarvest.canHarvest(entity, pos, breakingConfig);
    }

    // AIUtils

    public void enableDigging() {
        diggingEnabled = true;
    }

    public void disableDigging() {
        diggingEnabled = false;
    }

    public static void enableDiggingForMob(EntityLiving mob) {
        changeDiggingStateForMob(mob, true);
    }

    public static void disableDiggingForMob(EntityLiving mob) {
        changeDiggingStateForMob(mob, false);
    }

    private static void changeDiggingStateForMob(EntityLiving mob, boolean state) {

        // Check all ai tasks
        for (EntityAITasks.EntityAITaskEntry entry : mob.tasks.taskEntries) {

            // Check if entry is the needed task
            if (entry.action instanceof Digging) {

                // Change state
                if (state) {
                    ((Digging) entry.action).enableDigging();
                } else {
                    ((Digging) entry.action).disableDigging();
                }

                // break loop
                break;

            }

        }

    }
}
