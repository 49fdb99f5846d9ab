package com.torledor.bacchanalianmobs.pathfinding;

import com.torledor.bacchanalianmobs.aaalib.util.async.PathResultCallback;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.math.BlockPos;

/**
 * Navigator that can run asynchronously and switch digging on or off.
 */
public interface ICustomNavigator extends INavigator {
	boolean isAsync();


	default void enableDiggingMode() {
		changeDiggingState(true);
	}

	default void disableDiggingMode() {
		changeDiggingState(false);
	}
	/**
	 * Will lead to re-calculating a path immediately if currently using one. Otherwise in the next tick.
	 *
	 * @see #updatePathAfterDiggingPermission()
	 */
	void changeDiggingState(boolean diggingMode);

	/**
	 * Tries to update path if currently using one and fails if the current path seems to be too long
	 */
	void updatePathAfterDiggingPermission();

	ExtendedPath shortenPathAfterDigging(ExtendedPath path);

	/**
	 * A non-extended path is converted first. A null path stays null and goes to the ExtendedPath
	 * overload.
	 */
	default ExtendedPath shortenPathAfterDigging(Path path) {

		if (path instanceof ExtendedPath) {
			return shortenPathAfterDigging((ExtendedPath) path);
		}

		return shortenPathAfterDigging(ExtendedPath.from(path));
	}

	void callPathToEntity_ReachingNormal(EntityLivingBase entity, PathResultCallback reachingCallback, PathResultCallback normalCallback);

	Path getCachedPathWithoutNewCall(Entity entity);

	Path getCachedPathWithoutNewCall(BlockPos pos);
}
