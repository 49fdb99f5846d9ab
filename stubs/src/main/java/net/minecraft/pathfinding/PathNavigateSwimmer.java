// Stand-in for Minecraft 1.12.2's PathNavigateSwimmer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class PathNavigateSwimmer extends PathNavigate {
    public PathNavigateSwimmer(EntityLiving entity, World world) {
        super(entity, world);
    }

    @Override
    protected PathFinder func_179679_a() {
        this.field_179695_a = new SwimNodeProcessor();
        return new PathFinder(this.field_179695_a);
    }

    @Override
    protected boolean func_75485_k() {
        return this.func_75506_l();
    }

    @Override
    protected Vec3d func_75502_i() {
        return new Vec3d(this.field_75515_a.field_70165_t, this.field_75515_a.field_70163_u + (double) this.field_75515_a.field_70131_O * 0.5D,
                this.field_75515_a.field_70161_v);
    }

    /** pass the point once within the mob's width, then skip up to 6 points ahead in straight reach */
    @Override
    protected void func_75508_h() {
        Vec3d pos = this.func_75502_i();
        Path path = this.field_75514_c;
        float reach = this.field_75515_a.field_70130_N * this.field_75515_a.field_70130_N;
        if (pos.func_72436_e(path.func_75881_a(this.field_75515_a, path.func_75873_e())) < (double) reach) {
            path.func_75875_a();
        }
        for (int j = Math.min(path.func_75873_e() + 6, path.func_75874_d() - 1); j > path.func_75873_e(); --j) {
            Vec3d point = path.func_75881_a(this.field_75515_a, j);
            if (point.func_72436_e(pos) <= 36.0D && this.func_75493_a(pos, point, 0, 0, 0)) {
                path.func_75872_c(j);
                break;
            }
        }
        this.func_179677_a(pos);
    }

    /** straight swim: no block that blocks movement on the line */
    @Override
    protected boolean func_75493_a(Vec3d from, Vec3d to, int sizeX, int sizeY, int sizeZ) {
        // Where the game traces a block ray to the target raised by half the mob's height, this
        // stub samples the segment at ceil(length × 4) points, at least one, and fails on any
        // sample whose block material blocks movement, so it tests materials rather than collision
        // boxes.
        double toY = to.field_72448_b + (double) this.field_75515_a.field_70131_O * 0.5D;
        double dx = to.field_72450_a - from.field_72450_a;
        double dy = toY - from.field_72448_b;
        double dz = to.field_72449_c - from.field_72449_c;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        int steps = Math.max(1, MathHelper.func_76123_f((float) (length * 4.0D)));
        for (int i = 1; i <= steps; ++i) {
            double t = (double) i / (double) steps;
            BlockPos pos = new BlockPos(from.field_72450_a + dx * t, from.field_72448_b + dy * t, from.field_72449_c + dz * t);
            if (this.field_75513_b.func_180495_p(pos).func_185904_a().func_76230_c()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean func_188555_b(BlockPos pos) {
        return !this.field_75513_b.func_180495_p(pos).func_185913_b();
    }
}
