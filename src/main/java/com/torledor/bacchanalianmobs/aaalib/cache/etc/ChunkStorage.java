/*
 * Pairs a Chunk with the nearest player's cached data so chunks can be ranked by how close that
 * player is. getUrgentMode maps the chunk-to-player distance onto EnumUrgentMode. equals and
 * hashCode make two instances, or an instance and a bare Chunk, match when their chunk coordinates
 * match.
 */
package com.torledor.bacchanalianmobs.aaalib.cache.etc;

import com.torledor.bacchanalianmobs.aaalib.cache.data.entity.CachedPlayerData;
import com.torledor.bacchanalianmobs.aaalib.cache.data.world.ChunkSnapshot;

import javax.annotation.Nullable;

import net.minecraft.world.chunk.Chunk;

public class ChunkStorage {
    private final Chunk chunk;
    @Nullable
    private final CachedPlayerData nearestPlayer;

    public ChunkStorage(Chunk chunk, CachedPlayerData nearestPlayer) {
        this.chunk = chunk;
        this.nearestPlayer = nearestPlayer;
    }

    public Chunk getChunk() {
        return this.chunk;
    }

    /**
     * Distance is the larger of the per-axis absolute differences between the chunk coordinate and
     * the player block coordinate >> 4. For example, chunk x 20 and player block x 300 give
     * |20 - 18| = 2.
     */
    public EnumUrgentMode getUrgentMode() {
        if (this.nearestPlayer != null) {
            int distanceToPlayer = Math.max(
                    Math.abs(this.getChunk().field_76635_g -
                            (this.nearestPlayer.position.func_177958_n() >> 4)),
                    Math.abs(this.getChunk().field_76647_h -
                            (this.nearestPlayer.position.func_177952_p() >> 4)));

            // The bands are: 0 to 6 gives FIRST, 7 or 8 gives SECOND, and 9 to 14 gives THIRD.
            // Beyond 14, or with no nearest player, the result is NONE.
            if (distanceToPlayer <= 6) return EnumUrgentMode.FIRST;
            else if (distanceToPlayer <= 8) return EnumUrgentMode.SECOND;
            else if (distanceToPlayer <= 14) return EnumUrgentMode.THIRD;
        }
        return EnumUrgentMode.NONE;
    }

    @Override
    public boolean equals(Object obj) {
        // The first check treats the wrapped Chunk object itself as equal. Other Chunks and
        // ChunkStorage instances match on field_76635_g and field_76647_h.
        if (this.getChunk() == obj || this == obj) {
            return true;
        } else if (obj instanceof Chunk) {
            return this.getChunk().field_76635_g == ((Chunk)obj).field_76635_g &&
                    this.getChunk().field_76647_h == ((Chunk)obj).field_76647_h;
        } else if (obj instanceof ChunkStorage) {
            return this.getChunk().field_76635_g == ((ChunkStorage)obj).getChunk().field_76635_g &&
                    this.getChunk().field_76647_h == ((ChunkStorage)obj).getChunk().field_76647_h;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares.
        return ChunkSnapshot.uniqueChunkNumber(this.chunk.field_76635_g, this.chunk.field_76647_h);
    }

    public enum EnumUrgentMode {
        NONE, FIRST, SECOND, THIRD;
    }
}
