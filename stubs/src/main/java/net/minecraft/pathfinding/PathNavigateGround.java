// Stand-in for Minecraft 1.12.2's PathNavigateGround (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

/**
 * After setPath, only the base class's cauldron lift runs on the new path. The game's ground
 * navigator also has an avoid-sun setting. When it is on and the mob is not itself under open sky,
 * the game shortens the path ahead of its first point that can see the sky. This stub has no such
 * setting and never trims sunlit points.
 */
public class PathNavigateGround extends PathNavigate {
    /** world height the target search stays under */
    private static final int HEIGHT = 256;

    public PathNavigateGround(EntityLiving entity, World world) {
        super(entity, world);
    }

    @Override
    protected PathFinder func_179679_a() {
        this.field_179695_a = new WalkNodeProcessor();
        this.field_179695_a.func_186317_a(true);
        return new PathFinder(this.field_179695_a);
    }

    @Override
    protected boolean func_75485_k() {
        return this.field_75515_a.field_70122_E || this.func_179684_h() && this.func_75506_l() || this.field_75515_a.func_184218_aH();
    }

    @Override
    protected Vec3d func_75502_i() {
        return new Vec3d(this.field_75515_a.field_70165_t, this.func_179687_p(), this.field_75515_a.field_70161_v);
    }

    /** targets in the air are moved down to the ground, targets inside solid blocks up out of them */
    @Override
    @Nullable
    public Path func_179680_a(BlockPos pos) {
        if (this.field_75513_b.func_180495_p(pos).func_185904_a() == Material.field_151579_a) {
            BlockPos below = pos.func_177977_b();
            while (below.func_177956_o() > 0 && this.field_75513_b.func_180495_p(below).func_185904_a() == Material.field_151579_a) {
                below = below.func_177977_b();
            }
            if (below.func_177956_o() > 0) {
                return super.func_179680_a(below.func_177984_a());
            }
            while (below.func_177956_o() < HEIGHT && this.field_75513_b.func_180495_p(below).func_185904_a() == Material.field_151579_a) {
                below = below.func_177984_a();
            }
            pos = below;
        }
        if (!this.field_75513_b.func_180495_p(pos).func_185904_a().func_76220_a()) {
            return super.func_179680_a(pos);
        }
        BlockPos above = pos.func_177984_a();
        while (above.func_177956_o() < HEIGHT && this.field_75513_b.func_180495_p(above).func_185904_a().func_76220_a()) {
            above = above.func_177984_a();
        }
        return super.func_179680_a(above);
    }

    @Override
    @Nullable
    public Path func_75494_a(Entity target) {
        return this.func_179680_a(new BlockPos(target));
    }

    /** getPathablePosY: the surface when swimming, else the feet block */
    private int func_179687_p() {
        double minY = this.field_75515_a.func_174813_aQ().field_72338_b;
        if (this.field_75515_a.func_70090_H() && this.func_179684_h()) {
            int y = (int) minY;
            int x = MathHelper.func_76128_c(this.field_75515_a.field_70165_t);
            int z = MathHelper.func_76128_c(this.field_75515_a.field_70161_v);
            int steps = 0;
            while (this.field_75513_b.func_180495_p(new BlockPos(x, y, z)).func_185904_a() == Material.field_151586_h) {
                ++y;
                if (++steps > 16) {
                    return (int) minY;
                }
            }
            return y;
        }
        return (int) (minY + 0.5D);
    }

