// Stand-in for Minecraft Forge 1.12.2's ForgeChunkManager (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class ForgeChunkManager {
    /** Forge's dormant chunk cache; its default size is 0, so nothing is kept unless the host sets a size. */
    private static int dormantChunkCacheSize = 0;
    private static final Map<World, Map<Long, Chunk>> DORMANT = new java.util.WeakHashMap<>();

    public static synchronized Chunk fetchDormantChunk(long coords, World world) {
        Map<Long, Chunk> cache = DORMANT.get(world);
        return cache == null ? null : cache.remove(coords);
    }

    public static synchronized void putDormantChunk(long coords, Chunk chunk) {
        if (dormantChunkCacheSize == 0) {
            return;
        }
        Map<Long, Chunk> cache = DORMANT.computeIfAbsent(chunk.func_177412_p(), w -> new HashMap<>());
        if (cache.size() < dormantChunkCacheSize) {
            cache.put(coords, chunk);
        }
    }

    // host
    public static synchronized void setDormantChunkCacheSize(int size) {
        dormantChunkCacheSize = size;
    }
}
