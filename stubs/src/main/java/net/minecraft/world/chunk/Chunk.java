// Stand-in for Minecraft 1.12.2's Chunk (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.EnumSkyBlock;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

/**
 * Keeps blocks, light and heights in memory; unlike the real Chunk, a block write sets block light
 * straight from the state's light value and sky light to 15 above the column top and 0 below, with
 * no spreading and no block callbacks.
 */
public class Chunk {
    public static final ExtendedBlockStorage field_186036_a = null;

    public final int field_76635_g;
    public final int field_76647_h;
    private final World world;
    // All 16 sections exist from the start (their block arrays are allocated lazily), so snapshots that
    // hold the sections by reference see every later change.
    private final ExtendedBlockStorage[] storageArrays = new ExtendedBlockStorage[16];
    private final byte[] blockBiomeArray = new byte[256];
    private final int[] heightMap = new int[256];
    public boolean field_76636_d;

    public Chunk(World world, int x, int z) {
        this.world = world;
        this.field_76635_g = x;
        this.field_76647_h = z;
        boolean sky = world.field_73011_w == null || world.field_73011_w.func_191066_m();
        for (int i = 0; i < 16; i++) {
            storageArrays[i] = new ExtendedBlockStorage(i << 4, sky);
        }
        // The real Chunk fills this with -1 so biomes are computed on first read; here every
        // column starts as the provider's biome id.
        java.util.Arrays.fill(blockBiomeArray, (byte) (world.field_73011_w == null ? 1 : world.field_73011_w.getBiomeId()));
    }

    public World func_177412_p() {
        return world;
    }

    public ExtendedBlockStorage[] func_76587_i() {
        return storageArrays;
    }

    public byte[] func_76605_m() {
        return blockBiomeArray;
    }

    public int[] func_177445_q() {
        return heightMap;
    }

    public int func_76611_b(int x, int z) {
        return heightMap[z << 4 | x];
    }

    public int func_177433_f(BlockPos pos) {
        return func_76611_b(pos.func_177958_n() & 15, pos.func_177952_p() & 15);
    }

    public boolean func_177444_d(BlockPos pos) {
        return pos.func_177956_o() >= func_177433_f(pos);
    }

    public IBlockState func_177435_g(BlockPos pos) {
        return func_186032_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
    }

    public IBlockState func_186032_a(int x, int y, int z) {
        if (y < 0 || y >= 256) {
            return Blocks.field_150350_a.func_176223_P();
        }
        return storageArrays[y >> 4].func_177485_a(x & 15, y & 15, z & 15);
    }

    // Returns the old state, or null when nothing changed.
    public synchronized IBlockState func_177436_a(BlockPos pos, IBlockState state) {
        int x = pos.func_177958_n() & 15;
        int y = pos.func_177956_o();
        int z = pos.func_177952_p() & 15;
        if (y < 0 || y >= 256) {
            return null;
        }
        IBlockState old = func_186032_a(x, y, z);
        if (old == state) {
            return null;
        }
        ExtendedBlockStorage storage = storageArrays[y >> 4];
        storage.func_177484_a(x, y & 15, z, state);
        storage.func_76677_d(x, y & 15, z, state.func_185906_d());
        updateColumn(x, z, y, state);
        return old;
    }

    private void updateColumn(int x, int z, int y, IBlockState state) {
        int index = z << 4 | x;
        int height = heightMap[index];
        boolean air = state.func_177230_c() == Blocks.field_150350_a;
        if (!air && y >= height) {
            height = y + 1;
        } else if (air && y == height - 1) {
            while (height > 0 && func_186032_a(x, height - 1, z).func_177230_c() == Blocks.field_150350_a) {
                height--;
            }
        } else {
            return;
        }
        heightMap[index] = height;
        for (int s = 0; s < 16; s++) {
            for (int dy = 0; dy < 16; dy++) {
                storageArrays[s].func_76657_c(x, dy, z, (s << 4) + dy >= height ? 15 : 0);
            }
        }
    }

    public int func_177413_a(EnumSkyBlock type, BlockPos pos) {
        int y = pos.func_177956_o();
        if (y < 0) {
            return 0;
        }
        if (y >= 256) {
            return type.field_77198_c;
        }
        ExtendedBlockStorage storage = storageArrays[y >> 4];
        int x = pos.func_177958_n() & 15;
        int z = pos.func_177952_p() & 15;
        if (type == EnumSkyBlock.SKY) {
            return world.field_73011_w != null && !world.field_73011_w.func_191066_m() ? 0 : storage.func_76670_c(x, y & 15, z);
        }
        return storage.func_76674_d(x, y & 15, z);
    }

    public int func_177443_a(BlockPos pos, int amount) {
        int sky = func_177413_a(EnumSkyBlock.SKY, pos) - amount;
        return Math.max(sky, func_177413_a(EnumSkyBlock.BLOCK, pos));
    }
}
