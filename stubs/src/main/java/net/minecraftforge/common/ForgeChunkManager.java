// Stand-in for Minecraft Forge 1.12.2's ForgeChunkManager (not the real code): only what the mod calls, written from its calls.
package net.minecraftforge.common;

import java.util.Map;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class ForgeChunkManager {
    /**
     * Never filled, unlike Forge's cache.
     */
    private static final Map<World, Map<Long, Chunk>> DORMANT = new java.util.WeakHashMap<>();

    public static synchronized Chunk fetchDormantChunk(long coords, World world) {
        Map<Long, Chunk> cache = DORMANT.get(world);
        return cache == null ? null : cache.remove(coords);
    }
}
