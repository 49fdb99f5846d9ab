// Stand-in for Minecraft 1.12.2's EntityTNTPrimed (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/** Falls, counts its fuse down and explodes (strength 4) through World.func_72876_a. */
public class EntityTNTPrimed extends net.minecraft.entity.Entity {
    private EntityLivingBase tntPlacedBy;
    /**
     * The game keeps the fuse in synced entity data; here it is a plain public field.
     */
    public int field_70516_a = 80;

    public EntityTNTPrimed(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.98F, 0.98F);
    }

    public EntityTNTPrimed(World worldIn, double x, double y, double z, EntityLivingBase igniter) {
        this(worldIn);
        this.func_70107_b(x, y, z);
        float angle = (float) (this.field_70146_Z.nextDouble() * (Math.PI * 2D));
        this.field_70159_w = -Math.sin(angle) * 0.02F;
        this.field_70181_x = 0.20000000298023224D;
        this.field_70179_y = -Math.cos(angle) * 0.02F;
        this.field_70169_q = x;
        this.field_70167_r = y;
        this.field_70166_s = z;
        this.tntPlacedBy = igniter;
    }

    protected void func_70088_a() { }

    public boolean func_70067_L() { return !this.field_70128_L; }

    public void func_70071_h_() {
        this.field_70169_q = this.field_70165_t;
        this.field_70167_r = this.field_70163_u;
        this.field_70166_s = this.field_70161_v;
        if (!this.func_189652_ae()) this.field_70181_x -= 0.03999999910593033D;
        this.func_70091_d(MoverType.SELF, this.field_70159_w, this.field_70181_x, this.field_70179_y);
        this.field_70159_w *= 0.9800000190734863D;
        this.field_70181_x *= 0.9800000190734863D;
        this.field_70179_y *= 0.9800000190734863D;
        if (this.field_70122_E) {
            this.field_70159_w *= 0.699999988079071D;
            this.field_70179_y *= 0.699999988079071D;
            this.field_70181_x *= -0.5D;
        }
        --this.field_70516_a;
        if (this.field_70516_a <= 0) {
            this.func_70106_y();
            if (!this.field_70170_p.field_72995_K) this.explode();
        } else {
            // The game also spawns a smoke particle each tick at this point; this stub only calls
            // func_70072_I.
            this.func_70072_I();
        }
    }

    private void explode() {
        this.field_70170_p.func_72876_a(this, this.field_70165_t, this.field_70163_u + this.field_70131_O / 16.0F, this.field_70161_v, 4.0F, true);
    }

    public float func_70047_e() { return 0.0F; }

    public int func_184536_l() { return this.field_70516_a; }

    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74777_a("Fuse", (short) this.field_70516_a);
    }

    protected void func_70037_a(NBTTagCompound compound) {
        this.field_70516_a = compound.func_74765_d("Fuse");
    }
}
