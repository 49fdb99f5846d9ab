// Stand-in for Minecraft 1.12.2's SwimNodeProcessor (not the real code): only what the host needs, written from vanilla's behaviour.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IBlockAccess;

/** Nodes for swimming mobs: every block of the mob's box must be water; six face neighbours. */
public class SwimNodeProcessor extends NodeProcessor {
    private static final int[][] FACES = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};

    @Override
    public PathPoint func_186318_b() {
        AxisAlignedBB box = this.field_186326_b.func_174813_aQ();
        return this.func_176159_a(MathHelper.func_76128_c(box.field_72340_a), MathHelper.func_76128_c(box.field_72338_b + 0.5D),
                MathHelper.func_76128_c(box.field_72339_c));
    }

    @Override
    public PathPoint func_186325_a(double x, double y, double z) {
        double half = this.field_186326_b.field_70130_N / 2.0F;
        return this.func_176159_a(MathHelper.func_76128_c(x - half), MathHelper.func_76128_c(y + 0.5D), MathHelper.func_76128_c(z - half));
    }

    @Override
    public int func_186320_a(PathPoint[] options, PathPoint current, PathPoint target, float maxDistance) {
        int n = 0;
        for (int[] f : FACES) {
            PathPoint p = this.waterNode(current.field_75839_a + f[0], current.field_75837_b + f[1], current.field_75838_c + f[2]);
            n = WalkNodeProcessor.offer(options, n, p, target, maxDistance);
        }
        return n;
    }

    @Nullable
    private PathPoint waterNode(int x, int y, int z) {
        for (int i = x; i < x + this.field_176168_c; ++i) {
            for (int j = y; j < y + this.field_176165_d; ++j) {
                for (int k = z; k < z + this.field_176166_e; ++k) {
                    if (this.field_176169_a.func_180495_p(new BlockPos(i, j, k)).func_185904_a() != Material.field_151586_h) {
                        return null;
                    }
                }
            }
        }
        return this.func_176159_a(x, y, z);
    }

    @Override
    public PathNodeType func_186319_a(IBlockAccess world, int x, int y, int z, EntityLiving mob,
            int xSize, int ySize, int zSize, boolean canBreakDoors, boolean canEnterDoors) {
        return PathNodeType.WATER;
    }

    @Override
    public PathNodeType func_186330_a(IBlockAccess world, int x, int y, int z) {
        return PathNodeType.WATER;
    }
}
