/*
 * Lava-material liquid block whose every instance carries a TileEntityTimedLava, and that tile
 * entity later removes the block.
 */
package com.torledor.bacchanalianmobs.lords.ability.utils.overheat;

import net.minecraft.block.BlockLiquid;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/**
 * Lava block that removes itself after a fixed lifetime,
 * tracked by its tile entity.
 */
public class BlockTimedLava extends BlockLiquid
{
    public static final String registryName = "timed_lava";

    /**
     * Lifetime in ticks: 20 ticks per second for 20 seconds gives 400.
     */
    public static final int LAVA_LIFE_TIME = 20 * 20;

    public BlockTimedLava()
    {
        super(Material.field_151587_i);
        setRegistryName(new ResourceLocation("bacchanalianmobs", registryName));
        func_149663_c("bacchanalianmobs:" + registryName);
        func_149715_a(1.0f);
    }

    @Override
    public boolean hasTileEntity(IBlockState state)
    {
        return true;
    }

    @Override
    public TileEntity createTileEntity(World world, IBlockState state)
    {
        // A fresh tile entity starts with the full LAVA_LIFE_TIME countdown.
        return new TileEntityTimedLava();
    }
}
