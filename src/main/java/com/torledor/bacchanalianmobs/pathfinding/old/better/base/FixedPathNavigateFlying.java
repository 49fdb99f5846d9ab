/*
 * Flying navigator that plugs in the custom flying node processor and path finder, and reuses its
 * current path for moves unless needToUpdatePath asks for a new one. A fresh path is built when
 * func_75500_f holds. It is also built every fifth tick of the mob when a target passing
 * func_70089_S exists and the current path is missing, has no end point, or ends with func_70092_e
 * above 4.5 squared.
 */
package com.torledor.bacchanalianmobs.pathfinding.old.better.base;

import com.torledor.bacchanalianmobs.aiutils.target.LawfulTarget;
import com.torledor.bacchanalianmobs.pathfinding.CustomFlyingNodeProcessor;
import com.torledor.bacchanalianmobs.pathfinding.CustomPathFinderFlying;

import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.PathFinder;
import net.minecraft.pathfinding.PathNavigateFlying;
import net.minecraft.pathfinding.PathPoint;
import net.minecraft.world.World;

public class FixedPathNavigateFlying extends PathNavigateFlying
{

	public static final int updateInterval = 5;
	public static final double MAX_DISTANCE_TO_TARGET = 4.5 * 4.5;

	private EntityLivingBase target;

	public FixedPathNavigateFlying(EntityLiving entityIn, World worldIn)
	{
		super(entityIn, worldIn);
	}

	protected PathFinder func_179679_a()
	{
		CustomFlyingNodeProcessor processor = new CustomFlyingNodeProcessor();
		// The processor is also stored in field_179695_a, so the navigator and the path finder
		// share one instance.
		processor.func_186317_a(true);
		this.field_179695_a = processor;
		return new CustomPathFinderFlying(processor, this.field_75515_a);
	}

	/**
	 * The first target is kept until LawfulTarget rejects it; a target passed while the stored one
	 * is still lawful is ignored.
	 */
	public void updateAttackTarget(EntityLivingBase target)
	{
		if(this.target == null)
		{
			this.target = target;
			return;
		}

		if(!LawfulTarget.lawfulTarget(this.target, true))
		{
			this.target = target;
			return;
		}
	}

	@Override
	protected boolean func_75485_k()
	{
		// This reduces to: true when func_75506_l is false, or when func_192880_g holds.
		return !this.func_75506_l() || this.func_75506_l() && this.func_192880_g();
	}

	@Override
	public boolean func_75492_a(double x, double y, double z, double speedIn)
	{
		if(this.needToUpdatePath())
			return this.func_75484_a(this.func_75488_a(x, y, z), speedIn);
		else
			return this.func_75484_a(this.field_75514_c, speedIn);
	}


	private boolean needToUpdatePath()
	{
		//if return true, it will update path

		if(this.func_75500_f())
		{
			return true;
		}

		if(this.field_75515_a.field_70173_aa % FixedPathNavigateFlying.updateInterval == 0 && target != null && target.func_70089_S())
		{
			if(this.field_75514_c == null)
				return true;
			if(this.field_75514_c.func_75870_c() == null)
				return true;

			PathPoint finishPoint = this.field_75514_c.func_75870_c();
			if(target.func_70092_e(finishPoint.field_75839_a, finishPoint.field_75837_b, finishPoint.field_75838_c) > FixedPathNavigateFlying.MAX_DISTANCE_TO_TARGET)
				return true;
		}

		return false;
	}

}
