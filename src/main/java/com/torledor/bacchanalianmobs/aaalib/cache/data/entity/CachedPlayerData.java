/*
 * Caches a player's state (position, health, dimension, biome, persistent NBT, game stages,
 * collision box and eye height) so it can be read without the live entity. A record is built from
 * an online player, looked up through the world cache by getDataForPlayer, or rebuilt from a tag
 * by fromNBT. toNBT writes the same keys that fromNBT reads. All reads and writes of the
 * persistent compound go through one lock. A static map, shared by all instances and keyed by
 * UUID, holds NBT tag names that are waiting for sync.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.entity;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.WorldCachedPlayersData;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.EntityPlayerDataProvider;
import com.torledor.bacchanalianmobs.aaalib.provider.entity.TargetEntityClass;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.darkhax.gamestages.GameStageHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.util.Constants;

import org.apache.commons.lang3.tuple.Pair;

@TargetEntityClass(EntityPlayer.class)
public class CachedPlayerData extends CachedEntityLivingBaseData implements EntityPlayerDataProvider {
    /**
     * Forwards to the CachedPlayerData overload only when the provider reports itself as a cache.
     * Otherwise the tag is dropped without notice.
     */
    @Deprecated
    public static void addNBTTagToSyncWaitingStorage(EntityPlayerDataProvider playerData, String tag) {
        if (playerData.isCache()) {
            addNBTTagToSyncWaitingStorage((CachedPlayerData) playerData, tag);
        }
    }

    /**
     * The pair's left side is the first record registered for that UUID. Later calls for the same
     * UUID, even with another instance, add their tags to that first record's set.
     */
    public static final Map<UUID, Pair<CachedPlayerData, Set<String>>> NBT_SYNC_WAITING = new HashMap<>();
    /**
     * 1000 * 60 * 2 = 120000 ms.
     */
    public static final int MAX_TIME_THRESHOLD = 1000 * 60 * 2; //1 min = 60 sec * 1000 milliseconds; 2 min

    @Deprecated
    public static void addNBTTagToSyncWaitingStorage(CachedPlayerData playerData, String tag) {
        if (!NBT_SYNC_WAITING.containsKey(playerData.uuid)) {
            NBT_SYNC_WAITING.put(playerData.uuid, Pair.of(playerData, new HashSet<>()));
        }
        NBT_SYNC_WAITING.get(playerData.uuid).getRight().add(tag);
    }

    /**
     * Returns the stored set itself, so changes made by the caller show in the map. Returns null
     * if the UUID has never been registered.
     */
    public static Set<String> getWaitingTags(UUID uuid) {
        if (NBT_SYNC_WAITING.get(uuid) != null) {
            return NBT_SYNC_WAITING.get(uuid).getRight();
        }

        return null;
    }

    /**
     * The UUID must already be in NBT_SYNC_WAITING, because a missing entry gives null and the
     * chained call then fails.
     */
    public static NBTTagCompound getCachedPersistentTag(UUID uuid) {
        return NBT_SYNC_WAITING.get(uuid).getLeft().persistent;
    }

    public long lastTimeOnline;
    public long lastTimeUpdate = 0;
    private NBTTagCompound persistent;
    /**
     * Guards the persistent field. The function-based accessors run the caller's function while
     * holding this lock, so that code should not block for long.
     */
    private final Object persistentMonitor = new Object();
    public Collection<String> gameStages;

    @Override
    public NBTTagCompound getEntityData_Actual() {
        return getPersistentNBT();
    }

    @Override
    @Deprecated
    public void writeEntityNBT(Consumer<NBTTagCompound> consumer) {
        // Do nothing
    }

    @Override
    public NBTTagCompound getPersistentNBT() {
        synchronized (persistentMonitor) {
            return persistent;
        }
    }

    @Override
    public <T> T readFromPersistentNBT(Function<NBTTagCompound, T> function) {
        synchronized (persistentMonitor) {
            return function.apply(persistent);
        }
    }

    @Override
    public boolean hasKeyInPersistentNBT(Function<NBTTagCompound, Boolean> function) {
        synchronized (persistentMonitor) {
            return function.apply(persistent);
        }
    }

    @Override
    public void writePersistentNBT(Consumer<NBTTagCompound> consumer) {
        synchronized (persistentMonitor) {
            consumer.accept(persistent);
        }
    }

    /**
     * Swaps the compound reference under the lock, then calls updateEntityData with the new
     * compound outside the lock.
     */
    @Override
    public void updatePersistentData(NBTTagCompound persistent) {
        synchronized (persistentMonitor) {
            this.persistent = persistent;
        }

        updateEntityData(persistent);
    }

    @Override
    public Collection<String> getGameStages() {
        return gameStages;
    }

    /**
     * Used by fromNBT. aabbArray may be null when the saved tag had no usable collision box.
     */
    public CachedPlayerData(long lastTimeOnline, String name, UUID uuid, int dimension, String biomeName, double x, double y, double z, float health, NBTTagCompound persistent, Collection<String> gameStages, @Nullable double[] aabbArray, float eyeHeight) {
        super("minecraft:player", name, uuid, x, y, z, dimension, biomeName, health, EntityPlayer.class, aabbArray, eyeHeight);

        this.lastTimeOnline = lastTimeOnline;
        this.setLastTimeUpdate();
        this.persistent = persistent;
        this.gameStages = gameStages;
    }

    public CachedPlayerData(EntityPlayer player) {
        super(player);

        this.updateLastTimeOnline();
        this.setLastTimeUpdate();
        // Stores a new compound made from the player's persistent tag rather than the player's own
        // compound.
        this.persistent = PlayerTag.getPersistent(player).func_74737_b();

        // Without the game stages integration the stage collection is an empty list, so toNBT
        // still writes an empty GameStages list.
        if (BacchanalianMobs.gameStagesIntegration) {
            this.gameStages = GameStageHelper.getPlayerData(player).getStages();
        } else {
            this.gameStages = new ArrayList<>();
        }
    }

    public void updateLastTimeOnline() {
        this.lastTimeOnline = System.currentTimeMillis();
    }

    public void setLastTimeUpdate() {
        this.lastTimeUpdate = System.currentTimeMillis();
    }

    /**
     * True when the last recorded online time is at most 120000 ms ago. For example, 90 seconds
     * ago gives true and 150 seconds ago gives false.
     */
    public boolean isSuitableByOnlineTime() {
        return System.currentTimeMillis() - this.lastTimeOnline <= MAX_TIME_THRESHOLD;
    }

    /**
     * The double coordinates are cast to int, which truncates toward zero, so x = -0.5 becomes 0,
     * not -1. Only position changes; positionExact is left as it was.
     */
    public void updatePosition(EntityPlayer player) {
        updatePosition((int) player.field_70165_t, (int) player.field_70163_u, (int) player.field_70161_v);
    }

    public void updatePosition(int x, int y, int z) {
        this.position = new BlockPos(x, y, z);
    }

    /**
     * Coordinates come from positionExact, not from the block position.
     */
    public NBTTagCompound toNBT() {
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74772_a("LastTimeOnline", lastTimeOnline);

        tag.func_74778_a("Name", name);
        tag.func_74778_a("UUID", uuid.toString());
        tag.func_74768_a("Dimension", dimensionID);
        tag.func_74778_a("BiomeName", biomeName);

        tag.func_74780_a("X", positionExact.field_72450_a);
        tag.func_74780_a("Y", positionExact.field_72448_b);
        tag.func_74780_a("Z", positionExact.field_72449_c);

        tag.func_74776_a("Health", health);

        tag.func_74782_a("Persist", persistent.func_74737_b());

        NBTTagList stagsList = new NBTTagList();
        for (String stage : gameStages) {
            stagsList.func_74742_a(new NBTTagString(stage));
        }

        tag.func_74782_a("GameStages", stagsList);

        // With no collision box, the CollisionBox and EyeHeight keys are left out of the tag.
        // fromNBT then treats the box as missing.
        AxisAlignedBB aabb = collisionBox;
        if (aabb == null) {
            if (BacchanalianMobs.debug) {
                System.err.println(AxisAlignedBB.class.getSimpleName() + " is null for " + this.getClass().getSimpleName() + ": " + toString() + " !");
            }
            Crash.crashGameIfAllowed();
        } else {
            NBTTagList aabbList = new NBTTagList();
            // The six values are written in a fixed order that fromNBT reads back by index.
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72340_a));
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72338_b));
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72339_c));
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72336_d));
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72337_e));
            aabbList.func_74742_a(new NBTTagDouble(aabb.field_72334_f));
            tag.func_74782_a("CollisionBox", aabbList);

            tag.func_74776_a("EyeHeight", getEyeHeight_Actual());
        }

        return tag;
    }

    public static CachedPlayerData fromNBT(NBTTagCompound tag) {
        long lastTimeOnline = tag.func_74763_f("LastTimeOnline");

        String name = tag.func_74779_i("Name");
        UUID uuid = UUID.fromString(tag.func_74779_i("UUID"));
        int dimension = tag.func_74762_e("Dimension");
        String biomeName = tag.func_74779_i("BiomeName");

        double x = tag.func_74769_h("X");
        double y = tag.func_74769_h("Y");
        double z = tag.func_74769_h("Z");

        float health = tag.func_74760_g("Health");

        NBTTagCompound persist = tag.func_74775_l("Persist");

        // If GameStages is missing or is not a list, the set stays empty. Only string entries are
        // requested from the list.
        Collection<String> stages = new HashSet<>();
        if (tag.func_150297_b("GameStages", Constants.NBT.TAG_LIST)) {
            NBTTagList list = tag.func_150295_c("GameStages", Constants.NBT.TAG_STRING);
            for (int i = 0; i < list.func_74745_c(); i++) {
                stages.add(list.func_150307_f(i));
            }
        }

        double[] aabbArray;
        if (tag.func_74764_b("CollisionBox")) {
            NBTTagList list = tag.func_150295_c("CollisionBox", 6 /*Double id*/);
            // Any list whose length is not exactly six is treated the same as a missing box.
            if (list.func_74745_c() == 6) {
                aabbArray = new double[6];
                for (byte i = 0; i < aabbArray.length; i++) {
                    aabbArray[i] = list.func_150309_d(i);
                }
            } else {
                aabbArray = null;
            }
        } else {
            aabbArray = null;
        }

        if (aabbArray == null) {
            if (BacchanalianMobs.debug) {
                System.err.println("The " + AxisAlignedBB.class.getSimpleName() + " source array is null for the " + name + " // " + uuid + " player!");
            }
            Crash.crashGameIfAllowed();
        }

        // Read even when no collision box was saved, so the stored value may be absent.
        float eyeHeight = tag.func_74760_g("EyeHeight");

        return new CachedPlayerData(lastTimeOnline, name, uuid, dimension, biomeName, x, y, z, health, persist, stages, aabbArray, eyeHeight);
    }

    /**
     * Measures from the integer block position. For example, a player at block (0, y, 0) and x =
     * 3, z = 4 gives 9 + 16 = 25.
     */
    public double distanceSqXZ(double x, double z) {
        double dx = x - this.position.func_177958_n();
        double dz = z - this.position.func_177952_p();
        return dx * dx + dz * dz;
    }

    /**
     * Each axis is checked on its own against distance * 16 blocks, so the area tested is a
     * square, not a circle. For example, distance 2 allows 32 blocks, so player x 100 and target x
     * 130 pass on that axis.
     */
    public boolean isWithingDistance(int x, int z, int distance) {
        return processDistance(this.position.func_177958_n(), x, distance) && processDistance(this.position.func_177952_p(), z, distance);
    }

    private static boolean processDistance(int playerPos, int targetPos, int chunkDistance) {
        return Math.abs(playerPos - targetPos) <= chunkDistance * 16;
    }

    /**
     * Falls back to a new record built from the live player when there is no world cache or when
     * the cache lookup throws a RuntimeException. A fallback record is not added to the cache
     * here.
     */
    public static CachedPlayerData getDataForPlayer(EntityPlayer player) {
        WorldCachedPlayersData worldData = WorldCachedPlayersData.get(player);
        if (worldData == null) {
            return createNewPlayerData(player);
        }

        try {
            return worldData.getPlayerDataFromCache(player.func_70005_c_());
        } catch (RuntimeException e) {
            return createNewPlayerData(player);
        }
    }

    private static CachedPlayerData createNewPlayerData(EntityPlayer player) {
        if (BacchanalianMobs.debug) {
            System.out.println("Create new " + CachedPlayerData.class.getSimpleName() + " for player " + player.func_70005_c_());
        }

        return new CachedPlayerData(player);
    }

    @Override
    public String toString() {
        // Uses the integer block position, not positionExact.
        return "[ " + name + ": " + uuid + ", " + entityID +
                ". Position: " + position.func_177958_n() + ", " + position.func_177956_o() + ", " + position.func_177952_p() + " ]";
    }
}
