/*
 * Picks the next block a mob should dig by casting a short ray from one cell of the mob's body
 * toward the navigator's next path point, moving to the next body cell on each search. define()
 * chains one step, processNextDigTarget, to a return handler that logs the result and, through the
 * server's task queue, sets the found block to a fixed block state and messages every player. The
 * picked block is cached in curBlock and reused while it stays close and passes the checks, and
 * SequencedDiggingAI reads it through getCurBlock.
 */
package com.torledor.bacchanalianmobs.breakblocks_new.new2;

import com.torledor.bacchanalianmobs.aaalib.exec.IAsyncExecutor;
import com.torledor.bacchanalianmobs.aitemplate.asequence.AsyncSequenceEntityAI;
import com.torledor.bacchanalianmobs.aiutils.BlockAboveAbyss;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.TextComponentString;

public class AsyncDigSequence extends AsyncSequenceEntityAI<BlockPos> {

    private final EntityLivingBase target;
    /**
     * Cached dig target, reused by processNextDigTarget and read by SequencedDiggingAI.
     */
    private BlockPos curBlock;

    public BlockPos getCurBlock() {
        return curBlock;
    }

    /**
     * Index of the body cell used as ray origin, stepped modulo passMax so repeated searches cycle
     * through every cell of the mob's rounded-up box.
     */
    private int scanTick = 0;


    public AsyncDigSequence(IAsyncExecutor executor, boolean async,
                            EntityLiving digger, EntityLivingBase target) {
        super(executor, async, digger);
        this.target = target;
    }


    @Override
    protected void define() {
        ADD_STEP((ctx) -> {
            BlockPos nextPos = processNextDigTarget();
            return ctx.returnValue(nextPos);
        });
        RETURN((blockPos) -> {
            if (blockPos != null) {
                System.out.println("A digging block was found: " + blockPos);

                // Queued through the server's scheduled-task call, so the world edit and messages
                // run as a server task rather than on whichever thread calls this handler.
                world.func_73046_m().func_152344_a(() -> {
                    world.func_175656_a(blockPos, Blocks.field_150359_w.func_176223_P());

                    for (EntityPlayer player : world.field_73010_i) {
                        player.func_145747_a(new TextComponentString("New digging block: " + blockPos));
                    }
                });
            } else {
                System.out.println("No matching block found");
            }
        });
    }

    private BlockPos processNextDigTarget() {
        if (useCurBlockCondition()) {
            System.out.println("Use current block");
            return curBlock;
        }
        // A fresh search overwrites the cache even with null, so a failed search forgets the old
        // block.
        BlockPos next = getNextBlock();
        curBlock = next;
        return next;
    }

    private boolean useCurBlockCondition() {
        // func_174818_b gives a squared distance, so 16 keeps the block within 4 blocks of the
        // mob; canHarvest here accepts every position.
        return curBlock != null &&
                entity.func_174818_b(curBlock) <= 16 &&
                canHarvest(entity, curBlock) &&
                world.func_180495_p(curBlock).func_185904_a().func_76230_c();
    }

    private BlockPos getNextBlock() {
        return getPosFromPath(entity, target, 5.0d);
    }


