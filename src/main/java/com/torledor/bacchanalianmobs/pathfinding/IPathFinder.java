/*
 * Declares path searches toward an entity, a block position or raw coordinates. Each takes the
 * world, the mover's data provider, a maximum distance and the previous path, and may return null.
 * createPath builds a path from two given points.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.exec.AsyncCallIsPossible;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public interface IPathFinder {

	@Nullable
	ExtendedPath findPath(IBlockAccess worldIn, EntityLivingDataProvider entityDataProvider, @Nullable final Entity targetEntityIn, float maxDistance, final ExtendedPath previousPath);

	@Nullable
	@AsyncCallIsPossible
	ExtendedPath findPath(IBlockAccess worldIn, EntityLivingDataProvider entityDataProvider, BlockPos targetIn, float maxDistance, final ExtendedPath previousPath);

	@Nullable
	@AsyncCallIsPossible
	ExtendedPath findPath(IBlockAccess worldIn, EntityLivingDataProvider entityDataProvider, double parX, double parY, double parZ, float maxDistance, final ExtendedPath previousPath);

	@AsyncCallIsPossible
	ExtendedPath createPath(ExtendedPathPoint point0, ExtendedPathPoint point1);

}
