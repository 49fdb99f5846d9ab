// Stand-in for Minecraft 1.12.2's PathNavigateClimber (not the real code): only what the mod calls, written from its calls.
package net.minecraft.pathfinding;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** Ground navigation that, without a path, steers straight at the last target (so climbers go up walls). */
public class PathNavigateClimber extends PathNavigateGround {
    private BlockPos field_179696_f;

    public PathNavigateClimber(EntityLiving entity, World world) {
        super(entity, world);
    }

    @Override
    @Nullable
    public Path func_179680_a(BlockPos pos) {
        this.field_179696_f = pos;
        return super.func_179680_a(pos);
    }

    @Override
    @Nullable
    public Path func_75494_a(Entity target) {
        this.field_179696_f = new BlockPos(target);
        return super.func_75494_a(target);
    }

    @Override
    public boolean func_75497_a(Entity target, double speed) {
        Path path = this.func_75494_a(target);
        if (path != null) {
            return this.func_75484_a(path, speed);
        }
        this.field_179696_f = new BlockPos(target);
        this.field_75511_d = speed;
        return true;
    }

    @Override
    public void func_75501_e() {
        if (!this.func_75500_f()) {
            super.func_75501_e();
            return;
        }
        if (this.field_179696_f == null) {
            return;
        }
        BlockPos t = this.field_179696_f;
        double reach = this.field_75515_a.field_70130_N * this.field_75515_a.field_70130_N;
        BlockPos level = new BlockPos(t.func_177958_n(), MathHelper.func_76128_c(this.field_75515_a.field_70163_u), t.func_177952_p());
        if (this.field_75515_a.func_174831_c(t) >= reach && (this.field_75515_a.field_70163_u <= (double) t.func_177956_o()
                || this.field_75515_a.func_174831_c(level) >= reach)) {
            this.field_75515_a.func_70605_aq().func_75642_a(t.func_177958_n(), t.func_177956_o(), t.func_177952_p(), this.field_75511_d);
        } else {
            this.field_179696_f = null;
        }
    }
}
