// Stand-in for Minecraft 1.12.2's BlockFenceGate (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockFenceGate extends Block {
    public static final PropertyDirection field_185512_D = PropertyDirection.func_177714_a("facing");
    public static final PropertyBool field_176466_a = PropertyBool.func_177716_a("open");

    public BlockFenceGate() {
        super(Material.field_151575_d);
        func_180632_j(func_176223_P().func_177226_a(field_185512_D, EnumFacing.NORTH).func_177226_a(field_176466_a, false));
        func_149711_c(2.0F);
    }

    private static boolean alongX(IBlockState state) {
        EnumFacing facing = state.func_177229_b(field_185512_D);
        return facing == EnumFacing.NORTH || facing == EnumFacing.SOUTH;
    }

    /**
     * Facing picks the box, but the lowered box 1.12.2 uses for a gate set in a wall is never
     * chosen, since this stub has no in_wall or powered property.
     */
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        return alongX(state) ? new AxisAlignedBB(0.0D, 0.0D, 0.375D, 1.0D, 1.0D, 0.625D)
                : new AxisAlignedBB(0.375D, 0.0D, 0.0D, 0.625D, 1.0D, 1.0D);
    }

    @Override
    public AxisAlignedBB func_180646_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        if (state.func_177229_b(field_176466_a)) {
            return field_185506_k;
        }
        return alongX(state) ? new AxisAlignedBB(0.0D, 0.0D, 0.375D, 1.0D, 1.5D, 0.625D)
                : new AxisAlignedBB(0.375D, 0.0D, 0.0D, 0.625D, 1.5D, 1.0D);
    }

    @Override
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() == this && state.func_177229_b(field_176466_a);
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