    /** straight walk from one point to another: every column on the line must be safe to stand on */
    @Override
    protected boolean func_75493_a(Vec3d from, Vec3d to, int sizeX, int sizeY, int sizeZ) {
        int x = MathHelper.func_76128_c(from.field_72450_a);
        int z = MathHelper.func_76128_c(from.field_72449_c);
        double dx = to.field_72450_a - from.field_72450_a;
        double dz = to.field_72449_c - from.field_72449_c;
        double lengthSq = dx * dx + dz * dz;
        if (lengthSq < 1.0E-8D) {
            return false;
        }
        double inv = 1.0D / Math.sqrt(lengthSq);
        dx *= inv;
        dz *= inv;
        if (!this.func_179683_a(x, (int) from.field_72448_b, z, sizeX + 2, sizeY, sizeZ + 2, from, dx, dz)) {
            return false;
        }
        // walk the grid cells the line crosses
        double stepX = 1.0D / Math.abs(dx);
        double stepZ = 1.0D / Math.abs(dz);
        double nextX = (double) x - from.field_72450_a;
        double nextZ = (double) z - from.field_72449_c;
        if (dx >= 0.0D) {
            ++nextX;
        }
        if (dz >= 0.0D) {
            ++nextZ;
        }
        nextX /= dx;
        nextZ /= dz;
        int signX = dx < 0.0D ? -1 : 1;
        int signZ = dz < 0.0D ? -1 : 1;
        int endX = MathHelper.func_76128_c(to.field_72450_a);
        int endZ = MathHelper.func_76128_c(to.field_72449_c);
        int leftX = endX - x;
        int leftZ = endZ - z;
        while (leftX * signX > 0 || leftZ * signZ > 0) {
            if (nextX < nextZ) {
                nextX += stepX;
                x += signX;
                leftX = endX - x;
            } else {
                nextZ += stepZ;
                z += signZ;
                leftZ = endZ - z;
            }
            if (!this.func_179683_a(x, (int) from.field_72448_b, z, sizeX, sizeY, sizeZ, from, dx, dz)) {
                return false;
            }
        }
        return true;
    }

    /** isSafeToStandAt: ground below, no water/lava/drop/danger, and room for the body (cells ahead of the origin only) */
    private boolean func_179683_a(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vec3d origin, double dx, double dz) {
        int x0 = x - sizeX / 2;
        int z0 = z - sizeZ / 2;
        if (!this.func_179692_b(x0, y, z0, sizeX, sizeY, sizeZ, origin, dx, dz)) {
            return false;
        }
        for (int i = x0; i < x0 + sizeX; ++i) {
            for (int k = z0; k < z0 + sizeZ; ++k) {
                double ox = (double) i + 0.5D - origin.field_72450_a;
                double oz = (double) k + 0.5D - origin.field_72449_c;
                if (ox * dx + oz * dz < 0.0D) {
                    continue;
                }
                PathNodeType under = this.field_179695_a.func_186319_a(this.field_75513_b, i, y - 1, k, this.field_75515_a, sizeX, sizeY, sizeZ, true, true);
                if (under == PathNodeType.WATER || under == PathNodeType.LAVA || under == PathNodeType.OPEN) {
                    return false;
                }
                PathNodeType at = this.field_179695_a.func_186319_a(this.field_75513_b, i, y, k, this.field_75515_a, sizeX, sizeY, sizeZ, true, true);
                float malus = this.field_75515_a.func_184643_a(at);
                if (malus < 0.0F || malus >= 8.0F) {
                    return false;
                }
                if (at == PathNodeType.DAMAGE_FIRE || at == PathNodeType.DANGER_FIRE || at == PathNodeType.DAMAGE_OTHER) {
                    return false;
                }
            }
        }
        return true;
    }

    /** isPositionClear: every block of the box ahead of the origin is passable */
    private boolean func_179692_b(int x, int y, int z, int sizeX, int sizeY, int sizeZ, Vec3d origin, double dx, double dz) {
        for (int i = x; i < x + sizeX; ++i) {
            for (int j = y; j < y + sizeY; ++j) {
                for (int k = z; k < z + sizeZ; ++k) {
                    double ox = (double) i + 0.5D - origin.field_72450_a;
                    double oz = (double) k + 0.5D - origin.field_72449_c;
                    if (ox * dx + oz * dz < 0.0D) {
                        continue;
                    }
                    BlockPos pos = new BlockPos(i, j, k);
                    if (!this.field_75513_b.func_180495_p(pos).func_177230_c().func_176205_b(this.field_75513_b, pos)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** getCanSwim */
    public boolean func_179684_h() {
        return this.field_179695_a.func_186322_e();
    }
}
