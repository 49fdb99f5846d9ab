// Stand-in for Minecraft 1.12.2's ExtendedBlockStorage (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk.storage;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.world.chunk.BlockStateContainer;
import net.minecraft.world.chunk.NibbleArray;

public class ExtendedBlockStorage {
    private final int yBase;
    private int blockRefCount;
    private int tickRefCount;
    private final BlockStateContainer data = new BlockStateContainer();
    private final NibbleArray blockLight = new NibbleArray();
    private final NibbleArray skyLight;

    public ExtendedBlockStorage(int y, boolean storeSkylight) {
        this.yBase = y;
        // Sky light starts at 15 in every cell here, where the real class starts it at 0.
        this.skyLight = storeSkylight ? new NibbleArray(15) : null;
    }

    public IBlockState func_177485_a(int x, int y, int z) {
        return data.func_186016_a(x, y, z);
    }

    public void func_177484_a(int x, int y, int z, IBlockState state) {
        IBlockState old = func_177485_a(x, y, z);
        if (old.func_177230_c() != Blocks.field_150350_a) {
            --blockRefCount;
            if (old.func_177230_c().func_149653_t()) {
                --tickRefCount;
            }
        }
        if (state.func_177230_c() != Blocks.field_150350_a) {
            ++blockRefCount;
            if (state.func_177230_c().func_149653_t()) {
                ++tickRefCount;
            }
        }
        data.func_186013_a(x, y, z, state);
    }

    public boolean func_76675_b() {
        return tickRefCount > 0;
    }

    public int func_76662_d() {
        return yBase;
    }

    public BlockStateContainer func_186049_g() {
        return data;
    }

    public NibbleArray func_76661_k() {
        return blockLight;
    }

    public NibbleArray func_76671_l() {
        return skyLight;
    }

    /**
     * Gives 0 when sky light isn't stored, and func_76657_c then does nothing; the real methods
     * read the array with no null check.
     */
    public int func_76670_c(int x, int y, int z) {
        return skyLight == null ? 0 : skyLight.func_76582_a(x, y, z);
    }

    public void func_76657_c(int x, int y, int z, int value) {
        if (skyLight != null) {
            skyLight.func_76581_a(x, y, z, value);
        }
    }

    public int func_76674_d(int x, int y, int z) {
        return blockLight.func_76582_a(x, y, z);
    }

    public void func_76677_d(int x, int y, int z, int value) {
        blockLight.func_76581_a(x, y, z, value);
    }
}
