// Stand-in for Minecraft 1.12.2's BlockGlass (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockGlass extends Block {
    public BlockGlass(Material material) {
        super(material);
        func_149711_c(0.3F);
        func_149672_a(SoundType.field_185853_f);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }
}
