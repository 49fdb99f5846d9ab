/*
 * Holds one shared static cache of player data, keyed by an Integer and then by player UUID, using
 * concurrent maps at both levels.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.manager;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AsyncCacheManager {
    public static final Map<Integer, ConcurrentHashMap<UUID, CachedPlayerData>> PER_DIMENSIONAL_CACHED_PLAYERS =
            new ConcurrentHashMap<>();
}
