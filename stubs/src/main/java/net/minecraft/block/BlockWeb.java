// Stand-in for Minecraft 1.12.2's BlockWeb (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

/** Cobweb: web material (no collision box), not opaque, not a full cube. */
public class BlockWeb extends Block {
    public BlockWeb() {
        super(Material.field_151569_G);
        func_149713_g(1);
        func_149711_c(4.0F);
        func_149672_a(SoundType.field_185853_f);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }
}
