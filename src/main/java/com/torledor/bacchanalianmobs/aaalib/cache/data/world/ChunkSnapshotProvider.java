/*
 * Keeps a cache of ChunkSnapshot objects keyed by the long that ChunkPos.func_77272_a builds from
 * chunk x and z, and fills it on demand. provideChunk first looks in loadedChunks. On a miss it
 * asks the server for the real Chunk through loadChunkFromMainThread and waits on the returned
 * future. It then turns that Chunk into a snapshot and stores it with addChunk. addChunk also
 * raises the per-update-mode chunk count kept in the shared WorldImitation, so the cache and that
 * counter map change together.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.ICustomWorldClass;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.IChunkLoader;
import net.minecraft.world.gen.ChunkProviderServer;
import net.minecraft.world.gen.IChunkGenerator;
import net.minecraftforge.common.ForgeChunkManager;

public class ChunkSnapshotProvider implements ICustomWorldClass {
    private final WorldImitation worldImitation;

    /**
     * Initial capacity is 8192. addChunk writes to it while holding a lock on the map itself, but
     * the lookups below read it without taking that lock.
     */
    public final Long2ObjectMap<ChunkSnapshot> loadedChunks = new Long2ObjectOpenHashMap<>(8192);

    /**
     * Only the WorldImitation is kept; it supplies the real WorldServer and the per-mode counter
     * map.
     */
    public ChunkSnapshotProvider(WorldImitation worldObjIn,
            @Nullable IChunkLoader chunkLoaderIn,
            @Nullable IChunkGenerator chunkGeneratorIn
    ) {
        this.worldImitation = worldObjIn;
    }

    @Override
    public Class getOriginalClass() {
        return ChunkProviderServer.class;
    }

    public Long2ObjectMap<ChunkSnapshot> getLoadedChunks() {
        return this.loadedChunks;
    }

    public boolean chunkExists(int x, int z) {
        // True only for positions that already have a snapshot; nothing is loaded here.
        return this.loadedChunks.containsKey(ChunkPos.func_77272_a(x, z));
    }

    /**
     * Adds or replaces the snapshot at its x,z key, then increments the count for its update-mode
     * byte. For the first chunk with a given byte, computeIfAbsent stores 0 and the put then
     * writes 1; the next such chunk makes it 2. Replacing a snapshot at an existing position still
     * increments the count. updateFrequency must be non-null here.
     */
    public void addChunk(ChunkSnapshot chunkSnapshot) {
        synchronized (this.loadedChunks) {
            this.loadedChunks.put(ChunkPos.func_77272_a(chunkSnapshot.x, chunkSnapshot.z), chunkSnapshot);
        }

        // The shared per-mode counter map is locked here as well.
        synchronized (worldImitation.CHUNK_COUNT_WITH_EACH_UPDATE_MODE) {
            worldImitation.CHUNK_COUNT_WITH_EACH_UPDATE_MODE.put(chunkSnapshot.updateFrequency.getByteValue(),
                    worldImitation.CHUNK_COUNT_WITH_EACH_UPDATE_MODE.computeIfAbsent(
                            chunkSnapshot.updateFrequency.getByteValue(), k -> 0
                    ) + 1
            );
        }
    }

    @Nullable
    public ChunkSnapshot getLoadedChunk(int x, int z) {
        return this.loadedChunks.get(ChunkPos.func_77272_a(x, z));
    }

    /**
     * Performs the same lookup as getLoadedChunk.
     */
    @Nullable
    public ChunkSnapshot getLoadedChunkNoSync(int x, int z) {
        return this.loadedChunks.get(ChunkPos.func_77272_a(x, z));
    }

    public ChunkSnapshot provideChunk(int x, int z) {
        return this.provideChunk(x, z, null);
    }

    /**
     * With a non-null recursionEntity nothing is loaded, and the cached snapshot or null is
     * returned. With null, a miss blocks the calling thread until the scheduled task completes the
     * future. An interruption or a failed future is rethrown wrapped in a RuntimeException.
     */
    public ChunkSnapshot provideChunk(int x, int z, @Nullable EntityLivingBase recursionEntity) {
        ChunkSnapshot chunkSnapshot = this.getLoadedChunk(x, z);

        if (chunkSnapshot == null && recursionEntity == null) {
            Chunk normalChunk;
            try {
                normalChunk = loadChunkFromMainThread(x, z).get();
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            }

            // A null Chunk prints a message when debug is on and lets Crash.crashGameIfAllowed
            // decide whether to stop the game. If the game keeps running, null is returned and
            // nothing is cached.
            if (normalChunk == null) {
                if (BacchanalianMobs.debug) System.err.println("Unable to provide chunk at coordinates: " + x + ", " + z);
                Crash.crashGameIfAllowed();
                return null;
            }

            chunkSnapshot = ChunkSnapshot.getSnapshotFromChunk(normalChunk, this.worldImitation);
            // Cached so later calls for the same x,z return this same snapshot.
            this.addChunk(chunkSnapshot);
            return chunkSnapshot;
        }
        return chunkSnapshot;
    }

    // Loads (or fetches a dormant) chunk on the server thread; the future completes once that task has run.
    public CompletableFuture<Chunk> loadChunkFromMainThread(int x, int z) {
        // Completed from inside the scheduled task, so get() on it waits until that task has run.
        CompletableFuture<Chunk> future = new CompletableFuture<>();
        WorldServer world = worldImitation.getActualWorld();
        MinecraftServer server = world.func_73046_m();

        server.func_152344_a(() -> {
            long pos = ChunkPos.func_77272_a(x, z);
            // A dormant chunk held by ForgeChunkManager is reused before falling back to the chunk
            // provider's func_186028_c.
            Chunk chunk = ForgeChunkManager.fetchDormantChunk(pos, world);
            if (chunk == null) {
                ChunkProviderServer chunkProvider = world.func_72863_F();
                chunk = chunkProvider.func_186028_c(x, z);
            }

            future.complete(chunk);
        });

        return future;
    }

    /**
     * Reads the size without locking.
     */
    public int syncGetSize() {
        return this.loadedChunks.size();
    }
}
