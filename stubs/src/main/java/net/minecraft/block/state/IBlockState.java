// Stand-in for Minecraft 1.12.2's IBlockState (not the real code): only what the mod calls, written from its calls.
package net.minecraft.block.state;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.IProperty;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public interface IBlockState {
    Block func_177230_c();

    <T extends Comparable<T>> T func_177229_b(IProperty<T> property);

    <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value);

    Material func_185904_a();

    AxisAlignedBB func_185900_c(IBlockAccess world, BlockPos pos);

    AxisAlignedBB func_185890_d(IBlockAccess world, BlockPos pos);

    float func_185887_b(World world, BlockPos pos);

    boolean func_185913_b();

    boolean func_185914_p();

    boolean func_185917_h();

    boolean func_185915_l();

    boolean func_191058_s();

    boolean func_189884_a(Entity entity);

    int func_185906_d();
}
