package com.torledor.bacchanalianmobs.breakblocks_new.ai;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aitemplate.AsyncDataContainer;
import com.torledor.bacchanalianmobs.aitemplate.AsyncEntityAIReaching;
import com.torledor.bacchanalianmobs.aitemplate.DataActionGroup;
import com.torledor.bacchanalianmobs.aiutils.BlockAboveAbyss;
import com.torledor.bacchanalianmobs.breakblocks.util.CanHarvest;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;
import com.torledor.bacchanalianmobs.reaching.ai.AdvancedReachingAI;

import it.unimi.dsi.fastutil.doubles.DoubleArrayList;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.shorts.ShortOpenHashSet;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraftforge.common.util.FakePlayer;

@Deprecated
public class NewDiggingAI extends AsyncEntityAIReaching {

    private final CustomMobBreaking breakingConfig;

    /** The attack target of the entity. */
    @Nullable
    private EntityLivingBase target = null;
    /** The position where the Entity wants to reach for digging. */
    @Nullable
    private BlockPos targetPos = null;


    @Nullable
    private FakePlayer cachedTarget = null;

    @Nullable
    private Path cachedPath = null;

    @Nullable
    private BlockPos curBlock = null;

    private int scanTick = 0;
    private int digTick = 0;

    public NewDiggingAI(EntityLiving entity, CustomMobBreaking breakingConfig, boolean asyncMode, AdvancedReachingAI launcher) {
        super(entity, asyncMode, launcher);
        this.breakingConfig = breakingConfig;
    }

    /** Returns whether the EntityAIBase should activate. */
    @Override
    public boolean shouldExecuteCustom() {
        if (!super.defaultShouldExecute()) {
            return false;
        }

        return true;
    }

    /** Returns the task priority. */
    @Override
    public int getTaskPriority() {
        return 1;
    }

    /** Returns mutex task bits for the current task */
    @Override
    public int getMutexBit() {
        // Mutex bit 128 lies above the low bits used for movement, look and jump, so this task
        // does not block those.
        return 128;
    }

    /** Interval for the continue check, uses {@link AsyncEntityAIReaching#getDefaultShouldContinueInterval()}. */
    @Override
    public int shouldContinueUpdateInterval() {
        return super.getDefaultShouldContinueInterval();
    }

    /** Returns whether an in-progress EntityAIBase should continue executing. */
    @Override
    public boolean updateShouldContinue() {
        // Keeps running only while the attack target stays lawful, checked at the default continue
        // interval.
        return lawfulAttackTarget();
    }

    /** Execute a one shot task or start executing a continuous task. Called immediately prior to onUpdateTask() for the first execution. */
    @Override
    protected void startExecutingCustom() {

    }

    /** Creates async logic components to be used at initialization */
    @Override
    protected void createGroupsAndContainers(Int2ObjectOpenHashMap<AsyncDataContainer<?>> containers, Int2ObjectOpenHashMap<Runnable> waitingTasks, Set<DataActionGroup> groups) {

    }

    /** For internal task processing logic handling */
    @Override
    protected void updateTask_Custom_Child() {

    }

    /** For updating custom values */
    @Override
    protected void resetTask_Custom_Child() {

    }

    /* == Block Processing Methods Start == */

    private boolean validBlockForStart() {
        processCurBlock();

        return curBlock != null;
    }

    private void processCurBlock() {
        // Keeps the current block while it stays in reach and harvestable, so digging does not
        // jump between blocks each tick.
        curBlock = useCurBlockCondition() ? curBlock : getNextBlock();
    }

    private boolean useCurBlockCondition() {
        return curBlock != null
                && entity.func_174818_b(curBlock) <= 16
                && canHarvest(entity, curBlock);
    }

    private BlockPos getNextBlock() {
        return getNextBlock(entity, target, 5.0);
    }

    private BlockPos getNextBlock(EntityLiving entityLiving, EntityLivingBase target, double dist) {
        BlockPos result = getPosFromPath(entityLiving, target, dist);

        if (result != null) {
            return result;
        } else {
            return getPosFallbackRough(entityLiving);
        }
    }

