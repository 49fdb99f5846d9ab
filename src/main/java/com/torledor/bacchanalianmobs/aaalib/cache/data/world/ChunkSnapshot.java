/*
 * Captures a chunk's block sections, biome bytes and height map into a snapshot that can answer
 * block state, biome, light, sky visibility and entity queries. The static getSnapshotFromChunk
 * overloads build the snapshot and then gather cached entity data for the chunk's living entities.
 * They do this either directly or as a task scheduled on the server thread, reusing a cache
 * already held by a neighbouring snapshot when the entity's widened hitbox reaches there. Each
 * entity cache is kept in chunk-wide collision and position sets and also copied into the section
 * snapshots whose Y range it touches, so box queries scan only the sections the box can reach.
 * Methods that change these sets lock them, and where both are held the collision set is locked
 * before the section array.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.ICustomWorldClass;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.LocalSnapshotRelatedData;
import com.torledor.bacchanalianmobs.aaalib.cache.manager.main.EnumUpdateFrequencyMode;
import com.torledor.bacchanalianmobs.aaalib.debug.Crash;
import com.torledor.bacchanalianmobs.aaalib.util.nbt.PlayerTag;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.crash.CrashReport;
import net.minecraft.crash.CrashReportCategory;
import net.minecraft.crash.ICrashReportDetail;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityList;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ReportedException;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/**
 * Snapshot of a chunk: its block storage sections, biomes, height map and the cached entities in it.
 */

public class ChunkSnapshot extends LocalSnapshotRelatedData implements ICustomWorldClass {

    /**
     * Snapshots of the chunk's 16 block storage sections; a section is null where the chunk has none.
     */
    private final ExtendedBlockStorageSnapshot[] storageArrays = new ExtendedBlockStorageSnapshot[16];

    /**
     * The chunk's 256-entry height map, indexed by {@code z << 4 | x}.
     */
    private final int[] heightMap;

    /**
     * Biome ids, one byte per column, indexed by {@code z * 16 + x}.
     */
    private final byte[] blockBiomeArray;

    /**
     * World imitation this snapshot belongs to; it tells whether sky light exists, receives the
     * entity caches and names the dimension in toString.
     */
    private final WorldImitation world;

    /**
     * Chunk column coordinate on X; block X values from x*16 through x*16+15 belong to this chunk,
     * as isWithinCoordinate checks.
     */
    public final int x;

    /**
     * Chunk column coordinate on Z, used the same way as x.
     */
    public final int z;

    /**
     * Marks a missing block storage section.
     */
    public static final ExtendedBlockStorageSnapshot NULL_BLOCK_STORAGE = null;


    /**
     * Copies the chunk coordinates, wraps each present block section in a section snapshot while
     * absent sections stay null, keeps the chunk's biome and height arrays, and sets the inherited
     * update frequency to the chunk-snapshot default. No entities are added here;
     * getSnapshotFromChunk does that afterwards.
     */
    public ChunkSnapshot(WorldImitation worldIn, Chunk actualChunk) {
        this.world = worldIn;
        this.x = actualChunk.field_76635_g;
        this.z = actualChunk.field_76647_h;

        ExtendedBlockStorage blockStorage;

        for (int i = 0; i < 16; i++) {
            blockStorage = actualChunk.func_76587_i()[i];
            // The chunk marks absent sections with its own empty constant; only other entries get
            // a section snapshot.
            if (blockStorage != Chunk.field_186036_a) {
                storageArrays[i] = new ExtendedBlockStorageSnapshot(blockStorage);
            }
        }

        this.blockBiomeArray = actualChunk.func_76605_m();
        this.heightMap = actualChunk.func_177445_q();
        updateFrequency = EnumUpdateFrequencyMode.defaultModeForChunkSnapshot();
    }

    @Override
    public Class getOriginalClass() {
        return Chunk.class;
    }

    /**
     * Same as the fuller overload with no recursion entity.
     */
    public static ChunkSnapshot getSnapshotFromChunk(Chunk chunkIn, WorldImitation worldImitation) {
        return getSnapshotFromChunk(chunkIn, worldImitation, null);
    }

