package com.torledor.bacchanalianmobs.etc.utils;

import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

/**
 * Counts the ticks each player has spent in each dimension, kept in the player's persistent NBT
 * under one long per dimension, so the count survives death, relog and dimension changes.
 */
public class DimensionTimeTracker {

    /**
     * The dimension id is appended, e.g. "BacchanalianMobs_TimeInDimension_-1" for the Nether.
     */
    public static final String TIME_IN_DIMENSION_TAG = "BacchanalianMobs_TimeInDimension_";

    private static String getTagName(int dimension) {
        return TIME_IN_DIMENSION_TAG + dimension;
    }

    /**
     * Ticks the player has spent in the dimension it is in now; 0 if none were counted yet.
     */
    public static long getTimeInDimension(EntityPlayer player) {
        // The key is the player's current dimension, so after a dimension change this reads the
        // new dimension's count, not the old one.
        return PlayerTag.getPersistent(player).func_74763_f(getTagName(player.field_71093_bK));
    }

    /**
     * Same for a live or cached player, read through its persistent NBT.
     */
    public static long getTimeInDimension(EntityPlayerDataProvider player) {
        final String tagName = getTagName(player.getDimensionID());
        // A null compound counts as no time spent rather than failing.
        return player.readFromPersistentNBT(nbt -> nbt == null ? 0L : nbt.func_74763_f(tagName));
    }

    /**
     * Adds one tick for every player in the world. Call once per server tick for each world.
     */
    public static void updateTimeInDimension(World world) {
        // Client worlds are skipped, so only the server copy of the persistent NBT is counted.
        if (world.field_72995_K) return;
        final String tagName = getTagName(world.field_73011_w.getDimension());
        for (EntityPlayer player : world.field_73010_i) {
            final NBTTagCompound persistent = PlayerTag.getPersistent(player);
            // Each call adds one, so calling this more than once per tick for a world inflates the
            // count.
            persistent.func_74772_a(tagName, persistent.func_74763_f(tagName) + 1);
        }
    }
}
