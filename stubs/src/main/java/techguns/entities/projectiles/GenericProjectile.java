// Stand-in for Techguns' GenericProjectile (not the real code): only what the mod calls, written from its calls.
package techguns.entities.projectiles;

import net.minecraft.entity.MoverType;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

/** A bullet: flies straight along its motion and is removed once it stops or its time runs out. */
public class GenericProjectile extends net.minecraft.entity.Entity implements net.minecraft.entity.IProjectile {
    protected int ttl = 200;

    public GenericProjectile(World worldIn) {
        super(worldIn);
        this.func_70105_a(0.25F, 0.25F);
    }

    @Override
    protected void func_70088_a() {
    }

    @Override
    protected void func_70037_a(NBTTagCompound compound) {
        ttl = compound.func_74762_e("ttl");
    }

    @Override
    protected void func_70014_b(NBTTagCompound compound) {
        compound.func_74768_a("ttl", ttl);
    }

    @Override
    public void func_70186_c(double x, double y, double z, float velocity, float inaccuracy) {
        double len = MathHelper.func_76133_a(x * x + y * y + z * z);
        x = x / len + this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        y = y / len + this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        z = z / len + this.field_70146_Z.nextGaussian() * 0.0075D * inaccuracy;
        this.field_70159_w = x * velocity;
        this.field_70181_x = y * velocity;
        this.field_70179_y = z * velocity;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        double mx = this.field_70159_w;
        double my = this.field_70181_x;
        double mz = this.field_70179_y;
        this.func_70091_d(MoverType.SELF, mx, my, mz);
        boolean blocked = this.field_70159_w != mx || this.field_70181_x != my || this.field_70179_y != mz;
        // Unlike Techguns' own projectile, which hits and damages the entities in its path, this
        // stub only moves: it is removed when a block changes its motion or its ttl runs out, and
        // it never deals damage.
        if (blocked || --ttl <= 0) {
            this.func_70106_y();
        }
    }
}
