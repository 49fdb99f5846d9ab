/*
 * Pairs a player name with a dimension id as an immutable entry for raid player lists. Equality
 * and hashing use both fields, so the same name in two dimensions gives two distinct entries.
 * containsPlayer matches by name alone.
 */
package com.torledor.bacchanalianmobs.raid.scheduler.utils;

import java.util.List;
import java.util.Objects;

public class RaidPlayerList {
    public final String playerName;
    public final short dimension;

    public RaidPlayerList(String playerName, short dimension) {

        this.playerName = playerName;
        this.dimension = dimension;
    }

    /**
     * Linear scan that returns true if any entry has this name in any dimension; an empty list
     * gives false.
     */
    public static boolean containsPlayer(List<RaidPlayerList> list, String playerName) {

        for (RaidPlayerList check : list) {
            if (check.playerName.equals(playerName)) {

                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {

            return true;

        } else if (obj == null || getClass() != obj.getClass()) {

            return false;

        } else {
            RaidPlayerList that = (RaidPlayerList) obj;

            return playerName.equals(that.playerName) && dimension == that.dimension;
        }
    }

    @Override
    public int hashCode() {

        return Objects.hash(playerName, dimension);
    }

    @Override
    public String toString() {

        return "Player: " + playerName + " // Dimension: " + dimension;
    }
}
