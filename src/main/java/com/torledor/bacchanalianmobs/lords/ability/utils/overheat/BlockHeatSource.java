package com.torledor.bacchanalianmobs.lords.ability.utils.overheat;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockAir;
import net.minecraft.block.BlockSnow;
import net.minecraft.block.state.IBlockState;
import net.minecraft.init.Blocks;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

/**
 * Invisible air-like block that melts ice and snow around it
 * and sets nearby flammable blocks on fire.
 */
public class BlockHeatSource extends BlockAir
{
    public static final String registryName = "heat_source";

    public BlockHeatSource()
    {
        setRegistryName(new ResourceLocation
                ("bacchanalianmobs", registryName));

        // Zero light opacity keeps the invisible block from darkening its surroundings.
        func_149713_g(0);
        // Random ticking must be on, or func_180650_b would never be called.
        func_149675_a(true);
    }


    @Override
    public void func_180650_b(World world, BlockPos pos,
                              IBlockState state, Random rand)
    {
        // Replace blocks in an area around the heat source.
        meltNearbyBlocks(world, pos);
        igniteNearbyFlammable(world, pos);
    }

    /**
     * Replace blocks in an area around the heat source.
     */
    private void meltNearbyBlocks(World world, BlockPos pos)
    {
        // Covers a 5x3x5 box, one layer above and below the source.
        for (BlockPos meltPos : BlockPos.func_177980_a
                (pos.func_177982_a(-2, -1, -2), pos.func_177982_a(2, 1, 2)))
        {
            IBlockState meltState = world.func_180495_p(meltPos);
            Block block = meltState.func_177230_c();

            // Ice and packed ice both turn into water.
            if (block == Blocks.field_150432_aD || block == Blocks.field_150403_cj)
            {
                world.func_175656_a(meltPos, Blocks.field_150355_j.func_176223_P());
            }
            else if (block == Blocks.field_185778_de) // Frosted Ice
            {
                world.func_175656_a(meltPos, Blocks.field_150355_j.func_176223_P());
            }
            else if (block == Blocks.field_150431_aC) // Snow layer
            {
                int layercount = meltState.func_177229_b(BlockSnow.field_176315_a);

                // Snow thins by one layer per tick and is only removed when one layer is left.
                if (layercount > 1)
                {
                    world.func_175656_a(meltPos, meltState.
                            func_177226_a(BlockSnow.field_176315_a, layercount - 1));
                }
                else
                {
                    world.func_175698_g(meltPos);
                }
            }
        }
    }

    /**
     * Light up surrounding flammable blocks (flowers, tall-grass, etc...)
     */
    private void igniteNearbyFlammable(World world, BlockPos pos)
    {
        // Ignition uses a tighter 3x3x3 box than melting.
        for (BlockPos checkPos : BlockPos.func_177980_a
                (pos.func_177982_a(-1, -1, -1), pos.func_177982_a(1, 1, 1)))
        {
            IBlockState checkState = world.func_180495_p(checkPos);
            Block checkBlock = checkState.func_177230_c();

            if (checkBlock.isFlammable(world, checkPos, EnumFacing.UP))
            {
                // Each flammable block has a 10% chance per random tick.
                if (world.field_73012_v.nextFloat() < 0.1f)
                {
                    // The fire goes on the block above, only when that space is plain air.
                    BlockPos firePos = checkPos.func_177984_a();
                    if (world.func_180495_p(firePos).func_177230_c() == Blocks.field_150350_a)
                    {
                        world.func_175656_a(firePos, Blocks.field_150480_ab.func_176223_P());
                    }
                }
            }
        }
    }

    @Override
    public boolean func_176200_f(IBlockAccess world, BlockPos pos)
    {
        // Other blocks may always replace it.
        return true;
    }
}
