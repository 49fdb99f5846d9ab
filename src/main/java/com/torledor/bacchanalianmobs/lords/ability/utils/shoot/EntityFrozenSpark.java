package com.torledor.bacchanalianmobs.lords.ability.utils.shoot;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.MobEffects;
import net.minecraft.init.SoundEvents;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * Spark that slows whatever living entity it hits; the frozen counterpart of EntityBlazeSpark.
 */
public class EntityFrozenSpark extends AbstractEntitySpark {

    /**
     * Entities are created from save data through this world-only constructor, so it must stay.
     */
    public EntityFrozenSpark(World world) { super(world); }

    /**
     * Client only: on a dedicated server this constructor is stripped, so server code must use the
     * others.
     */
    @SideOnly(Side.CLIENT)
    public EntityFrozenSpark(World world, double x, double y, double z, double motionX, double motionY, double motionZ) { super(world, x, y, z, motionX, motionY, motionZ); }

    public EntityFrozenSpark(World world, EntityLivingBase owner, Entity target, EnumFacing.Axis axis) {
        super(world, owner, target, axis);
    }

    @Override
    protected EnumParticleTypes getParticleType() { return EnumParticleTypes.CLOUD; }

    @Override
    protected void bulletHit(RayTraceResult result) {
        // A block hit only shows effects; non-living entities are not affected, and the spark is
        // removed in every case.
        if (result.field_72308_g == null) {
            ((WorldServer)this.field_70170_p).func_175739_a(EnumParticleTypes.EXPLOSION_LARGE, this.field_70165_t, this.field_70163_u, this.field_70161_v, 2, 0.2D, 0.2D, 0.2D, 0.0D);
            this.func_184185_a(SoundEvents.field_187775_eP, 1.0F, 1.0F);
        } else if (result.field_72308_g instanceof EntityLivingBase) {
            // Slowness II for 8 seconds, as long as the blaze spark's fire.
            ((EntityLivingBase)result.field_72308_g).func_70690_d(new PotionEffect(MobEffects.field_76421_d, 160, 1));
        }
        this.func_70106_y();
    }
}
