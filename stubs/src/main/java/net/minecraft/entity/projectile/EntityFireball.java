// Stand-in for Minecraft 1.12.2's EntityFireball (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.projectile;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Accelerating projectile without gravity; calls func_70227_a on what it hits. */
public abstract class EntityFireball extends net.minecraft.entity.Entity {
    public EntityLivingBase field_70235_a;
    public double field_70232_b;
    public double field_70233_c;
    public double field_70230_d;
    private int ticksInAir;

    public EntityFireball(World worldIn) {
        super(worldIn);
        this.func_70105_a(1.0F, 1.0F);
    }

    public EntityFireball(World worldIn, EntityLivingBase shooter, double accelX, double accelY, double accelZ) {
        this(worldIn);
        this.field_70235_a = shooter;
        this.func_70012_b(shooter.field_70165_t, shooter.field_70163_u, shooter.field_70161_v, shooter.field_70177_z, shooter.field_70125_A);
        // Minecraft first adds Gaussian noise, scaled by 0.4, to each acceleration component
        // before normalising; this stub aims exactly along the given vector.
        double d = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        this.field_70232_b = accelX / d * 0.1D;
        this.field_70233_c = accelY / d * 0.1D;
        this.field_70230_d = accelZ / d * 0.1D;
    }

    protected void func_70088_a() { }

    public boolean func_70067_L() { return true; }

    public void func_70071_h_() {
        super.func_70071_h_();
        ++this.ticksInAir;
        RayTraceResult hit = ProjectileHelper.func_188802_a(this, true, this.ticksInAir >= 25, this.field_70235_a);
        if (hit != null && !this.field_70170_p.field_72995_K) {
            this.func_70227_a(hit);
            if (this.field_70128_L) return;
        }
        this.func_70107_b(this.field_70165_t + this.field_70159_w, this.field_70163_u + this.field_70181_x, this.field_70161_v + this.field_70179_y);
        ProjectileHelper.func_188803_a(this, 0.2F);
        float drag = this.func_70090_H() ? 0.8F : 0.95F;
        this.field_70159_w = (this.field_70159_w + this.field_70232_b) * drag;
        this.field_70181_x = (this.field_70181_x + this.field_70233_c) * drag;
        this.field_70179_y = (this.field_70179_y + this.field_70230_d) * drag;
    }

    protected abstract void func_70227_a(RayTraceResult result);

    /**
     * Saves and loads nothing, whereas Minecraft stores the motion, acceleration and age.
     */
    protected void func_70014_b(NBTTagCompound compound) { }

    protected void func_70037_a(NBTTagCompound compound) { }
}
