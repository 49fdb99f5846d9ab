/*
 * Declares what a navigator exposes to pathfinding code: entity and world data providers, its size
 * as ints, path shortening, and checks for a direct route between points or a valid path to an
 * entity from a new position.
 */
package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityLivingDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.Vec3d;

public interface INavigator {

	EntityLivingDataProvider getEntityData();

	WorldDataProvider getWorldData();

	void shortenPath();

	boolean isDirectPathBetweenPoints(Vec3d from, Vec3d to);

	int getEntityWidth();

	int getEntityHeight();
	
	boolean isValidPathFromPointToEntity(Entity entity, Vec3d newEntityPos);

}
