// Stand-in for Minecraft 1.12.2's BlockFalling (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;

public class BlockFalling extends Block {
    public BlockFalling() {
        this(Material.field_151595_p);
    }

    public BlockFalling(Material material) {
        super(material);
    }

    public static boolean func_185759_i(IBlockState state) {
        Material material = state.func_185904_a();
        return state.func_177230_c() == Blocks.field_150480_ab || material == Material.field_151579_a
                || material == Material.field_151586_h || material == Material.field_151587_i;
    }
}
