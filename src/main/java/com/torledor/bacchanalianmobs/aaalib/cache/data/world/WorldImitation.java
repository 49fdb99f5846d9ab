package com.torledor.bacchanalianmobs.aaalib.cache.data.world;

import com.torledor.bacchanalianmobs.aaalib.blockpos.AsyncBlockPosPool;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityBaseData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityLivingBaseData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.GlobalSnapshotRelatedData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.ICustomWorldClass;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.AsyncCacheManager;
import com.torledor.bacchanalianmobs.aaalib.provider.world.WorldDataProvider;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;

/**
 * Snapshot of one dimension: its chunk snapshots and the caches of the entities in them. Async code
 * reads blocks and entities here instead of in the live world.
 */
public class WorldImitation extends GlobalSnapshotRelatedData implements WorldDataProvider, ICustomWorldClass {

    public final int dimension;

    private final WorldServer actualWorld;

    public final ChunkSnapshotProvider chunkProvider;

    /**
     * How many chunk snapshots were added with each update frequency mode, keyed by the mode's
     * byte; ChunkSnapshotProvider counts into it while holding it as the lock.
     */
    public final Map<Byte, Integer> CHUNK_COUNT_WITH_EACH_UPDATE_MODE = new HashMap<>();

    /**
     * Entity caches by entity id, which is also the value of each entity's cache link tag.
     */
    private final Map<Integer, CachedEntityData> entityCaches = new ConcurrentHashMap<>();

    /**
     * The chunk provider is handed this object while the constructor is still running.
     */
    public WorldImitation(int dimension, WorldServer actualWorld) {
        this.dimension = dimension;
        this.actualWorld = actualWorld;
        this.chunkProvider = new ChunkSnapshotProvider(this, null, null);
    }

    @Override
    public Class getOriginalClass() {
        return World.class;
    }

    public WorldServer getActualWorld() {
        return actualWorld;
    }

    public ChunkSnapshotProvider getChunkProvider() {
        return chunkProvider;
    }

    public boolean hasSkyLight() {
        return actualWorld.field_73011_w.func_191066_m();
    }

