// Stand-in for Minecraft 1.12.2's FlyingNodeProcessor (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityLiving;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;

/** Nodes for flying mobs: open air is free, the six faces plus twelve edge diagonals are neighbours. */
public class FlyingNodeProcessor extends WalkNodeProcessor {
    /** straight moves: +z, -x, +x, -z, +y, -y */
    private static final int[][] STRAIGHT = {{0, 0, 1}, {-1, 0, 0}, {1, 0, 0}, {0, 0, -1}, {0, 1, 0}, {0, -1, 0}};
    /** diagonals as pairs of straight-move indexes, in vanilla's order */
    private static final int[][] DIAGONAL = {{3, 1}, {3, 2}, {0, 1}, {0, 2}, {3, 4}, {0, 4}, {2, 4}, {1, 4},
            {3, 5}, {0, 5}, {2, 5}, {1, 5}};

    @Override
    public PathPoint func_186318_b() {
        EntityLiving mob = this.field_186326_b;
        AxisAlignedBB box = mob.func_174813_aQ();
        int y;
        if (this.func_186322_e() && mob.func_70090_H()) {
            y = this.aboveWater(mob, box);
        } else {
            y = MathHelper.func_76128_c(box.field_72338_b + 0.5D);
        }
        BlockPos start = new BlockPos(mob.field_70165_t, y, mob.field_70161_v);
        return this.startPoint(box, start.func_177958_n(), y, start.func_177952_p(), true);
    }

    @Override
    public PathPoint func_186325_a(double x, double y, double z) {
        // Skips this class's openPoint and its malus check; the game's version calls it, so a
        // target with negative malus gives null there.
        return super.func_176159_a(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
    }

    @Override
    public int func_186320_a(PathPoint[] options, PathPoint current, PathPoint target, float maxDistance) {
        int n = 0;
        PathPoint[] straight = new PathPoint[STRAIGHT.length];
        boolean[] open = new boolean[STRAIGHT.length];
        for (int i = 0; i < STRAIGHT.length; ++i) {
            straight[i] = this.func_176159_a(current.field_75839_a + STRAIGHT[i][0], current.field_75837_b + STRAIGHT[i][1],
                    current.field_75838_c + STRAIGHT[i][2]);
            n = offer(options, n, straight[i], target, maxDistance);
            open[i] = straight[i] == null || straight[i].field_186286_l != 0.0F;
        }
        for (int[] d : DIAGONAL) {
            if (open[d[0]] && open[d[1]]) {
                int[] a = STRAIGHT[d[0]];
                int[] b = STRAIGHT[d[1]];
                PathPoint p = this.func_176159_a(current.field_75839_a + a[0] + b[0], current.field_75837_b + a[1] + b[1],
                        current.field_75838_c + a[2] + b[2]);
                n = offer(options, n, p, target, maxDistance);
            }
        }
        return n;
    }

    @Override
    public PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z) {
        PathNodeType type = this.func_189553_b(world, x, y, z);
        if (type == PathNodeType.OPEN && y >= 1) {
            Block below = world.func_180495_p(new BlockPos(x, y - 1, z)).func_177230_c();
            PathNodeType under = this.func_189553_b(world, x, y - 1, z);
            if (under == PathNodeType.DAMAGE_FIRE || below == Blocks.field_189877_df || under == PathNodeType.LAVA) {
                type = PathNodeType.DAMAGE_FIRE;
            } else if (under == PathNodeType.DAMAGE_CACTUS) {
                type = PathNodeType.DAMAGE_CACTUS;
            } else {
                type = under != PathNodeType.WALKABLE && under != PathNodeType.OPEN && under != PathNodeType.WATER
                        ? PathNodeType.WALKABLE : PathNodeType.OPEN;
            }
        }
        return this.func_193578_a(world, x, y, z, type);
    }

    /** openPoint: only where the mob's malus for the node type allows it; walking on ground costs a little more */
    @Override
    @Nullable
    protected PathPoint func_176159_a(int x, int y, int z) {
        PathNodeType type = this.func_186331_a(this.field_186326_b, x, y, z);
        float malus = this.field_186326_b.func_184643_a(type);
        if (malus < 0.0F) {
            return null;
        }
        PathPoint point = super.func_176159_a(x, y, z);
        point.field_186287_m = type;
        point.field_186286_l = Math.max(point.field_186286_l, malus);
        if (type == PathNodeType.WALKABLE) {
            ++point.field_186286_l;
        }
        return point;
    }
}