    private BlockPos getPosFromPath(EntityLiving entityLiving, EntityLivingBase target, double dist) {
        int diggerWidth = MathHelper.func_76123_f(entityLiving.field_70130_N); // widthCeil for the rayscan area
        int diggerHeight = MathHelper.func_76123_f(entityLiving.field_70131_O); // heightCeil
        // Number of scan cells, one per tick; a 0.6 by 1.95 mob gives 1 by 2, so passMax is 2.
        int passMax = diggerWidth * diggerWidth * diggerHeight;
        // Ceiling of a zero size gives 0, which would divide by zero in the modulo below.
        if (passMax <= 0) {
            System.err.println("Unexpected error in '" + getClass().getSimpleName() + "#getPosFromPath()' method: 'passMax' <= 0. Entity: " + entity);
            Crash.crashGameIfAllowed();
            return null; // failsafe
        }
        // Split scanTick into a cell of the width x height x width scan volume
        int y = scanTick % diggerHeight;
        int x = (scanTick % (diggerWidth * diggerHeight)) / diggerHeight;
        int z = scanTick / (diggerWidth * diggerHeight);


        // Create the first cursor position
        // The offsets subtract half of the width (ceiled from width) to allow area scan corresponding to the width of the mob (rounded up)
        double rayX = (double) x + Math.floor(entityLiving.field_70165_t) + 0.5D - ((float) diggerWidth / 2.0F);
        double rayY = (double) y + Math.floor(entityLiving.field_70163_u) + 0.5D;
        double rayZ = (double) z + Math.floor(entityLiving.field_70161_v) + 0.5D - ((float) diggerWidth / 2.0F);
        final Vec3d rayOrigin = new Vec3d(rayX, rayY, rayZ);

        Vec3d rayGoal = getRealGoal(entityLiving);
        if (rayGoal == null) {
            return null;
        }
        // Shifts the goal by the same cell offset, so each cell casts a parallel ray.
        rayGoal = rayGoal.func_178787_e(new Vec3d(x - (double) diggerWidth / 2.0D, y, z - (double) diggerWidth / 2.0D)); // offsets again
        Vec3d direction = rayGoal.func_178788_d(rayOrigin);
        double absX = Math.abs(direction.field_72450_a);
        double absY = Math.abs(direction.field_72448_b);
        double absZ = Math.abs(direction.field_72449_c);

        // The dominant axis keeps full weight, the others are halved
        Vec3d norm;
        // When the move is mostly vertical, up or down gets full weight and x and z get half;
        // otherwise y is halved. Diagonal steps still tilt the ray.
        if (absY >= absX && absY >= absZ) {
            // Down or Up has priority
            norm = new Vec3d(
                    Math.signum(direction.field_72450_a) * 0.5,
                    Math.signum(direction.field_72448_b),
                    Math.signum(direction.field_72449_c) * 0.5
            ).func_72432_b();
        } else {
            norm = new Vec3d(
                    Math.signum(direction.field_72450_a),
                    Math.signum(direction.field_72448_b) * 0.5,
                    Math.signum(direction.field_72449_c)
            ).func_72432_b();
        }
        // Ray end: 'dist' blocks from the origin along the normalized direction
        rayGoal = rayOrigin.func_178787_e(norm.func_186678_a(dist));

        RayTraceResult ray = entityLiving.field_70170_p.func_147447_a(rayOrigin, rayGoal, false, true, false);

        // For next tick
        scanTick = (scanTick + 1) % passMax;

        if (ray != null && ray.field_72313_a == RayTraceResult.Type.BLOCK) {
            final BlockPos pos = ray.func_178782_a();
            // Blocks with a drop below them up to the mob's height are skipped so the digger does
            // not open a fall.
            if (BlockAboveAbyss.isBlockAboveAbyss(world, pos, (short) Math.ceil(entityLiving.field_70131_O))) {
                return null;
            }
            if (canHarvest(entityLiving, pos)) {
                return pos;
            }
        }
        return null;
    }

    private Vec3d getRealGoal(EntityLiving entityLiving) {
        Path currentPath = entity.func_70661_as().func_75505_d();
        final boolean validCurrentPath = validPath(currentPath);
        final boolean validCachedPath = validPath(cachedPath);
        // A missing or finished current path ends the game only where debugCrashGame allows it;
        // otherwise the cached path fallback below is used.
        if (!validCurrentPath) {
            System.err.println("Current path is null!");
            Crash.crashGameIfAllowed();
        }
        if (!validCurrentPath && !validCachedPath) {
            if (BacchanalianMobs.debug) {
                if (currentPath == null) {
                    System.err.println("Path is null!");
                } else if (currentPath.func_75879_b()) {
                    System.err.println("Path is finished!");
                }
            }
            return null;
        }
        // Refresh the cached path when the current path is valid and differs from it
        if (validCurrentPath && !validCachedPath) {
            updateCachedPath(currentPath);
        } else if (validCurrentPath && !cachedPath.func_75876_a(currentPath)) {
            updateCachedPath(currentPath);
        }
        return getRealGoal(entityLiving, (validCurrentPath) ? currentPath : cachedPath);
    }

    private Vec3d getRealGoal(EntityLiving entityLiving, Path path) {
        int currentIndex = path.func_75873_e();
        // Aims at the point after the current index; a path with no such point gives no goal.
        final PathPoint nextPoint = ((path.func_75874_d() > currentIndex + 1) ? path.func_75877_a(currentIndex + 1) : null);
        if (nextPoint == null) {
            return null;
        }
        // The digger is still too close to the next path point
        if (entity.func_70011_f(nextPoint.field_75839_a, nextPoint.field_75837_b, nextPoint.field_75838_c) < 1.0D) {
            return null;
        }
        return new Vec3d(nextPoint.field_75839_a + 0.5D,
                ((double) nextPoint.field_75837_b + 0.45D) + entityLiving.field_70131_O / 2D,
                nextPoint.field_75838_c + 0.5D);
    }

