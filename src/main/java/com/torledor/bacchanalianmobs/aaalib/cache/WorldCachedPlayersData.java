/*
 * Stores, in each world's saved data, one record per known player, and reads and writes those
 * records as an NBT list under TAG_NAME. updatePlayerLazy adds a record for a new player and
 * refreshes an existing one at most once per LAZY_PLAYER_UPDATE_INTERVAL milliseconds of
 * wall-clock time. It drops the record of a player for whom func_184812_l_ or func_175149_v is
 * true. The static get overloads resolve a world's MapStorage and create and register an instance
 * there when none is found, so later lookups for that world return the same set. The
 * render-distance queries filter that set by chunk distance, using a render distance looked up per
 * dimension.
 */
package com.torledor.bacchanalianmobs.aaalib.cache;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;
import com.torledor.bacchanalianmobs.etc.utils.server.RenderDistanceManager;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.WorldSavedData;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.util.Constants;

public class WorldCachedPlayersData extends WorldSavedData {

    public static final String DATA_NAME = "world_cached_players_data";
    public static final String TAG_NAME = "BacchanalianMobs_CachedPlayers";

    /**
     * Entries are matched by uuid in updatePlayerLazy and by name in getPlayerDataFromCache.
     */
    private final Set<CachedPlayerData> cachedPlayers = new HashSet<>();

    /**
     * Milliseconds. Example: for an entry last updated at time t, a call at t+7000 changes
     * nothing, and a call at t+7001 refreshes it.
     */
    public static final int LAZY_PLAYER_UPDATE_INTERVAL = 7000;

    public WorldCachedPlayersData(String name) {
        super(name);
    }

    /**
     * get uses this constructor, so the key matches the DATA_NAME used for the lookup.
     */
    public WorldCachedPlayersData() {
        super(DATA_NAME);
    }

    @Override
    public void func_76184_a(NBTTagCompound nbt) {
        // Clearing first makes a reload replace the current entries instead of merging with them.
        cachedPlayers.clear();
        // Only compound entries are read; a missing tag gives an empty list and leaves the set
        // empty.
        NBTTagList list = nbt.func_150295_c(TAG_NAME, Constants.NBT.TAG_COMPOUND);

        for (int i = 0; i < list.func_74745_c(); i++) {
            NBTTagCompound tag = list.func_150305_b(i);
            cachedPlayers.add(CachedPlayerData.fromNBT(tag));
        }
    }

    @Override
    public NBTTagCompound func_189551_b(NBTTagCompound compound) {
        NBTTagList list = new NBTTagList();

        // The HashSet has no fixed order, so the saved list order carries no meaning.
        for (CachedPlayerData player : cachedPlayers) {
            list.func_74742_a(player.toNBT());
        }

        compound.func_74782_a(TAG_NAME, list);
        return compound;
    }

    public void updatePlayerLazy(EntityPlayer player) {
        UUID uuid = player.func_110124_au();
        long currentTime = System.currentTimeMillis();
        // The UUID test comes first, so an entry updated within the interval is left as it is and
        // no second entry is added for the same player.
        for (CachedPlayerData data : cachedPlayers)
            if (data.uuid.equals(uuid)) {
                // Removing during the for-each loop is followed straight away by a return, so the
                // iterator is never advanced after the change.
                if (player.func_184812_l_() || player.func_175149_v()) {
                    cachedPlayers.remove(data);
                    this.func_76185_a();
                    return;
                }

                if (currentTime - data.lastTimeUpdate <= LAZY_PLAYER_UPDATE_INTERVAL)
                    return;

                data.updatePosition(player);
                data.updateLastTimeOnline();
                data.updateHealth(player.func_110143_aJ());
                data.updatePersistentData(PlayerTag.getPersistent(player).func_74737_b());
                this.func_76185_a();
                return;
            }

        // Reached when no entry matches this UUID; marking dirty makes the world save the
        // new entry.
        if (player.func_184812_l_() || player.func_175149_v())
            return;

        cachedPlayers.add(new CachedPlayerData(player));
        func_76185_a();
    }

