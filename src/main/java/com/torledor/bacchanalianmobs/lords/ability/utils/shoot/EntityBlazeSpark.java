/*
 * Fire-themed spark: it leaves a flame trail, and on a hit it either shows an explosion effect
 * where it struck a block or damages a living entity and sets it on fire, then disappears.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.shoot;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.EntityDamageSourceIndirect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class EntityBlazeSpark extends AbstractEntitySpark {
    /**
     * Not written to NBT; only the five-argument constructor sets it, so other instances use 0.
     */
    private float damageAmount;

    public EntityBlazeSpark(World world) { super(world); }

    @SideOnly(Side.CLIENT)
    public EntityBlazeSpark(World world, double x, double y, double z, double motionX, double motionY, double motionZ) { super(world, x, y, z, motionX, motionY, motionZ); }

    public EntityBlazeSpark(World world, EntityLivingBase owner, Entity target, EnumFacing.Axis axis, float damageAmount) {
        super(world, owner, target, axis);
        this.damageAmount = damageAmount;
    }

    @Override
    protected EnumParticleTypes getParticleType() { return EnumParticleTypes.FLAME; }

    @Override
    protected void bulletHit(RayTraceResult result) {
        // No entity in the result means a block was hit: particles and a sound only, with no block
        // damage.
        if (result.field_72308_g == null) {
            ((WorldServer)this.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, this.field_70165_t, this.field_70163_u, this.field_70161_v, 2, 0.2D, 0.2D, 0.2D, 0.0D);
            this.func_184185_a(SoundEvents.field_187775_eP, 1.0F, 1.0F);
        } else if (result.field_72308_g instanceof EntityLivingBase) {
            EntityLivingBase livingBase = (EntityLivingBase)result.field_72308_g;
            // The indirect source credits the owner, which can be null if it was never found again
            // after loading.
            livingBase.func_70097_a((new EntityDamageSourceIndirect("blazeSpark", this.getOwner(), this)).func_76361_j().func_82726_p(), this.damageAmount);
            livingBase.func_70015_d(8);
        }
        // The spark is removed after any hit, including non-living entities, which take no damage
        // here.
        this.func_70106_y();
    }
}
