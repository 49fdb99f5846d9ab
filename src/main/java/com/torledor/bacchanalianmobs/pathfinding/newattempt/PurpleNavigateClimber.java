/*
 * Ground-navigator subclass that records the block it was last asked to reach. While it holds no
 * path, it can still hand that block and the stored speed to the mob's func_70605_aq helper. Both
 * path-building overrides set the target before delegating, and func_75497_a keeps the target and
 * speed even when no path is found. func_75501_e uses this fallback until condition1 fails, then
 * drops the target.
 */
package com.torledor.bacchanalianmobs.pathfinding.newattempt;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.event.WorldLoadEventHandler;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.etc.datastorage.CustomMobBreaking;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLiving;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;

public class PurpleNavigateClimber extends PurpleNavigateGround
{
	private BlockPos targetPosition;

	/**
	 * Fetches the mob's cached entity data from the world's WorldImitation and casts it to
	 * EntityLivingDataProvider, so a cache of another type throws ClassCastException.
	 */
	public static PurpleNavigateClimber createNewNavigator(EntityLiving mob, World worldIn, @Nullable CustomMobBreaking breaking, boolean asyncMode)
	{
		WorldImitation worldImitation = WorldLoadEventHandler.getWorldImitation(worldIn);
		CachedEntityData cachedEntity = worldImitation.getEntityCacheOrCreate(mob);
		EntityLivingDataProvider entityData = (EntityLivingDataProvider) cachedEntity;

		return new PurpleNavigateClimber(mob, worldIn, breaking, worldImitation, entityData, asyncMode);
	}

	public PurpleNavigateClimber(EntityLiving entitylivingIn, World worldIn, @Nullable CustomMobBreaking breaking, WorldImitation worldImitation, EntityLivingDataProvider entity, boolean asyncMode)
	{
		super(entitylivingIn, worldIn, breaking, worldImitation, entity, asyncMode);
	}

	public Path func_179680_a(BlockPos pos)
	{
		this.targetPosition = pos;
		return super.func_179680_a(pos);
	}

	public Path func_75494_a(Entity entityIn)
	{
		this.targetPosition = new BlockPos(entityIn);
		return super.func_75494_a(entityIn);
	}

	public boolean func_75497_a(Entity entityIn, double speedIn)
	{
		Path path = this.func_75494_a(entityIn);
		if(path != null)
		{
			return this.func_75484_a(path, speedIn);
		} else
		{
			// Without a path the call still reports true, storing the target and speed for the
			// fallback in func_75501_e.
			this.targetPosition = new BlockPos(entityIn);
			this.field_75511_d = speedIn;
			return true;
		}
	}

	public void func_75501_e()
	{
		// A path the async finder parked is taken on this navigation tick, as the ground navigator takes it.
		if(this.func_75500_f() && !this.applyDelayedPathEntity())
		{
			this.applyDelayedPathXYZ();
		}
		if(!this.func_75500_f())
		{
			super.func_75501_e();
		} else if(this.targetPosition != null)
		{
			// This is the squared field_70130_N, compared in condition1 against func_174831_c
			// values; a field_70130_N of 0.6 gives 0.36.
			double entityWidth = this.field_75515_a.field_70130_N * this.field_75515_a.field_70130_N;
			if(this.condition1(entityWidth))
			{
				this.field_75515_a.func_70605_aq().func_75642_a(this.targetPosition.func_177958_n(), this.targetPosition.func_177956_o(), this.targetPosition.func_177952_p(), this.field_75511_d);
			} else
			{
				this.targetPosition = null;
			}
		}
	}

	/**
	 * True while func_175831_c for the target reaches the squared width, and also either the mob's
	 * field_70163_u is no greater than the target's func_177956_o, or func_174831_c for the point
	 * at the target's x and z but the floored field_70163_u reaches it too.
	 */
	private boolean condition1(double entityWidth)
	{
		// The pooled position must go back through release, so the result is held in a local until
		// release has run.
		AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain(targetPosition.func_177958_n(), MathHelper.func_76128_c(field_75515_a.field_70163_u), targetPosition.func_177952_p());
		boolean result = field_75515_a.func_174831_c(targetPosition) >= entityWidth &&
				(field_75515_a.field_70163_u <= (double) targetPosition.func_177956_o() || field_75515_a.func_174831_c(pos) >= entityWidth);

		AsyncBlockPosPool.release(pos);
		return result;
	}

	public boolean func_75500_f()
	{
		return super.func_75500_f();
	}
}
