// Stand-in for Minecraft 1.12.2's BlockCactus (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockCactus extends Block {
    private static final AxisAlignedBB COLLISION = new AxisAlignedBB(0.0625D, 0.0D, 0.0625D, 0.9375D, 0.9375D, 0.9375D);

    /**
     * Random ticking stays off here, unlike Minecraft's cactus, which ticks randomly to grow.
     */
    public BlockCactus() {
        super(Material.field_151570_A);
        func_149711_c(0.4F);
        func_149672_a(SoundType.field_185854_g);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return COLLISION;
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
