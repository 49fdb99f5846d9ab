package com.torledor.bacchanalianmobs.aaalib.systems.targetplayer;

import com.torledor.bacchanalianmobs.aaalib.cache.WorldCachedPlayersData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;

/**
 * Resolves the player an entity targets. A player entity is its own target.
 */
public class GetTargetPlayer {
    /**
     * Gets TargetPlayer's data, from a {@link CachedEntityData},
     * using {@link EntityDataProvider#getProvider(CachedEntityData)} method.
     */
    @Deprecated
    public static @Nullable EntityPlayerDataProvider getTargetPlayerData(CachedEntityData entity) {
        return getTargetPlayerData(EntityDataProvider.getProvider(entity));
    }

    /**
     * Use {@link GetTargetPlayer#getTargetPlayerData(EntityDataProvider)} instead, if possible!
     * <p></p>
     * Retrieves TargetPlayer data from the entity, using {@link EntityDataProvider#getProvider} method.
     * If retrieval has failed, returns null.
     * @return TargetPlayer data or null
     */
    @Deprecated
    public static @Nullable
    EntityPlayerDataProvider getTargetPlayerData(Entity entity) {
        return getTargetPlayerData(EntityDataProvider.getProvider(entity));
    }

    /**
     * Retrieves TargetPlayer name from the entity using {@link EntityDataProvider#readFromEntityNBT}
     * method. If retrieval has failed, returns null.
     * @return TargetPlayer data or null
     */
    public static @Nullable
    EntityPlayerDataProvider getTargetPlayerData(EntityDataProvider entity) {

        // A null provider may crash the game when that is allowed, and otherwise returns null.
        if (entity == null) {
            Crash.crashGameIfAllowed();
            return null;
        }

        // Players are returned directly, without a cache lookup.
        if (entity instanceof EntityPlayerDataProvider)
            return ((EntityPlayerDataProvider) entity);

        // Else:
        return getTargetPlayerData(
                entity.getDimensionID(),
                entity.readFromEntityNBT(nbtTag -> nbtTag.func_74779_i("BacchanalianMobs_TargetPlayerName_NaturalSpawn"))
        );
    }

    public static @Nullable
    CachedPlayerData getTargetPlayerData(int dimensionID, String naturalSpawnTargetPlayerName) {

        // Any failure in the dimension cache lookup, such as a missing dimension or name, results
        // in null rather than propagating.
        try {
            return WorldCachedPlayersData.get(dimensionID).getPlayerDataFromCache(naturalSpawnTargetPlayerName);
        } catch (Exception e) {
            return null;
        }
    }
}