    /**
     * Collects entities directly when called on the server thread, otherwise schedules the collection on it.
     */
    public static ChunkSnapshot getSnapshotFromChunk(Chunk chunkIn,
                                                     WorldImitation worldImitation,
                                                     @Nullable EntityLivingBase recursionEntity) {
        // Asks the world's server whether the caller runs on its thread and passes that flag on.
        return getSnapshotFromChunk(chunkIn, worldImitation,
                worldImitation.getActualWorld().func_73046_m().func_152345_ab(), recursionEntity);
    }

    public static ChunkSnapshot getSnapshotFromChunk(Chunk chunkIn,
                                                     WorldImitation worldImitation,
                                                     boolean mainThread,
                                                     @Nullable EntityLivingBase recursionEntity) {

        // A null chunk yields null after logging and the optional crash, so callers must handle a
        // null result.
        if (chunkIn == null) {
            System.err.println("Input chunk is null!");
            Crash.crashGameIfAllowed();
            return null;
        }

        // The snapshot is built before the server check, so without a server it comes back with
        // blocks, biomes and heights but no entities.
        ChunkSnapshot snapshot = new ChunkSnapshot(worldImitation, chunkIn);
        MinecraftServer server = worldImitation.getActualWorld().func_73046_m();
        if (server == null) {
            System.err.println("Server is null!");
            Crash.crashGameIfAllowed();
            return snapshot;
        }

        Set<CachedPlayerData> players = new HashSet<>();
        Set<CachedEntityData> entities;

        try {
            Set<Integer> alreadyProcessedEntities = new HashSet<>();

            // On the server thread the collection runs inline; from any other thread it is
            // scheduled on the server thread and this call blocks in get() until that task
            // finishes.
            if (mainThread) {
                entities = collectEntitiesInChunk(worldImitation.getActualWorld(),
                        chunkIn, snapshot, players,
                        alreadyProcessedEntities, worldImitation, recursionEntity);
            } else {
                entities = getEntitiesForChunk(
                        server, worldImitation.getActualWorld(),
                        chunkIn, snapshot, players,
                        alreadyProcessedEntities, worldImitation, recursionEntity).get();

            }
        } catch (ExecutionException | InterruptedException e) {
            // Failures from waiting on the future are rethrown unchecked, so no half-filled
            // snapshot is returned.
            throw new RuntimeException(e);
        }

        // Entities go into the snapshot and players into the world imitation only after collection
        // ends, since the players set is filled as a side effect of that collection.
        snapshot.addCachedEntityData(entities);
        worldImitation.addPlayersToList(players);

        return snapshot;
    }

    /**
     * Returns the array itself rather than a copy, so callers see later section replacements.
     */
    public ExtendedBlockStorageSnapshot[] getBlockStorageArray() {
        synchronized (storageArrays) {
            return storageArrays;
        }
    }

    /**
     * Copies the height map and biome array from the given chunk.
     */
    public void updateChunkSnapshot(Chunk original) {
        // Copies element by element into the arrays held since construction, so the source arrays
        // must be no longer than them; each copy runs under a lock on its target array.
        synchronized (heightMap) {
            for (int i = 0; i < original.func_177445_q().length; i++) {
                heightMap[i] = original.func_177445_q()[i];
            }
        }

        synchronized (blockBiomeArray) {
            for (int i = 0; i < original.func_76605_m().length; i++) {
                blockBiomeArray[i] = original.func_76605_m()[i];
            }
        }
    }

    public void updateEntitiesInChunk(Chunk original) {
    }

    /**
     * A null section is ignored and the old snapshot stays. Otherwise the section at index, which
     * must be 0 to 15, is replaced by a fresh snapshot and refilled from the chunk-wide entity
     * sets, keeping only entities that belong to that section.
     */
    public void updateExtendedBlockStorage(ExtendedBlockStorage storage, int index) {
        if (storage != null) {

            synchronized (storageArrays) {
                storageArrays[index] = new ExtendedBlockStorageSnapshot(storage);
                storageArrays[index].addEntitiesCollision(
                        getSuitableEntitiesCollisionForSection(entitiesByCollision, index));
                storageArrays[index].addEntitiesPosition(
                        getSuitableEntitiesPositionForSection(entitiesByPosition, index));
            }

        }
    }

