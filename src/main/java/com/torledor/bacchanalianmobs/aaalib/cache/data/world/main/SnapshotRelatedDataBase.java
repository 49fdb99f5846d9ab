/*
 * Common state for snapshots: the last update time, which starts at 0, and the update mode, which
 * stays null until assigned.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world.main;

import com.torledor.bacchanalianmobs.aaalib.cache.data.util.PlayerID;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode;

import java.util.HashSet;
import java.util.Set;

public class SnapshotRelatedDataBase {
    private long lastUpdateTime = 0L;
    public EnumUpdateFrequencyMode updateFrequency;

    private final Set<PlayerID> playersCallingForUpdate = new HashSet<>();
    private final Set<PlayerID> playersCallingForEntitySpawn = new HashSet<>();

    /**
     * Stores any value given; it is not checked against the previous time.
     */
    public void setLastUpdateTime(long time) {
        this.lastUpdateTime = time;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }
}
