// Stand-in for Minecraft 1.12.2's BlockDoor (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.properties.PropertyEnum;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;

public class BlockDoor extends Block {
    public static final PropertyDirection field_176520_a = PropertyDirection.func_177714_a("facing");
    public static final PropertyBool field_176519_b = PropertyBool.func_177716_a("open");
    public static final PropertyEnum<BlockDoor.EnumDoorHalf> field_176523_O =
            PropertyEnum.func_177709_a("half", BlockDoor.EnumDoorHalf.class);

    public BlockDoor(Material material) {
        super(material);
        func_180632_j(func_176223_P().func_177226_a(field_176520_a, EnumFacing.NORTH)
                .func_177226_a(field_176519_b, false).func_177226_a(field_176523_O, EnumDoorHalf.LOWER));
        func_149711_c(3.0F);
        func_149672_a(SoundType.field_185848_a);
    }

    // A 3/16 thick panel on the side the door faces; an open door swings to the next side clockwise.
    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess world, BlockPos pos) {
        EnumFacing facing = state.func_177229_b(field_176520_a);
        // An open door always turns clockwise here, as a left-hinged door does in Minecraft, where
        // a right hinge turns it the other way; Minecraft also takes the open flag of both halves
        // from the lower half, which this stub and its passability check do not.
        if (state.func_177229_b(field_176519_b)) {
            facing = facing == EnumFacing.NORTH ? EnumFacing.EAST : facing == EnumFacing.EAST ? EnumFacing.SOUTH
                    : facing == EnumFacing.SOUTH ? EnumFacing.WEST : EnumFacing.NORTH;
        }
        switch (facing) {
            case EAST: return new AxisAlignedBB(0.0D, 0.0D, 0.0D, 0.1875D, 1.0D, 1.0D);
            case SOUTH: return new AxisAlignedBB(0.0D, 0.0D, 0.0D, 1.0D, 1.0D, 0.1875D);
            case WEST: return new AxisAlignedBB(0.8125D, 0.0D, 0.0D, 1.0D, 1.0D, 1.0D);
            default: return new AxisAlignedBB(0.0D, 0.0D, 0.8125D, 1.0D, 1.0D, 1.0D);
        }
    }

    @Override
    public boolean func_176205_b(IBlockAccess world, BlockPos pos) {
        IBlockState state = world.func_180495_p(pos);
        return state.func_177230_c() == this && state.func_177229_b(field_176519_b);
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    public enum EnumDoorHalf {
        UPPER,
        LOWER
    }
}
