package com.torledor.bacchanalianmobs.aaalib.event;

import com.torledor.bacchanalianmobs.BacchanalianMobs;
import com.torledor.bacchanalianmobs.ServerTick;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.ChunkSnapshot;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.WorldImitation;
import com.torledor.bacchanalianmobs.aaalib.cache.etc.ChunkStorage;
import com.torledor.bacchanalianmobs.aaalib.cache.update.EnumSnapshotRateMode;

import it.unimi.dsi.fastutil.ints.Int2BooleanOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.event.world.ChunkEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Server-side registry of one WorldImitation per dimension, plus the per-dimension chunk queues
 * and the snapshot-rate settings.
 */
public class WorldLoadEventHandler {

    public static final Int2ObjectOpenHashMap<WorldImitation> WORLD_SNAPSHOTS = new Int2ObjectOpenHashMap<>();
    
    // Per-dimension chunk queues, split by urgency
    public static final Int2ObjectOpenHashMap<Set<ChunkStorage>> INTENSIVE_CHUNKS_TO_CACHE_QUEUE = new Int2ObjectOpenHashMap<>();
    public static final Int2ObjectOpenHashMap<Set<ChunkStorage>> FIRST_URGENT_INTENSIVE_CHUNKS = new Int2ObjectOpenHashMap<>();
    public static final Int2ObjectOpenHashMap<Set<ChunkStorage>> SECOND_URGENT_INTENSIVE_CHUNKS = new Int2ObjectOpenHashMap<>();
    public static final Int2ObjectOpenHashMap<Set<ChunkStorage>> THIRD_URGENT_INTENSIVE_CHUNKS = new Int2ObjectOpenHashMap<>();
    /**
     * Per-dimension flag, set to false when the storages are created.
     */
    public static final Int2BooleanOpenHashMap INTENSIVE_CHUNK_RATE = new Int2BooleanOpenHashMap();
    
    // Map of last world time, when a chunk was added, per dimension
    public static Int2LongOpenHashMap timeAfterReplenishmentChunkQueue = new Int2LongOpenHashMap();
    // in ticks
    public static int CHUNK_ADDING_INTERVAL = 1;
    
    /**
     * Distances in chunk units that mark the three urgency tiers.
     */
    public static final int MIN_DISTANCE_TO_URGENT_CHUNK_UPDATE = 6;
    public static final int MIN_DISTANCE_TO_SECOND_URGENT_CHUNK_UPDATE = 8;
    public static final int MIN_DISTANCE_TO_THIRD_URGENT_CHUNK_UPDATE = 14;
    // Milliseconds
    public static final float AVERAGE_CHUNK_CACHING_TIME = 0.045f;
    // Chunk snapshots, that can be processed in one millisecond
    public static int CHUNK_SNAPSHOTS_PER_1_MILLISECOND = (int) Math.floor(1 / AVERAGE_CHUNK_CACHING_TIME);
    
    // Percent multiplier for the snapshot rate in soft increase mode
    public static int SNAPSHOT_RATE_SOFT_INCREMENT_PERCENT = 120;
    // Percent multiplier for the snapshot rate in hard increase mode
    public static int SNAPSHOT_RATE_HARD_INCREMENT_PERCENT = 600;
    
    // Percent multiplier for the snapshot rate in soft decrease mode
    public static int SNAPSHOT_RATE_SOFT_DECREMENT_PERCENT = 60;
    // Percent divisor for the snapshot rate in hard decrease mode
    public static int SNAPSHOT_RATE_HARD_DECREMENT_PERCENT = 220;
    
    // Max ticks without snapshot rate change
    public static int TICKS_BETWEEN_RATE_CHANGE = 4;
    
    // Maximum msPT within value isn't considered dangerous for overclocking
    public static int  MAXIMUM_MSPT = 45;
    // Value in msPT which is considered to be extremely dangerous
    public static int  DANGER_MSPT = 52;
    // Value in msPT, lower than which can increase count of chunk snapshots to process in one tick
    public static int  LOW_ENOUGH_MPST = 18;
    // Ideal value of msPT for best performance with balance between calculation speed and snapshot rate
    public static int  TARGET_MSPT = 35;