    /**
     * This is the build height, and block reads treat it as an exclusive upper bound on y.
     */
    public int getHeight() {
        return actualWorld.func_72800_K();
    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // Chunks
    // --------------------------------------------------------------------------------------------------------------------------------

    public void addChunk(Chunk chunk) {
        // A chunk that yields no snapshot is not added.
        final ChunkSnapshot snapshot = ChunkSnapshot.getSnapshotFromChunk(chunk, this);
        if (snapshot != null) {
            chunkProvider.addChunk(snapshot);
        }
    }

    /**
     * The snapshot of the chunk, taken now if there is none yet; null where no chunk can be had.
     */
    @Nullable
    private ChunkSnapshot getChunkSnapshot(int chunkX, int chunkZ) {
        final ChunkSnapshot loaded = chunkProvider.getLoadedChunk(chunkX, chunkZ);
        if (loaded != null) return loaded;
        // Off the server thread, the provider takes the chunk.
        if (!isServerThread()) return chunkProvider.provideChunk(chunkX, chunkZ);

        // provideChunk waits for a task queued to the server thread, which never runs while this
        // thread waits, so the server thread loads the chunk itself. Loading fires the chunk load
        // event, whose handler usually adds the snapshot already.
        final Chunk chunk = actualWorld.func_72964_e(chunkX, chunkZ);
        // The provider is checked again after loading, because the load event's handler may have
        // added a snapshot already, and a second one is not made.
        final ChunkSnapshot added = chunkProvider.getLoadedChunk(chunkX, chunkZ);
        if (added != null) return added;

        final ChunkSnapshot snapshot = ChunkSnapshot.getSnapshotFromChunk(chunk, this, true, null);
        if (snapshot != null) chunkProvider.addChunk(snapshot);
        return snapshot;
    }

    private boolean isServerThread() {
        // Having no server counts as being on the server thread, so the chunk is loaded directly.
        final MinecraftServer server = actualWorld.func_73046_m();
        return server == null || server.func_152345_ab();
    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // Entity caches
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * A cache already held for an entity id is kept, because navigators hold the cache they were
     * made with and the update handler must go on updating that one.
     */
    public void addEntityCache(Set<CachedEntityData> caches) {
        for (CachedEntityData cache : caches) {
            entityCaches.putIfAbsent(cache.entityID, cache);
        }
    }

    /**
     * Stores the players for NearbyPlayers_new and the conditions, replacing their older data; a
     * player is kept in one dimension only.
     */
    public void addPlayersToList(Set<CachedPlayerData> players) {
        // An empty set returns before any per-dimension map is made.
        if (players.isEmpty()) return;
        final ConcurrentHashMap<UUID, CachedPlayerData> playersHere =
                AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.computeIfAbsent(dimension, k -> new ConcurrentHashMap<>());
        for (CachedPlayerData player : players) {
            // Each player is dropped from every other dimension before being stored here, so a
            // player who changed dimension is not found in two.
            for (Map.Entry<Integer, ConcurrentHashMap<UUID, CachedPlayerData>> entry : AsyncCacheManager.PER_DIMENSIONAL_CACHED_PLAYERS.entrySet()) {
                if (entry.getKey() != dimension) entry.getValue().remove(player.uuid);
            }
            playersHere.put(player.uuid, player);
        }
    }

    /**
     * The cache of an entity that carries the cache link tag (players carry it in their persistent
     * tag), or null. The entity's current id is looked up, because a link saved with the entity
     * keeps the id it had in an earlier session.
     */
    @Nullable
    public CachedEntityData getCachedDataForEntity(EntityLivingBase entity) {
        final NBTTagCompound linkHolder = (entity instanceof EntityPlayer)
                ? PlayerTag.getPersistent((EntityPlayer) entity)
                : entity.getEntityData();
        if (!linkHolder.func_74764_b(CachedEntityData.LINK_TO_ENTITY_CACHE)) return null;
        return entityCaches.get(entity.func_145782_y());
    }

    /**
     * The mob's cache, made and linked when it has none; for a mob it is a CachedEntityLivingData.
     */
    public CachedEntityData getEntityCacheOrCreate(EntityLiving entity) {
        final CachedEntityData existing = getCachedDataForEntity(entity);
        if (existing != null) return existing;

        // The tag link is set and the cache stored before it goes into a snapshot, and the link is
        // what getCachedDataForEntity checks first.
        final CachedEntityData cache = CachedEntityData.createNewCache(entity);
        CachedEntityData.setTagLink(entity, cache.entityID);
        entityCaches.put(cache.entityID, cache);
        addToChunkSnapshot(cache, cache.getChunkCoordX(), cache.getChunkCoordZ());
        return cache;
    }

    /**
     * Moves the cache to the snapshot of the chunk it is in now. oldX and oldZ are its block
     * coordinates before the move; nothing happens while it stays in the same chunk.
     */
    public void updateEntityCacheForChunks(CachedEntityLivingBaseData cache, int oldX, int oldZ) {
        // The arithmetic shift floors to the chunk, so x 17 is chunk 1 and x -1 is chunk -1.
        final int oldChunkX = oldX >> 4;
        final int oldChunkZ = oldZ >> 4;
        final int newChunkX = cache.getChunkCoordX();
        final int newChunkZ = cache.getChunkCoordZ();
        if (oldChunkX == newChunkX && oldChunkZ == newChunkZ) return;

        // Removal comes first, because addToChunkSnapshot replaces the collided chunk set rather
        // than adding to it.
        removeFromChunkSnapshots(cache, oldChunkX, oldChunkZ);
        addToChunkSnapshot(cache, newChunkX, newChunkZ);
    }

    public void removeCacheForDeadEntity(CachedEntityData cache) {
        // The cache is dropped from the id map, then from the snapshots around the chunk it is in
        // now.
        entityCaches.remove(cache.entityID);
        removeFromChunkSnapshots(cache, cache.getChunkCoordX(), cache.getChunkCoordZ());
    }

    /**
     * The older cache class is not kept here; only the cache held for the same entity is dropped.
     */
    public void removeCacheForDeadEntity(CachedEntityBaseData cache) {
        final CachedEntityData held = entityCaches.get(cache.entityID);
        // A cache under the same id but for another UUID is left alone.
        if (held != null && held.uuid.equals(cache.uuid)) {
            removeCacheForDeadEntity(held);
        }
    }

    private void addToChunkSnapshot(CachedEntityData cache, int chunkX, int chunkZ) {
        // Only the chunk that holds the cache's position is recorded, and a chunk with no snapshot
        // yet leaves the set empty.
        final Set<ChunkSnapshot> collidedChunks = new HashSet<>();
        final ChunkSnapshot chunk = chunkProvider.getLoadedChunk(chunkX, chunkZ);
        if (chunk != null) {
            chunk.addCachedEntityData(Collections.singleton(cache));
            collidedChunks.add(chunk);
        }
        cache.setCollidedChunks(collidedChunks);
    }

    /**
     * Takes the cache out of the snapshots it was put in and of those around the given chunk,
     * where a snapshot taken while its hitbox reached in may list it. Caches are equal by UUID, so
     * another cache of the same entity is taken out as well.
     */
    private void removeFromChunkSnapshots(CachedEntityData cache, int chunkX, int chunkZ) {
        // The set is copied so that adding the neighbours leaves the cache's own set unchanged
        // until it is replaced below.
        final Set<ChunkSnapshot> chunks = new HashSet<>(cache.getCollidedChunks());
        // This covers the 3 by 3 chunks around it, so for chunk (5, -2) that is x 4 to 6 and z -3
        // to -1.
        for (int x = chunkX - 1; x <= chunkX + 1; x++) {
            for (int z = chunkZ - 1; z <= chunkZ + 1; z++) {
                final ChunkSnapshot chunk = chunkProvider.getLoadedChunk(x, z);
                if (chunk != null) chunks.add(chunk);
            }
        }
        for (ChunkSnapshot chunk : chunks) {
            chunk.removeDeadEntityCache(cache);
            for (ExtendedBlockStorageSnapshot storage : chunk.getBlockStorageArray()) {
                if (storage != ChunkSnapshot.NULL_BLOCK_STORAGE) {
                    storage.removeFromCollisionSet(cache);
                    storage.removeFromPositionSet(cache);
                }
            }
        }
        cache.setCollidedChunks(Collections.emptySet());
    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // Collisions
    // --------------------------------------------------------------------------------------------------------------------------------

    public boolean collidesWithAnyBlock(AxisAlignedBB aabb) {
        final List<AxisAlignedBB> boxes = new ArrayList<>();
        final int minX = MathHelper.func_76128_c(aabb.field_72340_a);
        // The ceiling bounds are exclusive, so a box from x 0.3 to 1.7 checks blocks 0 and 1.
        final int maxX = MathHelper.func_76143_f(aabb.field_72336_d);
        // One block lower, because a box taller than its block (a fence) reaches up from below.
        final int minY = Math.max(0, MathHelper.func_76128_c(aabb.field_72338_b) - 1);
        // y is clamped to 0 and to the build height.
        final int maxY = Math.min(getHeight(), MathHelper.func_76143_f(aabb.field_72337_e));
        final int minZ = MathHelper.func_76128_c(aabb.field_72339_c);
        final int maxZ = MathHelper.func_76143_f(aabb.field_72334_f);

        // The pooled position is released in finally, so the early return gives it back too.
        final AsyncBlockPosPool.AnotherPooledMutableBlockPos pos = AsyncBlockPosPool.retain();
        try {
            for (int x = minX; x < maxX; x++) {
                for (int z = minZ; z < maxZ; z++) {
                    for (int y = minY; y < maxY; y++) {
                        pos.func_181079_c(x, y, z);
                        addCollisionBoxToList(func_180495_p(pos), pos, aabb, boxes);
                        // The search stops at the first intersecting box, so the list only ever
                        // holds that one.
                        if (!boxes.isEmpty()) return true;
                    }
                }
            }
            return false;
        } finally {
            AsyncBlockPosPool.release(pos);
        }
    }

    @Override
    public boolean collidesWithAnyBlock_Actual(AxisAlignedBB aabb) {
        return collidesWithAnyBlock(aabb);
    }

    /**
     * Adds the block's collision box, moved to the position, when it intersects entityBox. A block
     * without collision has a null box.
     */
    public void addCollisionBoxToList(IBlockState state, BlockPos pos, AxisAlignedBB entityBox, List<AxisAlignedBB> collidingBoxes) {
        // The box is relative to the block and is offset to the position before the test.
        final AxisAlignedBB blockBox = state.func_185890_d(this, pos);
        if (blockBox == null) return;
        final AxisAlignedBB box = blockBox.func_186670_a(pos);
        if (entityBox.func_72326_a(box)) {
            collidingBoxes.add(box);
        }
    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // Block access
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * Air outside the world's height and where no chunk can be had.
     */
    @Override
    public IBlockState func_180495_p(BlockPos pos) {
        // Out-of-height reads return air without looking up, or loading, a chunk.
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= getHeight()) return Blocks.field_150350_a.func_176223_P();
        // Block coordinates become chunk coordinates by floor division by 16.
        final ChunkSnapshot chunk = getChunkSnapshot(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
        return chunk != null ? chunk.getBlockState(pos) : Blocks.field_150350_a.func_176223_P();
    }

    @Override
    public boolean func_175623_d(BlockPos pos) {
        // The block's air test is given this snapshot as its world.
        final IBlockState state = func_180495_p(pos);
        return state.func_177230_c().isAir(state, this, pos);
    }
}
