// Stand-in for Minecraft 1.12.2's IChunkLoader (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk.storage;

public interface IChunkLoader {
}
