// Stand-in for Minecraft 1.12.2's PathFinder (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

/** A* over the points a NodeProcessor offers; at most 200 expansions, falls back to the point closest to the target. */
public class PathFinder {
    protected final PathHeap field_75866_b = new PathHeap();
    protected final Set<PathPoint> field_186337_b = new HashSet<PathPoint>();
    protected final PathPoint[] field_75864_d = new PathPoint[32];
    private final NodeProcessor field_176190_c;

    public PathFinder(NodeProcessor processor) {
        this.field_176190_c = processor;
    }

    /** findPath to an entity's feet */
    @Nullable
    public Path func_186333_a(IBlockAccess world, EntityLiving mob, Entity target, float maxDistance) {
        return this.func_186334_a(world, mob, target.field_70165_t, target.func_174813_aQ().field_72338_b, target.field_70161_v, maxDistance);
    }

    /** findPath to the centre of a block */
    @Nullable
    public Path func_186336_a(IBlockAccess world, EntityLiving mob, BlockPos target, float maxDistance) {
        return this.func_186334_a(world, mob, (float) target.func_177958_n() + 0.5F,
                (float) target.func_177956_o() + 0.5F, (float) target.func_177952_p() + 0.5F, maxDistance);
    }

    @Nullable
    protected Path func_186334_a(IBlockAccess world, EntityLiving mob, double x, double y, double z, float maxDistance) {
        this.field_75866_b.func_75848_a();
        this.field_176190_c.func_186315_a(world, mob);
        PathPoint start = this.field_176190_c.func_186318_b();
        PathPoint target = this.field_176190_c.func_186325_a(x, y, z);
        // A null start or target gives a null path in this stub; the game passes both on to the
        // search without this check.
        Path path = start == null || target == null ? null : this.func_186335_a(start, target, maxDistance);
        this.field_176190_c.func_176163_a();
        return path;
    }

    /** the A* loop itself; the node processor supplies the neighbours and their costs */
    @Nullable
    protected Path func_186335_a(PathPoint from, PathPoint to, float maxDistance) {
        from.field_75836_e = 0.0F;
        from.field_75833_f = from.func_186281_c(to);
        from.field_75834_g = from.field_75833_f;
        this.field_75866_b.func_75848_a();
        this.field_186337_b.clear();
        this.field_75866_b.func_75849_a(from);
        PathPoint best = from;
        int expansions = 0;
        while (!this.field_75866_b.func_75845_e()) {
            if (++expansions >= 200) {
                break;
            }
            PathPoint current = this.field_75866_b.func_75844_c();
            if (current.equals(to)) {
                best = to;
                break;
            }
            if (current.func_186281_c(to) < best.func_186281_c(to)) {
                best = current;
            }
            current.field_75842_i = true;
            this.field_186337_b.add(current);
            int n = this.field_176190_c.func_186320_a(this.field_75864_d, current, to, maxDistance);
            for (int k = 0; k < n; ++k) {
                PathPoint next = this.field_75864_d[k];
                float step = current.func_186281_c(next);
                next.field_186284_j = current.field_186284_j + step;
                next.field_186285_k = step + next.field_186286_l;
                float g = current.field_75836_e + next.field_186285_k;
                if (next.field_186284_j < maxDistance && (!next.func_75831_a() || g < next.field_75836_e)) {
                    next.field_75841_h = current;
                    next.field_75836_e = g;
                    next.field_75833_f = next.func_186281_c(to) + next.field_186286_l;
                    if (next.func_75831_a()) {
                        this.field_75866_b.func_75850_a(next, next.field_75836_e + next.field_75833_f);
                    } else {
                        next.field_75834_g = next.field_75836_e + next.field_75833_f;
                        this.field_75866_b.func_75849_a(next);
                    }
                }
            }
        }
        return best == from ? null : this.func_75853_a(from, best);
    }

    /** createPath: walks the previous links back from end */
    protected Path func_75853_a(PathPoint start, PathPoint end) {
        int length = 1;
        for (PathPoint p = end; p.field_75841_h != null; p = p.field_75841_h) {
            ++length;
        }
        PathPoint[] points = new PathPoint[length];
        PathPoint p = end;
        points[--length] = end;
        while (p.field_75841_h != null) {
            p = p.field_75841_h;
            points[--length] = p;
        }
        return new Path(points);
    }
}
