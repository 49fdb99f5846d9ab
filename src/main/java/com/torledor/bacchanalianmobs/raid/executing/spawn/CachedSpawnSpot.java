/*
 * Holds one spawn position with its dimension and whether its light level allowed spawning; two
 * spots are equal when their dimension and block coordinates match, whatever their light flag or
 * use count.
 */
package com.torledor.bacchanalianmobs.raid.executing.spawn;

import java.util.Objects;

import net.minecraft.util.math.BlockPos;

/**
 * Class represents cached spawn spots.
 */
public class CachedSpawnSpot {

    public final short dimension;
    public final BlockPos pos;
    public final boolean lawfulLightLevel;
    /**
     * A mutable counter that starts at zero and takes no part in equals or hashCode.
     */
    public int countOfUses = 0;

    public CachedSpawnSpot(short dimension, BlockPos pos,
                           boolean lawfulLightLevel) {
        this.dimension = dimension;
        this.pos = pos;
        this.lawfulLightLevel = lawfulLightLevel;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        CachedSpawnSpot that = (CachedSpawnSpot) obj;
        return dimension == that.dimension && pos.func_177958_n() == that.pos.func_177958_n()
                && pos.func_177956_o() == that.pos.func_177956_o() && pos.func_177952_p() == that.pos.func_177952_p();
    }

    @Override
    public int hashCode() {
        return Objects.hash(dimension, pos);
    }

}
