/*
 * Holds a player's name and UUID, which are fixed once built, plus an entity id and an x/z pair
 * that can change. Equality and hash code rest on the UUID alone, so two instances for the same
 * player match even when their entity ids or coordinates differ.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.util;

import java.util.UUID;

import net.minecraft.entity.Entity;

/**
 * Contains information about a player.
 * All information is stored by the copy-by-value method.
 */

public class PlayerID {

    public final String playerName;
    public final UUID uuid;
    /**
     * Left mutable so the same player record can take a new entity id through either
     * updateEntityId overload.
     */
    public int entityId;

    public int x;
    public int z;

    /**
     * Starts the x/z pair at 0.
     */
    public PlayerID(String playerName, UUID uuid, int entityId) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.entityId = entityId;
        x = 0;
        z = 0;
    }

    public PlayerID(String playerName, UUID uuid, int entityId, int x, int z) {
        this.playerName = playerName;
        this.uuid = uuid;
        this.entityId = entityId;

        this.x = x;
        this.z = z;
    }

    public void updateEntityId(int newEntityId) {
        entityId = newEntityId;
    }

    public void updateEntityId(Entity playerEntity) {
        entityId = playerEntity.func_145782_y();
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        PlayerID playerID = (PlayerID) obj;
        // uuid must be non-null here and in hashCode, or a NullPointerException follows.
        return uuid.equals(playerID.uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return "Player: " + this.playerName
                + ", " + this.uuid
                + ". Current entity: " + this.entityId;
    }
}
