// Stand-in for Scape and Run Parasites' EntityParasiteBase (not the real code): only what the mod calls, written from its calls.
package com.dhanantry.scapeandrunparasites.entity.ai.misc;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.monster.EntityMob;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

/** A parasite: a mob whose melee hits still deal MiniDamage to a target inside its hurt-resistance time. */
public class EntityParasiteBase extends EntityMob {
    protected float MiniDamage = 2.0F;

    public EntityParasiteBase(World worldIn) {
        super(worldIn);
    }

    /** Against a target still in its hurt-resistance time, only the minimum attack lands. */
    @Override
    public boolean func_70652_k(Entity target) {
        if (target instanceof EntityLivingBase) {
            EntityLivingBase living = (EntityLivingBase) target;
            if (living.field_70172_ad > living.field_70771_an / 2.0F) {
                return attackEntityAsMobMinimum(living);
            }
        }
        return super.func_70652_k(target);
    }

    /** Deals MiniDamage as mob damage, clearing the target's hurt-resistance time first. */
    public boolean attackEntityAsMobMinimum(EntityLivingBase target) {
        if (MiniDamage <= 0.0F) {
            return false;
        }
        target.field_70172_ad = 0;
        return target.func_70097_a(DamageSource.func_76358_a(this), MiniDamage);
    }

    /** Enderman-like parasites: a random spot up to 32 blocks away (64 on y), as the vanilla enderman picks. */
    protected boolean teleportRandomly() {
        double x = this.field_70165_t + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        double y = this.field_70163_u + (double) (this.field_70146_Z.nextInt(64) - 32);
        double z = this.field_70161_v + (this.field_70146_Z.nextDouble() - 0.5D) * 64.0D;
        return this.func_184595_k(x, y, z);
    }
}
