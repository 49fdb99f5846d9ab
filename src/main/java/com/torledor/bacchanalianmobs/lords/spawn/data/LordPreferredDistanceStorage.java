package com.torledor.bacchanalianmobs.lords.spawn.data;

import java.util.List;
import java.util.Objects;

/**
 * Per player, dimension and mob count of failed attempts; failedAttempts is mutable and excluded
 * from equality.
 */
public class LordPreferredDistanceStorage {

    public final String playerName;
    public final short dimension;
    public final String mobID;

    // Number of failed attempts
    public int failedAttempts;


    public LordPreferredDistanceStorage(String playerName, short dimension, String mobID, int failedAttempts) {
        this.playerName = playerName;
        this.dimension = dimension;
        this.mobID = mobID;

        this.failedAttempts = failedAttempts;
    }

    // Get an instance of the storage for the specific player
    // ID of one of the tracked mobs and its dimension ID

    public static LordPreferredDistanceStorage getStorageForPlayer(
            String playerName,
            short dimension,
            String mobID,
            List<LordPreferredDistanceStorage> list) {

        // Unlike the compression storage, a miss never returns null: a new zero-attempt entry is
        // created and appended, so the passed list must be mutable.
        for (LordPreferredDistanceStorage storage : list)
            if (storage.playerName.equals(playerName) &&
                    storage.dimension == dimension && storage.mobID.equals(mobID))
                return storage;

        // If there is no storage,
        // create new one
        LordPreferredDistanceStorage storage = new LordPreferredDistanceStorage(
                playerName, dimension, mobID, 0);

        // Add the storage to the list and return it
        list.add(storage);
        return storage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LordPreferredDistanceStorage that = (LordPreferredDistanceStorage) obj;
        // Player name is compared with equals directly, so a null player name here throws.
        return playerName.equals(that.playerName) && dimension == that.dimension &&
                mobID.equals(that.mobID);
    }

    @Override
    public int hashCode() {
        return Objects.hash(playerName, dimension, mobID);
    }
}
