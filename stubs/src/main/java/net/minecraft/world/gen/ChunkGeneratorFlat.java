// Stand-in for Minecraft 1.12.2's ChunkGeneratorFlat (not the real code): fixed layers bedrock y0, dirt y1-2, grass y3. // host
package net.minecraft.world.gen;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

/**
 * Builds each chunk by setting the fixed layers block by block, without the real generator's
 * preset parsing or structures.
 */
public class ChunkGeneratorFlat implements IChunkGenerator {
    private final World world;
    private final IBlockState[] layers;

    public ChunkGeneratorFlat(World world) {
        this.world = world;
        this.layers = new IBlockState[] {Blocks.field_150357_h.func_176223_P(), Blocks.field_150346_d.func_176223_P(),
                Blocks.field_150346_d.func_176223_P(), Blocks.field_150349_c.func_176223_P()};
    }

    @Override
    public Chunk func_185932_a(int x, int z) {
        Chunk chunk = new Chunk(world, x, z);
        for (int y = 0; y < layers.length; y++) {
            for (int dx = 0; dx < 16; dx++) {
                for (int dz = 0; dz < 16; dz++) {
                    chunk.func_177436_a(new BlockPos(dx, y, dz), layers[y]);
                }
            }
        }
        return chunk;
    }
}
