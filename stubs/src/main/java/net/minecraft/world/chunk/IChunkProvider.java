// Stand-in for Minecraft 1.12.2's IChunkProvider (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk;

import javax.annotation.Nullable;

public interface IChunkProvider {
    @Nullable
    Chunk func_186026_b(int x, int z);

    Chunk func_186025_d(int x, int z);

}
