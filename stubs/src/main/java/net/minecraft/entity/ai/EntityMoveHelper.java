// Stand-in for Minecraft 1.12.2's EntityMoveHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;

/** Turns the mob toward the wanted point and sets its forward speed; jumps when the point is higher than a step. */
public class EntityMoveHelper {
    protected final EntityLiving field_75648_a;
    protected double field_75646_b;
    protected double field_75647_c;
    protected double field_75644_d;
    protected double field_75645_e;
    public Action field_188491_h = Action.WAIT;

    public EntityMoveHelper(EntityLiving entity) {
        this.field_75648_a = entity;
    }

    public void func_75642_a(double x, double y, double z, double speed) {
        this.field_75646_b = x;
        this.field_75647_c = y;
        this.field_75644_d = z;
        this.field_75645_e = speed;
        this.field_188491_h = Action.MOVE_TO;
    }

    public void func_188487_a(EntityMoveHelper other) {
        this.field_188491_h = other.field_188491_h;
        this.field_75646_b = other.field_75646_b;
        this.field_75647_c = other.field_75647_c;
        this.field_75644_d = other.field_75644_d;
        this.field_75645_e = Math.max(other.field_75645_e, 1.0D);
    }

    public void func_75641_c() {
        EntityLiving e = this.field_75648_a;
        if (this.field_188491_h == Action.MOVE_TO) {
            this.field_188491_h = Action.WAIT;
            double dx = this.field_75646_b - e.field_70165_t;
            double dz = this.field_75644_d - e.field_70161_v;
            double dy = this.field_75647_c - e.field_70163_u;
            double d = dx * dx + dy * dy + dz * dz;
            if (d < 2.500000277905201E-7D) {
                e.func_191989_p(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            e.field_70177_z = this.func_75639_a(e.field_70177_z, yaw, 90.0F);
            e.func_70659_e((float) (this.field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e()));
            if (dy > e.field_70138_W && dx * dx + dz * dz < Math.max(1.0F, e.field_70130_N)) {
                e.func_70683_ar().func_75660_a();
                this.field_188491_h = Action.JUMPING;
            }
        } else if (this.field_188491_h == Action.JUMPING) {
            e.func_70659_e((float) (this.field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e()));
            if (e.field_70122_E) this.field_188491_h = Action.WAIT;
        } else {
            e.func_191989_p(0.0F);
        }
    }

    protected float func_75639_a(float from, float to, float maxDelta) {
        float f = EntityLivingBase.wrapDegrees(to - from);
        if (f > maxDelta) f = maxDelta;
        if (f < -maxDelta) f = -maxDelta;
        float out = from + f;
        if (out < 0.0F) {
            out += 360.0F;
        } else if (out > 360.0F) {
            out -= 360.0F;
        }
        return out;
    }

    /**
     * Unlike the game, there is no STRAFE action, so a strafing move never happens here.
     */
    public static enum Action {
        WAIT,
        MOVE_TO,
        JUMPING
    }
}
