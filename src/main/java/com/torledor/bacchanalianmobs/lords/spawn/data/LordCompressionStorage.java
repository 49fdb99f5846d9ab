package com.torledor.bacchanalianmobs.lords.spawn.data;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Per-player record of how many mobs of one ID were canceled in one dimension; identity is player,
 * dimension and mob ID, while the count is mutable.
 */
public class LordCompressionStorage {
    public final String playerName;
    public final short dimension;
    public final String mobID;
    public int canceledMobsCount;

    public LordCompressionStorage(@Nullable String playerName,
                                  short dimension,
                                  String mobID,
                                  int canceledMobsCount) {
        this.playerName = playerName;
        this.dimension = dimension;
        this.mobID = mobID;
        this.canceledMobsCount = canceledMobsCount;
    }

    // Get an instance of the storage for the specific player
    // ID of one of the tracked mobs and its dimension ID
    public static LordCompressionStorage getStorageForPlayer(
            String playerName,
            short dimension,
            String mobID,
            List<LordCompressionStorage> list) {

        // Linear scan; returns null when nothing matches, so callers must check. A stored entry
        // with a null player name throws here, since equals is called on it.
        for (LordCompressionStorage storage : list)
            if (storage.playerName.equals(playerName) &&
                    storage.dimension == dimension &&
                    storage.mobID.equals(mobID)) return storage;
        return null;
    }

    // Find any storage for the specified mob and dimension,
    // or create a new one with no player assigned to it
    public static LordCompressionStorage anyStorageForMob(
            List<LordCompressionStorage> list,
            String mobID,
            short dimension) {
        // An empty list and a list without a match give the same result: a fresh unattached
        // storage with count 0 that is not added to the list.
        if (list.isEmpty()) return createNewStorageNoPlayer(mobID, dimension);
        // Player is ignored here, so the first entry matching mob and dimension is returned,
        // whoever owns it.
        for (LordCompressionStorage storage : list)
            if (storage.mobID.equals(mobID) &&
            storage.dimension == dimension) return storage;
        return createNewStorageNoPlayer(mobID, dimension);
    }

    // Creates new LordCompressionStorage instance with null player ID
    // And 0 canceled mobs
    private static LordCompressionStorage createNewStorageNoPlayer(String mobID, short dimension) {
        return new LordCompressionStorage(null, dimension, mobID, 0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LordCompressionStorage that = (LordCompressionStorage) obj;
        // Objects.equals is used for the player because storages made without a player carry null;
        // the canceled count is not part of equality.
        return Objects.equals(playerName, that.playerName) && dimension == that.dimension &&
                mobID.equals(that.mobID);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields equals compares, keeping the hash contract with a changing
        // count.
        return Objects.hash(playerName, dimension, mobID);
    }

    @Override
    public String toString() {
        return "Storage: player=" + playerName + ", mobID=" + mobID + ", in dimension " + dimension +
                ". Canceled mobs count: " + canceledMobsCount;
    }
}
