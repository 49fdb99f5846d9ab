// Stand-in for Minecraft 1.12.2's BlockSnow (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockSnow extends Block {
    public static final PropertyInteger field_176315_a = PropertyInteger.func_177719_a("layers", 1, 8);

    protected BlockSnow() {
        super(Material.field_151597_y);
        func_180632_j(func_176223_P().func_177226_a(field_176315_a, 1));
        func_149711_c(0.1F);
        func_149672_a(SoundType.field_185856_i);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, state.func_177229_b(field_176315_a) * 0.125D, 1.0D);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        int layers = state.func_177229_b(field_176315_a) - 1;
        // One layer gives no collision box here; 1.12.2 returns a box of zero height from the same
        // layers-minus-one formula.
        return layers <= 0 ? field_185506_k : new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, layers * 0.125D, 1.0D);
    }

    @Override
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() != this || state.func_177229_b(field_176315_a) < 5;
    }

    @Override
    public boolean func_176200_f(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() != this || state.func_177229_b(field_176315_a) == 1;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return state.func_177229_b(field_176315_a) == 8;
    }
}