    private static boolean validPath(Path path) {
        return path != null && !path.func_75879_b();
    }

    private void updateCachedPath(Path newPath) {
        cachedPath = newPath;
    }

    private BlockPos getPosFallbackRough(EntityLiving entityLiving) {
        // Returns null without a target; getNextBlock passes the 'target' field, which the code shown
        // never sets.
        if (target == null) {
            return null;
        }
        Vec3d targetVec = new Vec3d(target.field_70165_t, target.field_70163_u + 1.1/*eye level*/, target.field_70161_v);
        double dx = Math.abs(target.field_70165_t - entityLiving.field_70165_t);
        double dz = Math.abs(target.field_70161_v - entityLiving.field_70161_v);
        boolean useXAsPrimary = dx > dz;
        double fixedCoord = (useXAsPrimary) ? entityLiving.field_70161_v : entityLiving.field_70165_t;
        // Ray start points along the primary axis, spread across the width of the digger
        DoubleArrayList rayPointsPrimary = new DoubleArrayList();
        double offsetStart = (useXAsPrimary) ? entityLiving.field_70165_t : entityLiving.field_70161_v;
        offsetStart -= entityLiving.field_70130_N / 2D;
        // For a width of 2.4, firstPoint is 1.9, so the ray starts are offsetStart plus 1.9, 0.5
        // and 1.5.
        double firstPoint = entityLiving.field_70130_N - 0.5D;
        rayPointsPrimary.add(firstPoint + offsetStart);
        if (firstPoint >= 1.0D) {
            for (short i = 0, limit = (short) firstPoint; i < limit; ++i) {
                double next = ((double) i + 0.5D) + offsetStart;
                rayPointsPrimary.add(next);
            }
        }
        DoubleArrayList rayPointsY = new DoubleArrayList();
        // Same sampling vertically, from the feet up; a height of 1.95 gives y plus 1.45, 0.5 and
        // 1.5.
        double firstPointY = entityLiving.field_70131_O - 0.5D; // no offset needed, starts from the bottom
        rayPointsY.add(firstPointY + entityLiving.field_70163_u);
        if (firstPointY >= 1.0D) {
            for (short i = 0, limit = (short) firstPointY; i < limit; ++i) {
                double nextPointY = ((double) i + 0.5D) + entityLiving.field_70163_u;
                rayPointsY.add(nextPointY);
            }
        }
        final ShortOpenHashSet processedPrimary = new ShortOpenHashSet();
        final ShortOpenHashSet processedY = new ShortOpenHashSet();
        // Starts at a random column; when a column's heights are used up, the outer loop checks
        // that same index again, sees it processed, and ends. So one column is tried per call.
        short iPrimary = (short) (entityLiving.field_70170_p.field_73012_v.nextInt(rayPointsPrimary.size()));
        while (!processedPrimary.contains(iPrimary)) {
            processedPrimary.add(iPrimary);
            processedY.clear();
            final double pointPrimary = rayPointsPrimary.get(iPrimary);
            // Pick a random scan height
            short iY = (short) (entityLiving.field_70170_p.field_73012_v.nextInt(rayPointsY.size()));
            while (!processedY.contains(iY)) {
                processedY.add(iY);
                final double pointY = rayPointsY.get(iY);
                Vec3d diggerPos = (useXAsPrimary) ? new Vec3d(pointPrimary, pointY, fixedCoord) : new Vec3d(fixedCoord, pointY, pointPrimary);
                RayTraceResult ray = entityLiving.field_70170_p.func_147447_a(diggerPos, targetVec, false, true, false);
                if (ray != null && ray.field_72313_a == RayTraceResult.Type.BLOCK) {
                    BlockPos rayPos = ray.func_178782_a();
                    // A second ray toward the hit block's corner can hit a nearer block first;
                    // that nearer block is returned instead.
                    RayTraceResult secondRay = entityLiving.field_70170_p.func_147447_a(diggerPos, new Vec3d(rayPos), false, true, false);
                    // A null second ray skips to the loop check and so ends this column.
                    if (secondRay == null) continue;
                    if (secondRay.field_72313_a == RayTraceResult.Type.BLOCK && !secondRay.func_178782_a().equals(rayPos)) {
                        return secondRay.func_178782_a();
                    } else {
                        return rayPos;
                    }
                }
            }
        }
        return null;
    }

    /* == Block Processing Methods End == */

    private boolean canHarvest(EntityLiving entity, BlockPos pos) {
        return CanHarvest.canHarvest(entity, pos, breakingConfig);
    }

}
