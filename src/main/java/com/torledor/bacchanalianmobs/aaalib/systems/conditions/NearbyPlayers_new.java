/*
 * Selects cached player data lying inside a square area around an entity, read from a
 * per-dimension cache kept by AsyncCacheManager. The entity-based overloads turn a radius into
 * inclusive X and Z bounds and hand off to the bounds-based overload. That overload filters the
 * dimension's map and returns the matching entries as a new list.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.conditions;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.AsyncCacheManager;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import net.minecraft.util.math.BlockPos;

public class NearbyPlayers_new {

    // --------------------------------------------------------------------------------------------------------------------------------
	// Constants
	// --------------------------------------------------------------------------------------------------------------------------------

    public static final int RENDER_DISTANCE_THRESHOLD = 4;
    
    // --------------------------------------------------------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------------------------------------------------------

    public static List<CachedPlayerData> getNearbyPlayersData(final CachedEntityData entityData) {
		// Reads the dimension from the cached field and relies on the EntityDataProvider overload
		// for the position.
		final int renderDistanceArea = RenderDistanceManager.getRenderDistanceDimension(entityData.dimensionID) + RENDER_DISTANCE_THRESHOLD;
		return getPlayersInArea(renderDistanceArea, entityData);
	}

	public static List<CachedPlayerData> getPlayersInArea(final int renderDistanceArea, final EntityDataProvider entityData) {
		// The radius is scaled by 16 and applied on both sides: radius 14 around X = 100 gives X
		// bounds from -124 to 324.
		return getPlayersInArea(entityData.getDimensionID(), entityData.getPosX() - (renderDistanceArea * 16), entityData.getPosX() + (renderDistanceArea * 16), entityData.getPosZ() - (renderDistanceArea * 16), entityData.getPosZ() + (renderDistanceArea * 16));
	}

	public static List<CachedPlayerData> getPlayersInArea(final int dim, final int minX, final int maxX, final int minZ, final int maxZ) {
		final ConcurrentHashMap<UUID, CachedPlayerData> map = AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.get(dim);
		// A dimension with no cached map yields an immutable empty list rather than null.
		if (map == null) {
			return Collections.emptyList();
		}
		// Bounds are inclusive at both ends, and no vertical bound is applied. Iterating the
		// concurrent map does not lock it, so entries changed during the scan may or may not
		// appear.
		return map.values().stream().filter(data -> {
			final BlockPos pos = data.position;
			return pos.func_177958_n() >= minX && pos.func_177958_n() <= maxX && pos.func_177952_p() >= minZ && pos.func_177952_p() <= maxZ;
		}).collect(Collectors.toList());
	}
}
