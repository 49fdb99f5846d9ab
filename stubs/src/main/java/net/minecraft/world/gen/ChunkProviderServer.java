// Stand-in for Minecraft 1.12.2's ChunkProviderServer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.gen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.WorldServer;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;
import net.minecraft.world.chunk.storage.IChunkLoader;

public class ChunkProviderServer implements IChunkProvider {
    public final WorldServer field_73251_h;
    public final IChunkGenerator field_186029_c;
    public final IChunkLoader field_73247_e;
    // loaded chunks by ChunkPos.asLong(x, z)
    public final Map<Long, Chunk> field_73244_f = new ConcurrentHashMap<>();

    public ChunkProviderServer(WorldServer world, @Nullable IChunkLoader loader, IChunkGenerator generator) {
        this.field_73251_h = world;
        this.field_73247_e = loader;
        this.field_186029_c = generator;
    }

    public Collection<Chunk> func_189548_a() {
        return new ArrayList<>(field_73244_f.values());
    }

    @Override
    @Nullable
    public Chunk func_186026_b(int x, int z) {
        return field_73244_f.get(ChunkPos.func_77272_a(x, z));
    }

    // loadChunk: there is no disk here, so a chunk never made before is generated (the world is endless and flat)
    @Nullable
    public Chunk func_186028_c(int x, int z) {
        // Minecraft's returns null when the chunk is not saved.
        return func_186025_d(x, z);
    }

    @Override
    public Chunk func_186025_d(int x, int z) {
        long key = ChunkPos.func_77272_a(x, z);
        Chunk chunk = field_73244_f.get(key);
        if (chunk != null) {
            return chunk;
        }
        synchronized (this) {
            chunk = field_73244_f.get(key);
            if (chunk != null) {
                return chunk;
            }
            // No population or chunk onLoad call here, unlike Minecraft.
            chunk = field_186029_c.func_185932_a(x, z);
            chunk.field_76636_d = true;
            field_73244_f.put(key, chunk);
        }
        // posted outside the lock: listeners may wait on the server thread, which may be loading another chunk
        field_73251_h.onChunkLoaded(chunk); // host
        return chunk;
    }
}
