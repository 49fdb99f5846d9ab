/*
 * Snapshot data for a whole world, adding a default update mode from
 * EnumUpdateFrequencyMode.defaultModeForWorldSnapshot.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world.main;

import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode;

public class GlobalSnapshotRelatedData extends SnapshotRelatedDataBase {
    public EnumUpdateFrequencyMode defaultUpdateFrequency = EnumUpdateFrequencyMode.defaultModeForWorldSnapshot();
}