    /**
     * One ray per call: from the body cell chosen by scanTick toward the next path point, cut to
     * dist blocks, returning the first block hit unless it sits above an abyss.
     */
    private BlockPos getPosFromPath(EntityLiving entity, EntityLivingBase target, double dist) {
        System.out.println("Get pos from path");
        // Number of cells in the rounded-up box, width × width × height; width 0.6 and height 1.95
        // give 1 × 1 × 2 = 2.
        int passMax = MathHelper.func_76123_f(entity.field_70130_N)
                * MathHelper.func_76123_f(entity.field_70130_N)
                * MathHelper.func_76123_f(entity.field_70131_O);

        int diggerWidth = MathHelper.func_76123_f(entity.field_70130_N);
        int diggerHeight = MathHelper.func_76123_f(entity.field_70131_O);

        // scanning of each ray origin position
        int y = this.scanTick % diggerHeight;
        // scanTick unpacks with y fastest, then x, then z: with width 2 and height 3, scanTick 7
        // gives y = 7 % 3 = 1, x = (7 % 6) / 3 = 0, z = 7 / 6 = 1.
        int x = this.scanTick % (diggerWidth * diggerHeight) / diggerHeight;
        int z = this.scanTick / (diggerWidth * diggerHeight);

        // set ray origin
        double rayX = x + Math.floor(entity.field_70165_t) + 0.5d - diggerWidth / 2f;
        // Cells are counted from the mob's floored block, shifted by half the width on x and z;
        // for width 1 and x = 0, rayX = floor(posX) + 0.5 - 0.5 = floor(posX), while rayY sits
        // half a block up each layer.
        double rayY = y + Math.floor(entity.field_70163_u) + 0.5d;
        double rayZ = z + Math.floor(entity.field_70161_v) + 0.5d - diggerWidth / 2f;

        Vec3d rayOrigin = new Vec3d(rayX, rayY, rayZ);

        // ray goal POS
        Vec3d rayGoal = getRealGoalFromPath(entity);
        // Returning here skips the scanTick step, so the same cell is tried again next time.
        if (rayGoal == null) {
            System.err.println("Ray goal is null");
            return null;
        }
        // The goal gets the same cell offset as the origin, so each body cell aims at the matching
        // cell around the path point.
        rayGoal = rayGoal.func_178787_e(new Vec3d(x - diggerWidth / 2.0d, y, z - diggerWidth / 2.0d));

        // ray direction
        Vec3d direction = rayGoal.func_178788_d(rayOrigin);
        Vec3d norm = normalizeDirection(direction);

        // Only the direction survives: the ray is rebuilt as exactly dist blocks long, whatever
        // the distance to the path point.
        rayGoal = rayOrigin.func_178787_e(norm.func_186678_a(dist));
        RayTraceResult ray = world.func_147447_a(rayOrigin, rayGoal, false, true, false);

        // Stepped before the hit is checked, so the next call uses the next cell whether this one
        // hit or not.
        scanTick = (scanTick + 1) % passMax;

        if (ray != null && ray.field_72313_a == RayTraceResult.Type.BLOCK) {
            BlockPos pos = ray.func_178782_a();

            if (BlockAboveAbyss.isBlockAboveAbyss(world, pos, (short) Math.ceil(entity.field_70131_O))) {
                System.err.println("Block above abyss");
                return null;
            }

            if (canHarvest(entity, pos)) {
                System.out.println("Can harvest, return this pos");
                return ray.func_178782_a();
            }
        }

        System.err.println("Null");
        return null;
    }

    /**
     * Only the sign of each axis is kept before the halving and normalising: (3, -1, 0.5) is
     * x-dominant, becomes (1, -0.5, 1) and normalises to about (0.67, -0.33, 0.67); (0, 0, 0)
     * takes the first branch and stays zero.
     */
    private Vec3d normalizeDirection(Vec3d dir) {
        // If the vertical component dominates, halve the horizontal ones;
        // otherwise halve the vertical one

        double absX = Math.abs(dir.field_72450_a);
        double absY = Math.abs(dir.field_72448_b);
        double absZ = Math.abs(dir.field_72449_c);

        double maxCoord = Math.max(absX, Math.max(absY, absZ));
        // Ties go to the vertical case: (1, 1, 0) becomes (0.5, 1, 0) before normalising.
        if (absY >= maxCoord) {
            return new Vec3d(
                    Math.signum(dir.field_72450_a) * 0.5d,  // halve x
                    Math.signum(dir.field_72448_b),        // keep y
                    Math.signum(dir.field_72449_c) * 0.5d  // halve z
            ).func_72432_b(); // normalize
        } else if (absX >= absY && absX >= absZ) {
            return new Vec3d(
                    Math.signum(dir.field_72450_a),        // keep x
                    Math.signum(dir.field_72448_b) * 0.5d,  // halve y
                    Math.signum(dir.field_72449_c)        // keep z
            ).func_72432_b(); // normalize
        } else {
            return new Vec3d(
                    Math.signum(dir.field_72450_a),        // keep x
                    Math.signum(dir.field_72448_b) * 0.5d,  // halve y
                    Math.signum(dir.field_72449_c)        // keep z
            ).func_72432_b(); // normalize
        }
    }

    /**
     * Aims at the point after the navigator's current one, at block centre on x and z and 0.45
     * plus half the mob's height above its y; the index is clamped, so index 7 on a 5-point path
     * uses point 4 as both current and next.
     */
    private Vec3d getRealGoalFromPath(EntityLiving entity) {
        Path path = entity.func_70661_as().func_75505_d();
        if (path != null && path.func_75874_d() != 0) {
            int currentIndex = Math.min(path.func_75873_e(), path.func_75874_d() - 1);
            PathPoint current = path.func_75877_a(currentIndex);
            PathPoint next = currentIndex + 1 < path.func_75874_d() ? path.func_75877_a(currentIndex + 1) : current;
            return new Vec3d(
                    next.field_75839_a + 0.5d,
                    next.field_75837_b + 0.45d + entity.field_70131_O/2,
                    next.field_75838_c + 0.5d
            );
        }
        System.err.println("Path is null or empty");
        return null;
    }

    private boolean canHarvest(EntityLiving entity, BlockPos pos) {
        return true;
    }

    private BlockPos getPosFallbackRough(EntityLiving entity) {
        return new BlockPos(entity);
    }
}
