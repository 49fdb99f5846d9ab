// Stand-in for Minecraft 1.12.2's EntityPotion (not the real code): only what the mod calls, written from its calls.
package net.minecraft.entity.projectile;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionEffect;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

/** Splash potion: on impact every living entity within 4 blocks gets the stack's effects, scaled by distance. */
public class EntityPotion extends net.minecraft.entity.projectile.EntityThrowable {
    private ItemStack potion = ItemStack.field_190927_a;

    public EntityPotion(World worldIn) {
        super(worldIn);
    }

    public EntityPotion(World worldIn, EntityLivingBase thrower, ItemStack potion) {
        super(worldIn, thrower);
        this.potion = potion;
    }

    public EntityPotion(World worldIn, double x, double y, double z, ItemStack potion) {
        super(worldIn, x, y, z);
        this.potion = potion;
    }

    protected float func_70185_h() { return 0.05F; }

    protected void func_70184_a(RayTraceResult result) {
        if (this.field_70170_p.field_72995_K) return;
        // Unlike Minecraft, this stub has no water-bottle handling, no lingering cloud, no impact
        // sound or particles, and no canBeHitWithPotion check on each entity.
        List<PotionEffect> effects = PotionUtils.func_185189_a(this.potion);
        if (!effects.isEmpty()) {
            AxisAlignedBB bb = this.func_174813_aQ();
            AxisAlignedBB area = new AxisAlignedBB(bb.field_72340_a - 4.0D, bb.field_72338_b - 2.0D, bb.field_72339_c - 4.0D,
                    bb.field_72336_d + 4.0D, bb.field_72337_e + 2.0D, bb.field_72334_f + 4.0D);
            for (EntityLivingBase living : this.field_70170_p.func_72872_a(EntityLivingBase.class, area)) {
                double d = this.func_70068_e(living);
                if (d >= 16.0D) continue;
                double scale = living == result.field_72308_g ? 1.0D : 1.0D - Math.sqrt(d) / 4.0D;
                for (PotionEffect effect : effects) {
                    if (effect.func_188419_a().func_76403_b()) {
                        effect.func_188419_a().func_180793_a(this, this.func_85052_h(), living, effect.func_76458_c(), scale);
                    } else {
                        int duration = (int) (scale * effect.func_76459_b() + 0.5D);
                        // Minecraft also copies the ambient and particle flags into the new
                        // effect; this stub drops them.
                        if (duration > 20) living.func_70690_d(new PotionEffect(effect.func_188419_a(), duration, effect.func_76458_c()));
                    }
                }
            }
        }
        this.func_70106_y();
    }

    protected void func_70014_b(NBTTagCompound compound) {
        super.func_70014_b(compound);
        if (!this.potion.func_190926_b()) compound.func_74782_a("Potion", this.potion.func_77955_b(new NBTTagCompound()));
    }

    protected void func_70037_a(NBTTagCompound compound) {
        super.func_70037_a(compound);
        this.potion = new ItemStack(compound.func_74775_l("Potion"));
        if (this.potion.func_190926_b()) this.func_70106_y();
    }
}