    /**
     * Schedules the entity collection on the server thread; the future completes with its result.
     */
    public static CompletableFuture<Set<CachedEntityData>> getEntitiesForChunk(
            MinecraftServer server,
            WorldServer worldServer,
            Chunk chunk, ChunkSnapshot chunkSnapshot,
            Set<CachedPlayerData> players, Set<Integer> alreadyProcessedEntities,
            WorldImitation worldImitation, @Nullable EntityLivingBase recursionEntity) {
        // Completing the future inside the scheduled task lets the waiting caller see everything
        // the task wrote, including the players set, once get() returns.
        CompletableFuture<Set<CachedEntityData>> future = new CompletableFuture<>();

        server.func_152344_a(() -> {
            Set<CachedEntityData> cachedEntities = collectEntitiesInChunk(worldServer, chunk, chunkSnapshot, players, alreadyProcessedEntities, worldImitation, recursionEntity);

            future.complete(cachedEntities);
        });
        return future;
    }

    /**
     * Builds caches for the living entities in the chunk, reusing a cache already held by a neighbouring
     * snapshot the entity's hitbox reaches into. Non-creative, non-spectator players are also added to {@code players}.
     */
    public static Set<CachedEntityData> collectEntitiesInChunk(World world, Chunk chunk,
                                                               ChunkSnapshot chunkSnapshot,
                                                               Set<CachedPlayerData> players,
                                                               Set<Integer> alreadyProcessedEntities,
                                                               WorldImitation worldImitation,
                                                               @Nullable EntityLivingBase recursionEntity) {
        Set<CachedEntityData> cachedEntities = new HashSet<>();
        // Only living entities inside this chunk's full-height box are gathered.
        List<EntityLivingBase> entitiesInChunk = world.func_72872_a(EntityLivingBase.class, getChunkAABB(chunk));

        for (EntityLivingBase entity : entitiesInChunk) {

            CachedEntityData existedCache = null;
            // Every chunk column the entity's widened hitbox can reach, its own included, is
            // searched for an existing cache with the same entity id. The first match stops the
            // search, so an entity spanning chunk borders shares one cache object.
            Set<ChunkPos> chunksWithHitbox = chunksWithEntityHitbox(entity);

            for (ChunkPos pos : chunksWithHitbox) {
                ChunkSnapshot snapshotWithExistedCache = worldImitation.chunkProvider.provideChunk(pos.field_77276_a, pos.field_77275_b, entity);
                if (snapshotWithExistedCache != null) {
                    existedCache = snapshotWithExistedCache.entitiesByCollision.stream()
                            .filter(e -> e.entityID == entity.func_145782_y())
                            .findFirst().orElse(null);
                }
                if (existedCache != null) {
                    break;
                }
            }

            // A reused cache skips the player and registry-key checks below, which apply only when
            // a new cache is built.
            if (existedCache != null) {
                saveEntityCacheLink(entity, existedCache);
                cachedEntities.add(existedCache);

            } else {

                if (entity instanceof EntityPlayer) {

                    EntityPlayer player = (EntityPlayer) entity;

                    // Creative and spectator players are not tracked.
                    if (player.func_184812_l_() || player.func_175149_v()) {
                        // Skipped players get neither a player entry nor an entity cache.
                        continue;
                    }
                    players.add(new CachedPlayerData(player));
                }

                // Non-players need a registry key; without one the entity is reported and left out
                // of the result.
                if (!(entity instanceof EntityPlayer) && EntityList.func_191301_a(entity) == null) {
                    System.err.println("Error! "
                            + ResourceLocation.class.getSimpleName()
                            + "(\"entity key\") is null for this entity: ");
                    System.err.println(entity == null ? "NULL" : entity.toString());
                    Crash.crashGameIfAllowed();
                    continue;
                }
                // The new cache is linked to the entity through its id before being added, so
                // later lookups can reach it.
                CachedEntityData cachedEntity = CachedEntityData.createNewCache(entity);
                saveEntityCacheLink(entity, cachedEntity);
                cachedEntities.add(cachedEntity);
            }
        }

        return cachedEntities;
    }

