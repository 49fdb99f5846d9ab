/*
 * Answers whether a game stage, or a set of stages, is held by any player cached near an entity.
 * Both overloads size a search area from the dimension's render distance plus the
 * NearbyPlayers_new margin. They fetch the cached players inside that area and scan them in order,
 * stopping at the first match.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.conditions;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.List;

public class GameStageCondition_new {

    // --------------------------------------------------------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------------------------------------------------------

    public static boolean isGameStageNearby_new(final EntityDataProvider entityData, final String stage) {
        // Example: a render distance of 10 gives an area of 14, which getPlayersInArea turns into
        // 224 units on either side of the entity on X and Z.
        final int renderDistanceArea = RenderDistanceManager.getRenderDistanceDimension(entityData.getDimensionID()) + NearbyPlayers_new.RENDER_DISTANCE_THRESHOLD;
        final List<CachedPlayerData> cachedPlayers = NearbyPlayers_new.getPlayersInArea(renderDistanceArea, entityData);
        // With no players nearby, no stage can be present, so the answer is false. The message
        // prints only in debug mode.
        if (cachedPlayers.isEmpty()) {
            if (BacchanalianMobs.debug) {
                System.out.println("There are no players in this area.");
            }
            return false;
        }
        for (CachedPlayerData playerData : cachedPlayers) {
            if (playerData.gameStages.contains(stage)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGameStageNearby_new(final EntityDataProvider entityData, final List<String> stages) {
        final int renderDistanceArea = RenderDistanceManager.getRenderDistanceDimension(entityData.getDimensionID()) + NearbyPlayers_new.RENDER_DISTANCE_THRESHOLD;
        final List<CachedPlayerData> cachedPlayers = NearbyPlayers_new.getPlayersInArea(renderDistanceArea, entityData);
        if (cachedPlayers.isEmpty()) {
            if (BacchanalianMobs.debug) {
                System.out.println("There are no players in this area.");
            }
            return false;
        }
        for (CachedPlayerData playerData : cachedPlayers) {
            // One player must hold every stage, so stages spread across different players do not
            // count. An empty stage list matches any player, so the method returns true whenever
            // anyone is nearby.
            if (playerData.gameStages.containsAll(stages)) {
                return true;
            }
        }
        return false;
    }
}
