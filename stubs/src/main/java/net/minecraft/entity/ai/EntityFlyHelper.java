// Stand-in for Minecraft 1.12.2's EntityFlyHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.SharedMonsterAttributes;

/** Flying move helper: turns toward the point, switches gravity off and climbs or sinks toward it. */
public class EntityFlyHelper extends EntityMoveHelper {
    public EntityFlyHelper(EntityLiving entity) {
        super(entity);
    }

    public void func_75641_c() {
        EntityLiving e = this.field_75648_a;
        if (this.field_188491_h == Action.MOVE_TO) {
            this.field_188491_h = Action.WAIT;
            e.func_189654_d(true);
            double dx = this.field_75646_b - e.field_70165_t;
            double dy = this.field_75647_c - e.field_70163_u;
            double dz = this.field_75644_d - e.field_70161_v;
            if (dx * dx + dy * dy + dz * dz < 2.500000277905201E-7D) {
                e.func_70657_f(0.0F);
                e.func_191989_p(0.0F);
                return;
            }
            float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            e.field_70177_z = this.func_75639_a(e.field_70177_z, yaw, 10.0F);
            float speed = e.field_70122_E
                    ? (float) (this.field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111126_e())
                    : (float) (this.field_75645_e * e.func_110148_a(SharedMonsterAttributes.field_193334_e).func_111126_e());
            e.func_70659_e(speed);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            float pitch = (float) (-(Math.atan2(dy, horizontal) * (180D / Math.PI)));
            e.field_70125_A = this.func_75639_a(e.field_70125_A, pitch, 10.0F);
            e.func_70657_f(dy > 0.0D ? speed : -speed);
        } else {
            e.func_189654_d(false);
            e.func_70657_f(0.0F);
            e.func_191989_p(0.0F);
        }
    }
}
