/*
 * Finds paths for one mob with a cost-guided search that this class runs itself over nodes from a
 * NewWalkNodeProcessor. For entity targets, a path that ends on a ladder is extended with the
 * position of the mob's func_70638_az entity when that entity is a player. Each search goes
 * through func_186334_a, which counts the call in WorldTick, prepares the processor, gets the
 * start and target nodes, runs func_186335_a and then calls func_176163_a on the processor.
 * func_186335_a keeps the closest node it reaches, so a result can end short of the target, and it
 * writes diagnostics to standard output.
 */
package com.torledor.bacchanalianmobs.pathfinding.old.fix.ladderfix;

import com.torledor.bacchanalianmobs.WorldTick;
import com.torledor.bacchanalianmobs.aaa.NewWalkNodeProcessor;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class LadderFixedPathFinder_HUYNYA extends PathFinder {
    private final EntityLiving mob;
    private final NewWalkNodeProcessor actualNodeProcessor;
    /**
     * Captured once at construction and passed to WorldTick.countPathCall on every search.
     */
    private final int entityId;

    private void countCall() {
        WorldTick.countPathCall(entityId);
    }

    public LadderFixedPathFinder_HUYNYA(NewWalkNodeProcessor processor, EntityLiving mob) {
        super(processor);
        this.mob = mob;
        this.actualNodeProcessor = processor;
        this.entityId = mob.func_145782_y();
    }

    @Override
    @Nullable
    public Path func_186333_a(IBlockAccess worldIn, EntityLiving entitylivingIn, Entity targetEntity, float maxDistance) {
        // Searches toward the target entity's position; only a non-null result gets the ladder
        // fix.
        Path normalPath = this.func_186334_a(worldIn, entitylivingIn, targetEntity.field_70165_t, targetEntity.func_174813_aQ().field_72338_b, targetEntity.field_70161_v, maxDistance);
        Path fixedPath = normalPath != null ? fixPathForLadders(normalPath) : null;

        return fixedPath;
    }

    @Nullable
    public Path func_186334_a(IBlockAccess worldIn, EntityLiving entitylivingIn, double x, double y, double z, float maxDistance) {
        // Counted before any work, so searches that find nothing are counted too.
        countCall();
        this.field_75866_b.func_75848_a();
        // The processor must be given the world and entity before it can produce the start node
        // and the target node below.
        this.actualNodeProcessor.func_186315_a(worldIn, entitylivingIn);
        PathPoint pathpoint = this.actualNodeProcessor.func_186318_b();

        PathPoint pathpoint1 = this.actualNodeProcessor.func_186325_a(x, y, z);
        Path path = this.func_186335_a(pathpoint, pathpoint1, maxDistance);
        // Runs after the search on every normal return, even when path is null.
        this.actualNodeProcessor.func_176163_a();

        return path;
    }

    /**
     * Per-instance counter; because the check is <= 5, the call stack is printed for the first six
     * searches of this finder.
     */
    private int stackTracesPrinted = 0;

    @Nullable
    public Path func_186335_a(PathPoint pathFrom, PathPoint pathTo, float maxDistance) {
        // The start node has zero cost so far, and its queue key equals its distance estimate to
        // the target.
        pathFrom.field_75836_e = 0.0F;
        pathFrom.field_75833_f = pathFrom.func_186281_c(pathTo);
        pathFrom.field_75834_g = pathFrom.field_75833_f;
        // Emptying field_75866_b and field_186337_b keeps nodes from an earlier search out of this
        // one.
        this.field_75866_b.func_75848_a();
        this.field_186337_b.clear();
        this.field_75866_b.func_75849_a(pathFrom);

        // Tracks the node closest to the target seen so far; it becomes the end of the returned
        // path.
        PathPoint pathpoint = pathFrom;
        int i = 0;

        if (stackTracesPrinted <= 5) {
            stackTracesPrinted++;
            System.out.println("IMPORTANT STACK TRACE: findPath()");
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : stackTrace) {
                System.out.println(element);
            }
        }

        while (!this.field_75866_b.func_75845_e()) {
            // i is incremented before the check, so at most 199 nodes are expanded before the
            // search stops with the closest node found.
            if (++i >= 200) {
                System.out.println("i >= 200");
                break;
            }

            PathPoint pathpoint1 = this.field_75866_b.func_75844_c();

            // Reaching the target node ends the search with a path to the target itself.
            if (pathpoint1.equals(pathTo)) {
                System.out.println("pathpoint = pathTo;");
                pathpoint = pathTo;
                break;
            }

            if (pathpoint1.func_186281_c(pathTo) < pathpoint.func_186281_c(pathTo)) {
                System.out.println("pathpoint = pathpoint1;");
                pathpoint = pathpoint1;
            }

            pathpoint1.field_75842_i = true;
            // The processor fills field_75864_d with j neighbours of pathpoint1; only the first j
            // entries are read below.
            int j = this.actualNodeProcessor.func_186320_a(this.field_75864_d, pathpoint1, pathTo, maxDistance);
            System.out.println("The 'int j' is: " + j);

            for (int k = 0; k < j; ++k) {
                PathPoint pathpoint2 = this.field_75864_d[k];
                float f = pathpoint1.func_186281_c(pathpoint2);
                // Running distance: a parent at 10.0 with a step of 1.5 gives 11.5, and the
                // neighbour is dropped once this reaches maxDistance.
                pathpoint2.field_186284_j = pathpoint1.field_186284_j + f;
                // The step cost adds the neighbour's field_186286_l to the distance, e.g. parent
                // cost 4, step 1 and field_186286_l 2 give f1 = 7.
                pathpoint2.field_186285_k = f + pathpoint2.field_186286_l;
                float f1 = pathpoint1.field_75836_e + pathpoint2.field_186285_k;

                // A neighbour within maxDistance is taken if func_75831_a is false for it or f1
                // beats its stored field_75836_e, and its parent becomes pathpoint1.
                if (pathpoint2.field_186284_j < maxDistance && (!pathpoint2.func_75831_a() || f1 < pathpoint2.field_75836_e)) {
                    pathpoint2.field_75841_h = pathpoint1;
                    pathpoint2.field_75836_e = f1;
                    pathpoint2.field_75833_f = pathpoint2.func_186281_c(pathTo) + pathpoint2.field_186286_l;

                    // If func_75831_a is true, the node's key is updated with func_75850_a;
                    // otherwise the key, cost plus estimate, is stored in field_75834_g and the
                    // node is added.
                    if (pathpoint2.func_75831_a()) {
                        this.field_75866_b.func_75850_a(pathpoint2, pathpoint2.field_75836_e + pathpoint2.field_75833_f);
                    } else {
                        pathpoint2.field_75834_g = pathpoint2.field_75836_e + pathpoint2.field_75833_f;
                        this.field_75866_b.func_75849_a(pathpoint2);
                    }
                }
            }
        }

        // Both branches build the path from pathFrom to pathpoint; the message is printed only
        // when no node got closer than the start.
        if (pathpoint == pathFrom) {
            System.out.println("ERROR: pathpoint == pathFrom, this will be null!");
            return this.func_75853_a(pathFrom, pathpoint);
        } else {
            return this.func_75853_a(pathFrom, pathpoint);
        }
    }
    /**
     * Wraps the inherited path building only to print the end points and the result.
     */
    @Override
    public Path func_75853_a(PathPoint start, PathPoint end) {
        Path path = super.func_75853_a(start, end);
        System.out.println("Start: " + start + ", End: " + end);
        System.out.println("createPath() is: " + path);
        return path;
    }

    @Nullable
    public Path func_186336_a(IBlockAccess worldIn, EntityLiving entitylivingIn, BlockPos targetPos, float maxDistance) {
        // Aims at the block's centre, e.g. block (3, 64, -2) becomes (3.5, 64.5, -1.5); unlike
        // entity targets, no ladder fix is applied.
        Path normalPath = this.func_186334_a(worldIn, entitylivingIn, (float) targetPos.func_177958_n() + 0.5F, (float) targetPos.func_177956_o() + 0.5F, (float) targetPos.func_177952_p() + 0.5F, maxDistance);
        return normalPath;
    }

    // When the attack target is a player and the path ends on a ladder, the player's position is appended to the path.
    private Path fixPathForLadders(Path normalPath) {
        if (this.mob == null) return normalPath;

        // The last point from func_75870_c must be non-null and sit in a block whose isLadder
        // returns true.
        boolean fixLadder = false;
        if (this.mob.func_70638_az() != null
                && this.mob.func_70638_az() instanceof EntityPlayer
                && normalPath.func_75870_c() != null
                && isLadder(normalPath.func_75870_c())) {
            fixLadder = true;
        }

        if (!fixLadder) return normalPath;

        // The extra point comes from the same processor that built the path, at the target's exact
        // coordinates.
        PathPoint playerPos = this.actualNodeProcessor.func_186325_a(
                this.mob.func_70638_az().field_70165_t,
                this.mob.func_70638_az().field_70163_u,
                this.mob.func_70638_az().field_70161_v
        );

        // The original points are copied in order, so a 5-point path becomes a 6-point path ending
        // at the player.
        List<PathPoint> combined = new ArrayList<>();
        for (int i = 0; i < normalPath.func_75874_d(); i++) {
            combined.add(normalPath.func_75877_a(i));
        }
        combined.add(playerPos);

        return new Path(combined.toArray(new PathPoint[0]));
    }

    private boolean isLadder(PathPoint point) {
        BlockPos pos = new BlockPos(point.field_75839_a, point.field_75837_b, point.field_75838_c);
        // Reads the block from the mob's own world, not from the IBlockAccess passed to the
        // search.
        IBlockState state = this.mob.field_70170_p.func_180495_p(pos);
        return state.func_177230_c().isLadder(state, this.mob.field_70170_p, pos, this.mob);
    }
}
