package com.torledor.bacchanalianmobs.sight;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Players under the beacon effect, per dimension: dimension -> player name -> beacon radius in
 * chunks. The beacon task of the mobs reads it through getBeaconsInDimension.
 */
public class XRayFromPlayer {
    /**
     * Entries are keyed by player name. A player is listed under one dimension at most, kept in
     * step with BEACON_DIMENSION.
     */
    private static final Map<Short, Map<String, Short>> BEACONS = new HashMap<>();
    // dimension the player's beacon is listed under
    private static final Map<String, Short> BEACON_DIMENSION = new HashMap<>();

    /**
     * A new radius replaces the old one, so the last applied effect level counts.
     */
    public static void addPlayerToBeacons(EntityPlayer player, short radius) {
        // Removing first keeps the player from also staying listed under an old dimension.
        removePlayerFromBeacons(player);
        short dim = (short) player.field_71093_bK;
        BEACONS.computeIfAbsent(dim, k -> new HashMap<>()).put(player.func_70005_c_(), radius);
        BEACON_DIMENSION.put(player.func_70005_c_(), dim);
    }

    public static void removePlayerFromBeacons(EntityPlayer player) {
        Short dim = BEACON_DIMENSION.remove(player.func_70005_c_());
        // Emptied inner maps stay in place, and getBeaconsInDimension returns them empty.
        if (dim != null && BEACONS.containsKey(dim)) {
            BEACONS.get(dim).remove(player.func_70005_c_());
        }
    }

    /**
     * The dead player's effects never expire on that entity, so its beacon is dropped here.
     */
    public static void removePlayerBeaconAfterDeath(EntityPlayer player) {
        removePlayerFromBeacons(player);
    }

    /**
     * Moves a listed beacon to the dimension the player is in now; an unlisted player stays
     * unlisted.
     */
    public static void updatePlayerDimension(EntityPlayer player) {
        if (player == null) return;
        Short dim = BEACON_DIMENSION.get(player.func_70005_c_());
        // Nothing moves when the player is unlisted or already listed under the current dimension.
        if (dim == null || dim == (short) player.field_71093_bK) return;
        // The old radius carries over to the new dimension.
        Short radius = BEACONS.get(dim).get(player.func_70005_c_());
        addPlayerToBeacons(player, radius);
    }

    /**
     * @return player name -> beacon radius in chunks; empty when the dimension has no beacon
     */
    public static Map<String, Short> getBeaconsInDimension(short dim) {
        Map<String, Short> beacons = BEACONS.get(dim);
        // Unknown dimensions give an empty map that cannot be modified, so callers need no null
        // check.
        return beacons != null ? beacons : Collections.emptyMap();
    }
}
