package com.torledor.bacchanalianmobs.features.spider.web.etc.content;

import net.minecraft.block.BlockWeb;
import net.minecraft.block.state.IBlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

/*
* Web block that removes itself after its life time,
* tracked by its tile entity.
* */
public class BlockTimedWeb extends BlockWeb {
	public static final String registryName = "timed_web";

	public BlockTimedWeb() {
		super();
		// The registry name identifies the block in saved worlds, so renaming it stops existing
		// timed webs from loading as this block.
		setRegistryName(new ResourceLocation("bacchanalianmobs", registryName));
		func_149663_c("bacchanalianmobs:" + registryName);
	}

	@Override
	public boolean hasTileEntity(IBlockState state) {
		// Every block needs its tile entity, since the life time countdown lives there.
		return true;
	}

	@Override
	public TileEntity createTileEntity(World world, IBlockState state) {
		// Each block gets its own tile entity, so every web counts its own life time.
		return new TileEntityTimedWeb();
	}
}
