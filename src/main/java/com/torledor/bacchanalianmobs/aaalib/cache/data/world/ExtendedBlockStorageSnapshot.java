/*
 * Wraps one vertical section of a chunk for the snapshot cache. It keeps the section's base y, its
 * block-state container and its block and sky light arrays as taken from an ExtendedBlockStorage.
 * It exposes reads of block states and reads and writes of light. It also collects entity data
 * into the inherited collision and position sets, locking each set while adding.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.data.world;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedEntityData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.ICustomWorldClass;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.main.LocalSnapshotRelatedData;

import java.util.Set;

import net.minecraft.block.state.IBlockState;
import net.minecraft.world.chunk.BlockStateContainer;
import net.minecraft.world.chunk.NibbleArray;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class ExtendedBlockStorageSnapshot extends LocalSnapshotRelatedData implements ICustomWorldClass {
    private final int yBase;
    private final BlockStateContainer data;
    private NibbleArray blockLight;
    private NibbleArray skyLight;

    /**
     * actualStorage must be non-null; each field is read once here and never refreshed afterwards.
     */
    public ExtendedBlockStorageSnapshot(ExtendedBlockStorage actualStorage) {
        this.yBase = actualStorage.func_76662_d();
        this.data = actualStorage.func_186049_g();
        this.blockLight = actualStorage.func_76661_k();
        this.skyLight = actualStorage.func_76671_l();
    }

    @Override
    public Class getOriginalClass() {
        return ExtendedBlockStorage.class;
    }

    /**
     * Duplicates are ignored because the target is a HashSet.
     */
    public void addEntitiesCollision(Set<CachedEntityData> entities) {
        synchronized (this.entitiesByCollision) {
            this.entitiesByCollision.addAll(entities);
        }
    }

    public void addEntitiesPosition(Set<CachedEntityData> entities) {
        synchronized (this.entitiesByPosition) {
            this.entitiesByPosition.addAll(entities);
        }
    }

    /**
     * x, y and z are positions inside this section and are passed straight to the container.
     */
    public IBlockState get(int x, int y, int z) {
        return this.data.func_186016_a(x, y, z);
    }

    /**
     * Writes into the light array captured at construction, a NibbleArray holding four bits per
     * entry.
     */
    public void setSkyLight(int x, int y, int z, int value) {
        this.skyLight.func_76581_a(x, y, z, value);
    }

    public int getSkyLight(int x, int y, int z) {
        return this.skyLight.func_76582_a(x, y, z);
    }

    public void setBlockLight(int x, int y, int z, int value) {
        this.blockLight.func_76581_a(x, y, z, value);
    }

    public int getBlockLight(int x, int y, int z) {
        return this.blockLight.func_76582_a(x, y, z);
    }
}
