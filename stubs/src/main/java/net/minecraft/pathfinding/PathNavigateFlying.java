// Stand-in for Minecraft 1.12.2's PathNavigateFlying (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public class PathNavigateFlying extends PathNavigate {
    public PathNavigateFlying(EntityLiving entity, World world) {
        super(entity, world);
    }

    @Override
    protected PathFinder func_179679_a() {
        this.field_179695_a = new FlyingNodeProcessor();
        this.field_179695_a.func_186317_a(true);
        return new PathFinder(this.field_179695_a);
    }

    @Override
    protected boolean func_75485_k() {
        return this.func_192880_g() && this.func_75506_l() || !this.field_75515_a.func_184218_aH();
    }

    @Override
    protected Vec3d func_75502_i() {
        return new Vec3d(this.field_75515_a.field_70165_t, this.field_75515_a.field_70163_u, this.field_75515_a.field_70161_v);
    }

    @Override
    @Nullable
    public Path func_75494_a(Entity target) {
        return this.func_179680_a(new BlockPos(target));
    }

    /** like the ground update, but steers at the point itself (no floor correction) */
    @Override
    public void func_75501_e() {
        ++this.field_75510_g;
        if (this.field_188562_p) {
            this.func_188554_j();
        }
        if (this.func_75500_f()) {
            return;
        }
        if (this.func_75485_k()) {
            this.func_75508_h();
        } else if (this.field_75514_c != null && this.field_75514_c.func_75873_e() < this.field_75514_c.func_75874_d()) {
            Vec3d next = this.field_75514_c.func_75881_a(this.field_75515_a, this.field_75514_c.func_75873_e());
            if (MathHelper.func_76128_c(this.field_75515_a.field_70165_t) == MathHelper.func_76128_c(next.field_72450_a)
                    && MathHelper.func_76128_c(this.field_75515_a.field_70163_u) == MathHelper.func_76128_c(next.field_72448_b)
                    && MathHelper.func_76128_c(this.field_75515_a.field_70161_v) == MathHelper.func_76128_c(next.field_72449_c)) {
                this.field_75514_c.func_75872_c(this.field_75514_c.func_75873_e() + 1);
            }
        }
        this.func_192876_m();
        if (!this.func_75500_f()) {
            Vec3d target = this.field_75514_c.func_75878_a(this.field_75515_a);
            this.field_75515_a.func_70605_aq().func_75642_a(target.field_72450_a, target.field_72448_b, target.field_72449_c, this.field_75511_d);
        }
    }

    /** straight flight: no block on the cells the line crosses blocks movement */
    @Override
    protected boolean func_75493_a(Vec3d from, Vec3d to, int sizeX, int sizeY, int sizeZ) {
        double dx = to.field_72450_a - from.field_72450_a;
        double dy = to.field_72448_b - from.field_72448_b;
        double dz = to.field_72449_c - from.field_72449_c;
        double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (length < 1.0E-4D) {
            return false;
        }
        int steps = MathHelper.func_76123_f((float) (length * 4.0D));
        for (int i = 1; i <= steps; ++i) {
            double t = (double) i / (double) steps;
            BlockPos pos = new BlockPos(from.field_72450_a + dx * t, from.field_72448_b + dy * t, from.field_72449_c + dz * t);
            if (this.field_75513_b.func_180495_p(pos).func_185904_a().func_76230_c()) {
                return false;
            }
        }
        return true;
    }

    /** setCanFloat */
    public void func_192877_c(boolean canFloat) {
        this.field_179695_a.func_186316_c(canFloat);
    }

    /** getCanFloat */
    public boolean func_192880_g() {
        return this.field_179695_a.func_186322_e();
    }

    @Override
    public boolean func_188555_b(BlockPos pos) {
        return this.field_75513_b.func_180495_p(pos).func_185904_a().func_76220_a();
    }
}
