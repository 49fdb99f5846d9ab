/*
 * Runs a bounded A*-style search between two points, expanding through CustomFlyingNodeProcessor
 * and adding a flat penalty for points above blocks whose material func_76230_c reports true. The
 * search tracks the point closest to the target by func_186281_c, so it can return a partial path
 * when the target is not popped within its step limit. The entity given at construction supplies
 * the world the penalty check reads.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.Path;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathPoint;

public class CustomPathFinderFlying extends PathFinder {

    protected final CustomFlyingNodeProcessor actualNodeProcessor;

    protected final EntityLiving entity;

    /**
     * The same processor goes to the superclass and into the typed actualNodeProcessor field,
     * which the search uses for neighbour generation.
     */
    public CustomPathFinderFlying(CustomFlyingNodeProcessor processor, EntityLiving entity) {
        super(processor);
        this.actualNodeProcessor = processor;
        this.entity = entity;
    }

    protected final CustomFlyingNodeProcessor getActualNodeProcessor() {
        return actualNodeProcessor;
    }

    /*
     * A* search that penalises points directly above movement-blocking blocks
     */
    @Nullable
    public Path func_186335_a(PathPoint pathFrom, PathPoint pathTo, float maxDistance) {
        // The start point gets zero cost so far, and both field_75833_f and field_75834_g are set
        // to its func_186281_c measure to pathTo.
        pathFrom.field_75836_e = 0.0F;
        pathFrom.field_75833_f = pathFrom.func_186281_c(pathTo);
        pathFrom.field_75834_g = pathFrom.field_75833_f;
        // Both containers are cleared so points from a previous call are not carried into this
        // search.
        this.field_75866_b.func_75848_a();
        this.field_186337_b.clear();
        this.field_75866_b.func_75849_a(pathFrom);
        PathPoint pathpoint = pathFrom;
        int i = 0;

        while (!this.field_75866_b.func_75845_e()) {
            ++i;

            // i is raised before this check, so at most 199 points are expanded per call.
            if (i >= 200) {
                break;
            }

            PathPoint pathpoint1 = this.field_75866_b.func_75844_c();

            if (pathpoint1.equals(pathTo)) {
                pathpoint = pathTo;
                break;
            }

            // Keeps the closest point seen so far, which becomes the end of the returned path when
            // pathTo is never popped.
            if (pathpoint1.func_186281_c(pathTo) < pathpoint.func_186281_c(pathTo)) {
                pathpoint = pathpoint1;
            }

            // The point is marked before its neighbours are requested, so func_186320_a will not
            // offer it back as a candidate.
            pathpoint1.field_75842_i = true;
            int j = this.getActualNodeProcessor().func_186320_a(this.field_75864_d, pathpoint1, pathTo, maxDistance);

            for (int k = 0; k < j; ++k) {
                PathPoint pathpoint2 = this.field_75864_d[k];
                float f = pathpoint1.func_186281_c(pathpoint2);
                pathpoint2.field_186284_j = pathpoint1.field_186284_j + f;
                // The step cost is the func_186281_c distance plus the neighbour's field_186286_l,
                // plus 5 when the block below blocks movement. For example, a step of 1 with
                // field_186286_l 0 over such a block costs 6, and from a parent with field_75836_e
                // 3 gives f1 = 9.
                pathpoint2.field_186285_k = f + pathpoint2.field_186286_l;

                AsyncBlockPosPool.AnotherPooledMutableBlockPos blockpos = AsyncBlockPosPool.retain();
                blockpos.func_181079_c(pathpoint2.field_75839_a, pathpoint2.field_75837_b - 1, pathpoint2.field_75838_c);
                if (this.entity.field_70170_p.func_180495_p(blockpos).func_185904_a().func_76230_c()) {   // blocksMovement()
                    pathpoint2.field_186285_k += 5.0F;
                }

                float f1 = pathpoint1.field_75836_e + pathpoint2.field_186285_k;
                // Released on every loop pass, right after the block lookup and before the update
                // below.
                AsyncBlockPosPool.release(blockpos);

                // A neighbour is updated only while its accumulated field_186284_j stays under
                // maxDistance, and only if func_75831_a is false or f1 beats its stored
                // field_75836_e.
                if (pathpoint2.field_186284_j < maxDistance && (!pathpoint2.func_75831_a() || f1 < pathpoint2.field_75836_e)) {
                    pathpoint2.field_75841_h = pathpoint1;
                    pathpoint2.field_75836_e = f1;
                    pathpoint2.field_75833_f = pathpoint2.func_186281_c(pathTo) + pathpoint2.field_186286_l;

                    // func_75831_a decides between re-prioritising the point with func_75850_a and
                    // setting field_75834_g before adding it with func_75849_a.
                    if (pathpoint2.func_75831_a()) {
                        this.field_75866_b.func_75850_a(pathpoint2, pathpoint2.field_75836_e + pathpoint2.field_75833_f);
                    } else {
                        pathpoint2.field_75834_g = pathpoint2.field_75836_e + pathpoint2.field_75833_f;
                        this.field_75866_b.func_75849_a(pathpoint2);
                    }
                }
            }
        }

        // Returns null when no expanded point was closer than the start; otherwise func_75853_a
        // builds the path ending at the best point.
        if (pathpoint == pathFrom) {
            return null;
        } else {
            return this.func_75853_a(pathFrom, pathpoint);
        }
    }

}
