// Stand-in for Minecraft 1.12.2's chunk BlockStateContainer (not the real code): only what the mod calls, written from its calls.
package net.minecraft.world.chunk;

import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class BlockStateContainer {
    // 16x16x16 states indexed y << 8 | z << 4 | x; allocated on the first non-air write
    private volatile IBlockState[] states;

    public IBlockState func_186016_a(int x, int y, int z) {
        IBlockState[] s = states;
        IBlockState state = s == null ? null : s[y << 8 | z << 4 | x];
        return state == null ? Blocks.field_150350_a.func_176223_P() : state;
    }

    public void func_186013_a(int x, int y, int z, IBlockState state) {
        if (states == null) {
            if (state == null || state == Blocks.field_150350_a.func_176223_P()) {
                return;
            }
            states = new IBlockState[4096];
        }
        states[y << 8 | z << 4 | x] = state;
    }
}
