// Stand-in for Minecraft 1.12.2's IChunkLoader (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk.storage;

import javax.annotation.Nullable;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public interface IChunkLoader {
    @Nullable
    Chunk func_75815_a(World world, int x, int z) throws java.io.IOException;

    void func_75816_a(World world, Chunk chunk) throws java.io.IOException;
}
