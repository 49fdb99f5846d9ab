/*
 * Per-area snapshot data holding two sets of cached entity data, one for entities found by
 * collision and one for entities found by position. Removals lock the set being changed.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world.main;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;

import java.util.HashSet;
import java.util.Set;

public class LocalSnapshotRelatedData extends SnapshotRelatedDataBase {
    public final Set<CachedEntityData> entitiesByCollision = new HashSet<>();
    public final Set<CachedEntityData> entitiesByPosition = new HashSet<>();

    /**
     * Returns the live set, not a copy. The lock is dropped on return, so callers that iterate
     * must lock the set themselves.
     */
    public Set<CachedEntityData> getEntitiesByCollision() {
        synchronized (this.entitiesByCollision) {
            return this.entitiesByCollision;
        }
    }

    /**
     * Removal is locked on the set itself, as are the add methods in ExtendedBlockStorageSnapshot.
     */
    public void removeFromCollisionSet(CachedEntityData entityData) {
        synchronized (this.entitiesByCollision) {
            this.entitiesByCollision.remove(entityData);
        }
    }

    public void removeFromPositionSet(CachedEntityData entityData) {
        synchronized (this.entitiesByPosition) {
            this.entitiesByPosition.remove(entityData);
        }
    }
}