    /**
     * Players keep the link in their persistent tag and other entities keep it on the entity
     * itself; both store the cache's entity id.
     */
    private static void saveEntityCacheLink(EntityLivingBase entity, CachedEntityData cache) {
        if (entity instanceof EntityPlayer) {
            CachedEntityData.setTagLink(PlayerTag.getPersistent((EntityPlayer) entity), cache.entityID);
        } else {
            CachedEntityData.setTagLink(entity, cache.entityID);
        }
    }

    /**
     * Converts the hitbox, widened by World.MAX_ENTITY_RADIUS on each horizontal side, into the
     * range of chunk columns it spans. For example, with a radius of 2, a box from x=30 to x=31
     * gives floor(28/16)=1 to floor(33/16)=2, so X columns 1 and 2, crossed with the Z range.
     */
    private static Set<ChunkPos> chunksWithEntityHitbox(EntityLivingBase entity) {
        Set<ChunkPos> result = new HashSet<>();

        AxisAlignedBB box = entity.func_174813_aQ();

        int minChunkX = MathHelper.func_76128_c((box.field_72340_a - World.MAX_ENTITY_RADIUS) / 16.0D);
        int maxChunkX = MathHelper.func_76128_c((box.field_72336_d + World.MAX_ENTITY_RADIUS) / 16.0D);
        int minChunkZ = MathHelper.func_76128_c((box.field_72339_c - World.MAX_ENTITY_RADIUS) / 16.0D);
        int maxChunkZ = MathHelper.func_76128_c((box.field_72334_f + World.MAX_ENTITY_RADIUS) / 16.0D);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                result.add(new ChunkPos(chunkX, chunkZ));
            }
        }

        return result;
    }

    /**
     * Locks the collision set first and the section array second. The entity always joins the
     * collision set and joins the position set only when its block position lies in this chunk
     * column. Each present section is then offered just this entity through a singleton, so
     * existing entries are not filtered again.
     */
    public void addEntityToChunk(CachedEntityData entityData) {
        synchronized (entitiesByCollision) {

            entitiesByCollision.add(entityData);

            boolean withinChunk = isEntityWithinTheChunk(entityData, this);
            if (withinChunk) {
                entitiesByPosition.add(entityData);
            }

            Set<CachedEntityData> single = Collections.singleton(entityData);
            synchronized (storageArrays) {
                for (int sectionIndex = 0; sectionIndex < 16; sectionIndex++) {
                    if (storageArrays[sectionIndex] != null) {
                        storageArrays[sectionIndex].addEntitiesCollision(
                                getSuitableEntitiesCollisionForSection(single, sectionIndex));
                        if (withinChunk) {
                            storageArrays[sectionIndex].addEntitiesPosition(
                                    getSuitableEntitiesPositionForSection(single, sectionIndex));
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the whole set to the collision set, registers it with the world imitation and puts
     * those whose position lies in this chunk into the position set. Each present section is then
     * given the matching entries from the full chunk-wide sets, not only the new ones.
     */
    public void addCachedEntityData(Set<CachedEntityData> entities) {
        synchronized (entitiesByCollision) {
            entitiesByCollision.addAll(entities);
        }
        world.addEntityCache(entities);

        for (CachedEntityData entityData : entities) {
            if (isEntityWithinTheChunk(entityData, this)) {
                synchronized (entitiesByPosition) {
                    this.entitiesByPosition.add(entityData);
                }
            }
        }

        for (int sectionIndex = 0; sectionIndex < 16; sectionIndex++) {
            if (storageArrays[sectionIndex] != null) {
                storageArrays[sectionIndex].addEntitiesCollision(
                        getSuitableEntitiesCollisionForSection(entitiesByCollision, sectionIndex));
                storageArrays[sectionIndex].addEntitiesPosition(
                        getSuitableEntitiesPositionForSection(entitiesByPosition, sectionIndex));
            }
        }
    }

    /**
     * Removes the cache from both chunk-wide sets through the inherited removal methods.
     */
    public void removeDeadEntityCache(CachedEntityData entityData) {
        removeFromCollisionSet(entityData);
        removeFromPositionSet(entityData);
    }

    /**
     * Tests only the X and Z block coordinates of the cached position against this chunk column; Y
     * is not checked.
     */
    public static boolean isEntityWithinTheChunk(CachedEntityData entityData, ChunkSnapshot chunk) {
        return isWithinCoordinate(entityData.position.func_177958_n(), chunk.x) && isWithinCoordinate(entityData.position.func_177952_p(), chunk.z);
    }

    private static boolean isWithinCoordinate(int entityCoordinate, int chunkCoordinate) {
        // The range is half-open: chunk 3 covers 48 to 63, so 64 fails, and chunk -1 covers -16 to
        // -1.
        return entityCoordinate >= (chunkCoordinate * 16) && entityCoordinate < ((chunkCoordinate * 16) + 16);
    }

    /**
     * An entity matches a section when the section holding its hitbox top or the section holding
     * its bottom equals the index. A box from y=14.0 to y=17.8 lands in sections 0 and 1; a
     * section lying wholly between the top and bottom sections is not matched.
     */
    private static Set<CachedEntityData> getSuitableEntitiesCollisionForSection(Set<CachedEntityData> entitiesIn, int sectionIndex) {
        return entitiesIn.stream()
                .filter(e -> getInsideSectionForEntity(e.getHitBox().field_72337_e) == sectionIndex
                        || getInsideSectionForEntity(e.getHitBox().field_72338_b) == sectionIndex)
                .collect(Collectors.toSet());
    }

    /**
     * Uses only the block Y of the cached position, so each entity lands in exactly one section
     * index.
     */
    private static Set<CachedEntityData> getSuitableEntitiesPositionForSection(Set<CachedEntityData> entitiesIn, int sectionIndex) {
        return entitiesIn.stream()
                .filter(e -> getInsideSectionForEntity(e.position.func_177956_o()) == sectionIndex)
                .collect(Collectors.toSet());
    }

    /**
     * @return the index of the 16-block section containing the given Y
     */
    private static int getInsideSectionForEntity(int entityPosY) {
        // The arithmetic shift keeps negative Y below section 0: -20 gives -2 and 37 gives 2.
        return (entityPosY >> 4);
    }

    /**
     * @return the index of the 16-block section containing the given Y
     */
    private static int getInsideSectionForEntity(double entityPosY) {
        // The cast binds before the shift, so the value is truncated toward zero first: 37.9
        // becomes 37 and then 2, while -0.5 becomes 0 and so section 0.
        return (int) entityPosY >> 4;
    }

    /**
     * Covers the chunk column at full height: chunk (2, -1) gives x 32 to 48, y 0 to 255 and z -16
     * to 0.
     */
    private static AxisAlignedBB getChunkAABB(Chunk chunkIn) {
        return new AxisAlignedBB((chunkIn.field_76635_g * 16), 0.0D,
                (chunkIn.field_76647_h * 16), (chunkIn.field_76635_g * 16 + 16),
                255.0D, (chunkIn.field_76647_h * 16 + 16));
    }

    /**
     * @param pos block pos in WORLD {x, y, z}
     */
    public IBlockState getBlockState(BlockPos pos) {
        return this.getBlockState(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    /**
     * @param x only the lowest 4 bits are used
     * @param y Integer number between 0-255; air is returned outside the stored sections
     * @param z only the lowest 4 bits are used
     */
    public IBlockState getBlockState(final int x, final int y, final int z) {
        try {
            // Negative Y and Y of 256 or more fall through to air. x and z are masked, so world
            // coordinates can be passed, for example x=-1 reads local column 15.
            if (y >= 0 && y >> 4 < this.storageArrays.length) {
                ExtendedBlockStorageSnapshot storage = this.storageArrays[y >> 4];

                if (storage != NULL_BLOCK_STORAGE) {
                    return storage.get(x & 15, y & 15, z & 15);
                }
            }

            return Blocks.field_150350_a.func_176223_P();
        } catch (Throwable throwable) {
            // Any failure is wrapped in a crash report that carries the requested coordinates,
            // then rethrown.
            CrashReport crashReport = CrashReport.func_85055_a(throwable, "Getting block state");
            CrashReportCategory crashReportCategory = crashReport.func_85058_a("Block being got");

            crashReportCategory.func_189529_a("Location", new ICrashReportDetail<String>() {
                @Override
                public String call() throws Exception {
                    return CrashReportCategory.func_184876_a(x, y, z);
                }
            });

            throw new ReportedException(crashReport);
        }
    }

    /**
     * Always reports the chunk as non-empty.
     */
    public boolean isEmpty() {
        return false;
    }

    public Biome getBiome(BlockPos pos) {
        // The index is local z*16 plus local x, so world position x=-1, z=17 gives 1*16 + 15 = 31.
        int index = (pos.func_177952_p() & 15) * 16 + (pos.func_177958_n() & 15);
        // The stored byte is signed, so it is read as an unsigned value 0..255.
        int biomeId = this.blockBiomeArray[index] & 255;

        return Biome.func_150568_d(biomeId);
    }

    public <T extends Entity> Set<CachedEntityData> getEntitiesOfTypeWithinAABB(
            Class<? extends T> entityClass, AxisAlignedBB aabb) {

        Set<CachedEntityData> cachedEntities = new HashSet<>();

        // The sections searched come from the box's Y range, widened by World.MAX_ENTITY_RADIUS
        // and clamped to 0 through 15. For example, with a radius of 2, minY 10 and maxY 40 give
        // sections floor(8/16)=0 to floor(42/16)=2.
        int minSection = MathHelper.func_76128_c((aabb.field_72338_b - World.MAX_ENTITY_RADIUS) / 16.0);
        int maxSection = MathHelper.func_76128_c((aabb.field_72337_e + World.MAX_ENTITY_RADIUS) / 16.0);

        minSection = MathHelper.func_76125_a(minSection, 0, this.storageArrays.length - 1);
        maxSection = MathHelper.func_76125_a(maxSection, 0, this.storageArrays.length - 1);

        for (int section = minSection; section <= maxSection; section++) {

            // Missing sections hold no entity lists and are skipped.
            if (storageArrays[section] == NULL_BLOCK_STORAGE) {
                continue;
            }

            for (CachedEntityData entityData : storageArrays[section].entitiesByCollision) {
                // Matches when the cached entity is of the requested class or a subclass of it.
                if (entityClass.isAssignableFrom(entityData.entityClass) && entityData.getHitBox() != null && entityData.getHitBox().func_72326_a(aabb)) {
                    cachedEntities.add(entityData);
                }
            }
        }
        return cachedEntities;
    }

    /**
     * Works like getEntitiesOfTypeWithinAABB but without a class filter. It leaves out entityIn,
     * matched by UUID, and adds each intersecting part of a matched entity.
     */
    public final Set<CachedEntityData> getEntitiesWithinAABBForEntity(@Nullable Entity entityIn, AxisAlignedBB aabb) {
        Set<CachedEntityData> entities = new HashSet<>();

        // The vertical range is widened by World.MAX_ENTITY_RADIUS to catch hitboxes reaching in from nearby sections.
        int minSection = MathHelper.func_76128_c((aabb.field_72338_b - World.MAX_ENTITY_RADIUS) / 16.0);
        int maxSection = MathHelper.func_76128_c((aabb.field_72337_e + World.MAX_ENTITY_RADIUS) / 16.0);

        minSection = MathHelper.func_76125_a(minSection, 0, this.storageArrays.length - 1);
        maxSection = MathHelper.func_76125_a(maxSection, 0, this.storageArrays.length - 1);

        for (int section = minSection; section <= maxSection; section++) {

            // Sections that are missing or have no collision entries are skipped before any
            // iteration.
            if (storageArrays[section] != NULL_BLOCK_STORAGE && !storageArrays[section].entitiesByCollision.isEmpty()) {

                for (CachedEntityData entityData : storageArrays[section].entitiesByCollision) {
                    if (entityData.getHitBox() != null && entityData.getHitBox().func_72326_a(aabb)) {
                        if (entityIn == null || !entityData.uuid.equals(entityIn.func_110124_au())) {
                            entities.add(entityData);

                            // Also include the entity's parts that intersect the box.
                            CachedEntityData[] parts = entityData.getParts_Actual();
                            if (parts != null) {
                                for (CachedEntityData part : parts) {
                                    if (part.getHitBox() != null && part.getHitBox().func_72326_a(aabb)) {
                                         // A part carrying its parent's own UUID is left out.
                                         if (!entityData.uuid.equals(part.uuid)) {
                                            entities.add(part);
                                         }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
        return entities;
    }

    /**
     * y must be 0 to 255, since it indexes the section array without a check. For a missing
     * section the result is the sky's default light value minus amount when the world has sky
     * light and amount is below that value, and 0 otherwise. Otherwise the sky light (0 without
     * sky) minus amount is raised to the block light when that is higher: sky 15, amount 11 and
     * block light 7 give 7.
     */
    public int getLightSubtracted(BlockPos pos, int amount) {
        int localX = pos.func_177958_n() & 15;
        int y = pos.func_177956_o();
        int localZ = pos.func_177952_p() & 15;
        ExtendedBlockStorageSnapshot storage = this.storageArrays[y >> 4];

        if (storage == NULL_BLOCK_STORAGE) {
            return this.world.hasSkyLight() && amount < EnumSkyBlock.SKY.field_77198_c ? EnumSkyBlock.SKY.field_77198_c - amount : 0;
        } else {
            int light = !this.world.hasSkyLight() ? 0 : storage.getSkyLight(localX, y & 15, localZ);
            light -= amount;

            int blockLight = storage.getBlockLight(localX, y & 15, localZ);

            if (blockLight > light) {
                light = blockLight;
            }

            return light;
        }
    }

    /**
     * x and z must be local values from 0 to 15 because they are not masked; the index is z*16 +
     * x, so (3, 2) reads entry 35.
     */
    public int getHeightValue(int x, int z) {
        return this.heightMap[z << 4 | x];
    }

    public boolean canSeeSky(BlockPos pos) {
        int localX = pos.func_177958_n() & 15;
        int y = pos.func_177956_o();
        int localZ = pos.func_177952_p() & 15;

        // A position sees the sky when its Y is at or above the stored height of its column, with
        // x and z masked to local values.
        return y >= this.heightMap[localZ << 4 | localX];
    }

    public WorldImitation getWorld() {
        synchronized (world) {
            return world;
        }
    }

    /**
     * Becomes true once at least the mode's interval has passed since the last update: with an
     * interval of 20 and a last update at tick 100, tick 119 gives false and tick 120 gives true.
     */
    public boolean updateRequired(long currentTick) {
        return (currentTick - getLastUpdateTime()) >= EnumUpdateFrequencyMode.INTERVAL_PER_MODES.get(updateFrequency.getByteValue());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChunkSnapshot)) return false;
        // Equality uses only the chunk coordinates; the world is not compared.
        return this.x == ((ChunkSnapshot) obj).x && this.z == ((ChunkSnapshot) obj).z;
    }

    @Override
    public int hashCode() {
        // Derived from x and z alone, so equal snapshots share a hash code, as equals requires.
        return uniqueChunkNumber(this);
    }

    public static int uniqueChunkNumber(ChunkSnapshot chunk) {
        return uniqueChunkNumber(chunk.x, chunk.z);
    }

    public static int uniqueChunkNumber(int x, int z) {
        // Multiplies x by 1664525 and XORs in z, so (0, 5) gives 5 and (1, 2) gives 1664525 ^ 2 =
        // 1664527. The product wraps in int arithmetic for large x.
        return (x * 1664525 ^ z);
    }

    @Override
    public String toString() {
        return "{" + this.getClass().getSimpleName() + "} in dimension {" + world.dimension + "}. "
                + "Pos by X: {" + x + "}, Pos by Z: {" + z + "}. "
                + "Total entities: { " + this.entitiesByCollision.size() + " }.";
    }
}