    /**
     * Sorts on squared distance, which gives the same order as true distance without a square
     * root; the result is a new list, nearest first, and the order of ties is not fixed.
     */
    public List<CachedPlayerData> getSortedByDistanceXZ(double x, double z) {
        return cachedPlayers.stream()
                .sorted(Comparator.comparingDouble(p -> p.distanceSqXZ(x, z)))
                .collect(Collectors.toList());
    }

    @Deprecated
    public static Set<EntityPlayerDataProvider> getPlayersWithinRenderDistance(Entity entity) {
        // The chunk coordinates and the render distance are both in chunks, which matches the test
        // in the four-argument overload.
        int renderDistance = RenderDistanceManager.getRenderDistanceDimension(entity.field_71093_bK);
        WorldCachedPlayersData source = get(entity);
        return getPlayersWithinRenderDistance(entity.field_70176_ah, entity.field_70164_aj, renderDistance, source);
    }

    @Deprecated
    public static Set<EntityPlayerDataProvider> getPlayersWithinRenderDistance(CachedEntityData entity) {
        int renderDistance = RenderDistanceManager.getRenderDistanceDimension(entity.dimensionID);
        WorldCachedPlayersData source = get(entity.dimensionID);
        return getPlayersWithinRenderDistance(entity.getChunkCoordX(), entity.getChunkCoordZ(), renderDistance, source);
    }

    public static Set<EntityPlayerDataProvider> getPlayersWithinRenderDistance(EntityDataProvider entity) {
        int renderDistance = RenderDistanceManager.getRenderDistanceDimension(entity.getDimensionID());
        WorldCachedPlayersData source = get(entity);
        return getPlayersWithinRenderDistance(entity.getChunkCoordX(), entity.getChunkCoordZ(), renderDistance, source);
    }

    /**
     * Builds a new set on every call and returns it empty when no entry passes; source must not be
     * null.
     */
    public static Set<EntityPlayerDataProvider> getPlayersWithinRenderDistance(int x, int z, int renderDistance, WorldCachedPlayersData source) {
        Set<EntityPlayerDataProvider> passedPlayers = new HashSet<>();

        for (CachedPlayerData playerData : source.cachedPlayers)
            if (playerData.isWithingDistance(x, z, renderDistance))
                passedPlayers.add(playerData);

        return passedPlayers;
    }

    public static WorldCachedPlayersData get(EntityDataProvider entity) {
        return get(entity.getWorld_Actual());
    }

    @Deprecated
    public static WorldCachedPlayersData get(Entity entity) {
        return get(entity.func_130014_f_());
    }

    public static WorldCachedPlayersData get(int dimensionID) {
        // DimensionManager.getWorld returns null for a dimension that is not loaded, so the
        // dimension must be loaded.
        return get(DimensionManager.getWorld(dimensionID));
    }

    public static WorldCachedPlayersData get(World world) {
        MapStorage storage = world.func_175693_T();
        WorldCachedPlayersData data = (WorldCachedPlayersData) storage.func_75742_a(WorldCachedPlayersData.class, DATA_NAME);

        if (data == null) {
            data = new WorldCachedPlayersData();
            // Registering the new instance is what lets later calls for this world find it instead
            // of each creating an empty one.
            storage.func_75745_a(DATA_NAME, data);
        }

        return data;
    }

    /**
     * Linear scan, returning the first entry whose name is exactly equal; a missing name throws,
     * so callers that expect absence must catch the RuntimeException.
     */
    public CachedPlayerData getPlayerDataFromCache(String playerName) {
        for (CachedPlayerData playerData : cachedPlayers)
            if (playerData.name.equals(playerName))
                return playerData;

        throw new RuntimeException("Unable to find " + CachedPlayerData.class.getSimpleName() + " for player " + playerName + ": a player with this name is not saved in the world's NBT.");
    }
}
