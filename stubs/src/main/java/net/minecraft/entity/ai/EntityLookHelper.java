// Stand-in for Minecraft 1.12.2's EntityLookHelper (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.ai;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;

/** Turns the mob's head (yaw) and pitch toward a look point at limited speed. */
public class EntityLookHelper {
    private final EntityLiving field_75659_a;
    private float field_75657_b;
    private float field_75658_c;
    private boolean field_75655_d;
    private double field_75656_e;
    private double field_75653_f;
    private double field_75654_g;

    public EntityLookHelper(EntityLiving entity) {
        this.field_75659_a = entity;
    }

    public void func_75651_a(Entity target, float deltaYaw, float deltaPitch) {
        this.field_75656_e = target.field_70165_t;
        if (target instanceof EntityLivingBase) {
            this.field_75653_f = target.field_70163_u + target.func_70047_e();
        } else {
            this.field_75653_f = (target.func_174813_aQ().field_72338_b + target.func_174813_aQ().field_72337_e) / 2.0D;
        }
        this.field_75654_g = target.field_70161_v;
        this.field_75657_b = deltaYaw;
        this.field_75658_c = deltaPitch;
        this.field_75655_d = true;
    }

    public void func_75650_a(double x, double y, double z, float deltaYaw, float deltaPitch) {
        this.field_75656_e = x;
        this.field_75653_f = y;
        this.field_75654_g = z;
        this.field_75657_b = deltaYaw;
        this.field_75658_c = deltaPitch;
        this.field_75655_d = true;
    }

    public void func_75649_a() {
        EntityLiving e = this.field_75659_a;
        e.field_70125_A = 0.0F;
        if (this.field_75655_d) {
            this.field_75655_d = false;
            double dx = this.field_75656_e - e.field_70165_t;
            double dy = this.field_75653_f - (e.field_70163_u + e.func_70047_e());
            double dz = this.field_75654_g - e.field_70161_v;
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            float yaw = (float) (Math.atan2(dz, dx) * (180D / Math.PI)) - 90.0F;
            float pitch = (float) (-(Math.atan2(dy, horizontal) * (180D / Math.PI)));
            e.field_70125_A = this.func_75652_a(e.field_70125_A, pitch, this.field_75658_c);
            e.field_70759_as = this.func_75652_a(e.field_70759_as, yaw, this.field_75657_b);
        } else {
            e.field_70759_as = this.func_75652_a(e.field_70759_as, e.field_70761_aq, 10.0F);
        }
        float diff = EntityLivingBase.wrapDegrees(e.field_70759_as - e.field_70761_aq);
        if (!e.func_70661_as().func_75500_f()) {
            if (diff < -75.0F) e.field_70759_as = e.field_70761_aq - 75.0F;
            if (diff > 75.0F) e.field_70759_as = e.field_70761_aq + 75.0F;
        }
    }

    private float func_75652_a(float from, float to, float maxDelta) {
        float f = EntityLivingBase.wrapDegrees(to - from);
        if (f > maxDelta) f = maxDelta;
        if (f < -maxDelta) f = -maxDelta;
        return from + f;
    }
}
