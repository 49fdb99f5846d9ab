/*
 * A thrown projectile that, when it hits a living entity, sets the default state of a block from
 * the vanilla Blocks table at that entity's position if that spot is air, then removes itself
 * after any impact.
 */
package com.torledor.bacchanalianmobs.features.spider.web.etc.content;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntitySnowball;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.World;

public class EntityWebSnowball extends EntitySnowball {
	/**
	 * Used by the entity registry to spawn one from its id.
	 */
	public EntityWebSnowball(World worldIn) {
		super(worldIn);
	}

	/**
	 * Links the projectile to the living entity that threw it.
	 */
	public EntityWebSnowball(
			World worldIn,
			EntityLivingBase throwerIn) {
		super(worldIn, throwerIn);
	}

	@Override
	protected void func_70184_a(RayTraceResult result) {
		if (result.field_72308_g instanceof EntityLivingBase) {
			// The BlockPos constructor rounds the hit entity's coordinates down, so the block goes
			// in the cell that contains them.
			BlockPos pos =
			new BlockPos(result.field_72308_g.field_70165_t,
					result.field_72308_g.field_70163_u,
					result.field_72308_g.field_70161_v);
			World world =
					result.field_72308_g.func_130014_f_();
			if (world.func_175623_d(pos)) {
				world.func_175656_a(pos,
						Blocks.field_150321_G.func_176223_P());
			}
		}
		// Reached on every impact, including block hits and non-living targets.
		this.func_70106_y();
	}
}