    // Snapshot rate per tick. By default uses (optimal chunks per millisecond) * (50ms - target milliseconds per tick)
    // Total 50 milliseconds for tick processing (1 second = 1000ms = 20 ticks per second => 1 tick = 50ms)
    public static int currentSnapshotRate = CHUNK_SNAPSHOTS_PER_1_MILLISECOND * (50 - TARGET_MSPT);


    @SubscribeEvent(priority = EventPriority.LOW)
    public void onWorldLoad(WorldEvent.Load event) {
        // Client and non-server worlds get no imitation.
        if (invalidWorldLoadEvent(event)) return;

        // Only WorldImitation and empty storages are initialized here

        WorldServer world = (WorldServer) event.getWorld();

        int dimension = world.field_73011_w.getDimension();

        WorldImitation worldSnapshot = getOrInitWorldImitation(world, dimension);
        if (worldSnapshot.getActualWorld() != world) worldSnapshot = new WorldImitation(dimension, world);

        // Keeps any imitation already stored for this world, for example one created lazily by a
        // chunk load that came earlier; one left from an earlier world of this dimension is replaced.
        WORLD_SNAPSHOTS.put(dimension, worldSnapshot);
        // Creates only the storages that are missing, so any queues already present for this
        // dimension are kept.
        initEmptyStorages(dimension);
        
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public void onChunkLoad(ChunkEvent.Load event) {
        if (invalidChunkLoadEvent(event)) return;
    
        World world = event.getWorld();
        
        int worldDimension = world.field_73011_w.getDimension();
    
        // A chunk can load before the world's Load event has run, so the imitation is created here
        // if needed.
        WorldImitation worldImitation = getOrInitWorldImitation(world, worldDimension);
        addChunkOrWait(worldImitation, event.getChunk(), world.func_82737_E());
    }
    
    /**
     * Creates and stores the imitation on first use; the world must be a WorldServer or the cast
     * fails.
     */
    private static WorldImitation getOrInitWorldImitation(World world, int worldDimension) {
        if (WORLD_SNAPSHOTS.get(worldDimension) == null) {
            WorldImitation worldImitation = new WorldImitation(worldDimension, (WorldServer) world);
            WORLD_SNAPSHOTS.put(worldDimension, worldImitation);
            return worldImitation;
        } else {
            return WORLD_SNAPSHOTS.get(worldDimension);
        }
    }
    
    /**
     * Despite the name, the chunk is always added at once; timeDifference is computed but never
     * read.
     */
    public static void addChunkOrWait(WorldImitation worldImitation, Chunk chunk, long totalWorldTime) {
        int timeDifference = (int) (totalWorldTime - timeAfterReplenishmentChunkQueue.computeIfAbsent(worldImitation.dimension, k -> 0L));
        // The timer runs only when performance debugging is on.
        long timeBefore = 0;
        if (BacchanalianMobs.performanceDebug) {
            timeBefore = System.nanoTime();
        }
    
        worldImitation.addChunk(chunk);
        if (BacchanalianMobs.performanceDebug) {
            // Nanoseconds are used for precision
            long timeAfter = System.nanoTime();
            System.out.println("Chunk " + chunk.field_76635_g + "/" + chunk.field_76647_h + " was processed in " +
                    ((timeAfter - timeBefore)/1000000f) + " milliseconds. [nanosecond measurement used]");
        }
        // Records the world time of the latest addition for this dimension.
        timeAfterReplenishmentChunkQueue.put(worldImitation.dimension, totalWorldTime);
    }

    @Deprecated
    private static boolean invalidWorldLoadEvent(WorldEvent.Load event) {
        if (event.getWorld().field_72995_K) {
            return true;
        }
        if (!(event.getWorld() instanceof WorldServer)) {
            return true;
        }
        return false;
    }
    
    /**
     * True for client worlds and for any world that is not a WorldServer.
     */
    public static boolean invalidChunkLoadEvent(ChunkEvent.Load event) {
        if (event.getWorld().field_72995_K) {
            return true;
        }
        if (!(event.getWorld() instanceof WorldServer)) {
            return true;
        }
        return false;
    }
    
    
    /**
     * Idempotent: calling it again for the same dimension leaves existing entries untouched.
     */
    private static void initEmptyStorages(int dimension) {
        if (!INTENSIVE_CHUNKS_TO_CACHE_QUEUE.containsKey(dimension))
            INTENSIVE_CHUNKS_TO_CACHE_QUEUE.put(dimension, new HashSet<>());
        if (!FIRST_URGENT_INTENSIVE_CHUNKS.containsKey(dimension))
            FIRST_URGENT_INTENSIVE_CHUNKS.put(dimension, new HashSet<>());
        if (!SECOND_URGENT_INTENSIVE_CHUNKS.containsKey(dimension))
            SECOND_URGENT_INTENSIVE_CHUNKS.put(dimension, new HashSet<>());
        if (!THIRD_URGENT_INTENSIVE_CHUNKS.containsKey(dimension))
            THIRD_URGENT_INTENSIVE_CHUNKS.put(dimension, new HashSet<>());
        if (!INTENSIVE_CHUNK_RATE.containsKey(dimension))
            INTENSIVE_CHUNK_RATE.put(dimension, false);
        if (!timeAfterReplenishmentChunkQueue.containsKey(dimension))
            timeAfterReplenishmentChunkQueue.put(dimension, 0L);
    }
    
    
    ///// Chunk Caching Methods
    
    public static void processWaitingChunks(int dimension, WorldImitation worldImitation) {
        
        // The rate is scaled from the default rate by the last tick's mode, so it does not compound:
        // soft increase gives 396 each time, and a rate floored to 0 comes back once the lag ends.
        currentSnapshotRate = scaleChunksCountToUpdate(ServerTick.rateMode, CHUNK_SNAPSHOTS_PER_1_MILLISECOND * (50 - TARGET_MSPT));
        
        // Chunks are copied into the tier sets but not removed from the queue, and the tier sets
        // are never cleared here, so they persist between calls. The tier sets must already exist
        // for this dimension, which initEmptyStorages provides.
        for (ChunkStorage chunk : INTENSIVE_CHUNKS_TO_CACHE_QUEUE.get(dimension)) {
            // Sort queued chunks by urgency
            switch (chunk.getUrgentMode()) {
                case FIRST:
                    FIRST_URGENT_INTENSIVE_CHUNKS.get(dimension).add(chunk);
                    break;
                case SECOND:
                    SECOND_URGENT_INTENSIVE_CHUNKS.get(dimension).add(chunk);
                    break;
                
                case THIRD:
                    THIRD_URGENT_INTENSIVE_CHUNKS.get(dimension).add(chunk);
                    break;
                
                default:
                    break;
            }
        }
        
        // Budget left after the first tier, never below 0.
        int remainingChunks = Math.max(0, currentSnapshotRate - FIRST_URGENT_INTENSIVE_CHUNKS.get(dimension).size());
        // First-tier chunks are always snapshotted, even when they outnumber the rate.
        for (ChunkStorage chunk : FIRST_URGENT_INTENSIVE_CHUNKS.get(dimension)) {
            // Get ChunkSnapshot
            worldImitation.getChunkProvider().addChunk(ChunkSnapshot.getSnapshotFromChunk(chunk.getChunk(), worldImitation));
        }
        if (remainingChunks > 0) {
            int count = 0;
            for (ChunkStorage chunk : SECOND_URGENT_INTENSIVE_CHUNKS.get(dimension)) {
                if (count++ >= remainingChunks) break;
                worldImitation.getChunkProvider().addChunk(ChunkSnapshot.getSnapshotFromChunk(chunk.getChunk(), worldImitation));
            }
            
            // Subtracts the whole second tier, not just the processed part; a zero or negative
            // result skips the third tier.
            remainingChunks -= SECOND_URGENT_INTENSIVE_CHUNKS.get(dimension).size();
            count = 0;
            for (ChunkStorage chunk : THIRD_URGENT_INTENSIVE_CHUNKS.get(dimension)) {
                if (count++ >= remainingChunks) break;
                worldImitation.getChunkProvider().addChunk(ChunkSnapshot.getSnapshotFromChunk(chunk.getChunk(), worldImitation));
            }
            
        }
    
    }
    
    /**
     * Scales the rate by the percent set for the given mode and floors the result. For example,
     * hard decrease at 220 percent divides the count by 2.2. Any mode not listed keeps the count
     * unchanged.
     */
    private static int scaleChunksCountToUpdate(EnumSnapshotRateMode rateMode, final int currentCount) {
        float mult;
        switch (rateMode) {
            
            case HARD_DECREASE: {
                // Multiply current chunks count by multiplier, floor result
                mult = 1 / getMult(SNAPSHOT_RATE_HARD_DECREMENT_PERCENT);
                break;
            }
            
            case SOFT_DECREASE: {
                // Multiply current chunks count by multiplier, floor result
                mult = getMult(SNAPSHOT_RATE_SOFT_DECREMENT_PERCENT);
                break;
            }
            
            case HARD_INCREASE: {
                // Multiply current chunks count by multiplier, floor result
                mult = getMult(SNAPSHOT_RATE_HARD_INCREMENT_PERCENT);
                break;
            }
            
            case SOFT_INCREASE: {
                // Multiply current chunks count by multiplier, floor result
                mult = getMult(SNAPSHOT_RATE_SOFT_INCREMENT_PERCENT);
                break;
            }
            
            default: {
                mult = 1;
                break;
            }
        }
        
        // An exact multiplier of 1 returns the count as it is, with no float rounding.
        if (mult == 1)
            return currentCount;
        
        return (int) Math.floor(currentCount *  mult);
    }
    
    private static float getMult(int percent) {
        return 0.01f * percent;
    }
    
    /**
     * Returns the smallest squared distance between player block X/Z and chunk X/Z. With no
     * players it returns Integer.MAX_VALUE.
     */
    private static int getMinDistanceToPlayers(Chunk chunk, Set<CachedPlayerData> players) {
        int minDistance = Integer.MAX_VALUE;
        for (CachedPlayerData player : players) {
            // Squared distance, no square root needed for comparison
            int dx = player.position.func_177958_n() - chunk.field_76635_g;
            int dz = player.position.func_177952_p() - chunk.field_76647_h;
            int distance = dx * dx + dz * dz;
            if (distance < minDistance) {
                minDistance = distance;
            }
        }
        return minDistance;
        
    }
    
    public static WorldImitation getWorldImitation(Entity entity) {
        return getWorldImitation(entity.func_130014_f_());
    }
    
    public static WorldImitation getWorldImitation(World actualWorld) {
        return getWorldImitation(actualWorld.field_73011_w.getDimension(), actualWorld);
    }
    
    /**
     * Returns the cached imitation, or creates one for a server world. Any other world throws
     * IllegalStateException.
     */
    public static WorldImitation getWorldImitation(int dimension, World actualWorld) {
        if (WORLD_SNAPSHOTS.containsKey(dimension)) {
            return WORLD_SNAPSHOTS.get(dimension);
        } else if (actualWorld instanceof WorldServer) {
            WorldImitation worldImitation = new WorldImitation(dimension, (WorldServer) actualWorld);
            WORLD_SNAPSHOTS.put(dimension, worldImitation);
            return worldImitation;
        } else {
            throw new IllegalStateException("'actualWorld' (" + actualWorld.toString() + ") is not a " + WorldServer.class.getSimpleName());
        }
    }
    

}
