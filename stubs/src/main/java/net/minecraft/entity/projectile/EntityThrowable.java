// Stand-in for Minecraft 1.12.2's EntityThrowable (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.projectile;

import java.util.Random;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Thrown projectile: flies with drag and gravity, calls func_70184_a on the first block or entity it hits (never its thrower in the first 5 ticks). */
public abstract class EntityThrowable extends net.minecraft.entity.Entity implements net.minecraft.entity.IProjectile {
    protected EntityLivingBase field_70192_c;
    protected boolean field_174854_a;
    private int ticksInAir;

    public EntityThrowable(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.25F, 0.25F);
    }

    public EntityThrowable(World worldIn, double x, double y, double z) {
        this(worldIn);
        this.func_70107_b(x, y, z);
    }

    public EntityThrowable(World worldIn, EntityLivingBase thrower) {
        this(worldIn, thrower.field_70165_t, thrower.field_70163_u + thrower.func_70047_e() - 0.10000000149011612D, thrower.field_70161_v);
        this.field_70192_c = thrower;
    }

    protected void func_70088_a() { }

    public EntityLivingBase func_85052_h() { return this.field_70192_c; }

    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        Random rand = this.field_70146_Z;
        x = x / len + rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
        y = y / len + rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
        z = z / len + rand.nextGaussian() * 0.007499999832361937D * inaccuracy;
        x *= velocity;
        y *= velocity;
        z *= velocity;
        this.field_70159_w = x;
        this.field_70181_x = y;
        this.field_70179_y = z;
        float horizontal = (float) Math.sqrt(x * x + z * z);
        this.field_70177_z = (float) (Math.atan2(x, z) * (180D / Math.PI));
        this.field_70125_A = (float) (Math.atan2(y, horizontal) * (180D / Math.PI));
        this.field_70126_B = this.field_70177_z;
        this.field_70127_C = this.field_70125_A;
    }

    public void func_70071_h_() {
        super.func_70071_h_();
        ++this.ticksInAir;
        RayTraceResult hit = ProjectileHelper.func_188802_a(this, true, this.ticksInAir >= 5, this.field_70192_c);
        // Minecraft calls the impact handler on both client and server; this stub calls it on the
        // server only.
        if (hit != null && !this.field_70170_p.field_72995_K) {
            this.func_70184_a(hit);
            if (this.field_70128_L) return;
        }
        this.func_70107_b(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
        ProjectileHelper.func_188803_a(this, 0.2F);
        float drag = this.func_70090_H() ? 0.8F : 0.99F;
        this.field_70159_w *= drag;
        this.field_70181_x *= drag;
        this.field_70179_y *= drag;
        if (!this.func_189652_ae()) this.field_70181_x -= this.func_70185_h();
    }

    protected float func_70185_h() { return 0.03F; }

    protected abstract void func_70184_a(RayTraceResult result);

    /**
     * Minecraft also saves the stuck block, the shake counter and the thrower's name; here only
     * the ground flag is kept, so a reloaded throwable has no thrower.
     */
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74757_a("inGround", this.field_174854_a);
    }

    protected void func_70037_a(NBTTagCompound compound) {
        this.field_174854_a = compound.func_74767_n("inGround");
    }
}
